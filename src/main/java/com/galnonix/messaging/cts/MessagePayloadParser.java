package com.galnonix.messaging.cts;

import com.galnonix.ctsmessaging.entity.SystemMessageValue;
import com.galnonix.messaging.cts.firebase.CtsEventType;
import com.galnonix.messaging.cts.request.SystemMessageRequest;

import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps system message JSON payloads onto numeric codes. Call log types 1000 to 1002 pass through
 * unchanged.
 */
public abstract class MessagePayloadParser {

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Single shared instance. The marker argument is ignored.
     */
    public static final Companion companion = new Companion(null);



    /**
     * Checks if the given payload message carries the completed status code (3).
     * Call log payloads are never reported as completed.
     *
     * @param payloadMessage payload message
     * @return true if the given payload carries the completed status, false otherwise
     */
    public final boolean isPayloadComplete(String payloadMessage) {
        Intrinsics.checkParameterIsNotNull(payloadMessage, "payloadMessage");
        // A new Gson is built on every call. Malformed JSON makes fromJson throw, and empty input
        // makes it return null, so the field access below throws.
        Gson gson = new Gson();
        SystemMessageRequest request = gson.fromJson(payloadMessage, SystemMessageRequest.class);
        // Call log types return before value is read, so their value is never dereferenced here.
        if (isKnownMessageType(request.systemMessageType)) {
            return false;
        }
        // Status 3 means completed. A payload without a value object throws here.
        return request.systemMessageValue.status == 3;
    }

    /**
     * Maps the type and status of the given payload message to a code
     *
     * @param payloadMessage given payload message
     * @return the code for the payload, or 0 if its type is not handled
     */
    public final int getPayloadCode(String payloadMessage) {
        Intrinsics.checkParameterIsNotNull(payloadMessage, "payloadMessage");
        Gson gson = new Gson();

        SystemMessageRequest request = gson.fromJson(payloadMessage, SystemMessageRequest.class);
        SystemMessageValue value = request.systemMessageValue;
        int type = request.systemMessageType;
        // Only status changes read value. Partner in and partner out map to the fixed codes 5 and
        // 6.
        if (type == CtsEventType.STATUS_CHANGED.getValue()) {
            return mapStatusCode(value.status);
        } else if (type == CtsEventType.PARTNER_IN.getValue()) {
            return 5;
        } else if (type == CtsEventType.PARTNER_OUT.getValue()) {
            return 6;
        } else if (type == 1001) {
            return 1001;
        } else if (type == 1002) {
            return 1002;
        } else if (type == 1000) {
            return 1000;
        }

        // Unhandled types give 0, the same code as an unmapped status.
        return 0;
    }

    /**
     * Status 1 gives 3, 2 gives 4 and 3 gives 2. Any other status gives 0.
     */
    private final int mapStatusCode(int status) {
        switch (status) {
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 2;
        }
        return 0;
    }

    /**
     * Returns true for the call log message types (1000 to 1002).
     */
    protected final boolean isKnownMessageType(int messageCode) {
        return messageCode == 1001 ||
                messageCode == 1000 ||
                messageCode == 1002;
    }


}
