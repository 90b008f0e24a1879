/*
 * Holds one credit card record with a success flag and error text, exposed through the
 * BaseResponse accessors so callers can read every response type the same way; each override
 * returns its constructor value unchanged.
 */
package com.galnonix.payment.networking.responses

class GetCreditCardResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: GetCreditCardRepoModel
) : BaseResponse<GetCreditCardResponse.GetCreditCardRepoModel> {
    override fun getError(): String {
        return errorMessage
    }

    override fun isSuccess(): Boolean {
        return success
    }

    override fun getResponseData(): GetCreditCardRepoModel {
        return data
    }

    /**
     * Every field defaults to an empty string, so a record can be built with no arguments or with
     * only some fields set.
     */
    data class GetCreditCardRepoModel(
        val cardId: String = "",
        val cardType: String = "",
        val cardExpirationMonth: String = "",
        val cardExpirationYear: String = "",
        val cardNameOnCard: String = "",
        val cardNumber: String = "",
        val firstName: String = "",
        val lastName: String = "",
        val addressLine1: String = "",
        val addressLine2: String = "",
        val city: String = "",
        val state: String = "",
        val zip: String = "",
        val country: String = "",
        val nickName: String = ""
    )
}
