/*
 * Runs the account settings screen, wiring each option button to a click listener built from this
 * fragment, or from nothing for shipping address. The close-account, logout and unlink callbacks
 * each run a use case through the shared view model, with a result callback built from that view
 * model. View data pushed into updateUi shows the user name and formatted wallet number, and any
 * error goes to the default error handling. Wiring happens in onActivityCreated, after the
 * synthetic view references exist.
 */
package com.galnonix.payment.settings.account.ui

import android.os.Bundle
import android.view.MenuItem
import app.dialog.CloseAccountListener
import app.dialog.LogoutListener
import app.dialog.PhoneNumberFormatter
import app.dialog.UnlinkAccountListener
import app.account.settings.ui.AccountSettingsViewModel
import app.account.settings.ui.AccountSettingsViewModel.AccountSettingsViewData
import app.account.settings.ui.AccountsRefreshCallback
import app.account.settings.ui.BankAccountsClickListener
import app.account.settings.ui.CardsRefreshCallback
import app.account.settings.ui.ChangePasswordClickListener
import app.account.settings.ui.ChangePinClickListener
import app.account.settings.ui.CloseAccountClickListener
import app.account.settings.ui.CreditCardsClickListener
import app.account.settings.ui.LoginStatusObserver
import app.account.settings.ui.LogoutClickListener
import app.account.settings.ui.NoOpClickListener
import app.account.settings.ui.SuccessFlagCallback
import app.account.settings.ui.UnlinkAccountClickListener
import app.wallet.state.CloseAccountUseCase
import app.wallet.state.LogoutUseCase
import app.wallet.state.UnlinkAccountUseCase
import app.core.mapping.UiState
import com.galnonix.payment.BaseFragment
import com.galnonix.payment.R
import kotlinx.android.synthetic.main.account_settings_fragment.*

class AccountSettingsFragment :
    BaseFragment<AccountSettingsViewModel, AccountSettingsViewData>(
        R.layout.account_settings_fragment,
        AccountSettingsViewModel::class.java
    ),
    CloseAccountListener, LogoutListener, UnlinkAccountListener {

    companion object {
        const val TAG = "AccountSettingsFragment"
    }

    // The host activity is cast to AccountSettingsActivity three times, so this fragment must be
    // hosted by that activity or the casts throw.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bankAccountsButton.setOnClickListener(BankAccountsClickListener(this@AccountSettingsFragment))
        creditCardsButton.setOnClickListener(CreditCardsClickListener(this@AccountSettingsFragment))
        changePinButton.setOnClickListener(ChangePinClickListener(this@AccountSettingsFragment))
        changePasswordButton.setOnClickListener(ChangePasswordClickListener(this@AccountSettingsFragment))
        unlinkAccountButton.setOnClickListener(UnlinkAccountClickListener(this@AccountSettingsFragment))
        closeAccountButton.setOnClickListener(CloseAccountClickListener(this@AccountSettingsFragment))
        shippingAddressButton.setOnClickListener(NoOpClickListener())
        logoutButton.setOnClickListener(LogoutClickListener(this@AccountSettingsFragment))

        (activity as AccountSettingsActivity).supportActionBar?.title =
            getString(R.string.settings_account)
        (activity as AccountSettingsActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AccountSettingsActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        // Without this call the fragment would not receive onOptionsItemSelected, so the up arrow
        // enabled above would do nothing here.
        setHasOptionsMenu(true)

        // Binding to viewLifecycleOwner rather than the fragment stops delivery once the view is
        // destroyed, so the observer never sees stale views.
        viewModel.successLiveData.observe(viewLifecycleOwner, LoginStatusObserver(this))
    }

    // The use case takes no input, so Unit is passed; its outcome goes to a CardsRefreshCallback
    // holding the view model.
    override fun onCloseAccount() {
        viewModel.executeUseCase(CloseAccountUseCase(), Unit, CardsRefreshCallback(viewModel))
    }

    // Logout passes its result to a SuccessFlagCallback instead, which also holds the view model.
    override fun onLogout() {
        viewModel.executeUseCase(LogoutUseCase(), Unit, SuccessFlagCallback(viewModel))
    }

    // The up arrow behaves like the system back button, and returning true marks the item as
    // consumed; other items fall through to the default handling.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Unlinking reports through an AccountsRefreshCallback built on the same view model.
    override fun onUnlinkAccount() {
        viewModel.executeUseCase(UnlinkAccountUseCase(), Unit, AccountsRefreshCallback(viewModel))
    }

    // Loading changes are ignored, so this screen shows no progress indicator.
    override fun onProgressStateChange(isLoading: Boolean) {}

    // Passed to handleDefaultErrors as the extra handler; its invoke discards whatever UiState it
    // is given.
    private object ErrorIgnoringHandler : (UiState) -> Unit {
        override fun invoke(error: UiState) {
            // no op
        }
    }

    override fun updateUi(model: AccountSettingsViewData) {
        accountUserName.text = model.username
        accountWalletNumber.text = PhoneNumberFormatter(model.walletNumber).format()

        // A null error skips error handling entirely, so only the text fields are refreshed.
        model.error?.let { handleDefaultErrors(it, ErrorIgnoringHandler) }
    }
}
