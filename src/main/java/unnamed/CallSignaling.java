/*
 * Turns WebRTC call events into typed JSON signals and back. Each send method picks a numeric
 * message type and builds a payload string, then hands both to the abstract sendSignal, whose
 * transport a subclass supplies. Incoming messages go the other way: a subclass calls the
 * protected dispatch methods, which parse the payload with the private parse helpers and pass the
 * values to the registered SignalingListeners. Builders and parsers each declare their JSON key
 * strings locally, so a key changed on one side must be changed on the matching side too. Two
 * concurrent queues hold the signaling listeners and the ICE server callbacks, so registration may
 * happen while a dispatch loop is iterating.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.galnonix.android.videocalling.listener.ConnectionCompletedListener;
import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

public abstract class CallSignaling {

    /**
     * Listeners for parsed incoming signals. A ConcurrentLinkedQueue iterator is weakly
     * consistent, so addListener or removeListener during a dispatch loop throws no
     * ConcurrentModificationException, and the running loop may or may not see the change.
     */
    private Queue<SignalingListener> listeners = new ConcurrentLinkedQueue<>();
    /**
     * Callbacks for ICE server lists, notified by notifyIceServers; unlike listeners, duplicates
     * are not filtered when they are added.
     */
    private Queue<IceServerCallback> iceServerListeners = new ConcurrentLinkedQueue<>();

    public void sendOffer(Context context, String targetMdn, String offerSdp) {
        Logger.logDebug("VideoCallSignaling", "sendOffer() called with: context = [" + context + "], targetMdn = [" + targetMdn + "], offerSdp = [" + offerSdp + "]");
        // Each sender declares its type code inline rather than sharing a constant. The codes in
        // use in this class are 1 to 3 and 5 to 17, so a new message type must pick a value
        // outside that set.
        final int MESSAGE_TYPE_OFFER = 1;
        sendSignal(context, targetMdn, MESSAGE_TYPE_OFFER, offerSdp);
    }


    public void sendAnswer(Context context, String targetMdn, String answerSdp) {
        Logger.logDebug("VideoCallSignaling", "sendAnswer() called with: context = [" + context + "], targetMdn = [" + targetMdn + "], answerSdp = [" + answerSdp + "]");
        final int MESSAGE_TYPE_ANSWER = 2;
        sendSignal(context, targetMdn, MESSAGE_TYPE_ANSWER, answerSdp);
    }

    public void sendIceCandidate(Context context, String targetMdn, IceCandidate iceCandidate) {
        Logger.logDebug("VideoCallSignaling", "sendIceCandidate() called with: context = [" + context + "], targetMdn = [" + targetMdn + "], iceCandidate = [" + iceCandidate + "]");
        final int MESSAGE_TYPE_ICE_CANDIDATE = 3;
        // The candidate goes as one JSON object with the keys IceCandidateSdp, IceCandidateSdpMid
        // and IceCandidateSdpMLineIndex; after a JSONException the payload sent is an empty
        // string, not null.
        String candidateJson = serializeIceCandidate(iceCandidate);
        sendSignal(context, targetMdn, MESSAGE_TYPE_ICE_CANDIDATE, candidateJson);
    }


    public void sendIceCandidatesRemoved(Context context, String targetMdn, IceCandidate[] iceCandidates) {
        Logger.logDebug("VideoCallSignaling", "sendIceCandidatesRemoved() called with: context = [" + context + "], targetMdn = [" + targetMdn + "], iceCandidates = [" + Arrays.toString(iceCandidates) + "]");
        int MESSAGE_TYPE_CANDIDATES_REMOVED = 5;
        // Removed candidates are sent as a JSON array of the same per-candidate objects; a
        // candidate that fails to serialize is left out of the array rather than failing the whole
        // send.
        String candidatesJson = serializeIceCandidates(iceCandidates);
        sendSignal(context, targetMdn, MESSAGE_TYPE_CANDIDATES_REMOVED, candidatesJson);
    }


    public void sendCallStatus(Context context, String targetMdn, String callId, int callState, String deviceId) {
        final int MESSAGE_TYPE_CALL_STATUS = 7;
        // The payload holds CallIdKey, CallStateKey and DeviceIdKey; if building fails, sendSignal
        // receives a null payload.
        sendSignal(context, targetMdn, MESSAGE_TYPE_CALL_STATUS, buildCallStatusMessage(callId, callState, deviceId));
    }


    public void sendCallStatusAfterReconnecting(Context context, String targetMdn, String callId, int callState, boolean videoPause, boolean remoteMirror, int orientationAngle) {
        final int MESSAGE_TYPE_CALL_STATUS_AFTER_RECONNECTING = 9;
        // Call state, video pause, mirror flag and orientation travel together in one message, and
        // dispatchCallStatusAfterReconnecting reads the same keys back.
        sendSignal(context, targetMdn, MESSAGE_TYPE_CALL_STATUS_AFTER_RECONNECTING,
                buildCallStatusAfterReconnectingMessage(callId, callState, videoPause, remoteMirror, orientationAngle));
    }

    public void sendRemoteMirror(Context context, String targetMdn, String callId, boolean remoteMirror) {
        final int MESSAGE_TYPE_REMOTE_MIRROR = 10;
        // This reuses the key of the reconnecting status message, so parseRemoteMirror serves both
        // message types.
        sendSignal(context, targetMdn, MESSAGE_TYPE_REMOTE_MIRROR,
                buildRemoteMirrorMessage(callId, remoteMirror));
    }

    public void sendOrientation(Context context, String targetMdn, String callId, int orientationAngle) {
        final int MESSAGE_TYPE_ORIENTATION = 16;
        sendSignal(context, targetMdn, MESSAGE_TYPE_ORIENTATION,
                buildOrientationMessage(callId, orientationAngle));
    }

    public void sendRaw(Context context, String targetMdn, String jsonPayload) {
        final int MESSAGE_TYPE_RAW = 17;
        // The caller's JSON string is passed through as the payload without being parsed or
        // checked.
        sendSignal(context, targetMdn, MESSAGE_TYPE_RAW, jsonPayload);
    }

    public abstract void sendCallMessage(Context context, String targetMdn, String callId, String key, String jsonPayload);

    public void sendCallRequest(Context context, String targetMdn, String callId, boolean reconnectState) {
        int MESSAGE_TYPE_STATE;
        // A reconnect request uses code 12 instead of 6. Both carry the bare call id as payload,
        // not a JSON object.
        if (reconnectState) {
            MESSAGE_TYPE_STATE = 12;
        } else {
            MESSAGE_TYPE_STATE = 6;
        }
        sendSignal(context, targetMdn, MESSAGE_TYPE_STATE, callId);
    }


    /**
     * Protected, so only subclasses and classes in this package can call it. ControlMessaging
     * sends it repeatedly, with code 11 and the bare call id as payload.
     */
    protected void sendRinging(Context context, String targetMdn, String callId) {
        final int MESSAGE_TYPE_RINGING_STATUS = 11;
        sendSignal(context, targetMdn, MESSAGE_TYPE_RINGING_STATUS, callId);
    }


    public void sendVideoPause(Context context, String targetMdn, String callId, boolean videoPause) {
        final int MESSAGE_TYPE_VIDEO_PAUSE = 8;
        sendSignal(context, targetMdn, MESSAGE_TYPE_VIDEO_PAUSE, buildVideoPauseMessage(callId, videoPause));
    }

    public void sendCameraState(Context context, String targetMdn, String callId, boolean isCameraEnabled) {
        final int MESSAGE_TYPE_CAMERA_STATE = 13;
        sendSignal(context, targetMdn, MESSAGE_TYPE_CAMERA_STATE, buildCameraStateMessage(callId, isCameraEnabled));
    }

    public void sendCancelOther(Context context, String targetMdn, String callId, String whoCanceled) {
        final int MESSAGE_TYPE_CANCEL_OTHER = 15;
        sendSignal(context, targetMdn, MESSAGE_TYPE_CANCEL_OTHER, buildCancelOtherMessage(callId, whoCanceled));
    }

    public void sendRingingMessage(Context context, String targetMdn, String callId, String deviceId) {
        final int MESSAGE_TYPE_RINGING_MESSAGE = 14;
        // Unlike sendRinging, this carries JSON with the device id, under code 14;
        // dispatchRingingMessage reads it back.
        sendSignal(context, targetMdn, MESSAGE_TYPE_RINGING_MESSAGE, buildRingingMessage(callId, deviceId));
    }


    //region listeners
    public void addListener(SignalingListener signalingListener) {
        // Duplicates are found with equals through contains. A repeat registration only logs and
        // is not added again.
        if (!listeners.contains(signalingListener)) {
            listeners.add(signalingListener);
        } else {
            Logger.logDebug("VideoCallSignaling", "Listener is already registered for: " + signalingListener.getClass().getSimpleName());
        }
    }

    /**
     * These connection-completion listeners are handled by the subclass, not kept in the queues of
     * this class.
     */
    public abstract void registerCallListener(ConnectionCompletedListener listener);
    public abstract void unregisterCallListener(ConnectionCompletedListener listener);


    public void removeListener(SignalingListener signalingListener) {
        // Removes one entry that matches by equals; removing a listener that was never registered
        // does nothing.
        listeners.remove(signalingListener);
    }

    protected boolean hasListeners() {
        return !listeners.isEmpty();
    }

    protected void dispatchOffer(String callId, String sdp) {
        // Every dispatch method calls listeners in queue order on the caller's thread. An
        // exception thrown by one listener ends the loop, and the listeners after it are not
        // called.
        for (SignalingListener listener : listeners) {
            listener.onOfferReceived(callId, sdp);
        }
    }

    protected void dispatchAnswer(String callId, String sdp) {
        for (SignalingListener listener : listeners) {
            listener.onAnswerReceived(callId, sdp);
        }
    }

    protected void dispatchIceCandidate(String callId, IceCandidate iceCandidate) {
        // A candidate missing a field parses to null and is not dispatched.
        if (iceCandidate == null) {
            return;
        }
        for (SignalingListener listener : listeners) {
            listener.onIceCandidateReceived(callId, iceCandidate);
        }
    }

    protected void dispatchIceCandidates(String callId, List<IceCandidate> iceCandidates) {
        // The same list instance goes to every listener, so a listener that modifies it changes
        // what later listeners see.
        for (SignalingListener listener : listeners) {
            listener.onIceCandidatesReceived(callId, iceCandidates);
        }
    }

    protected void dispatchIceCandidatesRemoved(String callId, List<IceCandidate> iceCandidates) {
        for (SignalingListener listener : listeners) {
            listener.onIceCandidatesRemoved(callId, iceCandidates);
        }
    }

    protected void dispatchCallStatus(String originMdn, String callStatus) {
        // Each parse helper parses the whole JSON string again, so this payload is parsed three
        // times. A missing CallIdKey gives null, a missing DeviceIdKey gives an empty string, and
        // a missing CallStateKey gives -1.
        String callId = parseCallId(callStatus);
        int callState = parseCallState(callStatus);
        String deviceId = parseDeviceId(callStatus);

        // Nothing is dispatched when isCallBusy is true. For example, {"CallIdKey":"a"} without
        // CallStateKey parses to state -1 and is dropped here, while a call that CallManager
        // cannot find never blocks the message.
        if (isCallBusy(callId, callState)) return;

        for (SignalingListener listener : listeners) {
            listener.onCallStatusReceived(originMdn, callId, callState, deviceId);
        }
    }


    protected void dispatchCallStatusAfterReconnecting(String originMdn, String callStatus) {
        // Missing fields fall back to defaults instead of aborting: state -1, false for both
        // flags, and angle 0. Unlike in dispatchCallStatus, a -1 state is still delivered.
        String callId = parseCallId(callStatus);
        int callState = parseCallStateAfterReconnecting(callStatus);
        boolean videoPause = parseVideoPauseAfterReconnecting(callStatus);
        boolean remoteMirror = parseRemoteMirror(callStatus);
        int orientationAngle = parseOrientationAngle(callStatus);

        for (SignalingListener listener : listeners) {
            listener.onCallStatusAfterReconnecting(originMdn, callId, callState, videoPause, remoteMirror, orientationAngle);
        }
    }

    protected void dispatchRemoteMirror(String originMdn, String callStatus) {
        String callId = parseCallId(callStatus);
        // A missing or non-boolean mirror value is delivered as false.
        boolean isRemoteMirrored = parseRemoteMirror(callStatus);

        for (SignalingListener listener : listeners) {
            listener.onRemoteMirrorReceived(originMdn, callId, isRemoteMirrored);
        }
    }

    protected void dispatchVideoPause(String originMdn, String callStatus) {
        String callId = parseCallId(callStatus);
        // This reads VideoPauseKey, not the after-reconnecting key, so it pairs only with
        // buildVideoPauseMessage.
        boolean videoPause = parseVideoPause(callStatus);

        for (SignalingListener listener : listeners) {
            listener.onVideoPauseReceived(originMdn, callId, videoPause);
        }
    }

    protected void dispatchCameraState(String originMdn, String callStatus) {
        String callId = parseCallId(callStatus);
        // A missing CameraStateKey is delivered as false, which a listener cannot tell apart from
        // an explicit false.
        boolean isCameraEnabled = parseCameraState(callStatus);

        for (SignalingListener listener : listeners) {
            listener.onCameraStateReceived(originMdn, callId, isCameraEnabled);
        }
    }


    /**
     * The payload is passed on unparsed as the call id.
     */
    protected void dispatchCallId(String callId) {
        for (SignalingListener listener : listeners) {
            listener.onCallIdReceived(callId);
        }
    }


    protected void dispatchRinging(String originMdn, String callId) {
        for (SignalingListener listener : listeners) {
            listener.onRingingReceived(callId);
        }
    }

    protected void dispatchCancelOther(String originMdn, String message) {
        // A missing WhoCanceledKey gives an empty string, while a missing CallIdKey gives null.
        String callId = parseCallId(message);
        String canceled = parseWhoCanceled(message);

        for (SignalingListener listener : listeners) {
            listener.onCancelOtherReceived(originMdn, callId, canceled);
        }
    }


    protected void dispatchRingingMessage(String originMdn, String message) {
        String callId = parseCallId(message);
        // Same keys as buildRingingMessage; the device id defaults to an empty string when it is
        // absent.
        String deviceId = parseDeviceId(message);

        for (SignalingListener listener : listeners) {
            listener.onRingingMessageReceived(originMdn, callId, deviceId);
        }
    }

    protected void dispatchOrientation(String originMdn, String message) {
        String callId = parseCallId(message);
        // The angle is accepted either as a JSON number or as the numeric string that
        // buildOrientationMessage writes; anything that cannot be read as an int becomes 0.
        int rotationAngle = parseOrientationAngle(message);

        for (SignalingListener listener : listeners) {
            listener.onOrientationChanged(originMdn, callId, rotationAngle);
        }
    }

    /**
     * Callbacks for incoming signals. None of the methods has a default body, so an implementation
     * must supply all of them.
     */
    public interface SignalingListener {

        public void onOfferReceived(String address, String sdp);

        public void onAnswerReceived(String address, String sdp);

        public void onIceCandidateReceived(String address, IceCandidate iceCandidate);

        void onIceCandidatesReceived(String address, List<IceCandidate> iceCandidates);

        void onIceCandidatesRemoved(String address, List<IceCandidate> iceCandidates);

        public void onCallStatusReceived(String remoteMdn, String callId, int callState, String deviceId);

        public void onCallStatusAfterReconnecting(String remoteMdn, String callId, int callState, boolean videoPause, boolean remoteMirror, int orientationAngle);

        public void onCallIdReceived(String callId);

        public void onRingingReceived(String callId);

        public void onVideoPauseReceived(String remoteMdn, String callId, boolean isVideoPause);

        public void onCameraStateReceived(String remoteMdn, String callId, boolean isCameraEnabled);

        public void onCancelOtherReceived(String remoteMdn, String callId, String canceledBy);

        public void onRingingMessageReceived(String remoteMnd, String callId, String deviceId);

        public void onOrientationChanged(String remoteMnd, String callId, int orientationAngle);

        public void onRemoteMirrorReceived(String remoteMnd, String callId, boolean isRemoteMirror);
    }
    //endregion

    //region json serialize/deserialize
    protected String serializeIceCandidate(IceCandidate iceCandidate) {
        // Precondition: iceCandidate must not be null. A null candidate throws
        // NullPointerException on the field read, which the JSONException catch does not cover.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IceCandidateSdp", iceCandidate.sdp);
            jsonObject.put("IceCandidateSdpMid", iceCandidate.sdpMid);
            jsonObject.put("IceCandidateSdpMLineIndex", iceCandidate.sdpMLineIndex);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create ICE candidate", e);
        }

        // Reached only after a JSONException; sendIceCandidate still sends this empty string.
        return "";
    }


    /**
     * Never returns null. Malformed input gives an empty list, and a failure partway through keeps
     * the candidates parsed before it. An element missing a field is skipped, because
     * parseIceCandidateObject returns null for it.
     */
    protected List<IceCandidate> parseIceCandidates(String candidatesJson) {
        List<IceCandidate> iceCandidates = new LinkedList<>();
        try {
            JSONArray jsonArray = new JSONArray(candidatesJson);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    IceCandidate iceCandidate = parseIceCandidateObject(jsonObject);
                    if (iceCandidate != null) {
                        iceCandidates.add(iceCandidate);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create ICE candidate", e);
        }

        return iceCandidates;
    }


    protected String serializeIceCandidates(IceCandidate[] iceCandidates) {
        // An empty input array yields "[]"; a null array throws in the loop.
        JSONArray jsonArray = new JSONArray();

        for (IceCandidate iceCandidate : iceCandidates) {
            JSONObject jsonObject = toJsonObject(iceCandidate);
            if (jsonObject != null) {
                jsonArray.put(jsonObject);
            }
        }

        return jsonArray.toString();
    }

    @Nullable
    private JSONObject toJsonObject(IceCandidate iceCandidate) {
        // Builds the same three keys as serializeIceCandidate but returns the object, so
        // serializeIceCandidates can collect it into an array; null signals a JSONException.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IceCandidateSdp", iceCandidate.sdp);
            jsonObject.put("IceCandidateSdpMid", iceCandidate.sdpMid);
            jsonObject.put("IceCandidateSdpMLineIndex", iceCandidate.sdpMLineIndex);
            return jsonObject;
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create ICE candidate", e);
        }
        return null;
    }

    @Nullable
    protected IceCandidate parseIceCandidate(String json) {
        try {
            // A malformed string and a missing field both end as null, which dispatchIceCandidate
            // skips.
            JSONObject jsonObject = new JSONObject(json);
            return parseIceCandidateObject(jsonObject);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create ICE candidate", e);
        }
        return null;
    }

    @Nullable
    private IceCandidate parseIceCandidateObject(JSONObject json) {
        try {
            // All three keys are required, and getInt also accepts a numeric string such as "0"
            // for the m-line index. The IceCandidate constructor takes sdpMid first and sdp last,
            // which is not the order the keys are read in.
            String sdp = json.getString("IceCandidateSdp");
            String sdpMid = json.getString("IceCandidateSdpMid");
            int sdpMLineIndex = json.getInt("IceCandidateSdpMLineIndex");
            return new IceCandidate(sdpMid, sdpMLineIndex, sdp);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create ICE candidate", e);
        }
        return null;
    }

    /**
     * These keys must match parseCallId, parseCallState and parseDeviceId, which read them back
     * from an incoming status.
     */
    protected String buildCallStatusMessage(String callId, int callState, String deviceId) {
        final String CALL_ID_KEY = "CallIdKey";
        final String CALL_DEVICE_ID_KEY = "DeviceIdKey";
        final String CALL_STATE_KEY = "CallStateKey";
        JSONObject jsonObject = new JSONObject();
        try {
            // In org.json, putting a null value removes the key. A null deviceId therefore leaves
            // DeviceIdKey out, and parseDeviceId on the receiving side yields an empty string.
            jsonObject.put(CALL_ID_KEY, callId);
            jsonObject.put(CALL_STATE_KEY, callState);
            jsonObject.put(CALL_DEVICE_ID_KEY, deviceId);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create Call status message", e);
        }
        // Null only after a JSONException; sendCallStatus passes it to sendSignal unchanged.
        return null;
    }

    protected String buildCallStatusAfterReconnectingMessage(String callId, int callState, boolean videoPause, boolean remoteMirror, int orientationAngle) {
        final String CALL_ID_KEY = "CallIdKey";
        final String CALL_STATE_AFTER_RECONNECTING_KEY = "CallStateAfterReconnectingKey";
        final String VIDEO_PAUSE_AFTER_RECONNECTING_KEY = "VideoPauseAfterReconnectingKey";
        final String ORIENTATION_ANGLE_KEY = "OrientationAngleKey";
        // This key string must stay identical in buildRemoteMirrorMessage and parseRemoteMirror,
        // which share it.
        final String REMOTE_MIRROR_KEY = "RemoteMirroKey";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALL_ID_KEY, callId);
            jsonObject.put(CALL_STATE_AFTER_RECONNECTING_KEY, callState);
            jsonObject.put(VIDEO_PAUSE_AFTER_RECONNECTING_KEY, videoPause);
            jsonObject.put(REMOTE_MIRROR_KEY, remoteMirror);
            jsonObject.put(ORIENTATION_ANGLE_KEY, orientationAngle);

            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create Call status message after reconnecting", e);
        }
        return null;
    }

    protected String buildRemoteMirrorMessage(String callId, boolean isRemoteMirror) {
        final String CALL_ID_KEY = "CallIdKey";
        final String REMOTE_MIRROR_KEY = "RemoteMirroKey";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALL_ID_KEY, callId);
            jsonObject.put(REMOTE_MIRROR_KEY, isRemoteMirror);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create remote mirror message after reconnecting", e);
        }
        return null;
    }

    protected String buildOrientationMessage(String callId, int orientationAngle) {
        final String CALL_ID_KEY = "CallIdKey";
        final String ORIENTATION_ANGLE_KEY = "OrientationAngleKey";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALL_ID_KEY, callId);
            // The angle is written as a string, so 270 becomes "270"; parseOrientationAngle
            // converts it back with getInt, which accepts numeric strings.
            jsonObject.put(ORIENTATION_ANGLE_KEY, String.valueOf(orientationAngle));
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create remote mirror message after reconnecting", e);
        }
        return null;
    }

    protected String buildVideoPauseMessage(String callId, boolean videoPause) {
        final String CALL_ID_KEY = "CallIdKey";
        final String CALL_VIDEO_PAUSE_KEY = "VideoPauseKey";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALL_ID_KEY, callId);
            jsonObject.put(CALL_VIDEO_PAUSE_KEY, videoPause);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create Call video pause message", e);
        }
        return null;
    }

    protected String buildCameraStateMessage(String callId, boolean isCameraEnabled) {
        final String CALL_ID_KEY = "CallIdKey";
        // CameraStateKey is distinct from VideoPauseKey, so camera-state and video-pause updates
        // never read each other's value.
        final String CALL_CAMERA_STATE_KEY = "CameraStateKey";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALL_ID_KEY, callId);
            jsonObject.put(CALL_CAMERA_STATE_KEY, isCameraEnabled);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create Call video pause message", e);
        }
        return null;
    }

    protected String buildCancelOtherMessage(String callId, String whoCanceled) {
        final String CALL_ID_KEY = "CallIdKey";
        // whoCanceled is sent as given. A null value drops the key, and parseWhoCanceled on the
        // receiving side then returns an empty string.
        final String WHO_CANCELED_KEY = "WhoCanceledKey";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALL_ID_KEY, callId);
            jsonObject.put(WHO_CANCELED_KEY, whoCanceled);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create Cancel other par. message", e);
        }
        return null;
    }

    protected String buildRingingMessage(String callId, String deviceId) {
        final String CALL_ID_KEY = "CallIdKey";
        final String CALL_DEVICE_ID_KEY = "DeviceIdKey";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALL_ID_KEY, callId);
            jsonObject.put(CALL_DEVICE_ID_KEY, deviceId);
            return jsonObject.toString();
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot create Ringing message", e);
        }
        return null;
    }

    @Nullable
    private String parseCallId(String callStatusJson) {
        final String CALL_ID_KEY = "CallIdKey";
        try {
            JSONObject json = new JSONObject(callStatusJson);
            return json.getString(CALL_ID_KEY);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot parse call id", e);
        }
        return null;
    }

    private int parseCallState(String callStatusJson) {
        final String CALL_STATE_KEY = "CallStateKey";
        try {
            JSONObject json = new JSONObject(callStatusJson);
            return json.getInt(CALL_STATE_KEY);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot parse call id", e);
        }
        // -1 is the failure value that isCallBusy rejects, so a real state of -1 cannot be told
        // apart from a parse failure.
        return -1;
    }

    private int parseCallStateAfterReconnecting(String callStatusJson) {
        final String CALL_STATE_AFTER_RECONNECTING_KEY = "CallStateAfterReconnectingKey";
        try {
            JSONObject json = new JSONObject(callStatusJson);
            return json.getInt(CALL_STATE_AFTER_RECONNECTING_KEY);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot parse call id", e);
        }
        // Same -1 failure value, but dispatchCallStatusAfterReconnecting passes it on without a
        // check.
        return -1;
    }

    private int parseOrientationAngle(String callStatusJson) {
        final String ORIENTATION_ANGLE_KEY = "OrientationAngleKey";
        try {
            JSONObject json = new JSONObject(callStatusJson);
            return json.getInt(ORIENTATION_ANGLE_KEY);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot parse orientation angle", e);
        }
        // 0 is both the fallback and a valid angle, so a missing angle looks the same as an angle
        // of 0.
        return 0;
    }

    private boolean parseVideoPause(String videoPauseJson) {
        final String VIDEO_PAUSE_KEY = "VideoPauseKey";
        try {
            JSONObject json = new JSONObject(videoPauseJson);
            return json.getBoolean(VIDEO_PAUSE_KEY);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot parse call video pause json", e);
        }
        // Defaults to false on any parse failure; getBoolean also accepts the strings "true" and
        // "false".
        return false;
    }

    private String parseDeviceId(String ringingJson) {
        final String CALL_DEVICE_ID_KEY = "DeviceIdKey";
        try {
            JSONObject json = new JSONObject(ringingJson);
            return json.getString(CALL_DEVICE_ID_KEY);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot parse ringing json", e);
        }
        // Returns an empty string rather than null on failure, unlike parseCallId.
        return "";
    }

    private String parseWhoCanceled(String whoCanceledJson) {
        final String WHO_CANCELED_KEY = "WhoCanceledKey";
        try {
            JSONObject json = new JSONObject(whoCanceledJson);
            return json.getString(WHO_CANCELED_KEY);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot parse who canceled json", e);
        }
        return "";
    }

    private boolean parseCameraState(String cameraStateJson) {
        final String CALL_CAMERA_STATE_KEY = "CameraStateKey";
        try {
            JSONObject json = new JSONObject(cameraStateJson);
            return json.getBoolean(CALL_CAMERA_STATE_KEY);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot parse camera state update json", e);
        }
        return false;
    }

    private boolean parseVideoPauseAfterReconnecting(String callStatusJson) {
        final String VIDEO_PAUSE_AFTER_RECONNECTING_KEY = "VideoPauseAfterReconnectingKey";
        try {
            JSONObject json = new JSONObject(callStatusJson);
            return json.getBoolean(VIDEO_PAUSE_AFTER_RECONNECTING_KEY);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot parse call video pause after reconnecting json", e);
        }
        return false;
    }

    private boolean parseRemoteMirror(String callStatusJson) {
        final String REMOTE_MIRROR_KEY = "RemoteMirroKey";
        try {
            JSONObject json = new JSONObject(callStatusJson);
            return json.getBoolean(REMOTE_MIRROR_KEY);
        } catch (JSONException e) {
            Logger.logErrorDetails("VideoCallSignaling", "Cannot parse remote mirror from json", e);
        }
        return false;
    }

    // True for an invalid state, or when the known call is in state 9 or 10.
    private boolean isCallBusy(String callId, int callState) {
        // parseCallState returns -1 when CallStateKey is missing or not an integer.
        if (callState == -1) {
            Logger.logError("VideoCallSignaling", "Invalid call state, bail.");
            return true;
        }

        Call2 call = CallManager.getInstance().getCall(callId);
        if (call != null) {
            // For example, a status for a call that CallManager holds in state 9 is dropped, while
            // the same status for a call that getCall cannot find is delivered.
            return call.getState() == 9 || call.getState() == 10;
        } else {
            return false;
        }
    }
    //endregion

    public abstract void start();

    public abstract void stop();

    /**
     * The single outbound path for every send method except sendCallMessage. The payload may be
     * null or an empty string when a builder or serializer failed.
     */
    protected abstract void sendSignal(Context context, String targetMdn, int messageType, String payload);

    public void addIceServerListener(IceServerCallback iceServerListener) {
        // Unlike addListener, there is no duplicate check, so a callback added twice is called
        // twice by notifyIceServers.
        iceServerListeners.add(iceServerListener);
    }

    public void removeIceServerListener(IceServerCallback iceServerListener) {
        // Removes only one occurrence, so a callback added twice needs two removals.
        iceServerListeners.remove(iceServerListener);
    }

    public void notifyIceServers(List<PeerConnection.IceServer> iceServerList) {
        // The same list instance goes to each callback in insertion order, on the caller's thread.
        for (IceServerCallback listener : iceServerListeners) {
            listener.onIceServersReceived(iceServerList);
        }
    }
}
