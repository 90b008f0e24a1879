/*
 * Provides a shared payment form with an amount field, an account field that a nickname picker can
 * fill, a submit button, and PIN and success dialogs; subclasses supply the texts.
 * onActivityCreated wires the field listeners and sets the submit label. A picker result writes
 * the wallet number and nickname into viewModel.paymentUiModel and into the account field, then
 * sets viewModel.sent. While sent is true, the next edit to the account field clears the whole
 * picked entry. updateUi either shows the success dialog or maps PaymentErrors onto field errors,
 * and falls back to an error dialog.
 */
package com.galnonix.payment.money.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.StringRes
import app.transfer.view.PaymentErrors
import app.transfer.view.PaymentViewData
import app.transfer.view.PaymentViewModel
import com.galnonix.payment.AppResources
import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsActivity
import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsViewData
import com.galnonix.payment.util.ConfirmPinDialogFragment
import com.galnonix.payment.util.PinDialogModel
import com.galnonix.payment.util.SuccessfulDialogFragment
import com.galnonix.payment.view.CurrencyEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

abstract class BasePaymentFragment<T : PaymentViewModel>(viewModelClass: Class<T>) :
    BaseCurrencyFragment<T, PaymentViewData>(AppResources.Layout.payment_fragment_layout, viewModelClass) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListeners()
        requireView().findViewById<MaterialButton>(AppResources.Id.submitButton).setText(getSubmitButtonText())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // result of the nickname picker
            101 -> if (resultCode == Activity.RESULT_OK) {
                // sent must be false before the setText below, because setText fires the account
                // watcher, and a true flag would make it wipe the text just set. Trace: sent false
                // → setText("12345") → watcher skips clearing → sent becomes true.
                viewModel.sent = false
                val walletNumber: NicknameSettingsViewData? = data?.getParcelableExtra("nickname_key")
                walletNumber?.let {
                    viewModel.paymentUiModel.accountNumber = it.walletNumber
                    viewModel.paymentUiModel.nickname = it.nickname
                    requireView().findViewById<TextInputLayout>(AppResources.Id.account).editText?.setText(it.walletNumber)
                    // For the nickname "Home" the suffix reads " (Home)", next to the wallet
                    // number in the edit text.
                    requireView().findViewById<TextInputLayout>(AppResources.Id.account).suffixText = " (${it.nickname})"
                    viewModel.sent = true
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    open fun initListeners() {
        requireView().findViewById<TextInputLayout>(AppResources.Id.amount).editText?.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextInputLayout>(AppResources.Id.amount).clearError()
                requireView().findViewById<TextInputLayout>(AppResources.Id.amount).isEndIconVisible = true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // When the current account came from the picker (sent is true), any manual edit clears the
        // number, the suffix and both paymentUiModel fields. The user must then type a fresh
        // number or pick again.
        requireView().findViewById<TextInputLayout>(AppResources.Id.account).editText?.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextInputLayout>(AppResources.Id.account).clearError()
                requireView().findViewById<TextInputLayout>(AppResources.Id.account).isEndIconVisible = true
                if (viewModel.sent) {
                    // Resetting the flag first stops the setText("") below, which fires this
                    // watcher again, from clearing a second time.
                    viewModel.sent = false
                    requireView().findViewById<TextInputLayout>(AppResources.Id.account).editText!!.setText("")
                    requireView().findViewById<TextInputLayout>(AppResources.Id.account).suffixText = ""
                    viewModel.paymentUiModel.accountNumber = ""
                    viewModel.paymentUiModel.nickname = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        requireView().findViewById<TextInputLayout>(AppResources.Id.account).setEndIconOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(context, NicknameSettingsActivity::class.java)
                // The result comes back under the same "nickname_key" extra as
                // NicknameSettingsViewData. Request code 101 is matched in onActivityResult.
                intent.putExtra("nickname_key", 1)
                startActivityForResult(intent, 101)
            }
        })
    }
    /**
     * While progress is true the submit button is GONE, so it can't be tapped again until the
     * progress ends.
     */
    override fun onProgressStateChange(progress: Boolean) {
        requireView().findViewById<MaterialButton>(AppResources.Id.submitButton).visibility = if (progress) View.GONE else View.VISIBLE
        requireView().findViewById<ProgressBar>(AppResources.Id.progressBar).visibility = if (progress) View.VISIBLE else View.GONE
    }

    @StringRes
    abstract fun getSubmitButtonText(): Int

    @StringRes
    abstract fun getOwnAccountErrorMessage(): Int

    @StringRes
    abstract fun getPinDialogTitle(): Int

    abstract fun getPinDialogMessage(): String

    @StringRes
    abstract fun getSuccessDialogTitle(): Int

    @StringRes
    abstract fun getSuccessDialogMessage(): Int

    /**
     * The dialog gets this fragment as its target fragment, with request code 0, and is shown
     * under the tag "ConfirmPinDialogFragment".
     */
    fun showPinDialog() {
        val dialogFragment = ConfirmPinDialogFragment.newInstance(
            PinDialogModel(
                title = getString(getPinDialogTitle()),
                message = getPinDialogMessage(),
                hint = getString(AppResources.StringIds.dialog_input_hint),
                positiveButtonText = getString(AppResources.StringIds.confirm_button_text),
                negativeButtonText = getString(AppResources.StringIds.confirm_dialog_negative_button_text)
            )
        )
        dialogFragment.setTargetFragment(this, 0)
        dialogFragment.show(parentFragmentManager, "ConfirmPinDialogFragment")
    }

    override fun updateUi(model: PaymentViewData) {
        if (model.isSendSuccessful) {
            // The message is formatted with getAmountWithCurrency. With the symbol "€" and a
            // numeric value that prints as 25.5, the argument is "€25.5".
            val dialogFragment = SuccessfulDialogFragment.newInstance(getString(getSuccessDialogTitle()), getString(getSuccessDialogMessage(), getAmountWithCurrency()))
            dialogFragment.setTargetFragment(this, 0)
            dialogFragment.show(parentFragmentManager, "SuccessfulDialogFragment")
        } else {
            // Several PaymentErrors flags can be set at once. The own-account check runs after the
            // account-number check, so its message replaces the mandatory-field message when both
            // apply.
            model.error?.let {
                handleDefaultErrors(it) { paymentErrors: PaymentErrors ->
                    if (paymentErrors.isAmountInvalid) {
                        requireView().findViewById<TextInputLayout>(AppResources.Id.amount).error = getString(AppResources.StringIds.invalid_amount_error)
                        // The end icon stays hidden while the error shows. The amount watcher
                        // makes it visible again on the next edit.
                        requireView().findViewById<TextInputLayout>(AppResources.Id.amount).isEndIconVisible = false
                    }

                    if (paymentErrors.isAccountNumberInvalid) {
                        requireView().findViewById<TextInputLayout>(AppResources.Id.account)
                            .error = getString(AppResources.StringIds.error_mandatory_field)
                        requireView().findViewById<TextInputLayout>(AppResources.Id.account).errorIconDrawable = null
                    }

                    if (paymentErrors.isDescriptionInvalid) {
                        requireView().findViewById<TextInputLayout>(AppResources.Id.description)
                            .error = getString(AppResources.StringIds.error_mandatory_field)
                    }

                    if (paymentErrors.isOwnAccountError) {
                        requireView().findViewById<TextInputLayout>(AppResources.Id.account).error = getString(getOwnAccountErrorMessage())
                        requireView().findViewById<TextInputLayout>(AppResources.Id.account).errorIconDrawable = null
                    }
                }
            } ?: kotlin.run {
                // Without an error object, the model's message is shown in a generic error dialog.
                showErrorDialog(getString(AppResources.StringIds.error), model.message)
            }
        }
    }

    /**
     * Clears only the amount and account errors; any description error remains.
     */
    open fun clearErrors() {
        requireView().findViewById<TextInputLayout>(AppResources.Id.amount).clearError()
        requireView().findViewById<TextInputLayout>(AppResources.Id.account).clearError()
    }

    /**
     * Used by both watchers and clearErrors; writing an empty string removes the message shown
     * under the field.
     */
    fun TextInputLayout.clearError() {
        error = ""
    }

    fun getAmountWithCurrency(): String {
        val symbol: String? = viewModel.currency.value?.symbol
        // Precondition: the amount field's edit text must be a CurrencyEditText, otherwise the
        // cast throws. A null currency symbol adds nothing before the number.
        val currencyEditText: CurrencyEditText = requireView().findViewById<TextInputLayout>(AppResources.Id.amount)?.editText as CurrencyEditText
        return symbol.orEmpty() + currencyEditText.getNumericValue().toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses the same "number (nickname)" form as the account suffix. For "12345" and "Home" it
     * returns "12345 (Home)"; a blank nickname returns the number alone.
     */
    fun getAccountDisplayName(): String {
        val walletNumber = viewModel.paymentUiModel.accountNumber
        val nickname = viewModel.paymentUiModel.nickname

        val displayNumber = if (nickname.isNotBlank()) {
            "$walletNumber ($nickname)"
        }else walletNumber

        return displayNumber
    }

    companion object
}
