/*
 * Runs the form for adding a bank account. It attaches a listener object, built with this
 * fragment, to each input and button. It renders view-model state into the account-type label, the
 * picker arrow and the validation errors. It also tells the host activity when an account has been
 * added. The account type is kept as an int: 1 is savings, 2 is checking and any other value is no
 * choice. Picking from the menu posts a new state to viewModel.models, which the overridden
 * updateUi then renders. The picker arrow turns up while the type sheet is open and goes back down
 * when the sheet is dismissed or the view is re-rendered.
 */
package com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui

import addbankaccount.validation.AddBankAccountUseCase
import addbankaccount.ui.AccountNameTextWatcher
import addbankaccount.ui.AccountNumberTextWatcher
import addbankaccount.ui.AccountTypeClickListener
import addbankaccount.ui.AccountTypeEditorActionListener
import addbankaccount.ui.AccountTypeErrorClearListener
import addbankaccount.ui.AddBankAccountViewData
import addbankaccount.ui.AddBankAccountViewModel
import addbankaccount.ui.ConfirmAccountNumberTextWatcher
import addbankaccount.ui.ConfirmRoutingNumberTextWatcher
import addbankaccount.ui.CurrencyClickListener
import addbankaccount.ui.CurrencyObserver
import addbankaccount.ui.InitialAmountTextWatcher
import addbankaccount.ui.RoutingNumberTextWatcher
import addbankaccount.ui.ShowValidationErrorsAction
import addbankaccount.ui.SubmitClickListener
import app.network.request.hideKeyboard
import app.network.request.showKeyboard
import app.dialog.MenuItemClickListener
import app.dialog.TextAppearanceDrawable
import com.galnonix.payment.BaseFragment
import com.galnonix.payment.R
import com.galnonix.payment.currency.ui.Currency
import com.galnonix.payment.view.CurrencyEditText
import com.galnonix.utilitylibrary.logging.Logger
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.add_bank_account_layout.*

