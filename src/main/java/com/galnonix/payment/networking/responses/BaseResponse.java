package com.galnonix.payment.networking.responses;

import com.galnonix.android.networking.ApiResponse;

/**
 * Object representing response from server.
 * @param <Data> The generic type of data the server returned.
 */
public interface BaseResponse<Data> extends ApiResponse {

    /**
     * Designated if request was successful or not.
     *
     * @return True if request success and false otherwise.
     */
    boolean isSuccess();

    /**
     * Provide error string incase {@link #isSuccess()} is false.
     *
     * @return Failure reason string.
     */
    String getError();

    /**
     * Generic type of the data type to be returned.
     *
     * @return Generic type of data the server returned.
     */
    Data getResponseData();
}
