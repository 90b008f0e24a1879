/*
 * Shows the available currencies in a list, lets the user pick one and confirm it, then hands the
 * pick back to the host activity as its result. The base class delivers a GetCurrencyModel to
 * updateUi, which builds the RecyclerView and the adapter and scrolls to the current selection.
 * The confirm button runs GetWalletUseCase with the selected currency. The two observed view-model
 * results then either reveal the button or return the selection and finish. The adapter is shared
 * state: it is set only in updateUi, so the click handler and setDataAndFinishActivity depend on
 * updateUi having run first.
 */
package com.galnonix.payment.currency.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.currency.adapter.CurrencyAdapter
import app.currency.adapter.CurrencyChangeListener
import app.currency.adapter.CurrencySelectionHandler
import app.currency.adapter.SetCurrencyViewModel
import app.currency.adapter.SetCurrencyViewModel.GetCurrencyModel
import app.currency.adapter.SetCurrencyViewModel.SetCurrencyModel
import app.usecase.wallet.GetWalletUseCase
import com.galnonix.payment.BaseFragment
import com.galnonix.payment.R
import com.google.android.material.button.MaterialButton

class SetCurrencyFragment :
    BaseFragment<SetCurrencyViewModel, GetCurrencyModel>(
        R.layout.set_currency,
        SetCurrencyViewModel::class.java
    ) {

    /**
     * Assigned only when updateUi receives a successful model with a non-null list; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CurrencyAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast requires the host to be a SetCurrencyActivity, otherwise it throws
        // ClassCastException.
        val setCurrencyActivity = activity as SetCurrencyActivity
        setCurrencyActivity.supportActionBar?.show()
        setCurrencyActivity.supportActionBar?.title =
            getString(R.string.settings_set_currency)
        setCurrencyActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCurrencyActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
        // Without this call the up arrow enabled above would not be routed to
        // onOptionsItemSelected.
        setHasOptionsMenu(true)

        requireView().findViewById<MaterialButton>(R.id.confirmButton)
            .setOnClickListener {
                // The currency's text is the use-case argument, while the whole item goes to the
                // handler together with the view model.
                val currency = adapter.getSelectedCurrency()
                viewModel.executeUseCase(
                    GetWalletUseCase(),
                    currency.text,
                    CurrencySelectionHandler(viewModel, currency)
                )
            }

        // Only a true value touches the button; false leaves its visibility unchanged.
        viewModel.currencySetResult.observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<MaterialButton>(R.id.confirmButton).visibility = View.VISIBLE
            }
        })

        // A failed result is assumed to carry a non-null error, since error!! throws otherwise.
        viewModel.currencyListResult.observe(viewLifecycleOwner, Observer<SetCurrencyModel>
            {
                if (it.isSuccessful) {
                    setDataAndFinishActivity()
                } else {
                    showErrorDialogBasedOnDefaultError(it.error!!)
                }
            })
    }

    private fun setDataAndFinishActivity() {
        val activity = activity as SetCurrencyActivity
        val resultIntent = Intent()
        // The selection is read from the adapter at finish time and stored under the key
        // setCurrency.
        resultIntent.putExtra(
            "setCurrency",
            adapter.getSelectedCurrency()
        )
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            val activity = activity as SetCurrencyActivity
            // Up navigation returns RESULT_CANCELED with no intent, so no currency is passed back.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The list and the progress bar are always shown exclusively: inProgress true hides the list
     * and shows the bar.
     */
    override fun onProgressStateChange(inProgress: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
            if (inProgress) View.GONE else View.VISIBLE
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progressBar).visibility =
            if (inProgress) View.VISIBLE else View.GONE
    }

    override fun updateUi(model: GetCurrencyModel) {

        if (model.isSuccessful) {
            val layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                layoutManager
            requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)

            val dividerItemDecoration = DividerItemDecoration(
                context,
                layoutManager.orientation
            )
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .addItemDecoration(dividerItemDecoration)

            val currencyList = model.currencyList
            // With a null list the adapter is not assigned here, so the later read of
            // selectedIndex relies on an earlier assignment.
            if (currencyList != null) {
                adapter =
                    CurrencyAdapter(
                        context!!,
                        currencyList,
                        CurrencyChangeListener(this)
                    )
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                    adapter
                requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager?.scrollToPosition(
                    adapter.selectedIndex
                )
            }

            // Scroll the selected currency close to the middle of the list
            val index = adapter.selectedIndex
            // Places the selected row about mid-list. For example, a 1000 px RecyclerView with
            // set_currency_height resolving to 150 px gives an offset of 500 − 150 = 350 px from
            // the top. Before layout the height is 0, so the offset is negative.
            layoutManager.scrollToPositionWithOffset(
                index,
                requireView().findViewById<RecyclerView>(R.id.recyclerView).height / 2 -
                    resources.getDimension(R.dimen.set_currency_height).toInt()
            )
        } else {
            // The message comes from apiErrorMessage, and error!! assumes a failed model has an
            // error.
            showErrorDialog(getString(R.string.error), model.error!!.apiErrorMessage)
        }
    }
}