class AddBankAccountFragment : BaseFragment<AddBankAccountViewModel, AddBankAccountViewData>(R.layout.add_bank_account_layout,
    AddBankAccountViewModel::class.java),  MenuItemClickListener, DialogInterface.OnDismissListener {

    // Set in onAttach only when the host activity implements AddBankAccountListener, and cleared
    // in onDetach. While it is null, a successful add is not reported to anyone.
    private var listener: AddBankAccountListener? = null

    companion object {
        /**
         * Used as the log tag in onAttach.
         */
        const val TAG = "AddBankAccountFragment"
    }

    interface AddBankAccountListener {
        fun onBankAccountAdded()
    }

    // Hides the add button and shows the progress bar while loading, so the button cannot be
    // pressed again until loading ends.
    override fun onProgressStateChange(isLoading: Boolean) {
        addButton.visibility = if (isLoading) View.GONE else View.VISIBLE
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Starts the account-type field with the down arrow, since no sheet is open yet.
        updateAccountTypeIcon(1)

        // Bound to viewLifecycleOwner, so the observer stops when the fragment's view is destroyed
        // rather than when the fragment itself is.
        viewModel.currency.observe(viewLifecycleOwner, CurrencyObserver<Any>(this))

        (activity as AppCompatActivity).supportActionBar?.apply {
            title = getString(R.string.add_bank_account_title)
        }

        accountNameLayout.editText?.addTextChangedListener(AccountNameTextWatcher(this))

        routingNumberLayout.editText?.addTextChangedListener(RoutingNumberTextWatcher(this))

        confirmRoutingNumberLayout.editText?.addTextChangedListener(ConfirmRoutingNumberTextWatcher(this))

        accountNumberLayout.editText?.addTextChangedListener(AccountNumberTextWatcher(this))

        confirmAccountNumberLayout.editText?.addTextChangedListener(ConfirmAccountNumberTextWatcher(this))
        initialAmountLayout.editText?.addTextChangedListener(InitialAmountTextWatcher(this))
        // A tap on the field text and a tap on its end icon get different listeners. Only the end
        // icon gets AccountTypeClickListener.
        accountTypeLayout.editText?.setOnClickListener(AccountTypeErrorClearListener(this))
        accountTypeLayout.setEndIconOnClickListener(AccountTypeClickListener(this))

        initialAmountLayout.setEndIconOnClickListener(CurrencyClickListener(this))

        addButton.setOnClickListener(SubmitClickListener(this))

        // The editor action on the nickname field is handled by AccountTypeEditorActionListener.
        nicknameLayout.editText?.setOnEditorActionListener(AccountTypeEditorActionListener(this))

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The is-check comes before the cast. When the activity does not implement the interface,
        // listener stays null and nothing is logged.
        if (activity != null && activity is AddBankAccountListener) {
            try {
                listener = activity as AddBankAccountListener
            } catch (e: ClassCastException) {
                Logger.logDebug(TAG, "$context must implement AddBankAccountListener")
            }
        }

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // Any dialog that reports dismissal to this fragment puts the arrow back down. This undoes the
    // updateAccountTypeIcon(2) call made in showAccountTypeBottomSheetFragment.
    override fun onDismiss(dialog: DialogInterface?) {
        updateAccountTypeIcon(1)
    }

    // Item 1 keeps type 1 (savings in updateUi) and item 2 keeps type 2 (checking). Any other id
    // becomes 0, which updateUi shows as an empty field. Each post clears both the error and the
    // success flag. postValue delivers the state later on the main thread, so the label changes
    // only after this method returns, and the keyboard opens on the account name field.
    override fun onMenuItemClicked(itemId: Int) {
        when (itemId) {
            1 -> {
                viewModel.models.postValue(AddBankAccountViewData(false, null, 1))
            }
            2 -> {
                viewModel.models.postValue(AddBankAccountViewData(false, null, 2))
            }
            else -> viewModel.models.postValue(AddBankAccountViewData(false, null, 0))
        }

        accountNameEditText.showKeyboard()
    }

    // 1 shows the collapsed (down) picker arrow, any other value the expanded (up) one
    fun updateAccountTypeIcon(accountType: Int) {
        val context = context ?: return
        val drawable = if (accountType == 1) {
            ContextCompat.getDrawable(context, R.drawable.picker_arrow_down)
        } else {
            ContextCompat.getDrawable(context, R.drawable.picker_arrow_up)
        }

        accountTypeLayout.endIconDrawable = drawable
    }

    // Runs for each new state. A successful add notifies the host listener first. The account-type
    // error and arrow are then reset before the label is written; for example, selectedAccountType
    // 2 writes the checking string. Any validation errors go to the base class's
    // handleDefaultErrors, together with an action built from this same model.
    override fun updateUi(model: AddBankAccountViewData) {
        if (model.addedSuccessfully) {
            listener?.onBankAccountAdded()
        }

        accountTypeLayout.error = null
        updateAccountTypeIcon(1)

        when (model.selectedAccountType) {

            1 -> {
                accountTypeLayout.editText?.setText(getString(R.string.account_type_savings))
            }
            2 -> {
                accountTypeLayout.editText?.setText(getString(R.string.account_type_checking))
            }
            else -> {
                accountTypeLayout.editText?.setText("")
            }
        }

        model.error?.let { validationErrors ->
            handleDefaultErrors(validationErrors, ShowValidationErrorsAction(this, model))
        }

    }

    // Reads the form as strings. The account type is the label text shown in the field, not the
    // numeric selection. The initial amount is the CurrencyEditText numeric value turned into a
    // string. The cast throws if the amount field's edit text is a different type.
    fun getInputValues(): AddBankAccountUseCase.BankAccountModel {
        val nickname = nicknameLayout.editText?.text.toString()
        val accountName = accountNameLayout.editText?.text.toString()
        val accountType = accountTypeLayout.editText?.text.toString()
        val routingNumber = routingNumberLayout.editText?.text.toString()
        val confirmRoutingNumber = confirmRoutingNumberLayout.editText?.text.toString()
        val accountNumber = accountNumberLayout.editText?.text.toString()
        val confirmAccountNumber = confirmAccountNumberLayout.editText?.text.toString()
        val initialAmount = (initialAmountLayout.editText as CurrencyEditText).numericValue
        return AddBankAccountUseCase.BankAccountModel(
            nickname,
            accountName,
            accountType,
            routingNumber,
            confirmRoutingNumber,
            accountNumber,
            confirmAccountNumber,
            initialAmount.toString()
        )
    }

    // Clears the error on every layout except the nickname layout.
    fun removeAllErrors() {
        accountNameLayout.error = null
        accountTypeLayout.error = null
        routingNumberLayout.error = null
        confirmRoutingNumberLayout.error = null
        accountNumberLayout.error = null
        confirmAccountNumberLayout.error = null
        initialAmountLayout.error = null
    }

    // A null layout is a no-op.
    fun removeError(layout: TextInputLayout?) {
        layout?.error = null
    }

    fun setCurrencyDrawable(currency: Currency) {
        // Draws the currency symbol as the end icon of the amount field
        val drawable = TextAppearanceDrawable(context!!)
        // A currency with no symbol gets empty text rather than null.
        drawable.text = currency.symbol ?: ""
        drawable.updateLayout()
        drawable.textColor = ColorStateList.valueOf(Color.BLACK)
        drawable.applyColorState(drawable.state)
        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without scaling
        // it a second time.
        drawable.applyTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(R.dimen.currency_drawable_text_size))
        drawable.applyTypeface(Typeface.MONOSPACE, Typeface.BOLD)
        // The currency's text becomes the icon's accessibility description, because the icon
        // itself only draws the symbol.
        initialAmountLayout.endIconContentDescription = currency.text
        initialAmountLayout.endIconDrawable = drawable
    }

    fun showAccountTypeBottomSheetFragment() {
        hideKeyboard()
        // Passes the current selection to the sheet under "account_type_clicked_key". It falls
        // back to 0 when no state has been posted yet.
        val selectedAccountType = viewModel.models.value?.selectedAccountType ?: 0
        val bottomSheet = BankAccountTypeBottomSheetFragment()
        bottomSheet.arguments = Bundle().apply {
            putInt("account_type_clicked_key", selectedAccountType)
        }
        updateAccountTypeIcon(2)
        // Setting this fragment as the target lets the sheet reach it. activity!! throws if the
        // fragment is not attached.
        bottomSheet.setTargetFragment(this, 0)
        bottomSheet.show(activity!!.supportFragmentManager, "BankAccountTypeBottomSheetFragment")
    }
}
