/*
 * Screen that lists the user's bank accounts, with the primary (default) account shown in a
 * separate header above the list. BaseFragment supplies the view model and the list that reaches
 * updateUi, while the header follows primaryAccountLiveData. Choosing options opens
 * MoreOptionsBottomSheetDialog with this fragment as target, and the chosen option comes back
 * through onMenuItemClicked. Delete first asks for confirmation in a BasicDialogFragment, which
 * answers in onDialogButtonClicked, while set-as-default runs at once. Both actions pass the
 * account's accountInfo to viewModel.executeUseCase, together with an observer built from the view
 * model and that value.
 */
package com.galnonix.payment.settings.account.bankaccounts.ui

import app.bankaccounts.ui.BankAccountAdapter
import app.bankaccounts.ui.BankAccountsLoadObserver
import app.bankaccounts.ui.BankAccountsRemoveObserver
import app.bankaccounts.ui.BankAccountsViewModel
import app.bankaccounts.ui.OptionsClickHandler
import app.account.data.SetPrimaryBankAccountUseCase
import app.account.data.DeleteBankAccountUseCase
import app.dialog.MenuItemParcelableListener
import com.galnonix.payment.AppResources
import com.galnonix.payment.BaseFragment
import com.galnonix.payment.util.BasicDialogFragment
import com.galnonix.payment.view.BottomSheetOptionModel
import com.galnonix.payment.view.MoreOptionsBottomSheetDialog
import com.galnonix.utilitylibrary.UiUtils
import com.google.android.material.textview.MaterialTextView

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

