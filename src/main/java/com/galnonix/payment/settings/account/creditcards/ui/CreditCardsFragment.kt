/*
 * Displays the saved credit cards in a RecyclerView, with a separate block for the default card,
 * an empty-state message and a progress bar, all fed by CreditCardsViewModel through the base
 * fragment's updateUi and onProgressStateChange hooks. Views, the adapter and the LiveData
 * observers are set up in onActivityCreated, so list contents reach the adapter only after that
 * call. Card actions arrive in onMenuItemClicked as a position plus the card passed as extras.
 * Edit is handed to the hosting activity and set-as-default runs a use case at once. Delete first
 * opens a confirmation dialog whose answer returns through onDialogButtonClicked.
 */
package com.galnonix.payment.settings.account.creditcards.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MenuItemParcelableListener
import app.payment.creditcards.ui.CreditCardsAdapter
import app.payment.creditcards.ui.CreditCardOptionsListener as CreditCardsAdapterListener
import app.payment.creditcards.ui.CreditCardsViewModel
import app.payment.creditcards.ui.CardsResultObserver as DeleteCardCallback
import app.payment.creditcards.ui.MoreOptionsClickListener
import app.payment.creditcards.ui.UpdateResultHandler as SetDefaultCardCallback
import app.payment.core.settings.account.creditcards.usecase.DeleteCreditCardUseCase
import app.payment.core.settings.account.creditcards.usecase.SetDefaultCreditCardUseCase
import com.galnonix.payment.BaseFragment
import com.galnonix.payment.R
import com.galnonix.payment.util.BasicDialogFragment
import com.galnonix.payment.view.BottomSheetOptionModel
import com.galnonix.payment.view.MoreOptionsBottomSheetDialog
import com.galnonix.utilitylibrary.UiUtils
import com.google.android.material.textview.MaterialTextView

/**
 * The second type argument is the model type the base fragment hands to updateUi; the two listener
 * interfaces let menu choices and dialog buttons call back into this fragment.
 */
