/*
 * Runs a two-step money request screen on top of BasePaymentFragment. Tapping submit gathers the
 * amount, account, description and tip flag into the view model's PaymentUiModel and runs
 * RequestMoneyValidator on them. Whenever sendSuccess emits true, the PIN dialog opens. Confirming
 * the PIN reads the form again and runs RequestMoneyUseCase with the entered PIN. The success
 * dialog's positive button closes the hosting activity.
 */
package com.galnonix.payment.money.request.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.payment.validation.PaymentData
import app.requestmoney.usecase.RequestMoneyUseCase
import app.requestmoney.usecase.RequestMoneyUseCaseData
import app.requestmoney.usecase.RequestMoneyValidator
import app.requestmoney.viewmodel.RequestMoneyResultObserver
import app.requestmoney.viewmodel.RequestMoneyStatusObserver
import app.requestmoney.viewmodel.RequestMoneyViewModel
import app.transfer.view.PaymentUiModel
import com.galnonix.payment.R
import com.galnonix.payment.money.ui.BasePaymentFragment
import com.galnonix.payment.util.ConfirmPinDialogFragment
import com.galnonix.payment.util.SuccessfulDialogFragment
import com.galnonix.payment.view.CurrencyEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout

class RequestMoneyFragment :
    BasePaymentFragment<RequestMoneyViewModel>(RequestMoneyViewModel::class.java),
    ConfirmPinDialogFragment.ConfirmDialogClickListener,
    SuccessfulDialogFragment.SuccessfulDialogClickListener {

    //This method is used to get data from the xml required for the view model model
    fun collectModel(): PaymentUiModel {
        // Fields are written into the view model's own model object, so each call overwrites the
        // previous values and returns that same instance.
        val paymentUiModel = viewModel.paymentUiModel
        paymentUiModel.amount =
            (view?.findViewById<TextInputLayout>(R.id.amount)?.editText as CurrencyEditText).getNumericValue().toString()
        paymentUiModel.description =
            view?.findViewById<TextInputLayout>(R.id.description)?.editText?.text.toString()
        paymentUiModel.tip = requireView().findViewById<MaterialCheckBox>(R.id.tipCheckBox).isChecked

        // Once viewModel.sent is true the account field is no longer read, and the account number
        // already stored in the model is kept.
        if (!viewModel.sent) {
            paymentUiModel.accountNumber =
                view?.findViewById<TextInputLayout>(R.id.account)?.editText?.text.toString()
        }
        return viewModel.paymentUiModel
    }

    override fun getPinDialogTitle(): Int = R.string.request_money_title

    override fun getPinDialogMessage(): String {
        val dialogStringId = R.string.request_money_dialog_message
        // The tip wording follows the checkbox state when the message is built: checked gives
        // R.string.with, otherwise R.string.without.
        val tipState: Int = if (requireView().findViewById<MaterialCheckBox>(R.id.tipCheckBox).isChecked) {
            R.string.with
        } else {
            R.string.without
        }

        // Arguments are passed in this order: amount with currency, account display name, tip
        // wording.
        return getString(dialogStringId, getAmountWithCurrency(), getAccountDisplayName(), getString(tipState))
    }

    override fun getSuccessDialogTitle(): Int = R.string.request_money_success_dialog_title
    override fun getSuccessDialogMessage(): Int = R.string.request_money_success_dialog_message
    override fun getSubmitButtonText(): Int = R.string.button_request
    override fun getOwnAccountErrorMessage(): Int = R.string.request_money_own_account_error

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<TextInputLayout>(R.id.description).editText
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // This overridden method is left blank intentionally
                }

                // Any edit to the description drops the error shown on that field.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<TextInputLayout>(R.id.description).clearError()
                }

                override fun afterTextChanged(s: Editable?) {
                    // This overridden method is left blank intentionally
                }
            })

        // First step: only validation runs here, with an empty third value in PaymentData and no
        // tip flag. The PIN dialog then comes from the sendSuccess observer.
        requireView().findViewById<MaterialButton>(R.id.submitButton).setOnClickListener {
                val model = collectModel()
                val data =
                    PaymentData(model.amount, model.accountNumber, "", model.description)
                viewModel.executeUseCase(RequestMoneyValidator(), data, RequestMoneyStatusObserver(viewModel, data))
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<MaterialCheckBox>(R.id.tipCheckBox).isVisible = true
        // Tied to viewLifecycleOwner, so it stops when the view is destroyed; each true value
        // opens the PIN dialog.
        viewModel.sendSuccess.observe(viewLifecycleOwner, Observer { sendSuccess ->
            if (sendSuccess) {
                showPinDialog()
            }
        })
        // Without this argument the account field is left untouched.
        val mdn: String? = arguments?.getString(MDN_KEY)
        if (mdn != null) {
            view?.findViewById<TextInputLayout>(R.id.account)?.editText?.setText(mdn)
        }
    }

    override fun onConfirmDialogButtonClicked(
        inputText: String,
        transactionId: String,
        amount: String,
        tipAmount: String
    ) {
        // The form is read again here, so the request uses the current field values rather than
        // the ones that were validated.
        clearErrors()
        val model = collectModel()
        // Second step: the dialog's PIN goes first, followed by the form fields and the tip flag;
        // transactionId, amount and tipAmount are not used.
        val data = RequestMoneyUseCaseData(inputText,
            model.amount, model.accountNumber, model.description, model.tip)
        viewModel.executeUseCase(RequestMoneyUseCase(), data, RequestMoneyResultObserver(viewModel, data))
    }

    override fun clearErrors() {
        super.clearErrors()
        requireView().findViewById<TextInputLayout>(R.id.description).clearError()
    }

    override fun onPositiveButtonClicked() {
        // Ends the whole activity, not only this fragment.
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "RequestMoneyFragment"
        const val MDN_KEY = "mdnKey"
    }
}
