/*
 * Asks the user to confirm logging out, using fixed strings, so it needs no arguments. A yes calls
 * onLogout on the target fragment when that fragment implements LogoutListener, and then fades
 * out. A no only fades out.
 */
package com.galnonix.payment.util

import app.dialog.LogoutListener
import com.galnonix.payment.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/** Asks before logging out of the wallet; a yes goes to the target fragment's onLogout. */
class LogoutDialogFragment : BaseDialogFragment() {

    override fun initViews() {
        requireView().findViewById<MaterialTextView>(R.id.dialogTitleTextView).text = getString(R.string.logout_dialog_title)
        requireView().findViewById<MaterialTextView>(R.id.dialogMessageTextView).text = getString(R.string.logout_dialog_description)
        requireView().findViewById<MaterialButton>(R.id.positiveButton).text = getString(R.string.confirm_dialog_positive_button_text)
        requireView().findViewById<MaterialButton>(R.id.negativeButton).text = getString(R.string.confirm_dialog_negative_button_text)
    }

    override fun setListeners() {
        // The dialog closes after the call, whether or not the target fragment received it.
        requireView().findViewById<MaterialButton>(R.id.positiveButton).setOnClickListener {
            (targetFragment as? LogoutListener)?.onLogout()
            closeDialog()
        }
        requireView().findViewById<MaterialButton>(R.id.negativeButton).setOnClickListener { closeDialog() }
    }
}
