/*
 * Carries a payment confirm-or-decline response; every field is a string defaulting to empty,
 * allowing no-argument construction.
 */
package com.galnonix.payment.payments.repository

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class.
 */
@Keep
data class ConfirmDeclineResponseData(
    val transactionId: String = "",
    val requestDate: String = "",
    val description: String = "",
    val amount: String = "",
    val merchant: String = "",
    val merchantParameters: String = "",
    val tip: String = "",
    val size: String = "",
    val quantity: String = "",
    val shippingAddress: String = "",
    val productId: String = "",
)
