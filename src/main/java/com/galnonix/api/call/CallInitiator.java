package com.galnonix.api.call;

import android.content.Context;

import com.galnonix.android.networking.ApiNetworkManager;
import com.galnonix.android.networking.ApiResult;
import com.galnonix.api.integrated.CallRequests;
import com.galnonix.api.response.CallInitiateResponse;

import java.util.UUID;

public class CallInitiator {
    /**
     * APIコールを発行
     *
     * @param context コンテキスト
     * @param phoneNumber 電話番号
     * @param isIncoming 着信ならtrue
     * @return 成功時はCallId、失敗時はnull
     */
    public String initiateCall(Context context, String phoneNumber, boolean isIncoming) {
        //電話番号から数字以外を除去
        String cleanPhoneNumber = phoneNumber.replaceAll("[^0-9]", "");
        //CallIdとしてUUIDを採番しておく
        String callId = UUID.randomUUID().toString();

        // The call id is generated locally and returned only when the server answers with result
        // code 0. No response at all (null result) or null data also gives null.
        ApiResult<CallInitiateResponse> result = ApiNetworkManager.getInstance().executeSynchronousCall(
                context, new CallRequests.CallRequestBase.InitiateCallRequest(callId, cleanPhoneNumber, isIncoming ? 1 : 0));
        CallInitiateResponse data = result == null ? null : result.getData();

        return (data != null && data.getResultCode() == 0) ? callId : null;
    }
}
