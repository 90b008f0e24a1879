/*
 * Holds the balance reply and hands its constructor values straight to the BaseResponse accessors.
 */
package com.galnonix.payment.networking.responses

/**
 * Response containing the user's balance.
 */
data class GetBalanceResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: GetBalanceData
) : BaseResponse<GetBalanceResponse.GetBalanceData> {
    override fun getError(): String = errorMessage
    override fun isSuccess(): Boolean = success
    /**
     * The balance stays a String; nothing here parses it as a number.
     */
    override fun getResponseData(): GetBalanceData = data

    /**
     * Balance data.
     */
    data class GetBalanceData(
        val currentBalance: String
    )
}
