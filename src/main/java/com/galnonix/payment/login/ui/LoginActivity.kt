/*
 * Hosts the login flow in one container, loginLayoutHolder, where the entry, validation and
 * forgot-credential fragments replace each other. The entry fragment reports back through
 * LoginEntryFragmentResult. Depending on the flag it passes, the activity either shows the
 * validation fragment with the typed credentials or goes straight to the home screen and finishes.
 * The redirect flag from the launch intent is carried through to HomeActivity, and onNewIntent
 * replaces the stored intent so the flag from a later launch wins.
 */
package com.galnonix.payment.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.galnonix.payment.BaseActivity
import com.galnonix.payment.R
import com.galnonix.payment.home.ui.HomeActivity
import com.galnonix.payment.login.ui.validation.LoginValidationFragment

class LoginActivity : BaseActivity(), LoginEntryFragment.LoginEntryFragmentResult {

    @Keep
    companion object {
        internal const val SHOULD_REDIRECT_TO_REQUESTS_LIST = "shouldRedirectToRequestsList"

        /**
         * <Extension Point>
         * Lets clients ask the home screen opened after login to redirect directly to the
         * requests list.
         */
        fun getIntent(context: Context, redirectToRequestsList: Boolean = false): Intent =
            Intent(context, LoginActivity::class.java).apply {
                putExtra(SHOULD_REDIRECT_TO_REQUESTS_LIST, redirectToRequestsList)
            }
    }

    /**
     * Remembered so onBackPressed can tell whether the entry screen is the one currently showing.
     */
    private var entryFragment: Fragment? = null
    private var validationFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        showEntryLoginFragment()
    }

    /**
     * Back on the entry screen leaves the activity, through the parent activity intent when this
     * activity has a parent. Back on any other screen returns to the entry screen instead of
     * popping a back stack.
     */
    override fun onBackPressed() {
        if (entryFragment != null && entryFragment!!.isVisible) {
            if (parent != null) {
                startActivity(parentActivityIntent)
            } else {
                super.onBackPressed()
            }
        } else {
            showEntryLoginFragment()
        }
    }

    override fun onUserLoginCheckPass() {
        openHomeScreen()
    }

    private fun openHomeScreen() {
        // A missing intent or a missing extra both count as false.
        val shouldRedirectToRequestsList = intent?.extras?.getBoolean(SHOULD_REDIRECT_TO_REQUESTS_LIST)
            ?: false
        startActivity(HomeActivity.Companion.createIntent(this, shouldRedirectToRequestsList))
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onUserLoginCheckFail() {
    }

    /** LoginEntryFragmentResult */

    override fun onLoginSuccessful(username: String, password: String, isSuccessful: Boolean) {
        // A validation fragment already found by tag is reused as it is, so its arguments keep the
        // credentials it was first built with.
        if (isSuccessful) {
            supportActionBar?.show()
            supportActionBar?.title = getString(R.string.login_validation_top_title)
            validationFragment =
                supportFragmentManager.findFragmentByTag("LoginValidationFragment")
            if (validationFragment == null) {
                validationFragment = LoginValidationFragment().apply {
                    val args = Bundle()
                    args.putString("usernameKey", username)
                    args.putString("passwordKey", password)
                    arguments = args
                }
            }
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.loginLayoutHolder,
                    validationFragment!!,
                    "LoginValidationFragment"
                ).commitNow()
        } else {
            openHomeScreen()
        }
    }

    /**
     * Hides the action bar that the forgot and validation screens show. commitNow applies the swap
     * at once, so entryFragment.isVisible is already current when back is next pressed.
     */
    internal fun showEntryLoginFragment() {
        supportActionBar?.hide()
        entryFragment = supportFragmentManager.findFragmentByTag(LoginEntryFragment.TAG)
        if (entryFragment == null) {
            entryFragment = LoginEntryFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.loginLayoutHolder,
                entryFragment!!,
                "LoginEntryFragment"
            ).commitNow()
    }
}
