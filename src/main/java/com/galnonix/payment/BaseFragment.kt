/*
 * Provides a base for screens that get a view model of the given class, pass its models and
 * loading flags to the subclass hooks, and show standard error dialogs. The view model is created
 * and observed in onActivityCreated and refreshed in onStart, so it must be bound before onStart
 * runs. Error states lead to a dialog, to clearing the token and telling the activity, or to the
 * caller's own handler.
 */
package com.galnonix.payment

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.currency.ScopedViewModel
import app.core.mapping.UiState
import app.network.AuthenticatedRequest

abstract class BaseFragment<T: ScopedViewModel<BaseModel>, BaseModel>(layoutId: Int, private val viewModelClass: Class<T>): Fragment(layoutId) {

    /**
     * Assigned only in onActivityCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: T

    abstract fun updateUi(model: BaseModel)

    abstract fun onProgressStateChange(loading: Boolean)

    /**
     * The checks run top to bottom and the first true one wins, so a state with isEmpty set and a
     * non-empty apiErrorMessage shows the internal server error text, not the API message.
     */
    fun <Err : UiState> handleDefaultErrors(errorModel: Err, handleUseCaseErrors: (Err) -> Any?) {
        when {
            errorModel.isEmpty -> {
                showErrorDialog(R.string.error, R.string.internal_server_error)
            }
            errorModel.isLoading -> {
                showErrorDialog(R.string.error, R.string.network_unavailable)
            }
            errorModel.isError -> {
                // Clear the stored token and let the hosting activity handle the failed login
                AuthenticatedRequest.tokenSetter.setToken("")
                (activity as? BaseActivity)?.notifyLoginStatusFailed()
            }
            errorModel.apiErrorMessage.isNotEmpty() -> {
                showErrorDialog(getString(R.string.error), errorModel.apiErrorMessage)
            }
            else -> {
                // Reached only when no flag is set and apiErrorMessage is empty; whatever the
                // handler returns is ignored.
                handleUseCaseErrors(errorModel)
            }
        }
    }

    fun showErrorDialogBasedOnDefaultError(error: UiState) {
        showErrorDialog(
            getString(R.string.error),
            if (error.isEmpty) getString(R.string.internal_server_error)
            else error.apiErrorMessage
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(viewModelClass)

        // Observers are tied to viewLifecycleOwner, so updates stop once the view is destroyed and
        // restart with the next view.
        viewModel.models.observe(viewLifecycleOwner, Observer {
            updateUi(it)
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            onProgressStateChange(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The view cache the Java screens keep (their overrides look views up by id and cache them).
    open fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    open fun `_$_clearFindViewByIdCache`() {}

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, so the view model reloads
        // each time the screen becomes visible.
        viewModel.refresh()
    }

    fun showErrorDialog(@StringRes title: Int, @StringRes message: Int) {
        showErrorDialog(getString(title), getString(message))
    }

    fun showErrorDialog(@StringRes title: Int, message: String) {
        showErrorDialog(getString(title), message)
    }

    fun showErrorDialog(title: String, message: String) {
        // The !! throws if the fragment is not attached to a context; the OK button has a null
        // listener, so it only dismisses the dialog.
        val dialog = MaterialAlertDialogBuilder(context!!)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()
        dialog.show()
    }
}
