/*
 * Shows a bottom sheet that lists options and remembers one parcelable payload to go with them.
 * Callers build it with newInstance, which packs the option list under "key_options" and the
 * payload under "key_data" in the fragment arguments. onViewCreated reads both back, fills an
 * OptionsAdapter and gives the adapter a DialogOptionClickListener built on this dialog.
 * menuClickedListener is taken from the target fragment in onAttach and cleared in onDetach, so it
 * can be non-null only between those two callbacks.
 */
package com.galnonix.payment.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnonix.payment.R
import app.payment.form.DialogOptionClickListener
import app.payment.form.OptionsAdapter
import app.dialog.MenuItemParcelableListener
import com.galnonix.utilitylibrary.logging.Logger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MoreOptionsBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Public, so code holding this dialog can read it; stays null when the target fragment does
     * not implement MenuItemParcelableListener.
     */
    var menuClickedListener: MenuItemParcelableListener? = null// save the listener
    var data: Parcelable? = null// data related to this dialog
    private var adapter: OptionsAdapter? = null// adapter for options
    private var options: List<BottomSheetOptionModel> = ArrayList()// options to show in dialog


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is only assigned when a target fragment is set and implements the
        // interface; otherwise it stays as it was.
        if (targetFragment != null && targetFragment is MenuItemParcelableListener) {
            try {
                menuClickedListener = targetFragment as MenuItemParcelableListener
            } catch (e: ClassCastException) {
                Logger.logDebug(TAG, "$context must implement BottomSheetClickedListener")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_dialog_layout, container, false)
    }

    override fun onDetach() {
        super.onDetach()

        // Dropping the reference means the dialog does not keep the target fragment reachable once
        // it is detached.
        menuClickedListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "key_options" must be present and non-null, because the !! throws on a missing bundle or
        // a missing list.
        options = arguments?.getParcelableArrayList<BottomSheetOptionModel>("key_options")!!
        data = arguments?.get("key_data") as Parcelable?

        //Recycler view
        val recyclerView = view.findViewById<RecyclerView>(R.id.bottomSheetRecView)
        adapter = OptionsAdapter()
        adapter!!.options = options
        adapter!!.notifyDataSetChanged()
        recyclerView.adapter = adapter
        // The click listener is attached after the adapter is in place, so it is available for the
        // rows the adapter produces.
        adapter?.listener = DialogOptionClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        // Global class tag
        const val TAG = "MoreOptionsBottomSheetDialog"

        // Returns new instance of the dialog
        fun newInstance(options: ArrayList<BottomSheetOptionModel>?, model: Parcelable): MoreOptionsBottomSheetDialog {
            val moreOptionsBottomSheetDialog = MoreOptionsBottomSheetDialog()

            val args = Bundle()
            args.putParcelableArrayList("key_options", options)
            args.putParcelable("key_data", model)

            moreOptionsBottomSheetDialog.arguments = args
            return moreOptionsBottomSheetDialog
        }
    }


}
