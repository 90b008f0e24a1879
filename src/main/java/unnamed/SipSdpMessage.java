/*
 * Cuts a message body into chunks of at most 500 characters and turns each chunk into a JSON
 * object carrying the message id, the type, the total number of parts, the chunk's position and
 * the chunk text. Together these let the parts be matched to their message and put back in order.
 */
package unnamed;

import com.galnonix.utilitylibrary.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class SipSdpMessage {

    private int messageId;
    private int messageType;
    private String[] parts;
    private int partCount;

    SipSdpMessage(int messageId, int messageType, String body) {
        this.messageId = messageId;
        this.messageType = messageType;
        splitIntoParts(body, 500);
    }

    private void splitIntoParts(String body, int partLength) {

        // Rounds up. For example, a 1200-character body gives ceil(2.4) = 3 parts covering 0-500,
        // 500-1000 and 1000-1200. An empty body gives zero parts, and a null body throws.
        partCount = (int) Math.ceil((double) body.length() / partLength);
        parts = new String[partCount];
        for (int i = 0; i < partCount; i++) {
            int startIndex = i * partLength;
            // Despite its name this is a length: the characters left, capped at partLength. For
            // the third part of 1200 it is 200, so the substring is 1000 to 1200.
            int endIndex = Math.min(body.length() - startIndex, partLength);
            parts[i] = body.substring(startIndex, startIndex + endIndex);
        }
    }

    JSONObject[] toJsonParts() {

        JSONObject[] json = new JSONObject[parts.length];
        for (int i = 0; i < parts.length; i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("SipSdpMessageIdKey", messageId);
                object.put("SipSdpMessageTypeKey", messageType);
                object.put("SipSdpMessagePartsKey", parts.length);
                object.put("SipSdpMessagePartPosKey", i);
                object.put("SipSdpMessagePartBodyKey", parts[i]);
            } catch (JSONException e) {
                Logger.reportNonFatal("SipSdpMessage", "Cannot form json object", e);
                // The whole array is dropped, not only the failed part, so the caller gets null
                // instead of a partial set.
                return null;
            }
            json[i] = object;
        }

        return json;
    }
}
