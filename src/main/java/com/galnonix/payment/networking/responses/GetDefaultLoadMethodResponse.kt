/*
 * Models a server reply carrying one default load method, and hands out its error text, success
 * flag and payload through the three BaseResponse accessors.
 */
package com.galnonix.payment.networking.responses

data class GetDefaultLoadMethodResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: DefaultLoadMethod
) : BaseResponse<GetDefaultLoadMethodResponse.DefaultLoadMethod> {
    override fun getError(): String = errorMessage

    override fun isSuccess(): Boolean = success

    /**
     * Returns the single nested record as it is held, not a list.
     */
    override fun getResponseData(): DefaultLoadMethod = data

    data class DefaultLoadMethod(
        val loadText: String,
        val loadMethod: String,
        val cardId: String,
        val cardType: String,
        val nickName: String,
        val cardNumber: String,
    )
}
