/*
 * Models a server reply listing pending payments, with each entry's amount, tip, date and product
 * details held as strings, and hands out error text, success flag and list through the
 * BaseResponse accessors.
 */
package com.galnonix.payment.networking.responses

data class GetPendingPaymentsResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: List<PendingPaymentData>,
) : BaseResponse<List<GetPendingPaymentsResponse.PendingPaymentData>> {
    override fun getError(): String = errorMessage

    override fun isSuccess(): Boolean = success

    /**
     * Returns the stored list directly, without copying or filtering it.
     */
    override fun getResponseData(): List<PendingPaymentData> = data

    data class PendingPaymentData(
        val requestDate: String,
        val description: String,
        val amount: String,
        val transactionId: String,
        val tip: String,
        val size: String,
        val quantity: String,
        val shippingAddress: String,
        val productID: String,
        val merchant: String,
    )
}
