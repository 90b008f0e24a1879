/*
 * Login entry screen: it reads the username and password fields, runs LoginUseCase through the
 * view model and renders the resulting LoginViewData in updateUi. Listeners are wired in
 * onActivityCreated, once the view exists. The button and the password field's editor action start
 * the same login call, while the two links swap in the forgot-password or forgot-username
 * fragment. The typed credentials are kept in fields so that a successful result can hand them,
 * together with viewModel.loggedIn, to the host activity through LoginEntryFragmentResult.
 */
package com.galnonix.payment.login.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import app.login.usecases.Credentials
import app.login.LoginResultHandler
import app.login.LoginViewData
import app.login.LoginViewModel
import com.galnonix.payment.BaseFragment
import com.galnonix.payment.R
import com.galnonix.payment.login.ui.forgotpassword.ForgotPasswordFragment
import com.galnonix.payment.login.ui.forgotusername.ForgotUsernameFragment
import com.galnonix.payment.login.usecases.LoginUseCase
import com.galnonix.utilitylibrary.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

class LoginEntryFragment :
    BaseFragment<LoginViewModel, LoginViewData>(R.layout.login_layout, LoginViewModel::class.java) {

    /**
     * Set only when the host activity implements the callback; otherwise successful logins are
     * reported nowhere.
     */
    private var resultListener: LoginEntryFragmentResult? = null
    /**
     * Captured at submit time rather than at result time, so edits made while the request runs
     * don't change what is passed on.
     */
    private var username = ""
    private var password = ""

    companion object {
        internal const val TAG = "LoginEntryFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is LoginEntryFragmentResult) {
            resultListener = activity as LoginEntryFragmentResult
        }
    }

    override fun onDetach() {
        super.onDetach()
        resultListener = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val loginButton =
            view?.findViewById<MaterialButton>(R.id.loginButton)

        // Clears old errors and hides the keyboard before reading the fields and starting the
        // login call; the outcome arrives later through updateUi.
        loginButton?.setOnClickListener {
            clearErrors()
            val usernameTitle = view?.findViewById<TextInputLayout>(R.id.loginUsername)
            username = usernameTitle?.editText?.text.toString()
            val passwordTitle = view?.findViewById<TextInputLayout>(R.id.loginPassword)
            password = passwordTitle?.editText?.text.toString()
            viewModel.executeUseCase(
                LoginUseCase(),
                Credentials(username, password),
                LoginResultHandler(viewModel)
            )
        }

        val forgotPasswordLinkTextView =
            view?.findViewById<MaterialTextView>(R.id.loginForgotPassword)

        // Replaces this fragment in the shared container; the host's back or up handling later
        // brings the entry screen back.
        forgotPasswordLinkTextView?.setOnClickListener {
            clearErrors()
            val forgotPasswordFragment = ForgotPasswordFragment()
            activity!!.supportFragmentManager.beginTransaction()
                .replace(
                    R.id.loginLayoutHolder,
                    forgotPasswordFragment,
                    "ForgotPasswordFragment"
                )
                .commit()
        }

        requireView().findViewById<MaterialTextView>(R.id.loginForgotUsername)
            .setOnClickListener {
                clearErrors()
                activity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.replace(
                        R.id.loginLayoutHolder,
                        ForgotUsernameFragment(),
                        "ForgotUsernameFragment"
                    )
                    ?.commitNow()
            }

        // Typing in a field removes only that field's own error message and leaves the other
        // field's error in place.
        requireView().findViewById<TextInputEditText>(R.id.loginUsernameEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<TextInputLayout>(R.id.loginUsername)
                        .error = ""
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.loginPasswordEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<TextInputLayout>(R.id.loginPassword)
                        .error = ""
                }
            })
        // Accepts the field's own IME action id plus the common keyboard actions, so any of these
        // keys submits just like the login button. Returning true consumes the event, and false
        // lets other actions through.
        requireView().findViewById<TextInputEditText>(R.id.loginPasswordEditText)
            .setOnEditorActionListener { _, actionId, _ ->
            var isActionDownHandled = false
            if (listOf(
                    requireView().findViewById<TextInputEditText>(R.id.loginPasswordEditText).imeActionId,
                    EditorInfo.IME_ACTION_NEXT,
                    EditorInfo.IME_ACTION_DONE,
                    EditorInfo.IME_ACTION_GO,
                    EditorInfo.IME_ACTION_SEARCH,
                    EditorInfo.IME_ACTION_SEND
                ).contains(actionId)
            ) {
                clearErrors()
                val usernameTitle = view?.findViewById<TextInputLayout>(R.id.loginUsername)
                username = usernameTitle?.editText?.text.toString()
                val passwordTitle = view?.findViewById<TextInputLayout>(R.id.loginPassword)
                password = passwordTitle?.editText?.text.toString()
                viewModel.executeUseCase(
                    LoginUseCase(),
                    Credentials(username, password),
                    LoginResultHandler(viewModel)
                )

                isActionDownHandled = true
            }
            isActionDownHandled
        }
    }

    /**
     * Setting error to an empty string removes the message the TextInputLayout shows. The soft
     * keyboard is also hidden, with the username layout as the anchor view.
     */
    fun clearErrors() {
        requireView().findViewById<TextInputLayout>(R.id.loginUsername).apply {
            error = ""
        }
        requireView().findViewById<TextInputLayout>(R.id.loginPassword).apply {
            error = ""
        }
        UiUtils.hideKeyboard(requireView().findViewById<TextInputLayout>(R.id.loginUsername))
    }

    /**
     * On success, the credentials go to the host and nothing else is rendered.
     */
    override fun updateUi(model: LoginViewData) {
        if (model.isLoggingSuccessful) {
            resultListener?.onLoginSuccessful(username, password, viewModel.loggedIn)
            return
        }
        // apply returns its receiver, so the elvis branch runs only when error is null, and then
        // responseMessage is shown in a generic error dialog. A non-null error goes first through
        // handleDefaultErrors, whose lambda sets the field-level messages.
        model.error?.apply {
            handleDefaultErrors(this) {
                if (it.usernameNotValid) {
                    requireView().findViewById<TextInputLayout>(R.id.loginUsername).error =
                        getString(R.string.username_not_valid)
                }
                if (it.passwordNotValid) {
                    requireView().findViewById<TextInputLayout>(R.id.loginPassword).error =
                        getString(R.string.password_not_valid)
                }
                // Checked after usernameNotValid, so when both flags are set this message
                // overwrites the first one on the username field.
                if (it.usernameNotMatchingValidatedUsername) {
                    requireView().findViewById<TextInputLayout>(R.id.loginUsername).error =
                        getString(R.string.username_not_matching_validated_user)
                }
            }
        } ?: showErrorDialog(getString(R.string.error), model.responseMessage)
    }

    /**
     * Shows either the button or the progress bar, never both, so the button can't be tapped again
     * while a request runs.
     */
    override fun onProgressStateChange(isLoading: Boolean) {
        requireView().findViewById<MaterialButton>(R.id.loginButton).visibility =
            if (isLoading) View.GONE else View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Implemented by the host activity; isSuccessful receives viewModel.loggedIn as it stands when
     * the successful result arrives.
     */
    interface LoginEntryFragmentResult {
        fun onLoginSuccessful(username: String, password: String, isSuccessful: Boolean)
    }
}