class BankAccountsFragment : BaseFragment<BankAccountsViewModel, List<BankAccountModel>>(
    AppResources.Layout.accounts_cards_layout,
    BankAccountsViewModel::class.java
), MenuItemParcelableListener, BasicDialogFragment.DialogClickListener {

    /**
     * Created in onActivityCreated. updateUi writes to it, so updateUi must not run before that
     * setup.
     */
    private lateinit var bankAccountsAdapter: BankAccountAdapter

    /**
     * Delete always comes first, and Set as default is appended only when isPrimary is true. For
     * example, false gives one option with id 0, and true gives ids 0 and 1. These are the
     * constants onMenuItemClicked compares its position against.
     */
    fun getOptionsList(isPrimary: Boolean): ArrayList<BottomSheetOptionModel> {
        val optionsList = ArrayList<BottomSheetOptionModel>()
        optionsList.add(
            BottomSheetOptionModel(
                DELETE_OPTION,
                getString(AppResources.StringIds.delete_option),
                AppResources.Drawable.icon_delete
            )
        )
        if (isPrimary) {
            optionsList.add(
                BottomSheetOptionModel(
                    SET_AS_DEFAULT_OPTION,
                    getString(AppResources.StringIds.set_as_default_option),
                    AppResources.Drawable.icon_check_outlined
                )
            )
        }
        return optionsList
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bankAccountsAdapter = BankAccountAdapter(requireContext())
        // Tells the RecyclerView that its own size does not change with the adapter contents.
        requireView().findViewById<RecyclerView>(AppResources.Id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(AppResources.Id.recyclerView).adapter =
            bankAccountsAdapter
        // Option taps on list rows go to an OptionsClickHandler built with this fragment.
        bankAccountsAdapter.optionsClickListener = OptionsClickHandler(this)

        // The header's more icon acts only once a primary account is loaded. It offers just the
        // Delete option, because isPrimary is false.
        requireView().findViewById<ImageView>(AppResources.Id.moreOptionIcon).setOnClickListener {
            if (viewModel.primaryAccountLiveData.value != null) {
                showBottomSheetDialog(
                    viewModel.primaryAccountLiveData.value!!,
                    getOptionsList(isPrimary = false)
                )
            }
        }

        // A true value shows the successful-deletion toast, and false shows nothing.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                UiUtils.showToast(
                    context,
                    getString(AppResources.StringIds.successfully_deleted_message)
                )
            }
        }

        // A null primary account leaves the header views as they were. The no-default layout is
        // hidden only when an account arrives.
        viewModel.primaryAccountLiveData.observe(viewLifecycleOwner) { primaryAccount ->
            if (primaryAccount != null) {
                requireView().findViewById<RelativeLayout>(AppResources.Id.noDefaultLayout).visibility =
                    View.GONE
                requireView().findViewById<View>(AppResources.Id.defaultLayout).visibility =
                    View.VISIBLE
                // The account type text is set only while the fragment has a context.
                context?.let {
                    requireView().findViewById<MaterialTextView>(AppResources.Id.accountType).text =
                        it.resources.getString(
                            AppResources.StringIds.account_type_braces,
                            primaryAccount.accountType
                        )
                }
                requireView().findViewById<MaterialTextView>(AppResources.Id.bankName).text =
                    primaryAccount.nickname
                requireView().findViewById<MaterialTextView>(AppResources.Id.username).text =
                    primaryAccount.shortName
                requireView().findViewById<MaterialTextView>(AppResources.Id.accountCardNumber).text =
                    primaryAccount.accountInfo
            }
        }

        // Without this call, onCreateOptionsMenu is not invoked and the add_new_menu items do not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(AppResources.Menu.add_new_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDialogButtonClicked(which: Int, payload: Parcelable?) {
        if (payload is BankAccountModel) {
            // Only which == 1 starts the deletion. Any other button value, or a payload that is
            // not a BankAccountModel, does nothing.
            if (which == 1) {
                val accountNumber = payload.accountInfo
                viewModel.executeUseCase(
                    DeleteBankAccountUseCase(), accountNumber,
                    BankAccountsLoadObserver(viewModel, accountNumber)
                )
            }
        }
    }

    override fun onMenuItemClicked(position: Int, payload: Parcelable?) {
        if (payload is BankAccountModel) {
            if (position == DELETE_OPTION) {
                val basicDialogFragment = BasicDialogFragment.newInstance(
                    getString(AppResources.StringIds.delete_bank_account_title),
                    getString(AppResources.StringIds.delete_bank_account_description),
                    getString(AppResources.StringIds.confirm_dialog_positive_button_text),
                    getString(AppResources.StringIds.confirm_dialog_negative_button_text),
                    payload
                )
                // Setting this fragment as target, with request code 0, lets the dialog find this
                // fragment as its target.
                basicDialogFragment.setTargetFragment(this, 0)
                basicDialogFragment.show(parentFragmentManager, "BasicDialogFragment")
            } else if (position == SET_AS_DEFAULT_OPTION) {
                // Set as default runs without a confirmation step, and accountInfo serves as the
                // account number.
                val accountNumber = payload.accountInfo
                viewModel.executeUseCase(
                    SetPrimaryBankAccountUseCase(), accountNumber,
                    BankAccountsRemoveObserver(viewModel, accountNumber)
                )
            }
        }
    }

    override fun onProgressStateChange(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so nothing shifts when
        // loading ends.
        requireView().findViewById<ProgressBar>(AppResources.Id.progressBar).visibility =
            if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The action bar title is set on every start. The cast requires the host activity to be an
     * AppCompatActivity.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.setTitle(AppResources.StringIds.account_settings_bank_accounts)
    }

    fun showBottomSheetDialog(
        bankAccount: BankAccountModel,
        optionList: ArrayList<BottomSheetOptionModel>,
    ) {
        // Without an attached activity, nothing is shown.
        activity?.let {
            val moreOptionsBottomSheet = MoreOptionsBottomSheetDialog.newInstance(
                optionList,
                bankAccount
            )
            moreOptionsBottomSheet.setTargetFragment(this, 0)
            // Shown through the activity's fragment manager, while the delete confirmation uses
            // parentFragmentManager.
            moreOptionsBottomSheet.show(it.supportFragmentManager, "MoreOptionsBottomSheetDialog")
        }
    }

    override fun updateUi(model: List<BankAccountModel>) {
        // The whole list is replaced, so notifyDataSetChanged rebinds every row.
        bankAccountsAdapter.items = model
        bankAccountsAdapter.notifyDataSetChanged()

        // With no account at all (no other and no default), rootView, which holds the default
        // header and the list, is hidden and the empty-state text shows instead.
        if (model.isEmpty() && viewModel.primaryAccountLiveData.value == null) {
            requireView().findViewById<MaterialTextView>(AppResources.Id.emptyScreenTextView).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(AppResources.Id.rootView).visibility =
                View.GONE
        } else {
            // A non-empty list, or an empty list with a loaded primary account, keeps rootView
            // visible.
            requireView().findViewById<MaterialTextView>(AppResources.Id.emptyScreenTextView).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(AppResources.Id.rootView).visibility =
                View.VISIBLE
        }
    }

    companion object {
        const val TAG = "BankAccountsFragment"

        /**
         * Ids carried by the sheet options and matched in onMenuItemClicked: 0 deletes and 1 sets
         * the default.
         */
        const val DELETE_OPTION = 0
        const val SET_AS_DEFAULT_OPTION = 1
    }
}
