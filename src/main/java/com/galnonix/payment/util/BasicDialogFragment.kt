/*
 * Builds a generic confirmation dialog with a title, a message, one or two buttons and an optional
 * Parcelable that is passed back with the click. newInstance stores everything in the arguments
 * bundle, initViews reads it into the views, and setListeners reports the button id and the data
 * to a listener found in onAttach. The listener is the target fragment if one is set, otherwise
 * the host activity.
 */
package com.galnonix.payment.util

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.galnonix.payment.AppResources
import com.galnonix.utilitylibrary.logging.Logger
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

open class BasicDialogFragment : BaseDialogFragment() {

    companion object {
        const val TAG = "BasicDialogFragment"
        const val KEY_DATA = "key_data"
        const val KEY_TITLE = "key_dialog_title"
        const val KEY_MESSAGE = "key_dialog_message"
        const val KEY_POSITIVE_BUTTON = "key_dialog_positive_button"
        const val KEY_NEGATIVE_BUTTON = "key_dialog_negative_button"
        const val NEGATIVE_BUTTON_ID = 0
        const val POSITIVE_BUTTON_ID = 1

        /**
         * negativeButtonText defaults to an empty string, which hides the negative button and
         * gives a single-button dialog.
         */
        fun newInstance(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String = "",
            data: Parcelable? = null
        ): BasicDialogFragment {
            return BasicDialogFragment().apply {
                val args = Bundle()
                args.putParcelable(KEY_DATA, data)
                args.putString(KEY_TITLE, title)
                args.putString(KEY_MESSAGE, message)
                args.putString(KEY_POSITIVE_BUTTON, positiveButtonText)
                args.putString(KEY_NEGATIVE_BUTTON, negativeButtonText)
                arguments = args
            }
        }
    }

    interface DialogClickListener {
        fun onDialogButtonClicked(id: Int, data: Parcelable?)
    }

    private var dialogClickListener: DialogClickListener? = null
    var data: Parcelable? = null

    /**
     * Expects arguments made by newInstance; with no arguments bundle, the !! reads throw.
     */
    override fun initViews() {
        data = arguments?.get(KEY_DATA) as Parcelable?
        requireView().findViewById<MaterialTextView>(AppResources.Ids.dialogTitleTextView).text = "${arguments!!.getString(KEY_TITLE)}"
        requireView().findViewById<MaterialTextView>(AppResources.Ids.dialogMessageTextView).text = "${arguments!!.getString(KEY_MESSAGE)}"
        requireView().findViewById<MaterialButton>(AppResources.Ids.positiveButton).text = "${arguments!!.getString(KEY_POSITIVE_BUTTON)}"
        val negativeButtonText = "${arguments!!.getString(KEY_NEGATIVE_BUTTON)}"
        // An empty text hides the button; any other text shows it, undoing an earlier GONE state.
        if (negativeButtonText.isEmpty()) {
            requireView().findViewById<MaterialButton>(AppResources.Ids.negativeButton).visibility = View.GONE
        } else {
            requireView().findViewById<MaterialButton>(AppResources.Ids.negativeButton).visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(AppResources.Ids.negativeButton).text = negativeButtonText
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When a target fragment is set, the activity is never tried, even if the target does not
        // implement the listener; in that case button clicks only close the dialog.
        if (targetFragment != null) {
            if (targetFragment is DialogClickListener) {
                try {
                    dialogClickListener = targetFragment as DialogClickListener
                } catch (e: ClassCastException) {
                    Logger.logDebug(TAG, "${this.context} must implement DialogClickListener")
                }
            }
        } else {
            if (activity is DialogClickListener) {
                try {
                    dialogClickListener = activity as DialogClickListener
                } catch (e: ClassCastException) {
                    Logger.logDebug(TAG, "${this.context} must implement DialogClickListener")
                }
            }
        }
    }

    /**
     * Cleared so a detached dialog keeps no reference to the fragment or activity that owned it.
     */
    override fun onDetach() {
        super.onDetach()
        dialogClickListener = null
    }

    override fun setListeners() {
        // Each button reports its id together with the same data passed to newInstance, then
        // closes the dialog; with no listener it only closes.
        requireView().findViewById<MaterialButton>(AppResources.Ids.positiveButton).setOnClickListener {
            dialogClickListener?.onDialogButtonClicked(POSITIVE_BUTTON_ID, data)
            closeDialog()
        }

        requireView().findViewById<MaterialButton>(AppResources.Ids.negativeButton).setOnClickListener {
            dialogClickListener?.onDialogButtonClicked(NEGATIVE_BUTTON_ID, data)
            closeDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
