/*
 * Reacts to a login-failure flag: when the observed value is true, the fragment's host
 * BaseActivity is told through notifyLoginStatusFailed.
 */
package app.account.settings.ui

import androidx.lifecycle.Observer
import com.galnonix.payment.BaseActivity
import com.galnonix.payment.settings.account.ui.AccountSettingsFragment

class LoginStatusObserver(val fragment: AccountSettingsFragment) : Observer<Any> {
    override fun onChanged(value: Any?) {
        val isLoginFailed = value as Boolean
        if (isLoginFailed) {
            (fragment.activity as BaseActivity).notifyLoginStatusFailed()
        }
    }
}
