/*
 * Shows the user's saved nicknames in a list and handles editing and deleting them. Tapping a row
 * opens an options sheet with edit and delete entries, and the chosen option comes back through
 * onMenuItemClicked. Edit builds a transfer model and hands it to the host activity. Delete first
 * asks for confirmation in a BasicDialogFragment, whose positive button returns here through
 * onDialogButtonClicked and starts the delete use case on the shared view model. The list and the
 * empty-state text are redrawn from updateUi.
 */
package com.galnonix.payment.settings.nicknames.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import app.dialog.MenuItemParcelableListener
import app.nicknames.domain.DeleteNicknameUseCase
import app.nicknames.ui.DeleteResultObserver
import app.nicknames.ui.LoadStateHandler
import app.nicknames.ui.NicknameAdapter
import com.galnonix.payment.AppResources
import com.galnonix.payment.settings.nicknames.createnickname.ui.EditNicknameTransferModel
import com.galnonix.payment.util.BasicDialogFragment
import com.galnonix.payment.view.BottomSheetOptionModel
import com.galnonix.payment.view.MoreOptionsBottomSheetDialog
import kotlinx.android.synthetic.main.nikname_settings_fragment.*

class NicknameSettingsFragment : NicknamesBaseFragment(), MenuItemParcelableListener, BasicDialogFragment.DialogClickListener {

    companion object {
        const val TAG = "NicknameSettingsFragment"
        /**
         * These ids tag the bottom-sheet options in showBottomSheetDialog and are matched against
         * the position in onMenuItemClicked, so the two places must stay in step.
         */
        const val EDIT_OPTION = 0
        const val DELETE_OPTION = 1
    }

    interface EditNicknameClickListener {
        fun onEditNicknameClicked(model: EditNicknameTransferModel)
    }

    // Set only when the host activity implements the interface and cleared on detach; while null,
    // choosing edit does nothing.
    private var editListener: EditNicknameClickListener? = null
    lateinit var nicknamesAdapter: NicknameAdapter

    // Called from the base class's onActivityCreated, so nicknamesAdapter is ready before updateUi
    // or the isLoading observer can use it.
    override fun initRecyclerView() {
        nicknamesAdapter = NicknameAdapter(nicknamesRecyclerView.context)
        nicknamesRecyclerView.setHasFixedSize(true)
        nicknamesRecyclerView.adapter = nicknamesAdapter
        nicknamesAdapter.listener = object : NicknameAdapter.ItemClickListener {
            override fun onItemClick(nickname: NicknameSettingsViewData) {
                showBottomSheetDialog(nickname)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // super runs first so the recycler view exists; if isLoading is null, no observer is
        // registered, and tying it to viewLifecycleOwner drops it when the view is destroyed.
        viewModel.isLoading?.observe(viewLifecycleOwner, DeleteResultObserver<Any>(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is EditNicknameClickListener) {
            editListener = activity as EditNicknameClickListener
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(AppResources.Menus.add_new_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDetach() {
        super.onDetach()
        editListener = null
    }

    override fun onDialogButtonClicked(id: Int, data: Parcelable?) {
        if (data is NicknameSettingsViewData) {
            // The negative button also calls back with the same data, so only the positive id may
            // start the delete.
            if (id == BasicDialogFragment.POSITIVE_BUTTON_ID) {
                val nicknameId = data.nickNameId
                viewModel.executeUseCase(DeleteNicknameUseCase(), nicknameId, LoadStateHandler(viewModel))
            }
        }
    }

    // Options that are neither edit nor delete, and data that is not nickname view data, are
    // ignored.
    override fun onMenuItemClicked(position: Int, data: Parcelable?) {
        if (data is NicknameSettingsViewData) {
            when (position) {
                EDIT_OPTION -> {
                    val arguments = EditNicknameTransferModel(
                        data.nickNameId,
                        data.nickname,
                        data.walletNumber,
                        data.firstName,
                        data.lastName
                    )
                    editListener?.onEditNicknameClicked(arguments)
                }
                DELETE_OPTION -> {
                    val dialogTitle = getString(AppResources.StringIds.delete_nickname_title)
                    val dialogMessage = getString(AppResources.StringIds.delete_nickname_description)
                    val dialogPositiveButtonText = getString(AppResources.StringIds.confirm_dialog_positive_button_text)
                    val dialogNegativeButtonText = getString(AppResources.StringIds.confirm_dialog_negative_button_text)
                    val modalBottomSheet =
                        BasicDialogFragment.newInstance(dialogTitle, dialogMessage, dialogPositiveButtonText, dialogNegativeButtonText, data)
                    // BasicDialogFragment prefers its target fragment as click listener, so this
                    // routes the confirm result to onDialogButtonClicked here instead of to the
                    // activity.
                    modalBottomSheet.setTargetFragment(this, 0)
                    modalBottomSheet.show(parentFragmentManager, BasicDialogFragment.TAG)
                }
            }
        }
    }

    fun showBottomSheetDialog(nickname: NicknameSettingsViewData) {
        // getString needs an attached fragment; when detached, no sheet is shown.
        if (activity != null) {
            val itemsForBottomSheet = mutableListOf<BottomSheetOptionModel>()
            run {
                val editText: String = getString(AppResources.StringIds.edit_option)
                val editIcon = AppResources.Drawables.icon_edit
                itemsForBottomSheet.add(BottomSheetOptionModel(EDIT_OPTION, editText, editIcon))
            }
            run {
                val deleteText: String = getString(AppResources.StringIds.delete_option)
                val deleteIc = AppResources.Drawables.icon_delete
                itemsForBottomSheet.add(BottomSheetOptionModel(DELETE_OPTION, deleteText, deleteIc))
            }

            val modalBottomSheet = MoreOptionsBottomSheetDialog.newInstance(
                options = ArrayList(itemsForBottomSheet),
                model = nickname
            )
            modalBottomSheet.setTargetFragment(this, 0)
            modalBottomSheet.show(parentFragmentManager, "MoreOptionsBottomSheetDialog")
        }
    }

    override fun updateUi(model: List<NicknameSettingsViewData>) {
        // The adapter's list is replaced outright and every row redrawn; an empty list shows the
        // empty-screen text instead.
        nicknamesAdapter.items = model
        nicknamesAdapter.notifyDataSetChanged()
        if (model.isEmpty()) {
            emptyScreenTextView.visibility = View.VISIBLE
        } else {
            emptyScreenTextView.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
