/*
 * Carries the outcome of a call whose reply has no payload, keeping only a success flag and an
 * error message alongside a Unit value.
 */
package com.galnonix.payment.networking.responses;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Response for calls that return no payload: its data is Unit.
 */
public final class EmptyResponse implements BaseResponse<Unit> {
    public final Unit data;
    public final String errorMessage;
    public final boolean success;

    public final Unit getData() {
        return this.data;
    }

    @Override
    public String getError() {
        return this.errorMessage;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Ignores the stored data field and always returns Unit.INSTANCE, after calling the empty hook
     * emptyResponseData.
     */
    @Override
    public Unit getResponseData() {
        emptyResponseData();
        return Unit.INSTANCE;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    @Override
    public boolean isSuccess() {
        return this.success;
    }

    // An empty response carries no data.
    public void emptyResponseData() {
    }

    /**
     * Null for either errorMessage or data throws, so even a successful reply must supply a
     * message string.
     */
    public EmptyResponse(String errorMessage, boolean success, Unit data) {
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.errorMessage = errorMessage;
        this.success = success;
        this.data = data;
    }
}
