/*
 * Turns the result of the SMS-code request into a state for the validation fragment's listener:
 * success reports state 3, and any failure, whatever its code or body, reports state 7.
 */
package com.galnonix.oip.app;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.validation.ValidationFragment;

public final class SmsValidationCallback implements ApiAction<ResponseEmpty> {

    private final ValidationFragment.StateListener callback;

    SmsValidationCallback(ValidationFragment.StateListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseEmpty response) {
        onSmsCodeSent(response);
    }

    /**
     * onSuccess delegates here, and the empty response is not read.
     */
    public void onSmsCodeSent(ResponseEmpty response) {
        callback.onStateChanged(3);
    }

    @Override
    public void onFailure(int code, String body) {
        callback.onStateChanged(7);
    }
}
