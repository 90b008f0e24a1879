package com.galnonix.payment.networking.responses

/**
 * Response containing the user's balance.
 */
data class GetBalanceResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: GetBalanceData
) : BaseResponse<GetBalanceResponse.GetBalanceData> {
    /**
     * Getters delegate to the constructor fields; the balance reaches BaseResponse callers still
     * as an unparsed String.
     */
    override val error: String get() = errorMessage
    override val isSuccess: Boolean get() = success
    override val responseData: GetBalanceData get() = data

    /**
     * Balance data.
     */
    data class GetBalanceData(
        val currentBalance: String
    )
}
