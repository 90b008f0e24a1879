/*
 * Shows the list of pending payments and lets the user confirm or decline each one after entering
 * a PIN in a dialog. onViewCreated builds the adapter and wires its confirm and decline clicks to
 * the PIN dialogs; the dialogs target this fragment, whose listener methods turn the input into a
 * ConfirmDeclinePaymentUseCase run through the shared view model. onActivityCreated observes the
 * view model and push notifications, so a confirmed payment shows a success dialog and a
 * pending-payment notification refreshes the list. View lookups go through _$_findCachedViewById,
 * whose cache onDestroyView empties.
 */
package com.galnonix.payment.payments.ui;

import app.currency.ScopedViewModel;
import app.notification.PushNotificationHandler;
import app.payment.core.pending.ui.ConfirmPaymentResultHandler;
import app.payment.pending.ui.ConfirmPaymentValues;
import app.payment.core.pending.ui.DeclinePaymentResultHandler;
import app.payment.pending.ui.NoOpResultHandler;
import app.payment.pending.ui.NoOpStateHandler;
import app.payment.pending.ui.PendingPaymentsAdapter;
import app.payment.pending.ui.PendingPaymentsViewModel;
import app.payment.pending.ui.RefreshListener;
import app.payment.usecase.ClearPendingCacheUseCase;
import app.payment.usecase.ConfirmDeclinePaymentParams;
import app.payment.usecase.ConfirmDeclinePaymentUseCase;
import app.core.mapping.UiState;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonix.payment.BaseFragment;
import com.galnonix.payment.R;
import com.galnonix.payment.util.BasicDialogFragment;
import com.galnonix.payment.util.ConfirmPinDialogFragment;
import com.galnonix.payment.util.DeclinePinDialogFragment;
import com.galnonix.payment.util.PinDialogModel;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class PendingPaymentsFragment extends BaseFragment implements ConfirmPinDialogFragment.ConfirmDialogClickListener, DeclinePinDialogFragment.DeclineDialogClickListener {

    /**
     * Null until onViewCreated runs; updateUi drops data that arrives before then.
     */
    public PendingPaymentsAdapter paymentsAdapter;
    /**
     * Maps view ids to views found under the root view; created on first lookup and cleared when
     * the view is destroyed.
     */
    public HashMap _$_findViewCache;
    public static final String TAG = "PendingPaymentsFragment";
    public static final Companion Companion = new Companion();

    public PendingPaymentsFragment() {
        super(R.layout.fragment_pending_payments, PendingPaymentsViewModel.class);
    }

    /**
     * Picks the tip message when model.tipIncluded, formatting both amount and tipAmount into it,
     * otherwise one with the amount alone; the result appears in a one-button dialog that targets
     * this fragment and is shown on the parent fragment manager.
     */
    public static final void access$showSuccessfulDialog(PendingPaymentsFragment fragment, ConfirmPaymentValues model) {
        String message;
        if (model.tipIncluded) {
            message = fragment.getString(R.string.payment_successful_dialog_message_with_tip, model.amount, model.tipAmount);
        } else {
            message = fragment.getString(R.string.payment_successful_dialog_message, model.amount);
        }
        BasicDialogFragment.Companion companion = BasicDialogFragment.Companion;
        String title = fragment.getString(R.string.payment_successful_dialog_title);
        String buttonText = fragment.getString(R.string.okay_button_text);
        DialogFragment targetDialog = BasicDialogFragment.Companion.newInstance(title, message, buttonText, "", null);
        targetDialog.setTargetFragment(fragment, 0);
        targetDialog.show(fragment.getParentFragmentManager(), "BasicDialogFragment");
    }

    @Override
    public void onProgressStateChange(boolean isLoading) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout)this._$_findCachedViewById(R.id.swipeRefreshPendingPayments);
        // Throws if the refresh layout cannot be found, as happens when the fragment has no view.
        Intrinsics.checkExpressionValueIsNotNull(layout, "swipeRefreshPendingPayments");
        layout.setRefreshing(isLoading);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The observers registered below are bound to the view lifecycle owner, so they stop when
        // the view is destroyed and each recreated view registers fresh ones.
        super.onActivityCreated(savedInstanceState);
        ((PendingPaymentsViewModel)this.getViewModel$paymentLibrary_release()).confirmValues.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                ConfirmPaymentValues model = (ConfirmPaymentValues) o;
                // A null value shows nothing, so only a delivered ConfirmPaymentValues opens the
                // success dialog.
                if (model != null) {
                    PendingPaymentsFragment.access$showSuccessfulDialog(PendingPaymentsFragment.this, model);
                }

            }
        });
        ((PendingPaymentsViewModel)this.getViewModel$paymentLibrary_release()).paymentsState.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                UiState state = (UiState) o;
                // Only the default error handling applies here; NoOpStateHandler is passed as the
                // state handler.
                PendingPaymentsFragment.this.handleDefaultErrors(state, NoOpStateHandler.INSTANCE);
            }
        });
        PushNotificationHandler.notificationTypeLiveData.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object type) {
                // Other notification types are ignored; a pending-payment push reloads the list
                // through the view model's refresh.
                if ((PushNotificationHandler.NotificationType) type == PushNotificationHandler.NotificationType.PENDING_PAYMENT) {
                    ((PendingPaymentsViewModel)PendingPaymentsFragment.this.getViewModel$paymentLibrary_release()).refresh();
                }

            }
        });
    }

    @Override
    public void onDeclineDialogButtonClicked(String inputText, String transactionId) {
        Intrinsics.checkParameterIsNotNull(inputText, "inputText");
        Intrinsics.checkParameterIsNotNull(transactionId, "transactionId");
        PendingPaymentsViewModel viewModel = (PendingPaymentsViewModel)this.getViewModel$paymentLibrary_release();
        // Runs the use case with the PIN, the transaction id and false in the third position,
        // marking a decline; no tip is sent, and DeclinePaymentResultHandler receives the result
        // along with the view model.
        viewModel.execute(new ConfirmDeclinePaymentUseCase(), new ConfirmDeclinePaymentParams(inputText, transactionId, false, null, null, null, null, null, 248), new DeclinePaymentResultHandler(viewModel));
    }

    @Override
    public void onConfirmDialogButtonClicked(String inputText, String transactionId, String amount, String tipAmount) {
        Intrinsics.checkParameterIsNotNull(inputText, "inputText");
        Intrinsics.checkParameterIsNotNull(transactionId, "transactionId");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(tipAmount, "tipAmount");
        PendingPaymentsViewModel viewModel = (PendingPaymentsViewModel)this.getViewModel$paymentLibrary_release();
        // Same use case as a decline, but with true in the third position and the tip amount
        // passed on; amount and tipAmount also go to ConfirmPaymentResultHandler with the view
        // model.
        viewModel.execute(new ConfirmDeclinePaymentUseCase(), new ConfirmDeclinePaymentParams(inputText, transactionId, true, tipAmount, null, null, null, null, 240), new ConfirmPaymentResultHandler(viewModel, amount, tipAmount));
    }

    @Override
    public void onResume() {
        super.onResume();
        ScopedViewModel viewModel = (PendingPaymentsViewModel)this.getViewModel$paymentLibrary_release();
        // Clears the pending cache on every resume, ignoring the outcome through
        // NoOpResultHandler.
        viewModel.execute(new ClearPendingCacheUseCase(), Unit.INSTANCE, NoOpResultHandler.INSTANCE);
    }

    public final void showConfirmPinDialog(PinDialogModel inputDialogData) {
        // Built through the dialog's factory and targeted at this fragment, which implements its
        // click-listener interface.
        DialogFragment targetDialog = (DialogFragment)ConfirmPinDialogFragment.Companion.newInstance(inputDialogData);
        targetDialog.setTargetFragment(this, 0);
        targetDialog.show(this.getParentFragmentManager(), "ConfirmPinDialogFragment");
    }

    public final void showDeclinePinDialog(PinDialogModel inputDialogData) {
        DialogFragment targetDialog = new DeclinePinDialogFragment();
        Bundle arguments = new Bundle();
        // The model is passed as a Parcelable argument under key_data, unlike the confirm dialog,
        // which uses its factory.
        arguments.putParcelable("key_data", inputDialogData);
        targetDialog.setArguments(arguments);
        targetDialog.setTargetFragment(this, 0);
        targetDialog.show(this.getParentFragmentManager(), "DeclinePinDialogFragment");
    }

    @Override
    public void updateUi(Object model) {
        // Casts the untyped model to a list and delegates; any other type throws
        // ClassCastException.
        updateUi((List) model);
    }

    public void updateUi(List<PendingPaymentViewData> model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        PendingPaymentsAdapter adapter = this.paymentsAdapter;
        if (adapter != null) {
            // Replaces the whole list and redraws every row; with no adapter yet the update is
            // lost.
            adapter.paymentsList = model;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)this._$_findCachedViewById(R.id.swipeRefreshPendingPayments);
        // Colours the refresh spinner with the payment primary colour and hands pull-to-refresh to
        // RefreshListener.
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(swipeRefreshLayout.getContext(), R.color.colorPrimaryPayment));
        ((SwipeRefreshLayout)this._$_findCachedViewById(R.id.swipeRefreshPendingPayments)).setOnRefreshListener(new RefreshListener(this));
        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.pendingPaymentsRecView);
        Context context = recyclerView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        this.paymentsAdapter = new PendingPaymentsAdapter(context);
        Context layoutContext = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(layoutContext));
        // setHasFixedSize tells the RecyclerView that content changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.paymentsAdapter);
        PendingPaymentsAdapter adapter = this.paymentsAdapter;
        if (adapter != null) {
            adapter.buttonClickListener = new PendingPaymentsAdapter.ClickListener() {
                @Override
                public void onDeclineClick(PendingPaymentViewData payment) {
                    Intrinsics.checkParameterIsNotNull(payment, "payment");
                    // A decline carries only the transaction id and the decline texts into the PIN
                    // dialog.
                    showDeclinePinDialog(new PinDialogModel(payment.transactionId, (String)null, (String)null, (String)null, (String)getString(R.string.decline_payment_dialog_title), (String)getString(R.string.decline_payment_dialog_description), (String)getString(R.string.dialog_input_hint), (String)getString(R.string.decline_button), (String)getString(R.string.confirm_dialog_negative_button_text), 14));
                }

                @Override
                public void onConfirmClick(PendingPaymentViewData payment, String tipAmount) {
                    Intrinsics.checkParameterIsNotNull(payment, "payment");
                    Intrinsics.checkParameterIsNotNull(tipAmount, "tipAmount");
                    // A confirm also carries the payment amount and the tip given by the row,
                    // along with the transaction id.
                    showConfirmPinDialog(new PinDialogModel(payment.transactionId, payment.amount, tipAmount, (String)null, getString(R.string.alert_pin_title), getString(R.string.alert_pin_message), getString(R.string.dialog_input_hint), getString(R.string.confirm_button_text), getString(R.string.confirm_dialog_negative_button_text), 8));
                }
            };
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Looks the id up in the cache first and falls back to findViewById on the root view,
        // storing the result; with no root view it returns null without caching.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            // A null from findViewById is stored too, but a null cache hit triggers another lookup
            // next time.
            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps views of the destroyed hierarchy from being returned for the
        // next one.
        this._$_clearFindViewByIdCache();
    }

    public static final class Companion {
    }
}
