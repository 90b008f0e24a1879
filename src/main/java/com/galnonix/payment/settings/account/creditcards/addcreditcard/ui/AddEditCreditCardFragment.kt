/*
 * Provides the shared screen for adding or editing a credit card; a subclass supplies the title,
 * the submit-button text and the submit click handler. In onViewCreated, each form field gets a
 * watcher or click listener built with this fragment, and those listeners call back into its
 * public helpers. Card type is picked in a bottom sheet that receives the current selection. A
 * picked item is posted to the view model's models, and the end-icon arrow points up while the
 * sheet is open. Expiration dates come from a date picker that uses dateSetListener, and
 * collectFormData reads every field into a CardData for submission.
 */
package com.galnonix.payment.settings.account.creditcards.addcreditcard.ui

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.galnonix.payment.BaseFragment
import com.galnonix.payment.R
import com.galnonix.payment.view.CreditCardEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.add_credit_card_layout.*
import app.creditcards.addcard.listeners.Address1TextWatcher
import app.creditcards.addcard.listeners.Address2TextWatcher
import app.creditcards.addcard.listeners.CardExpirationErrorWatcher
import app.creditcards.addcard.listeners.CardNumberErrorWatcher
import app.creditcards.addcard.listeners.CardTypeClickListener
import app.creditcards.addcard.listeners.CardTypeErrorClearListener
import app.creditcards.addcard.listeners.CardTypeErrorWatcher
import app.creditcards.addcard.listeners.CityErrorWatcher
import app.creditcards.addcard.listeners.CountryErrorWatcher
import app.creditcards.addcard.listeners.CreditCardViewData
import app.creditcards.addcard.listeners.CreditCardViewModel
import app.creditcards.addcard.listeners.ExpirationDateSetListener
import app.creditcards.addcard.listeners.ExpirationEditorActionListener
import app.creditcards.addcard.listeners.FirstNameErrorWatcher
import app.creditcards.addcard.listeners.LastNameErrorWatcher
import app.creditcards.addcard.listeners.NameOnCardErrorWatcher
import app.creditcards.addcard.listeners.NicknameErrorWatcher
import app.creditcards.addcard.listeners.ShowDatePickerClickListener
import app.creditcards.addcard.listeners.StateErrorWatcher
import app.creditcards.addcard.listeners.ZipPostalCodeErrorWatcher
import app.creditcards.model.CardData
import app.dialog.MenuItemClickListener
import app.format.card.CreditCardFormats
import app.network.request.hideKeyboard
import app.network.request.showKeyboard
import java.util.Calendar

/**
 * The layout resource and the viewModelClass go to BaseFragment, which supplies viewModel; the two
 * interfaces let this fragment receive card-type menu choices and dialog dismissals.
 */
