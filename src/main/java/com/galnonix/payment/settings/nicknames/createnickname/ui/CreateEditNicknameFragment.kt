/*
 * Abstract base for nickname create and edit screens that share one form layout. Subclasses supply
 * only the submit button text and its click listener. getFormData reads the four fields into a
 * CreateNicknameModel, and text watchers built from this fragment are attached to each field. The
 * host activity is kept as listener between attach and detach, and progress swaps the submit
 * button for a spinner.
 */
package com.galnonix.payment.settings.nicknames.createnickname.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import app.currency.ScopedViewModel
import app.nicknames.form.CreateNicknameModel
import app.nickname.viewmodel.FirstNameTextWatcher
import app.nickname.viewmodel.LastNameTextWatcher
import app.nickname.viewmodel.NicknameTextWatcher
import app.nickname.viewmodel.WalletNumberTextWatcher
import com.galnonix.payment.BaseFragment
import com.galnonix.payment.R
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.create_edit_nickname_layout.*

abstract class CreateEditNicknameFragment<T : ScopedViewModel<BaseModel>, BaseModel>(
    viewModelClass: Class<T>
) : BaseFragment<T, BaseModel>(
    R.layout.create_edit_nickname_layout,
    viewModelClass
) {

    // Cast on every read, so the fragment must be attached to an AppCompatActivity when this is
    // used.
    val actionBar: ActionBar?
        get() = (activity as AppCompatActivity).supportActionBar

    // @JvmField exposes this as a plain public field to Java callers, with no getter or setter.
    @JvmField
    var listener: CreateEditListener? = null

    fun getFormData(): CreateNicknameModel {
        // If a layout has no EditText, the safe call yields null and toString returns the text
        // "null", which then goes into the model.
        val nickname = nicknameLayout.editText?.text.toString()
        val walletNumber = walletNumberLayout.editText?.text.toString()
        val firstName = firstNameLayout.editText?.text.toString()
        val lastName = lastNameLayout.editText?.text.toString()

        return CreateNicknameModel(
            nickname,
            walletNumber,
            firstName,
            lastName
        )
    }

    fun clearErrors() {
        nicknameLayout.error = null
        walletNumberLayout.error = null
        firstNameLayout.error = null
        lastNameLayout.error = null
    }

    // Accepts null so callers can pass a layout reference that may be absent.
    fun removeError(layout: TextInputLayout?) {
        layout?.error = null
    }

    @get:StringRes
    abstract val submitButtonText: Int

    abstract val submitButtonListener: View.OnClickListener

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Also set in onViewCreated, which runs earlier, so the text is in place either way.
        submitButton.text = getString(submitButtonText)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements the interface; otherwise it keeps its
        // previous value.
        if (activity is CreateEditListener) {
            listener = activity as CreateEditListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to an activity it has left.
        listener = null
    }

    override fun onProgressStateChange(isLoading: Boolean) {
        // INVISIBLE, not GONE, keeps the button's space, so the layout does not shift while
        // loading.
        submitButton.visibility =
            if (isLoading) View.INVISIBLE else View.VISIBLE
        progressBar.visibility =
            if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        submitButton.text = getString(submitButtonText)

        nicknameLayout.editText?.addTextChangedListener(NicknameTextWatcher(this))
        walletNumberLayout.editText?.addTextChangedListener(WalletNumberTextWatcher(this))
        firstNameLayout.editText?.addTextChangedListener(FirstNameTextWatcher(this))
        lastNameLayout.editText?.addTextChangedListener(LastNameTextWatcher(this))

        // Subclasses must have submitButtonListener ready by this point, because it is read here
        // during view creation.
        submitButton.setOnClickListener(submitButtonListener)
    }

    interface CreateEditListener {
        fun navigateBack()
    }
}
