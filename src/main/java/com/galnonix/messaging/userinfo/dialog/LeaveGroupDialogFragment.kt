/*
 * Shows a confirmation dialog for leaving a group and reports the user's choice to a listener. The
 * listener is resolved in onCreate from the host activity or the target fragment. The group id and
 * name travel from newInstance through the arguments bundle and are kept across recreation in
 * saved state. onCreateDialog reads them back, then wires three buttons: Yes and No call
 * leaveGroup with different flags, and Cancel only dismisses.
 */
package com.galnonix.messaging.userinfo.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.galnonix.messaging.exceptions.InterfaceNotImplementedException
import com.galnonix.messaging.views.R
import com.galnonix.utilitylibrary.BaseAlertDialogFragment

/**
 * Handles showing a dialog asking the user if they wish to leave a group.
 */
class LeaveGroupDialogFragment : BaseAlertDialogFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host activity takes priority over the target fragment when both implement the
        // listener; if neither does, creation fails with InterfaceNotImplementedException.
        if (activity != null && activity is OnGroupLeftListener) {
            mListener = activity as OnGroupLeftListener
        } else if (targetFragment != null && targetFragment is OnGroupLeftListener) {
            mListener = targetFragment as OnGroupLeftListener
        } else {
            throw InterfaceNotImplementedException(this, OnGroupLeftListener::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_GROUP, groupId)
        outState.putString(KEY_GROUP_NAME, groupName)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as AlertDialog

        // Saved state is preferred once the dialog has been recreated; on first creation the
        // arguments set by newInstance must be present, or the !! throws.
        val args = savedInstanceState ?: arguments!!

        groupId = args.getString(KEY_GROUP)
        groupName = args.getString(KEY_GROUP_NAME)

        dialog.setTitle(R.string.leaving_group)
        dialog.setMessage(getString(R.string.leave_group_and_delete_messages))

        // Yes asks for messages to be deleted and passes the attachment flag as it stands, while
        // No leaves with both flags false.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes)) { di, which ->
            mListener?.leaveGroup(true, mShouldDeleteAttachments)
        }

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.cancel), DismissClickListener)

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no)) { di, which ->
            mListener?.leaveGroup(false, false)
        }

        // A tap outside the dialog does not close it, so leaving needs an explicit button press.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private var groupId: String? = null
    private var groupName: String? = null
    private var mShouldDeleteAttachments: Boolean = false
    private var mListener: OnGroupLeftListener? = null

    companion object {
        private val TAG = "LeaveGroupDialogFragment"
        private val KEY_GROUP = "group"
        private val KEY_GROUP_NAME = "groupName"

        fun newInstance(groupId: String, groupName: String): LeaveGroupDialogFragment {
            val leaveGroupDialogFragment = LeaveGroupDialogFragment()

            val args = Bundle()
            args.putString(KEY_GROUP, groupId)
            args.putString(KEY_GROUP_NAME, groupName)
            leaveGroupDialogFragment.arguments = args

            return leaveGroupDialogFragment
        }
    }

    interface OnGroupLeftListener {
        fun leaveGroup(deleteMessages: Boolean, deleteAttachments: Boolean)
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}
