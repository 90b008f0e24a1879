/*
 * Carries the list of currencies the server reports, exposing its three constructor values through
 * the generic BaseResponse accessors without any conversion.
 */
package com.galnonix.payment.networking.responses

/**
 * Response containing all available currencies.
 */
class GetAvailableCurrenciesResponse(
    val errorMessage: String,
    val success: Boolean,
    val data: List<CurrencyData>
) : BaseResponse<List<GetAvailableCurrenciesResponse.CurrencyData>> {
    override fun getError(): String = errorMessage
    override fun isSuccess(): Boolean = success
    /**
     * Returns the list as received, empty or not.
     */
    override fun getResponseData(): List<CurrencyData> = data

    /**
     * Currency data.
     */
    data class CurrencyData(
        val currencySymbol: String,
        val currencySymbolText: String
    )
}
