/*
 * Provides the shared screen for changing a secret, built from three input layouts (old, new and
 * confirm), a confirm button and a progress bar. Subclasses supply the view model and implement
 * initViews and initListeners, which onViewCreated calls in that order. The action bar up arrow
 * and any button on a message dialog both pop the back stack to leave the screen.
 * onProgressStateChange shows either the button or the spinner, and field errors are cleared when
 * the user types in a field or when clearErrors is called.
 */
package com.galnonix.payment.settings.account.changesecret.ui

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.galnonix.payment.BaseFragment
import com.galnonix.payment.R
import app.currency.ScopedViewModel
import com.galnonix.payment.settings.account.ui.AccountSettingsActivity
import com.galnonix.payment.util.BasicDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

/**
 * Passes the shared change_secret_layout and the view model class up to BaseFragment, and acts as
 * the click listener for dialogs opened by showMessageDialog.
 */
abstract class ChangeSecretFragment<T : ScopedViewModel<BaseModel>, BaseModel>(viewModelClass :
  Class<T>) : BaseFragment<T, BaseModel>(R.layout.change_secret_layout, viewModelClass),
	BasicDialogFragment.DialogClickListener {

	/**
	 * Runs after initViews, so listeners can rely on views that initViews has already set up.
	 */
	abstract fun initListeners()
	abstract fun initViews()

	/**
	 * Both casts throw ClassCastException if the host activity is not an AppCompatActivity.
	 */
	override fun onActivityCreated(savedInstanceState :Bundle?) {
		super.onActivityCreated(savedInstanceState)

		(activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
		(activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
		// Without this call the fragment does not receive onOptionsItemSelected, so the up arrow
		// enabled above would not be handled here.
		setHasOptionsMenu(true)
	}

	/**
	 * Ignores which button was pressed and any userData, so dismissing a message always leaves
	 * this screen.
	 */
	override fun onDialogButtonClicked(buttonClicked :Int, userData :Parcelable?) {
		activity?.supportFragmentManager?.popBackStack()
	}

	override fun onOptionsItemSelected(item :MenuItem) :Boolean {
		var retValue = false

		// android.R.id.home is the up arrow enabled in onActivityCreated; returning true marks the
		// event as consumed.
		if (item.itemId == android.R.id.home) {
			activity?.supportFragmentManager?.popBackStack()

			retValue = true
		} else {
			retValue = super.onOptionsItemSelected(item)
		}

		return retValue
	}

	/**
	 * Shows the button and the progress bar one at a time, so the confirm button cannot be pressed
	 * again while work is running.
	 */
	override fun onProgressStateChange(inProgress :Boolean) {
		requireView().findViewById<MaterialButton>(R.id.confirmButton).visibility =
			if (inProgress) {
				View.GONE
			} else {
				View.VISIBLE
			}

		requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
			if (inProgress) {
				View.VISIBLE
			} else {
				View.GONE
			}
	}

	override fun onViewCreated(view :View, savedInstanceState :Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		initViews()
		initListeners()
	}

	fun showMessageDialog(title :String, message :String) {
		val buttonText = getString(R.string.okay_button_text)
		val messageDialog = BasicDialogFragment.newInstance(title, message, buttonText)
		// Setting this fragment as the target lets the dialog route its button click back to
		// onDialogButtonClicked; request code 0 is not checked there.
		messageDialog.setTargetFragment(this, 0)

		messageDialog.show(parentFragmentManager, "BasicDialogFragment")
	}

	open fun getActionBar() :ActionBar? {
		// Throws ClassCastException when the fragment is hosted by any other activity; it is open
		// so subclasses can override it.
		return (activity as AccountSettingsActivity).supportActionBar
	}

	/**
	 * Must run after the view exists, because requireView throws before that. Each call adds
	 * another set of watchers, and a layout whose editText is null gets no watcher.
	 */
	fun addErrorClearingListeners() {
		requireView().findViewById<TextInputLayout>(R.id.oldInputLayout).editText?.addTextChangedListener(
			object :TextWatcher {
				override fun afterTextChanged(s :Editable?) {
				}

				override fun beforeTextChanged(s :CharSequence?, start :Int, count :Int, after :Int) {
				}

				override fun onTextChanged(s :CharSequence?, start :Int, before :Int, count :Int) {
					// Uses view?.find rather than requireView, so a text change after the view is
					// destroyed does nothing instead of throwing.
					view?.findViewById<TextInputLayout>(R.id.oldInputLayout)?.error = null
				}
			})

		requireView().findViewById<TextInputLayout>(R.id.newInputLayout).editText?.addTextChangedListener(
			object :TextWatcher {
				override fun afterTextChanged(s :Editable?) {
				}

				override fun beforeTextChanged(s :CharSequence?, start :Int, count :Int, after :Int) {
				}

				override fun onTextChanged(s :CharSequence?, start :Int, before :Int, count :Int) {
					view?.findViewById<TextInputLayout>(R.id.newInputLayout)?.error = null
				}
			})

		requireView().findViewById<TextInputLayout>(R.id.confirmInputLayout).editText?.addTextChangedListener(
			object :TextWatcher {
				override fun afterTextChanged(s :Editable?) {
				}

				override fun beforeTextChanged(s :CharSequence?, start :Int, count :Int, after :Int) {
				}

				override fun onTextChanged(s :CharSequence?, start :Int, before :Int, count :Int) {
					view?.findViewById<TextInputLayout>(R.id.confirmInputLayout)?.error = null
				}
			})
	}

	/**
	 * Clears all three errors at once, for example before showing the results of a new validation.
	 */
	fun clearErrors() {
		requireView().findViewById<TextInputLayout>(R.id.oldInputLayout)?.error = null

		requireView().findViewById<TextInputLayout>(R.id.newInputLayout)?.error = null

		requireView().findViewById<TextInputLayout>(R.id.confirmInputLayout)?.error = null
	}
}
