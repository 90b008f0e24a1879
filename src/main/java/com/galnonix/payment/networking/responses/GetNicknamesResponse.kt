/*
 * Models a server reply listing saved nicknames, and hands out its error text, success flag and
 * nickname list through the BaseResponse accessors.
 */
package com.galnonix.payment.networking.responses

data class GetNicknamesResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: List<NicknameRepoDataModel>,
) : BaseResponse<List<GetNicknamesResponse.NicknameRepoDataModel>> {
    override fun getError(): String = errorMessage

    override fun isSuccess(): Boolean = success

    /**
     * Returns the stored list unchanged, so an empty reply stays an empty list.
     */
    override fun getResponseData(): List<NicknameRepoDataModel> = data

    data class NicknameRepoDataModel(
        val nickNameId: String,
        val nickName: String,
        val firstName: String,
        val lastName: String,
        val mWalletNumber: String,
    )
}
