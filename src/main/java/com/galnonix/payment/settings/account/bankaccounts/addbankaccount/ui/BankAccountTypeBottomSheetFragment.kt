/*
 * Bottom sheet that lets the user pick a bank account type, savings or checking, and marks the
 * current pick with a filled check icon. The pick arrives as an int under the key
 * account_type_clicked_key in the fragment arguments and is read in onViewCreated. Both listeners
 * are taken from the target fragment in onAttach and cleared in onDetach. The dismiss listener is
 * called from onDestroy, so the target learns when the sheet goes away. Taps on the two rows go to
 * listener objects that are built with this fragment.
 */
package com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui

import addbankaccount.ui.BankAccountTypeSavingsListener
import addbankaccount.ui.BankAccountTypeCheckingListener
import app.dialog.MenuItemClickListener
import com.galnonix.payment.AppResources
import com.galnonix.utilitylibrary.logging.Logger

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BankAccountTypeBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set only when the target fragment implements MenuItemClickListener, and null otherwise.
     */
    @JvmField var menuClickedListener: MenuItemClickListener? = null
    var onDismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Current selection: 0 for none, 1 for savings, 2 for checking. It stays 0 when the arguments
     * lack the key.
     */
    var accountTypeClicked: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = targetFragment
        // The is-check means the first cast below cannot fail. Without a target that implements
        // MenuItemClickListener, neither listener is set.
        if (fragment != null && fragment is MenuItemClickListener) {
            try {
                menuClickedListener = fragment as MenuItemClickListener
            } catch (e: ClassCastException) {
                Logger.logDebug(
                    TAG,
                    context.toString() + " must implement BottomSheetClickedListener"
                )
            }

            // If the target does not implement OnDismissListener, the cast throws and the message
            // is logged. onDismissListener then stays null, while menuClickedListener stays set.
            try {
                onDismissListener = fragment as DialogInterface.OnDismissListener
            } catch (e: ClassCastException) {
                Logger.logDebug(
                    TAG,
                    context.toString() + " must implement DialogInterface.OnDismissListener"
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            AppResources.Layout.add_bank_account_bottom_sheet_layout,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fragment onDestroy runs before onDetach, so the listener has not yet been cleared here.
        onDismissListener?.onDismiss(dialog)
    }

    override fun onDetach() {
        super.onDetach()
        menuClickedListener = null
        onDismissListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: Bundle? = arguments

        if (args != null) {
            if (args.containsKey("account_type_clicked_key")) {
                accountTypeClicked = args.getInt("account_type_clicked_key")
            }
        }

        // 0: nothing selected, 1: savings selected, 2: checking selected
        when (accountTypeClicked) {
            0 -> {
                requireView().findViewById<AppCompatImageView>(AppResources.Id.savingsIcon)
                    .setImageResource(AppResources.Drawable.empty_circle_icon)
                requireView().findViewById<AppCompatImageView>(AppResources.Id.checkingIcon)
                    .setImageResource(AppResources.Drawable.empty_circle_icon)
            }
            1 -> {
                requireView().findViewById<AppCompatImageView>(AppResources.Id.savingsIcon)
                    .setImageResource(AppResources.Drawable.filled_check_icon)
                requireView().findViewById<AppCompatImageView>(AppResources.Id.checkingIcon)
                    .setImageResource(AppResources.Drawable.empty_circle_icon)
            }
            // With the argument 2, savings shows the empty circle and checking shows the filled
            // check. A value outside 0..2 matches no branch and leaves the icons as inflated.
            2 -> {
                requireView().findViewById<AppCompatImageView>(AppResources.Id.savingsIcon)
                    .setImageResource(AppResources.Drawable.empty_circle_icon)
                requireView().findViewById<AppCompatImageView>(AppResources.Id.checkingIcon)
                    .setImageResource(AppResources.Drawable.filled_check_icon)
            }
        }

        // Both row listeners are built with this fragment as their only argument.
        requireView().findViewById<LinearLayout>(AppResources.Id.savingsLayout)
            .setOnClickListener(
                BankAccountTypeSavingsListener(this)
            )

        requireView().findViewById<LinearLayout>(AppResources.Id.checkingLayout)
            .setOnClickListener(
                BankAccountTypeCheckingListener(this)
            )
    }

    companion object {
        const val TAG = "BankAccountTypeBottomSheetFragment"
    }
}
