package com.galnonix.payment.util

import com.galnonix.payment.R
import com.google.android.material.button.MaterialButton

/**
 * Asks for the PIN that declines a pending payment; the arguments hold the PinDialogModel under
 * "key_data".
 */
class DeclinePinDialogFragment : ConfirmPinDialogFragment() {

    interface DeclineDialogClickListener {
        fun onDeclineDialogButtonClicked(inputText: String, transactionId: String)
    }

    override fun setListeners() {
        requireView().findViewById<MaterialButton>(R.id.positiveButton).setOnClickListener {
            (targetFragment as? DeclineDialogClickListener)?.onDeclineDialogButtonClicked(pinText, model.transactionId ?: "")
            closeDialog()
        }
        requireView().findViewById<MaterialButton>(R.id.negativeButton).setOnClickListener { closeDialog() }
    }
}
