package unnamed;

import android.text.TextUtils;

import com.galnonix.utilitylibrary.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OkiWebSocketListener implements com.f.a.e_2 {

    /**
     * Ids of signaling messages already handled, seeded from the constructor argument. Cleared by
     * b(), so an id seen before that is accepted again afterwards.
     */
    private List<String> receivedMessageIds = new ArrayList<>();

    OkiWebSocketListener(List<String> messagesIds) {
        receivedMessageIds.addAll(messagesIds);
    }

    @Override
    public void a() {
        Logger.logDebug("OkiWebSocketListener", "onOpen() called");
    }

    @Override
    public void a(com.f.a.h_2 h) {
        Logger.logDebug("OkiWebSocketListener", "onMessage() called with: message = [" + h.a() + "]");
        JSONObject message = WebSocketSignaling.getInstance().parseOrientationAngle(h.a());
        if (WebSocketSignaling.getInstance().isSmCommand(message)) {
            Logger.logDebug("OkiWebSocketListener", "Received signaling message");
            String messageId = WebSocketSignaling.getInstance().getEnvelopeId(message);
            // A repeated id returns before any call state is parsed, so a duplicate has no effect.
            if (receivedMessageIds.contains(messageId)) {
                Logger.logNonFatal("OkiWebSocketListener", "Already received signaling message with message id: " + messageId);
                return;
            }
            // The id is recorded before parsing, so a message whose envelope is empty is still
            // never handled twice.
            receivedMessageIds.add(messageId);

            String callStateEnvelope = WebSocketSignaling.getInstance().parseIceCandidateObject(message);
            if (!TextUtils.isEmpty(callStateEnvelope))
                WebSocketSignaling.getInstance().parseCallState(callStateEnvelope);
        } else if (WebSocketSignaling.getInstance().isPendingConfigAck(message)) {
            String pendingConfigEnvelope = WebSocketSignaling.getInstance().parseIceCandidateObject(message);
            WebSocketSignaling.getInstance().parseCallId(pendingConfigEnvelope);
        } else if (WebSocketSignaling.getInstance().isAckCommand(message)) {
            String ackEnvelope = WebSocketSignaling.getInstance().parseIceCandidateObject(message);
            if (!TextUtils.isEmpty(ackEnvelope))
                WebSocketSignaling.getInstance().parseCallStateAfterReconnecting(ackEnvelope);
        }
    }

    @Override
    public void b() {
        Logger.logDebug("OkiWebSocketListener", "onClose() called with: ");
        receivedMessageIds.clear();
    }

    @Override
    public void a(com.f.a.f_2 f) {
        Logger.logDebug("OkiWebSocketListener", "onError() called with: e = [" + f.getMessage() + "]");
    }
}
