/*
 * Plain holder for one outgoing signaling message: its id, destination, body and two integer type
 * codes, with a multi-line text form for logging.
 */
package unnamed;

import androidx.annotation.NonNull;

public class SignalingMessage {

    /**
     * Starts at 3 for every instance; the constructor does not set it.
     */
    int maxTries = 3;
    String messageId;
    String destination;
    String message;
    int messageType;
    int controlMessageType;

    SignalingMessage(String messageId, String destination, String message, int messageType, int controlMessageType) {
        this.messageId = messageId;
        this.destination = destination;
        this.message = message;
        this.messageType = messageType;
        this.controlMessageType = controlMessageType;
    }

    @NonNull
    @Override
    public String toString() {
        // One "label:value" line per field except maxTries, each ending in a newline.
        return "Message Id:" + messageId + "\n" +
                "messageType:" + messageType + "\n" +
                "Destination:" + destination + "\n" +
                "Message:" + message + "\n" +
                "Control Message Type:" + controlMessageType + "\n";
    }
}
