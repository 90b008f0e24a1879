/*
 * Holds a validation reply whose payload may be null; getResponseData returns it as is, so
 * BaseResponse takes a nullable type argument too.
 */
package com.galnonix.payment.networking.responses

data class ValidateResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: ValidationData?
) : BaseResponse<ValidateResponse.ValidationData?> {

    data class ValidationData(
        val deviceIdentificationCode: String,
        val apiAccessToken: String
    )

    override fun getError(): String = errorMessage
    override fun isSuccess(): Boolean = success
    override fun getResponseData(): ValidationData? = data
}