class CreditCardsFragment :
    BaseFragment<CreditCardsViewModel, List<CreditCardUiModel>>(
        R.layout.accounts_cards_layout,
        CreditCardsViewModel::class.java
    ),
    MenuItemParcelableListener,
    BasicDialogFragment.DialogClickListener {

    /**
     * Null until onActivityCreated creates it, so every use before that point has to check for
     * null.
     */
    private var adapter: CreditCardsAdapter? = null
    /**
     * Stays null when the hosting activity does not implement the interface, in which case the
     * edit option does nothing.
     */
    private var editListener: EditCreditCardListener? = null


    /**
     * Implemented by the hosting activity, which receives the id of the card the user chose to
     * edit.
     */
    interface EditCreditCardListener {
        fun onEditCardClicked(cardId: String)
    }

    /**
     * A null adapter only skips refreshing the list; the empty and non-empty visibility switch
     * below still runs.
     */
    override fun updateUi(model: List<CreditCardUiModel>) {
        if (adapter != null) {
            adapter!!.items = model
            adapter!!.notifyDataSetChanged()
        }
        // An empty list, for example after the last card is deleted, hides rootView and shows the
        // empty-screen text; any non-empty list reverses both.
        if (model.isEmpty()) {
            this.requireView().findViewById<MaterialTextView>(R.id.emptyScreenTextView).text =
                getString(R.string.credit_cards_empty_screen)
            this.requireView().findViewById<MaterialTextView>(R.id.emptyScreenTextView)
                .visibility = View.VISIBLE
            this.requireView().findViewById<LinearLayout>(R.id.rootView).visibility = View.GONE
        } else {
            this.requireView().findViewById<MaterialTextView>(R.id.emptyScreenTextView)
                .visibility = View.GONE
            this.requireView().findViewById<LinearLayout>(R.id.rootView).visibility = View.VISIBLE
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the progress bar's space in the layout, so nothing shifts
     * when it toggles.
     */
    override fun onProgressStateChange(visible: Boolean) {
        this.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
            if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = CreditCardsAdapter(requireContext())
        val recyclerView: RecyclerView = this.requireView().findViewById(R.id.recyclerView)
        // Tells the RecyclerView that changes to its items never change its own size; both lookups
        // below return the same view by id.
        recyclerView.setHasFixedSize(true)
        val creditCardsRecyclerView = this.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        creditCardsRecyclerView.adapter = adapter
        adapter!!.optionsClickListener = CreditCardsAdapterListener(this)
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setTitle(R.string.account_settings_credit_cards)
        // The labels are filled from credit-card strings here, and the accountType field is hidden
        // on this screen.
        this.requireView().findViewById<MaterialTextView>(R.id.accountType).visibility = View.GONE
        this.requireView().findViewById<MaterialTextView>(R.id.defaultDescription).text =
            getString(R.string.credit_cards_default_description)
        this.requireView().findViewById<MaterialTextView>(R.id.defaultLabel).text =
            getString(R.string.credit_cards_default_title)
        this.requireView().findViewById<MaterialTextView>(R.id.other).text =
            getString(R.string.credit_cards_other_title)
        this.requireView().findViewById<ImageView>(R.id.moreOptionIcon).setOnClickListener(
            MoreOptionsClickListener(this)
        )
        // Whenever the loading LiveData emits true, the successful-delete toast is shown; false is
        // ignored.
        viewModel.loading.observe(viewLifecycleOwner) { success ->
            if (success) {
                UiUtils.showToast(context, getString(R.string.successfully_deleted_message))
            }
        }
        // A null emission leaves the default-card block as it was; a card switches from the
        // no-default layout to the default layout and fills in nickname, card type and number.
        viewModel.defaultCreditCard.observe(viewLifecycleOwner) { card ->
            if (card != null) {
                this.requireView().findViewById<RelativeLayout>(R.id.noDefaultLayout).visibility =
                    View.GONE
                this.requireView().findViewById<View>(R.id.defaultLayout).visibility =
                    View.VISIBLE
                this.requireView().findViewById<MaterialTextView>(R.id.bankName).text =
                    card.nickname
                this.requireView().findViewById<MaterialTextView>(R.id.username).text =
                    card.cardType
                this.requireView().findViewById<MaterialTextView>(R.id.accountCardNumber).text =
                    card.cardNumber
            }
        }
        // Without this the add_new_menu from onCreateOptionsMenu would not be shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_new_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = true
        // The home button pops the activity's fragment back stack and reports the item as handled;
        // every other item goes to the superclass.
        if (item.itemId == android.R.id.home) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the activity, not from the Context argument.
        if (activity is EditCreditCardListener) {
            editListener = activity as EditCreditCardListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment does not keep a reference to the activity after detaching.
        editListener = null
    }

    override fun onDialogButtonClicked(buttonId: Int, extras: Parcelable?) {
        // button 1 confirms deleting the card
        if (extras is CreditCardUiModel && buttonId == 1) {
            val viewModel = viewModel
            val cardId = extras.cardId
            // The card arrives here as the extras given to BasicDialogFragment.newInstance under
            // DELETE_OPTION; other extras or buttons are ignored.
            viewModel.runUseCase(DeleteCreditCardUseCase(), cardId, DeleteCardCallback(viewModel, cardId))
        }
    }

    override fun onMenuItemClicked(position: Int, extras: Parcelable?) {
        // Positions match getOptionsList order, so for example position 1 always selects delete,
        // and position 2 can only occur when the set-as-default option was added.
        if (extras is CreditCardUiModel) {
            when (position) {
                EDIT_OPTION -> {
                    // Passes only the card id; with no listener attached the click is dropped
                    // silently.
                    if (editListener != null) editListener!!.onEditCardClicked(extras.cardId)
                }
                DELETE_OPTION -> {
                    val title = getString(R.string.delete_credit_card_title)
                    val description =
                        getString(R.string.delete_credit_card_description)
                    val positiveText =
                        getString(R.string.confirm_dialog_positive_button_text)
                    val negativeText =
                        getString(R.string.confirm_dialog_negative_button_text)
                    // Deletion is not run here; the card travels with the dialog so the confirm
                    // button can identify it later.
                    val confirmDialog = BasicDialogFragment.newInstance(
                        title,
                        description,
                        positiveText,
                        negativeText,
                        extras
                    )
                    // Makes this fragment the dialog's target, with request code 0, and the dialog
                    // is shown through the parent fragment manager.
                    confirmDialog.setTargetFragment(this, 0)
                    confirmDialog.show(parentFragmentManager, BasicDialogFragment::class.java.simpleName)
                }
                SET_AS_DEFAULT_OPTION -> {
                    val viewModel = viewModel
                    val cardId = extras.cardId
                    // Runs without confirmation, unlike delete; the callback is given both the
                    // view model and the card id.
                    viewModel.runUseCase(SetDefaultCreditCardUseCase(), cardId, SetDefaultCardCallback(viewModel, cardId))
                }
            }
        }
    }

    fun showBottomSheetDialog(
        creditCard: CreditCardUiModel,
        optionList: ArrayList<BottomSheetOptionModel>
    ) {
        // Guards requireActivity below, which would throw while the fragment is detached.
        if (activity != null) {
            val moreOptionsBottomSheet =
                MoreOptionsBottomSheetDialog.newInstance(optionList, creditCard)
            moreOptionsBottomSheet.setTargetFragment(this, 0)
            moreOptionsBottomSheet.show(
                requireActivity().supportFragmentManager,
                MoreOptionsBottomSheetDialog::class.java.simpleName
            )
        }
    }

    /**
     * Options are added in constant order, so the list index equals the option constant. With
     * false the list has 2 entries (edit at 0, delete at 1); with true it has 3.
     */
    fun getOptionsList(shouldDisplaySetAsDefaultOption: Boolean): ArrayList<BottomSheetOptionModel> {
        val bottomSheetOptionModelArrayList: ArrayList<BottomSheetOptionModel> =
            ArrayList<BottomSheetOptionModel>()
        BottomSheetOptionModel(
            EDIT_OPTION,
            getString(R.string.edit_option),
            R.drawable.icon_edit
        ).also { editModel ->
            bottomSheetOptionModelArrayList.add(editModel)
        }
        BottomSheetOptionModel(
            DELETE_OPTION,
            getString(R.string.delete_option),
            R.drawable.icon_delete
        ).also { deleteModel ->
            bottomSheetOptionModelArrayList.add(deleteModel)
        }
        if (shouldDisplaySetAsDefaultOption) {
            BottomSheetOptionModel(
                SET_AS_DEFAULT_OPTION,
                getString(R.string.set_as_default_option),
                R.drawable.icon_check_outlined
            ).also { setAsDefaultModel ->
                bottomSheetOptionModelArrayList.add(setAsDefaultModel)
            }
        }
        return bottomSheetOptionModelArrayList
    }

    /**
     * EDIT_OPTION, DELETE_OPTION and SET_AS_DEFAULT_OPTION serve both as option ids in
     * BottomSheetOptionModel and as the positions tested in onMenuItemClicked, so their values
     * must stay 0, 1 and 2 in list order.
     */
    companion object {
        const val TAG = "CreditCardsFragment"
        const val EDIT_OPTION = 0
        const val DELETE_OPTION = 1
        const val SET_AS_DEFAULT_OPTION = 2
    }
}
