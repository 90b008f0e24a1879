/*
 * Shows a title and message from the arguments, with a single "okay" button, in the shared dialog
 * layout. The negative button is hidden and gets no listener. Tapping okay calls
 * onPositiveButtonClicked on the target fragment, when that fragment implements
 * SuccessfulDialogClickListener, and then fades out.
 */
package com.galnonix.payment.util

import android.os.Bundle
import android.view.View
import com.galnonix.payment.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * Tells that a payment went through; its one button tells the target fragment.
 */
class SuccessfulDialogFragment : BaseDialogFragment() {

    interface SuccessfulDialogClickListener {
        fun onPositiveButtonClicked()
    }

    companion object Factory {
        /**
         * Exposes the Factory object as a static field named Companion, for Java callers.
         */
        @JvmField
        val Companion: Factory = this

        /**
         * Stores the title and message under the KEY_TITLE and KEY_MESSAGE keys that initViews
         * reads back.
         */
        fun newInstance(title: String, message: String): SuccessfulDialogFragment = SuccessfulDialogFragment().apply {
            arguments = Bundle().apply {
                putString(BasicDialogFragment.KEY_TITLE, title)
                putString(BasicDialogFragment.KEY_MESSAGE, message)
            }
        }
    }

    override fun initViews() {
        requireView().findViewById<MaterialTextView>(R.id.dialogTitleTextView).text = requireArguments().getString(BasicDialogFragment.KEY_TITLE)
        requireView().findViewById<MaterialTextView>(R.id.dialogMessageTextView).text = requireArguments().getString(BasicDialogFragment.KEY_MESSAGE)
        requireView().findViewById<MaterialButton>(R.id.positiveButton).text = getString(R.string.okay_button_text)
        // GONE rather than INVISIBLE, so the hidden button takes no space and the positive button
        // is the only action.
        requireView().findViewById<MaterialButton>(R.id.negativeButton).visibility = View.GONE
    }

    override fun setListeners() {
        // If the target fragment is missing or lacks the interface, the tap only closes the
        // dialog.
        requireView().findViewById<MaterialButton>(R.id.positiveButton).setOnClickListener {
            (targetFragment as? SuccessfulDialogClickListener)?.onPositiveButtonClicked()
            closeDialog()
        }
    }
}
