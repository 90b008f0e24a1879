/*
 * Defines the request that starts a call. InitiateCallRequest posts to the callInitiate path and
 * writes the call id, the digits-only number and the direction into the JSON body. Its superclass
 * adds the authorization header. CallRequestBase holds it as a nested class, but
 * InitiateCallRequest extends AuthenticatedRequest directly. CallRequestBase's own constructor
 * passes a null url, method 0 and a null response class.
 */
package com.galnonix.api.integrated;

import android.content.Context;

import com.galnonix.api.request.AuthenticatedRequest;
import com.galnonix.api.response.CallInitiateResponse;
import com.google.gson.JsonObject;

public final class CallRequests {
    public static class CallRequestBase extends AuthenticatedRequest<CallInitiateResponse> {
        protected CallRequestBase() {
            super(null, 0, null);
        }

        public static class InitiateCallRequest extends AuthenticatedRequest<CallInitiateResponse> {
            private final String callId;
            private final String callWithDid;
            private final int callDirection;

            /**
             * CallInitiator passes a locally generated UUID string, the number with every
             * non-digit removed, and 1 for incoming or 0 otherwise.
             */
            public InitiateCallRequest(String callId, String callWithDid, int callDirection) {
                super("api/integrated/callInitiate", HttpMethod.POST, CallInitiateResponse.class);
                this.callId = callId;
                this.callWithDid = callWithDid;
                this.callDirection = callDirection;
            }

            @Override
            protected void populateParams(Context context, JsonObject jsonParams) {
                // AuthenticatedRequest.getRequestParams calls this on a fresh JsonObject for each
                // body it builds, so the body always has exactly these three keys.
                jsonParams.addProperty("CallId", callId);
                jsonParams.addProperty("CallWithDid", callWithDid);
                jsonParams.addProperty("CallDirection", callDirection);
            }
        }
    }
}
