/*
 * Serves as a base dialog for entering one line of profile text, with subclasses deciding what
 * counts as valid input. When the view is created, it inflates an `EditText` into
 * `extraContentLayout` and prefills it from the message in the "dialog_data" argument. `bindModel`
 * fills the title and button labels. The positive button trims the text and asks
 * `checkInputValidity`; only valid text is passed to the listener held by the activity-scoped
 * `TextDialogListenerViewModel`, and then the dialog is dismissed. `viewModel` is set in
 * `onActivityCreated`, so the buttons depend on that having run.
 */
package com.galnonix.oip.display.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProviders
import com.galnonix.oip.R
import com.galnonix.oip.dialog.DialogModel
import com.galnonix.oip.viewmodel.profile.TextDialogListenerViewModel
import com.galnonix.utilitylibrary.UiUtils
import com.fenrania.android.core.engagements.preview.utility.DebouncedClickListener
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign

abstract class ProfileTextDialogFragment : OipDialogRedesign() {

    lateinit var inputEditText: EditText
    lateinit var viewModel: TextDialogListenerViewModel

    /**
     * Receives the trimmed text only after the subclass has accepted it.
     */
    interface OnTextSubmitListener {
        fun onNewText(text: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflatedView = activity?.layoutInflater?.inflate(R.layout.dialog_profile_text, extraContentLayout)
        // Throws if the layout could not be inflated or lacks the input field.
        inputEditText = inflatedView?.findViewById<EditText>(R.id.inputEditText) ?: throw NullPointerException()
        UiUtils.disableSoftInputOnFocus(inputEditText)

        loadDialogInput()
    }

    /**
     * Labels left empty in the model keep the layout defaults; the message view is hidden because
     * the message is shown as editable text by `loadDialogInput` instead.
     */
    override fun bindModel(dialogModel: DialogModel?) {
        dialogModel?.run {
            if (!TextUtils.isEmpty(title)) {
                titleText.text = title
            }

            messageText.visibility = View.GONE

            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeText.text = negativeButtonText
            }

            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.text = positiveButtonText
            }
        }
    }

    private fun loadDialogInput() {
        // Requires arguments to be set; a missing model or empty message leaves the field blank.
        val args = arguments ?: throw NullPointerException()
        val dialogData: DialogModel? = args.getParcelable("dialog_data")
        if (dialogData != null && !TextUtils.isEmpty(dialogData.message)) {
            inputEditText.setText(dialogData.message)
            // Places the cursor after the prefilled text, for example at index 4 for "Alex".
            inputEditText.setSelection(inputEditText.text.length)
        }
    }

    /**
     * Gets the text already trimmed; returning false keeps the dialog open and sends nothing.
     */
    abstract fun checkInputValidity(trimmedText: String): Boolean

    fun okButtonClicked() {
        val profileName = inputEditText.text.toString().trim()
        val isValid = checkInputValidity(profileName)

        if (isValid) {
            // If no listener is set, the text is dropped, but the dialog still closes.
            viewModel.listener?.onNewText(profileName)
            dismiss()
        }
    }

    override fun createPositiveListener(): DebouncedClickListener {
        return object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                okButtonClicked()
            }
        }
    }

    override fun createNegativeListener(): DebouncedClickListener {
        return object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                dismiss()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The view model is scoped to the activity, so a listener stored there by the activity
            // is the one this dialog reaches; without an activity, `viewModel` stays
            // uninitialized.
            viewModel = ViewModelProviders.of(it).get(TextDialogListenerViewModel::class.java)
        }
    }
}
