/*
 * Shows the close-account confirmation using the basic dialog layout, with fixed texts from
 * resources instead of arguments. Only a target fragment implementing CloseAccountListener is
 * notified. The positive button calls onCloseAccount and dismisses. The negative button keeps the
 * base behaviour.
 */
package com.galnonix.payment.util

import android.content.Context
import app.dialog.CloseAccountListener
import com.galnonix.payment.AppResources
import com.galnonix.utilitylibrary.logging.Logger
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class CloseAccountDialogFragment : BasicDialogFragment() {

    companion object {
        const val TAG = "CloseAccountDialogListener"
    }

    private var closeAccountListener: CloseAccountListener? = null

    /**
     * Does not call super and reads no arguments, so this dialog needs no arguments bundle, and
     * data stays null.
     */
    override fun initViews() {
        requireView().findViewById<MaterialTextView>(AppResources.Ids.dialogTitleTextView).text = getString(AppResources.StringIds.account_settings_close_account)
        requireView().findViewById<MaterialTextView>(AppResources.Ids.dialogMessageTextView).text = getString(AppResources.StringIds.dialog_close_account_description)
        requireView().findViewById<MaterialButton>(AppResources.Ids.positiveButton).text = getString(AppResources.StringIds.confirm_dialog_positive_button_text)
        requireView().findViewById<MaterialButton>(AppResources.Ids.negativeButton).text = getString(AppResources.StringIds.confirm_dialog_negative_button_text)
    }

    override fun onAttach(context: Context) {
        // super also attaches a DialogClickListener, so a target implementing both hears the
        // negative click through onDialogButtonClicked.
        super.onAttach(context)
        if (targetFragment != null && targetFragment is CloseAccountListener) {
            try {
                closeAccountListener = targetFragment as CloseAccountListener
            } catch (e: ClassCastException) {
                Logger.logDebug(TAG, "$context must implement CloseAccountDialogListener")
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        closeAccountListener = null
    }

    override fun setListeners() {
        // super must run first; the positive click handler set next replaces the base one, while
        // the base negative handler stays.
        super.setListeners()
        requireView().findViewById<MaterialButton>(AppResources.Ids.positiveButton).setOnClickListener {
            closeAccountListener?.onCloseAccount()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
