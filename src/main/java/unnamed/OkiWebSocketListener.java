/*
 * Receives callbacks from a signaling web socket, parses each text frame through the
 * WebSocketSignaling singleton and hands it to one of three handlers, chosen by which of its kind
 * checks matches first. Signaling messages are deduplicated by envelope id against a list that
 * onMessage adds to and onClose empties. Frames matching no kind are logged and otherwise ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.galnonix.utilitylibrary.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OkiWebSocketListener implements com.socket.client.SignalingWebSocket.Listener {

    /**
     * Ids of signaling messages already handled, seeded from the constructor argument. Cleared by
     * onClose(), so an id seen before that is accepted again afterwards.
     */
    private List<String> receivedMessageIds = new ArrayList<>();

    /**
     * The given ids count as already handled, so messages carrying them are dropped; a null list
     * throws from addAll.
     */
    OkiWebSocketListener(List<String> messagesIds) {
        receivedMessageIds.addAll(messagesIds);
    }

    @Override
    public void onOpen() {
        Logger.logDebug("OkiWebSocketListener", "onOpen() called");
    }

    @Override
    public void onMessage(String text) {
        Logger.logDebug("OkiWebSocketListener", "onMessage() called with: message = [" + text + "]");
        JSONObject message = WebSocketSignaling.getInstance().parseOrientationAngle(text);
        if (WebSocketSignaling.getInstance().isSmCommand(message)) {
            Logger.logDebug("OkiWebSocketListener", "Received signaling message");
            String messageId = WebSocketSignaling.getInstance().getEnvelopeId(message);
            // A linear search of the list; a repeated id is logged as non-fatal and the frame is
            // dropped before its envelope is parsed.
            if (receivedMessageIds.contains(messageId)) {
                Logger.logNonFatal("OkiWebSocketListener", "Already received signaling message with message id: " + messageId);
                return;
            }
            // The id is recorded before the envelope is processed, so it stays marked as handled
            // even if the later parsing fails.
            receivedMessageIds.add(messageId);

            String callStateEnvelope = WebSocketSignaling.getInstance().parseIceCandidateObject(message);
            // TextUtils.isEmpty treats null and "" alike, so either one skips the call-state
            // update.
            if (!TextUtils.isEmpty(callStateEnvelope))
                WebSocketSignaling.getInstance().parseCallState(callStateEnvelope);
        } else if (WebSocketSignaling.getInstance().isPendingConfigAck(message)) {
            // In this branch no id is recorded or checked, and the extracted envelope is passed on
            // without an emptiness test.
            String pendingConfigEnvelope = WebSocketSignaling.getInstance().parseIceCandidateObject(message);
            WebSocketSignaling.getInstance().parseCallId(pendingConfigEnvelope);
        } else if (WebSocketSignaling.getInstance().isAckCommand(message)) {
            String ackEnvelope = WebSocketSignaling.getInstance().parseIceCandidateObject(message);
            if (!TextUtils.isEmpty(ackEnvelope))
                WebSocketSignaling.getInstance().parseCallStateAfterReconnecting(ackEnvelope);
        }
    }

    @Override
    public void onClose() {
        Logger.logDebug("OkiWebSocketListener", "onClose() called with: ");
        // After a close, any id from before, including those given to the constructor, is accepted
        // again.
        receivedMessageIds.clear();
    }

    @Override
    public void onError(Exception f) {
        Logger.logDebug("OkiWebSocketListener", "onError() called with: e = [" + f.getMessage() + "]");
    }
}
