package unnamed;

public final class CallActionNames {

    /**
     * Codes without a case, such as 21 and 25, return an empty string, as any unknown code does.
     */
    public static String getActionName(int callAction) {
        String str;
        switch (callAction) {
            case 1:
                str = "MAKE_CALL";
                break;
            case 2:
                str = "INCOMING_CALL";
                break;
            case 3:
                str = "VIDEO_CALL_CHECK_COMPLETED";
                break;
            case 4:
                str = "REGISTER_LISTENERS";
                break;
            case 5:
                str = "START_NEGOTIATION";
                break;
            case 6:
                str = "OFFER_RECEIVED";
                break;
            case 7:
                str = "ANSWER_RECEIVED";
                break;
            case 8:
                str = "ICE_CANDIDATE_RECEIVED";
                break;
            case 9:
                str = "ICE_CANDIDATE_REMOVED";
                break;
            case 10:
                str = "CONNECT_PEERS";
                break;
            case 11:
                str = "SDP_CREATED_SUCCESSFUL";
                break;
            case 12:
                str = "SDP_SET_SUCCESSFUL";
                break;
            case 13:
                str = "START_LOCAL_STREAM";
                break;
            case 14:
                str = "START_REMOTE_STREAM";
                break;
            case 15:
                str = "UPDATE_STATS";
                break;
            case 16:
                str = "CHANGE_MIC";
                break;
            case 17:
                str = "RECONNECTING_STARTED";
                break;
            case 18:
                str = "RECONNECTING_STOPPED";
                break;
            case 19:
                str = "HOLD";
                break;
            case 20:
                str = "MIRROR_LOCAL";
                break;
            case 22:
                str = "CAMERA_SWITCHER";
                break;
            case 23:
                str = "MIRROR_VIEW";
                break;
            case 24:
                str = "ORIENTATION_CHANGED";
                break;
            case 26:
                str = "UNREGISTER_LISTENERS";
                break;
            case 27:
                str = "DISCONNECT_CALL";
                break;
            case 28:
                str = "SEND_RECEIVED_ICE_CANDIDATE";
                break;
            case 29:
                str = "SEND_REMOVED_ICE_CANDIDATE";
                break;
            case 30:
                str = "SEND_STATUS_UPDATE";
                break;
            case 31:
                str = "MAKE_AUDIO_CALL";
                break;
            case 32:
                str = "CAMERA_TURN_ON_OFF";
                break;
            case 33:
                str = "ENABLE_SWITCH_CAMERA";
                break;
            default:
                str = "";
                break;
        }
        return str;
    }
}
