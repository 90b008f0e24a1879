/*
 * Shows the PinDialogModel stored in the arguments in the shared dialog layout, with the PIN field
 * made visible and the model's hint, title, message and button texts filled in. When the positive
 * button is tapped, the typed PIN and the model's transaction id, amount and tip go to the target
 * fragment, if it implements ConfirmDialogClickListener, and then the dialog fades out. The
 * negative button only closes. The arguments must be set, as newInstance does, before the view is
 * created, because initViews reads the model at once. The class is open so that a subclass can
 * replace setListeners and keep initViews.
 */
package com.galnonix.payment.util

import android.view.View
import com.galnonix.payment.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Asks for the PIN that confirms a payment and hands it, with the payment's transaction id,
 * amount and tip, to the target fragment.
 */
open class ConfirmPinDialogFragment : BaseDialogFragment() {

    interface ConfirmDialogClickListener {
        fun onConfirmDialogButtonClicked(inputText: String, transactionId: String, amount: String, tipAmount: String)
    }

    companion object Factory {
        /**
         * Exposes the Factory object as a static field named Companion, so Java callers can write
         * ConfirmPinDialogFragment.Companion.newInstance as they would with an unnamed companion.
         */
        @JvmField
        val Companion: Factory = this

        fun newInstance(model: PinDialogModel): ConfirmPinDialogFragment =
            ConfirmPinDialogFragment().apply { arguments = android.os.Bundle().apply { putParcelable(BasicDialogFragment.KEY_DATA, model) } }
    }

    /**
     * Unparcelled from the arguments on every access. It throws if there are no arguments or if
     * nothing is stored under KEY_DATA.
     */
    protected val model: PinDialogModel
        get() = requireArguments().getParcelable(BasicDialogFragment.KEY_DATA)!!

    protected val pinText: String
        get() = requireView().findViewById<TextInputLayout>(R.id.dialogInputLayout).editText?.text.toString()

    override fun initViews() {
        requireView().findViewById<MaterialTextView>(R.id.dialogTitleTextView).text = model.title
        requireView().findViewById<MaterialTextView>(R.id.dialogMessageTextView).text = model.message
        val input = requireView().findViewById<TextInputLayout>(R.id.dialogInputLayout)
        input.visibility = View.VISIBLE
        input.hint = model.hint
        requireView().findViewById<MaterialButton>(R.id.positiveButton).text = model.positiveButtonText
        requireView().findViewById<MaterialButton>(R.id.negativeButton).text = model.negativeButtonText
    }

    override fun setListeners() {
        // Nulls in the model arrive as "" for id, amount and tip. If there is no target fragment,
        // or it lacks the interface, nothing is sent, but the dialog still closes.
        requireView().findViewById<MaterialButton>(R.id.positiveButton).setOnClickListener {
            (targetFragment as? ConfirmDialogClickListener)?.onConfirmDialogButtonClicked(
                pinText, model.transactionId ?: "", model.amount ?: "", model.tipAmount ?: ""
            )
            closeDialog()
        }
        requireView().findViewById<MaterialButton>(R.id.negativeButton).setOnClickListener { closeDialog() }
    }
}
