package com.galnonix.payment.networking.responses

/**
 * Response containing the user's bank accounts.
 */
data class GetBankAccountsResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: List<BankAccountData>
) : BaseResponse<List<GetBankAccountsResponse.BankAccountData>> {
    /**
     * Each override reads its constructor property on every access, so responseData returns the
     * same list held in data.
     */
    override val error: String get() = errorMessage
    override val isSuccess: Boolean get() = success
    override val responseData: List<BankAccountData> get() = data

    /**
     * Bank account data.
     */
    data class BankAccountData(
        val nickName: String,
        val achType: String,
        val shortName: String,
        val status: String,
        val acctInfo: String,
        val primaryAccount: String
    )
}
