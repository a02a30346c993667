// Stand-in for Getui push SDK's pass-through message: the SDK is not served and talks to Getui's push servers.
// Serializable so it can travel in the Intent that starts the app's GTIntentService.
package com.igexin.sdk.message;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Holds only the message id and payload; the SDK's class also carries the task id and app fields.
 */
public class GTTransmitMessage implements Serializable {
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String messageId, byte[] payload) {
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "GTTransmitMessage{messageId=" + messageId + ", payload=" + Arrays.toString(payload) + "}";
    }
}
