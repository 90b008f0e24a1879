/*
 * Translates an integer call-action code into a constant upper-case label with one stateless
 * switch; for example, 8 becomes ICE_CANDIDATE_RECEIVED.
 */
package unnamed;

public final class CallActionNames {

    /**
     * Returns the label for a code in the sparse range 1 to 33. Codes 21 and 25 have no case, so
     * they fall to the default, as do 0, negative values and anything above 33. Each case assigns
     * a name and then breaks. A new code needs both lines, or control falls into the next case and
     * its name overwrites this one.
     */
    public static String getActionName(int callAction) {
        String name;
        switch (callAction) {
            case 1:
                name = "MAKE_CALL";
                break;
            case 2:
                name = "INCOMING_CALL";
                break;
            case 3:
                name = "VIDEO_CALL_CHECK_COMPLETED";
                break;
            case 4:
                name = "REGISTER_LISTENERS";
                break;
            case 5:
                name = "START_NEGOTIATION";
                break;
            case 6:
                name = "OFFER_RECEIVED";
                break;
            case 7:
                name = "ANSWER_RECEIVED";
                break;
            case 8:
                name = "ICE_CANDIDATE_RECEIVED";
                break;
            case 9:
                name = "ICE_CANDIDATE_REMOVED";
                break;
            case 10:
                name = "CONNECT_PEERS";
                break;
            case 11:
                name = "SDP_CREATED_SUCCESSFUL";
                break;
            case 12:
                name = "SDP_SET_SUCCESSFUL";
                break;
            case 13:
                name = "START_LOCAL_STREAM";
                break;
            case 14:
                name = "START_REMOTE_STREAM";
                break;
            case 15:
                name = "UPDATE_STATS";
                break;
            case 16:
                name = "CHANGE_MIC";
                break;
            case 17:
                name = "RECONNECTING_STARTED";
                break;
            case 18:
                name = "RECONNECTING_STOPPED";
                break;
            case 19:
                name = "HOLD";
                break;
            case 20:
                name = "MIRROR_LOCAL";
                break;
            // No case exists for 21, so that code yields the default label.
            case 22:
                name = "CAMERA_SWITCHER";
                break;
            case 23:
                name = "MIRROR_VIEW";
                break;
            case 24:
                name = "ORIENTATION_CHANGED";
                break;
            // Likewise, 25 has no case and yields the default.
            case 26:
                name = "UNREGISTER_LISTENERS";
                break;
            case 27:
                name = "DISCONNECT_CALL";
                break;
            case 28:
                name = "SEND_RECEIVED_ICE_CANDIDATE";
                break;
            case 29:
                name = "SEND_REMOVED_ICE_CANDIDATE";
                break;
            case 30:
                name = "SEND_STATUS_UPDATE";
                break;
            case 31:
                name = "MAKE_AUDIO_CALL";
                break;
            case 32:
                name = "CAMERA_TURN_ON_OFF";
                break;
            case 33:
                name = "ENABLE_SWITCH_CAMERA";
                break;
            // Unknown codes return an empty string rather than null, so the result can be
            // concatenated or compared without a null check.
            default:
                name = "";
                break;
        }
        return name;
    }
}
