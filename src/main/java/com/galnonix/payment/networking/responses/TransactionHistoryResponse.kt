/*
 * Holds a transaction history reply and hands back its error text, success flag and list of
 * TransactionData rows through the BaseResponse overrides.
 */
package com.galnonix.payment.networking.responses

data class TransactionHistoryResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: List<TransactionData>
) : BaseResponse<List<TransactionHistoryResponse.TransactionData>> {

    /**
     * The amount is kept as a String and tranType as a plain Int code.
     */
    data class TransactionData(
        val date: String,
        val description: String,
        val amount: String,
        val tranType: Int,
        val senderEntity: String,
        val senderMWNumber: String,
        val receiverEntity: String,
        val receiverMWNumber: String
    )

    override fun getError(): String = errorMessage
    override fun isSuccess(): Boolean = success
    override fun getResponseData(): List<TransactionHistoryResponse.TransactionData> = data
}
