/*
 * Runs a two-step send money screen on top of BasePaymentFragment. Tapping submit copies the form
 * into the view model's PaymentUiModel and runs SendMoneyValidator on the amount and account.
 * Whenever sendSuccess emits true, the PIN dialog opens. Confirming the PIN hands the refreshed
 * model and the PIN to viewModel.send. The success dialog's positive button closes the hosting
 * activity.
 */
package com.galnonix.payment.money.send.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.payment.validation.PaymentData
import app.sendmoney.usecase.SendMoneyValidator
import app.sendmoney.viewmodel.SendMoneyStatusObserver
import app.sendmoney.viewmodel.SendMoneyViewModel
import app.transfer.view.PaymentUiModel
import com.galnonix.payment.R
import com.galnonix.payment.money.ui.BasePaymentFragment
import com.galnonix.payment.util.ConfirmPinDialogFragment
import com.galnonix.payment.util.SuccessfulDialogFragment
import com.galnonix.payment.view.CurrencyEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

class SendMoneyFragment :
    BasePaymentFragment<SendMoneyViewModel>(SendMoneyViewModel::class.java),
    ConfirmPinDialogFragment.ConfirmDialogClickListener,
    SuccessfulDialogFragment.SuccessfulDialogClickListener {

    //This method is used to get data from the xml required for the view model model
    fun collectModel(): PaymentUiModel {
        // The view model's model object is filled in place, so successive calls overwrite it and
        // return the same instance.
        val paymentUiModel = viewModel.paymentUiModel
        paymentUiModel.amount =
            (view?.findViewById<TextInputLayout>(R.id.amount)?.editText as CurrencyEditText).getNumericValue().toString()
        paymentUiModel.description =
            view?.findViewById<TextInputLayout>(R.id.description)?.editText?.text.toString()

        // After viewModel.sent becomes true the account field is ignored, and the stored account
        // number is kept.
        if (!viewModel.sent) {
            paymentUiModel.accountNumber =
                view?.findViewById<TextInputLayout>(R.id.account)?.editText?.text.toString()
        }
        return viewModel.paymentUiModel
    }

    override fun getPinDialogTitle(): Int = R.string.send_money_title

    /**
     * Unlike the request screen, the message takes only the amount with currency and the account
     * display name.
     */
    override fun getPinDialogMessage(): String =
        getString(R.string.send_money_dialog_message, getAmountWithCurrency(), getAccountDisplayName())

    override fun getSuccessDialogTitle(): Int = R.string.send_money_success_dialog_title
    override fun getSuccessDialogMessage(): Int = R.string.send_money_success_dialog_message
    override fun getSubmitButtonText(): Int = R.string.send

    override fun getOwnAccountErrorMessage() = R.string.send_money_own_account_error

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<MaterialButton>(R.id.submitButton).setOnClickListener {
            val model = collectModel()
            // Only amount and account are validated; the third and fourth PaymentData values are
            // empty strings, even though the description is collected.
            val data = PaymentData(model.amount, model.accountNumber, "", "")
            viewModel.executeUseCase(SendMoneyValidator(), data, SendMoneyStatusObserver(viewModel, data))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each true value opens the PIN dialog, bound to the view's lifecycle.
        viewModel.sendSuccess.observe(viewLifecycleOwner, Observer { sendSuccess ->
            if (sendSuccess) {
                showPinDialog()
            }
        })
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
        clearErrors()
        val model = collectModel()
        // Errors are cleared and the form is re-read, so send gets the current values plus the
        // typed PIN; the other callback parameters are unused.
        viewModel.send(model, inputText)
    }

    override fun onPositiveButtonClicked() {
        // Closing the success dialog finishes the activity.
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "SendMoneyFragment"
        const val MDN_KEY = "mdnKey"
    }
}
