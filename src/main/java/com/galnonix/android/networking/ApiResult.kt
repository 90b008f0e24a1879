/*
 * Wraps a call outcome as either SUCCESS carrying data or ERROR carrying an ApiError. The private
 * constructor means instances can only come from the two factories, so the unused side is always
 * null.
 */
package com.galnonix.android.networking

class ApiResult<T> private constructor(val status: Status, val data: T?, val error: ApiError?) {
    enum class Status {
        SUCCESS,
        ERROR
    }

    companion object {
        fun <T> success(data: T): ApiResult<T> = ApiResult(Status.SUCCESS, data, null)

        fun <T> error(code: Int, error: String = ""): ApiResult<T> =
            ApiResult(Status.ERROR, null, ApiError(code, error))
    }
}