abstract class AddEditCreditCardFragment<T : CreditCardViewModel>(viewModelClass: Class<T>) :
    BaseFragment<T, CreditCardViewData>(R.layout.add_credit_card_layout, viewModelClass),
    MenuItemClickListener, DialogInterface.OnDismissListener {

    /**
     * Set only when the host activity implements CreditCardOperationSuccessfulListener, and only
     * between onAttach and onDetach, so callers must null-check it.
     */
    var successListener: CreditCardOperationSuccessfulListener? = null
    /**
     * Stays null until onViewCreated assigns it; showDatePickerDialog hands it to each new dialog.
     */
    var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    @StringRes
    abstract fun getSubmitButtonText(): Int

    @StringRes
    abstract fun getTitleBarText(): Int

    /**
     * Called once, in onViewCreated, and the returned listener is installed on submitButton.
     */
    abstract fun getSubmitButtonListener(): View.OnClickListener

    // Added to the zero-based month of the date picker
    private val monthOffset: Int = 1
    // Months shorter than this are padded with a leading zero
    private val minDigitCount : Int = 2

    /**
     * The activity is kept only if it implements the nested interface; any other host leaves
     * successListener null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is CreditCardOperationSuccessfulListener) {
            successListener = activity as CreditCardOperationSuccessfulListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing it keeps the fragment from holding the activity after detaching.
        successListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every watcher and listener below is constructed with this fragment, so the view must
        // already be inflated before these synthetic layout references are used.
        cardTypeLayout.editText?.addTextChangedListener(CardTypeErrorWatcher(this))
        cardNumberLayout.editText?.addTextChangedListener(CardNumberErrorWatcher(this))
        nameOnCardLayout.editText?.addTextChangedListener(NameOnCardErrorWatcher(this))
        cardExpirationLayout.editText?.addTextChangedListener(CardExpirationErrorWatcher(this))
        nicknameLayout.editText?.addTextChangedListener(NicknameErrorWatcher(this))
        firstNameLayout.editText?.addTextChangedListener(FirstNameErrorWatcher(this))
        lastNameLayout.editText?.addTextChangedListener(LastNameErrorWatcher(this))
        address1Layout.editText?.addTextChangedListener(Address1TextWatcher(this))
        address2Layout.editText?.addTextChangedListener(Address2TextWatcher(this))
        cityLayout.editText?.addTextChangedListener(CityErrorWatcher(this))
        stateLayout.editText?.addTextChangedListener(StateErrorWatcher(this))
        countryLayout.editText?.addTextChangedListener(CountryErrorWatcher(this))
        zipPostalCodeLayout.editText?.addTextChangedListener(ZipPostalCodeErrorWatcher(this))

        // --------------------------------------------------------
        // Click events for the Card Type field:
        // --------------------------------------------------------
        cardTypeLayout.editText?.setOnClickListener(CardTypeErrorClearListener(this))

        // The end icon opens the card-type picker, while a click on the text itself goes to
        // CardTypeErrorClearListener.
        cardTypeLayout.setEndIconOnClickListener (CardTypeClickListener(this))

        // --------------------------------------------------------
        // Click events for the Pickerview fields:
        // --------------------------------------------------------
        dateSetListener = ExpirationDateSetListener(this)

        // A click on the expiration field opens the picker built by showDatePickerDialog, using
        // the dateSetListener assigned just above.
        cardExpirationLayout.editText?.setOnClickListener(ShowDatePickerClickListener(this))

        submitButton.setOnClickListener(getSubmitButtonListener())

        // The editor action of the name-on-card field is handed to ExpirationEditorActionListener.
        nameOnCardLayout.editText?.setOnEditorActionListener(ExpirationEditorActionListener(this))
    }

    /**
     * month is zero-based, as Calendar and DatePicker give it. For example, month 0 and year 2030
     * give "1", which is padded to "01/2030", while month 11 gives "12/2030"; the year is never
     * padded.
     */
    fun formatDateString(month: Int, year: Int): String {
        val monthString = (month + monthOffset).toString()
        return (if (monthString.length < minDigitCount) "0$monthString" else monthString) + "/" + year
    }

    /**
     * A null layout is ignored.
     */
    fun removeError(layout: TextInputLayout?) {
        layout?.error = null
    }

    fun showCardTypeBottomSheetFragment() {
        hideKeyboard()
        // Falls back to 0 when models holds no value yet.
        val selectedCardType = if (viewModel.models.value == null) 0 else viewModel.models.value!!.selectedCardType

        val arguments = Bundle()
        val bottomSheet = CreditCardTypeBottomSheetFragment()
        arguments.putInt("card_type_clicked_key", selectedCardType)
        bottomSheet.arguments = arguments

        // Any value other than 1 shows the up arrow while the sheet is open; onDismiss turns it
        // back down.
        updateCardTypeArrow(2)
        bottomSheet.setTargetFragment(this, 0)
        // activity!! throws if the fragment is not attached when this runs.
        bottomSheet.show(activity!!.supportFragmentManager, "BankAccountTypeBottomSheetFragment")
    }

    fun showDatePickerDialog() {
        // Hides the keyboard so it does not sit over the dialog; context!! throws if the fragment
        // is detached.
        hideKeyboard()
        // Start the picker on today's date
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)

        val datePickerDialog = DatePickerDialog(
            context!!,
            R.style.DatePickerDialogTheme,
            dateSetListener,
            year, month, day
        )
        // Setting minDate to now keeps dates before today from being picked.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    fun collectFormData() : CardData {
        val cardType = cardTypeLayout.editText?.text.toString()
        // The card number comes from CreditCardEditText.creditCardNumber rather than the displayed
        // text, which may contain the spacing set by applyCardType; every other field is read as
        // raw text.
        val cardNumber = cardNumberEditText.creditCardNumber
        val nameOnCard = nameOnCardLayout.editText?.text.toString()
        val expirationDate = cardExpirationLayout.editText?.text.toString()
        val nickname = nicknameLayout.editText?.text.toString()
        val firstName = firstNameLayout.editText?.text.toString()
        val lastName = lastNameLayout.editText?.text.toString()
        val address1 = address1Layout.editText?.text.toString()
        val address2 = address2Layout.editText?.text.toString()
        val city = cityLayout.editText?.text.toString()
        val state = stateLayout.editText?.text.toString()
        val country = countryLayout.editText?.text.toString()
        val zipPostalCode = zipPostalCodeLayout.editText?.text.toString()

        return CardData(cardType, cardNumber, nameOnCard, expirationDate,
            nickname, firstName, lastName, address1, address2, city, state, country, zipPostalCode)
    }

    /**
     * Codes 1 to 4 set both the number format and the displayed name; code 1 uses defaultFormat
     * and 2 to 4 use spacedFormat. Any other code, such as the 0 posted by onMenuItemClicked, only
     * empties the field and keeps the current format.
     */
    fun applyCardType(cardType: Int) {
        // Clear the previous error
        cardTypeLayout.error = null
        val cardNumberEditor: CreditCardEditText = cardNumberEditText

        // Set the copy in the dropdown and change the card number "spacing" to match the selection
        updateCardTypeArrow(1)

        when (cardType) {
            1 -> {
                cardNumberEditor.setCreditCardFormat(CreditCardFormats.defaultFormat)
                // Setting the text also fires the CardTypeErrorWatcher registered on this field.
                cardTypeLayout.editText?.setText("American Express")
            }

            2 -> {
                cardNumberEditor.setCreditCardFormat(CreditCardFormats.spacedFormat)
                cardTypeLayout.editText?.setText("Discover")
            }

            3 -> {
                cardNumberEditor.setCreditCardFormat(CreditCardFormats.spacedFormat)
                cardTypeLayout.editText?.setText("MasterCard")
            }

            4 -> {
                cardNumberEditor.setCreditCardFormat(CreditCardFormats.spacedFormat)
                cardTypeLayout.editText?.setText( "Visa")
            }

            else -> cardTypeLayout.editText?.setText("")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.title = getString(getTitleBarText())

        submitButton.text = getString(getSubmitButtonText())

        // The arrow starts pointing down, the closed state.
        updateCardTypeArrow(1)
    }

    // 1 shows the down arrow, any other value the up arrow
    fun updateCardTypeArrow(focusMove: Int) {
        // Skipped when the fragment has no context, because the drawables cannot be loaded without
        // one.
        if (context != null) {
            val arrowImage = if (focusMove == 1) ContextCompat.getDrawable(context!!, R.drawable.picker_arrow_down)
            else ContextCompat.getDrawable(context!!, R.drawable.picker_arrow_up)

            cardTypeLayout.endIconDrawable = arrowImage
        }
    }

    fun clearAllErrors() {
        // These are the same 13 layouts that receive watchers in onViewCreated.
        cardTypeLayout.error = null
        cardNumberLayout.error = null
        nameOnCardLayout.error = null
        cardExpirationLayout.error = null
        nicknameLayout.error = null
        firstNameLayout.error = null
        lastNameLayout.error = null
        address1Layout.error = null
        address2Layout.error = null
        cityLayout.error = null
        stateLayout.error = null
        countryLayout.error = null
        zipPostalCodeLayout.error = null
    }

    override fun onProgressStateChange(inProgress: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // the progress bar shows.
        submitButton.visibility = if (inProgress) View.INVISIBLE else View.VISIBLE
        progressBar.visibility =  if (inProgress) View.VISIBLE else View.INVISIBLE
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Turns the arrow back down after the dialog closes, undoing the 2 set in
        // showCardTypeBottomSheetFragment.
        updateCardTypeArrow(1)
    }

    override fun onMenuItemClicked(menuItemId: Int) {
        // postValue delivers the value later on the main thread. Items 1 to 4 post their own
        // number as the selection, and any other id posts 0; the first two arguments are always
        // false and null.
        when (menuItemId) {
            1 -> viewModel.models.postValue(CreditCardViewData(false, null, 1))
            2 -> viewModel.models.postValue(CreditCardViewData(false, null, 2))
            3 -> viewModel.models.postValue(CreditCardViewData(false, null, 3))
            4 -> viewModel.models.postValue(CreditCardViewData(false, null, 4))
            else -> viewModel.models.postValue(CreditCardViewData(false, null, 0))
        }

        // Puts the keyboard back on the card number, since showCardTypeBottomSheetFragment hid it.
        this.cardNumberEditText.showKeyboard()
    }

    /**
     * The host activity implements this to be picked up in onAttach; nothing in this class calls
     * onSuccess.
     */
    interface CreditCardOperationSuccessfulListener {
        fun onSuccess()
    }

}
