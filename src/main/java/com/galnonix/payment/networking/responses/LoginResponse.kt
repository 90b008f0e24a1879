/*
 * Holds a login reply and exposes its error text, success flag and payload through the
 * BaseResponse overrides.
 */
package com.galnonix.payment.networking.responses

data class LoginResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: LoginData
) : BaseResponse<LoginResponse.LoginData> {

    /**
     * The token and security code may be null, so callers must check them before use.
     */
    data class LoginData(
        val customerId: String,
        val mdn: String,
        val apiAccessToken: String?,
        val isSuccess: Boolean,
        val securityCode: String?,
        val customerCurrency: String
    )

    override fun getError(): String = errorMessage
    override fun isSuccess(): Boolean = success
    override fun getResponseData(): LoginData = data
}
