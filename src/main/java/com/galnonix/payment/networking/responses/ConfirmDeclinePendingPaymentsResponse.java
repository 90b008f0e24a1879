/*
 * Holds the server's reply to a confirm or decline request on pending payments: a success flag, a
 * message and a list of per-item results. The BaseResponse accessors and the plain getters read
 * the same fields, so getError always agrees with getErrorMessage and getResponseData with
 * getData.
 */
package com.galnonix.payment.networking.responses;

import com.galnonix.payment.payments.repository.ConfirmDeclineResponseData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConfirmDeclinePendingPaymentsResponse implements BaseResponse<List<? extends ConfirmDeclineResponseData>> {
    public final List<ConfirmDeclineResponseData> data;
    public final boolean success;

    /**
     * Unlike the other fields this one is not final, so setErrorMessage can replace it after
     * construction; both the setter and the constructor throw on null.
     */
    public String errorMessage;

    public final List<ConfirmDeclineResponseData> getData() {
        return this.data;
    }

    @Override
    public String getError() {
        return this.errorMessage;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public List<ConfirmDeclineResponseData> getResponseData() {
        return this.data;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Override
    public boolean isSuccess() {
        return this.success;
    }

    public final void setErrorMessage(String errorMessage) {
        Intrinsics.checkParameterIsNotNull(errorMessage, "<set-?>");
        this.errorMessage = errorMessage;
    }

    public ConfirmDeclinePendingPaymentsResponse(String errorMessage, boolean success, List<ConfirmDeclineResponseData> data) {
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.errorMessage = errorMessage;
        this.success = success;
        this.data = data;
    }
}
