/*
 * Holds a list of card summaries with a success flag and error text; the BaseResponse overrides
 * return the constructor values unchanged.
 */
package com.galnonix.payment.networking.responses

data class GetCreditCardsResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: List<CreditCardResponseData>
) : BaseResponse<List<GetCreditCardsResponse.CreditCardResponseData>> {
    override fun getError(): String {
        return errorMessage
    }

    override fun isSuccess(): Boolean {
        return success
    }

    override fun getResponseData(): List<CreditCardResponseData> {
        return data
    }

    /**
     * Unlike the single-card model, these fields have no defaults, and expiry, expired and primary
     * status are all strings.
     */
    data class CreditCardResponseData(
    val cardId: String,
    val nickName: String,
    val cardNumber: String,
    val cardType: String,
    val cardExpires: String,
    val expired: String,
    val primaryCard: String
    )
}
