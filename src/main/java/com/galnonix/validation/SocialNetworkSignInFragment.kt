/*
 * Runs the onboarding sign-in screen, with Facebook and Google login plus optional create-account
 * and email-login links. Boolean resources decide which of those links are shown. onCreate builds
 * the Facebook CallbackManager and the GoogleSignInClient before any view exists, and
 * onViewCreated then wires the buttons to them. Both providers report back through
 * onActivityResult. Each successful login is handed to the view model together with a
 * StateListener that feeds onValidationStateChanged. That method shows progress, shows the network
 * error dialog, moves to the first screen, or signs out of both providers. The next screen depends
 * on the emailLoginRequested flag.
 */
package com.galnonix.validation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.galnonix.utilitylibrary.UiUtils
import com.galnonix.utilitylibrary.logging.Logger
import com.galnonix.validation.dialogs.LicenseDialogFragment
import com.galnonix.validation.dialogs.ValidationNetworkErrorDialog
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import java.util.Arrays
import java.util.Locale

class SocialNetworkSignInFragment : BaseNavigationFragment() {

    // region Fields
    private lateinit var facebookCallbackManager: CallbackManager
    /**
     * Built in onCreate; used both to start Google sign-in and to sign out after a registration
     * error.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var facebookSignInButton: LoginButton
    /**
     * A plain styled button whose click is forwarded to the Facebook LoginButton through
     * performClick.
     */
    private lateinit var facebookLoginButtonDisplay: Button
    private lateinit var googleSignInButton: Button
    private lateinit var createYourAccountButton: Button
    private lateinit var createYourAccountDivider: RelativeLayout
    private lateinit var termsOfUse: TextView
    private lateinit var circleProgressBar: ProgressBar
    private lateinit var loginLabel: TextView
    private lateinit var layoutLogin: LinearLayout
    /**
     * True only for the duration of the synchronous forwardIcon.callOnClick in triggerLoginClick,
     * so it affects only what getNextFragmentClass returns during that call.
     */
    private var emailLoginRequested: Boolean = false
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both clients must exist before onViewCreated and onActivityResult use them; reading a
        // lateinit field earlier would throw.
        initCallbackManager()
        initGoogleSignIn()
    }

    private fun initCallbackManager() {
        facebookCallbackManager = CallbackManager.Factory.create()
    }

    private fun initGoogleSignIn() {
        val googleSignInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.server_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(activity as Activity, googleSignInOptions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.social_network_sing_in_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // This screen treats the terms as accepted; tapping the terms text opens the license
        // dialog.
        viewModel.isTermsAccepted = true

        circleProgressBar = view.findViewById(R.id.validationCircleProgressBar)

        // set Up social login buttons
        this.setupAppName(view)
        this.setupFacebookLogin(view)
        this.setupGoogleLogin(view)
        this.setupCreateAccount(view)
        this.setupTermsOfUse(view)

        viewModel.isTermsAccepted = true
    }


    private fun setupAppName(view: View){
        val appName = view.findViewById<TextView>(R.id.appNameText)
        val appLogoImage = view.findViewById<ImageView>(R.id.appNameLogoImage)

        // With the logo flag set, only the image shows; otherwise the name is shown in upper case.
        val logoIcon = resources.getBoolean(R.bool.app_welcome_logo_icon_supported)
        if (logoIcon) {
            appLogoImage.visibility = View.VISIBLE
            appName.visibility = View.GONE
        } else {
            appLogoImage.visibility = View.GONE
            // Upper-casing follows the device locale, so under a Turkish locale "i" becomes "İ".
            appName.text = viewModel.appName.toUpperCase(Locale.getDefault())
            appName.visibility = View.VISIBLE
        }
    }

    private fun setupCreateAccount(view: View){
        createYourAccountButton = view.findViewById(R.id.createYourAccountButton)
        createYourAccountDivider = view.findViewById(R.id.createYourAccountDivider)
        loginLabel = view.findViewById(R.id.loginLabel)
        layoutLogin = view.findViewById(R.id.layoutLogin)

        // show hide Create your account button
        if (resources.getBoolean(R.bool.sms_validation_enabled) || resources.getBoolean(R.bool.email_validation_enabled)) {
            createYourAccountButton.visibility = View.VISIBLE
            createYourAccountDivider.visibility = View.VISIBLE
            createYourAccountButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Moves forward only when the base class's forward check returns true.
                    if (onForwardIconClicked(this@SocialNetworkSignInFragment.fragmentManager)) {
                        this@SocialNetworkSignInFragment.baseActivity?.let { activity -> activity.navigateForward() }
                    }
                }

            })
        } else {
            createYourAccountButton.visibility = View.GONE
            createYourAccountDivider.visibility = View.GONE
        }

        // The email login link needs email validation; without it the whole login row is hidden.
        if (resources.getBoolean(R.bool.email_validation_enabled)) {
            loginLabel.setOnClickListener { triggerLoginClick() }
        } else {
            layoutLogin.visibility = View.GONE
        }
    }



    private fun triggerLoginClick() {
        this.emailLoginRequested = true
        // callOnClick runs the forward icon's listener even though setUpNavigationViews hides that
        // icon.
        forwardIcon.callOnClick()
        this.emailLoginRequested = false
    }

    private fun setupTermsOfUse(view: View){
        termsOfUse = view.findViewById(R.id.termsOfUse)
        // Calls onBackPressed(false), which opens the license dialog.
        termsOfUse.setOnClickListener {
            onBackPressed(false)
        }
    }
    // endregion

    override fun getDataEditView(): EditText? {
        return null
    }

    /**
     * With email validation on: the login link gives SignInEmailFragmentFromStartScreen, and
     * create-account gives SignUpEmailFragment. With it off, the result is UsernameFragment.
     */
    override fun getNextFragmentClass(): Class<*>? {
        if (resources.getBoolean(R.bool.email_validation_enabled)) {
            return if(this.emailLoginRequested) SignInEmailFragmentFromStartScreen::class.java else SignUpEmailFragment::class.java
        } else {
            return UsernameFragment::class.java
        }
    }

    override fun getPreviousFragmentClass(): Class<*>? {
        // Returns null when the welcome screen is disabled.
        return if (resources.getBoolean(R.bool.onboarding_show_welcome_screen)) {
            WelcomeFragment::class.java
        } else {
            null
        }
    }

    /**
     * Both icons stay enabled but hidden; forward navigation is driven by this screen's own
     * buttons.
     */
    override fun setUpNavigationViews() {
        backIcon.isEnabled = true
        backIcon.visibility = View.GONE
        forwardIcon.isEnabled = true
        forwardIcon.visibility = View.GONE
    }


    override fun onBackPressed(fragmentInBackStack: Boolean): Boolean {

        // With fragmentInBackStack false and an activity attached, the license dialog is shown and
        // the event is consumed. In every other case false is returned so the caller handles it.
        // The activity must implement LicenseListener, or the cast throws.
        if (!fragmentInBackStack && baseActivity != null) {
            LicenseDialogFragment.getInstance(baseActivity as LicenseDialogFragment.LicenseListener).show(fragmentManager!!, "LicenseDialogFragment")
            return true
        }

        return false
    }

    /**
     * Every result goes to the Facebook callback manager first, which triggers the callback
     * registered in setupFacebookCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Pass the activity result back to the Facebook SDK
        facebookCallbackManager.onActivityResult(requestCode, resultCode, intent)
        super.onActivityResult(requestCode, resultCode, intent)

        // request code for Google authorisation
        if (requestCode == 1010) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            handleGoogleSignInResult(task)
        }
    }

    private fun setupFacebookLogin(view: View) {

        facebookSignInButton = view.findViewById(R.id.facebookLoginButton)
        facebookLoginButtonDisplay = view.findViewById(R.id.facebookLoginButtonDisplay)
        facebookSignInButton.setPermissions(Arrays.asList("email"))
        // Makes the Facebook login result come back to this fragment's onActivityResult.
        facebookSignInButton.setFragment(this)

        facebookLoginButtonDisplay.setOnClickListener {
            // Press on button on display
            facebookSignInButton.performClick()
        }

        setupFacebookCallback()
    }

    private fun setupFacebookCallback() {
        // Cancel is only logged; an error is logged and shown as a toast; success is passed to the
        // view model.
        facebookSignInButton.registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                Logger.logDebug(BaseNavigationFragment::class.java.simpleName, "facebook onCancel")
            }

            override fun onError(e: FacebookException) {
                Logger.logDebug(
                    BaseNavigationFragment::class.java.simpleName,
                    "facebook onError: $e"
                )
                UiUtils.showToast(activity, R.string.error_during_sing_in)
            }

            override fun onSuccess(loginResult: LoginResult) {
                // If the fragment is no longer attached to a BaseActivity, the login result is
                // dropped.
                baseActivity?.let { baseActivity ->
                    Logger.logDebug(
                        BaseNavigationFragment::class.java.simpleName,
                        "facebook onSuccess: $loginResult"
                    )
                    viewModel.signInWithFacebook(
                        baseActivity,
                        loginResult,
                        object : ValidationFragment.StateListener {
                            override fun onStateChanged(newState: Int) {
                                this@SocialNetworkSignInFragment.onValidationStateChanged(newState)
                            }

                        }
                    )
                }
            }
        })
    }

    private fun setupGoogleLogin(view: View) {
        googleSignInButton = view.findViewById(R.id.googleLoginButton)
        googleSignInButton.setOnClickListener {
            val signInIntent = googleSignInClient.signInIntent
            // The result arrives in onActivityResult under request code 1010.
            startActivityForResult(signInIntent, 1010)
        }
    }

    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed sign-in as ApiException, which the catch below turns
            // into a toast.
            val account = completedTask.getResult(ApiException::class.java)
            baseActivity?.let { baseActivity ->
                viewModel.signInWithGoogle(
                    baseActivity,
                    account,
                    object : ValidationFragment.StateListener {
                        override fun onStateChanged(newState: Int) {
                            this@SocialNetworkSignInFragment.onValidationStateChanged(newState)
                        }

                    }
                )
            }
        } catch (e: ApiException) {
            Logger.logDebug(
                BaseNavigationFragment::class.java.simpleName,
                "google signInResult:failed code=" + e.statusCode
            )
            UiUtils.showToast(getActivity(), R.string.error_during_sing_in)
        }

    }

    /**
     * Maps view-model states to UI; any state not listed is ignored.
     */
    fun onValidationStateChanged(newState: Int) {

        when (newState) {
            ValidationFragment.STATE_IDLE -> {
                showProgress()
            }
            ValidationFragment.STATE_NETWORK_ERROR -> {
                showNetworkErrorDialog()
            }
            ValidationFragment.STATE_REGISTERED -> {
                onValidationComplete()
            }
            ValidationFragment.STATE_REGISTER_ERROR ->{
                hideProgressAndSignOut()
            }
        }

    }

    private fun showProgress() {
        circleProgressBar.visibility = View.VISIBLE
    }


    /**
     * Signing out of both providers makes the next attempt start a fresh login instead of reusing
     * the account that failed to register.
     */
    private fun hideProgressAndSignOut() {
        LoginManager.getInstance().logOut()
        googleSignInClient.signOut()
        circleProgressBar.visibility = View.GONE
    }

    private fun onValidationComplete() {
        baseActivity?.showFirstScreen()
    }

    private fun showNetworkErrorDialog() {
        circleProgressBar.visibility = View.GONE
        // Prevents recreation of http error dialog
        val validationNetworkErrorDialog = this.fragmentManager!!.findFragmentByTag("ValidationNetworkErrorDialog") as ValidationNetworkErrorDialog? ?: ValidationNetworkErrorDialog()

        if (!validationNetworkErrorDialog.isAdded) {
            validationNetworkErrorDialog.show(fragmentManager!!, "ValidationNetworkErrorDialog")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The button belongs to the destroyed view. The callback manager survives, and the next
        // onViewCreated registers on the new button.
        facebookSignInButton.unregisterCallback(facebookCallbackManager)
    }

    companion object

}
