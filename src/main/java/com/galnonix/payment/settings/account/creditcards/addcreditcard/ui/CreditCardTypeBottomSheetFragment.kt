/*
 * Shows a bottom sheet for choosing one of four card types, numbered 1 to 4, and marks the type
 * passed in the arguments with a check. The listeners are taken from the target fragment in
 * onAttach and cleared in onDetach. Tapping a row reports that row's number through
 * MenuItemClickListener and dismisses the sheet. onDestroy then tells the dismiss listener, so the
 * target fragment learns that the sheet has closed.
 */
package com.galnonix.payment.settings.account.creditcards.addcreditcard.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.galnonix.payment.R
import app.dialog.MenuItemClickListener
import com.galnonix.utilitylibrary.logging.Logger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CreditCardTypeBottomSheetFragment : BottomSheetDialogFragment() {

	companion object {
		const val TAG :String = "CreditCardTypeBottomSheetFragment"
	}

	/**
	 * 0 means no type is selected; it is set only from the card_type_clicked_key argument.
	 */
	private var selectedCardType :Int = 0
	@JvmField var menuClickedListener: MenuItemClickListener? = null
	private var dismissListener :DialogInterface.OnDismissListener? = null

	override fun onAttach(context :Context) {
		super.onAttach(context)

		// If the target fragment is not a MenuItemClickListener, neither listener is set, so row
		// clicks only dismiss the sheet. If the target does not implement OnDismissListener, the
		// second cast fails, the error is logged, and dismissListener stays null.
		if (targetFragment != null && targetFragment is MenuItemClickListener) {
			try {
				menuClickedListener = targetFragment as MenuItemClickListener
			} catch (e :ClassCastException) {
				Logger.logDebug(TAG,
					"$context must implement BottomSheetClickedListener")
			}

			try {
				dismissListener = targetFragment as DialogInterface.OnDismissListener
			} catch (e :ClassCastException) {
				Logger.logDebug(TAG,
					"$context must implement DialogInterface.OnDismissListener")
			}
		}
	}

	override fun onCreateView(inflater :LayoutInflater, container :ViewGroup?,
	                          savedInstanceState :Bundle?) :View? {
		// attachToRoot is false because the dialog adds the view to its own window.
		return inflater.inflate(R.layout.credit_card_type_bottom_sheet_layout, container, false)
	}

	override fun onDestroy() {
		super.onDestroy()

		// Runs on every destroy, including the one that follows dismiss() from a row click.
		dismissListener?.onDismiss(dialog)
	}

	override fun onDetach() {
		super.onDetach()

		// Dropping both references stops callbacks into a target fragment after this sheet is
		// detached.
		menuClickedListener = null
		dismissListener = null
	}

	override fun onViewCreated(view :View, savedInstanceState :Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Missing arguments or a missing key leave the value at 0. For example, an argument of 3
		// puts the filled check on the MasterCard icon and empty circles on the other three. A
		// value outside 0 to 4 matches no branch, so the icons keep their appearance from the
		// layout.
		arguments?.let {
			if (it.containsKey("card_type_clicked_key")) {
				selectedCardType = it.getInt("card_type_clicked_key")
			}
		}

		// Card types: 1 American Express, 2 Discover, 3 MasterCard, 4 Visa
		when(selectedCardType) {
			0 -> {
				requireView().findViewById<AppCompatImageView>(R.id.americanExpressIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.discoverIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.masterCardIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.visaIcon).setImageResource(R.drawable.empty_circle_icon)
			}
			1 -> {
				requireView().findViewById<AppCompatImageView>(R.id.americanExpressIcon).setImageResource(R.drawable.filled_check_icon)
				requireView().findViewById<AppCompatImageView>(R.id.discoverIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.masterCardIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.visaIcon).setImageResource(R.drawable.empty_circle_icon)
			}
			2 -> {
				requireView().findViewById<AppCompatImageView>(R.id.americanExpressIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.discoverIcon).setImageResource(R.drawable.filled_check_icon)
				requireView().findViewById<AppCompatImageView>(R.id.masterCardIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.visaIcon).setImageResource(R.drawable.empty_circle_icon)
			}
			3 -> {
				requireView().findViewById<AppCompatImageView>(R.id.americanExpressIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.discoverIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.masterCardIcon).setImageResource(R.drawable.filled_check_icon)
				requireView().findViewById<AppCompatImageView>(R.id.visaIcon).setImageResource(R.drawable.empty_circle_icon)
			}
			4 -> {
				requireView().findViewById<AppCompatImageView>(R.id.americanExpressIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.discoverIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.masterCardIcon).setImageResource(R.drawable.empty_circle_icon)
				requireView().findViewById<AppCompatImageView>(R.id.visaIcon).setImageResource(R.drawable.filled_check_icon)
			}
		}

		// Each row reports the same number used for selectedCardType and then dismisses the sheet,
		// which leads to the dismiss notification in onDestroy.
		requireView().findViewById<LinearLayout>(R.id.americanExpressLayout).setOnClickListener {
			menuClickedListener?.onMenuItemClicked(1)
			dismiss()
		}

		requireView().findViewById<LinearLayout>(R.id.discoverLayout).setOnClickListener {
			menuClickedListener?.onMenuItemClicked(2)
			dismiss()
		}

		requireView().findViewById<LinearLayout>(R.id.masterCardLayout).setOnClickListener {
			menuClickedListener?.onMenuItemClicked(3)
			dismiss()
		}

		requireView().findViewById<LinearLayout>(R.id.visaLayout).setOnClickListener {
			menuClickedListener?.onMenuItemClicked(4)
			dismiss()
		}
	}
}
