/*
 * Carries the bank account list from the reply, exposing error text, success flag and accounts
 * through BaseResponse without changing them.
 */
package com.galnonix.payment.networking.responses

/**
 * Response containing the user's bank accounts.
 */
data class GetBankAccountsResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: List<BankAccountData>
) : BaseResponse<List<GetBankAccountsResponse.BankAccountData>> {
    override fun getError(): String = errorMessage
    override fun isSuccess(): Boolean = success
    /**
     * Accounts keep the received order; primaryAccount is a String, so no account is singled out
     * here.
     */
    override fun getResponseData(): List<BankAccountData> = data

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
