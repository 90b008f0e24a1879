/*
 * Shows a spinner the user cannot cancel while a prepaid funds check runs, then acts on the
 * answer, which arrives as a local "call_initiate_action" broadcast. If the answer allows the
 * call, the dialog closes and places a call through SipClient to the forwarded number, or else to
 * the number given to newInstance. If it does not, a not-enough-funds toast appears and the dialog
 * closes. The receiver is registered only while the fragment is attached, so an answer is handled
 * only between onAttach and onDetach.
 */
package com.galnonix.sip;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galnonix.call.library.configuration.DelegatingCallIdFactory;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.FileLogger;

import org.sip.library.R;

public class PrepaidCashCheckDialog extends DialogFragment {
    /**
     * A single receiver instance is kept so that onDetach unregisters the same object that
     * onAttach registered.
     */
    private final CallInitiateReceiver receiver = new CallInitiateReceiver();
    private String calleeNumber;
    /**
     * This mark is sent with the call unless setCallMark replaces it before the broadcast arrives.
     */
    private String callMark = "unmarked";

    public static PrepaidCashCheckDialog newInstance(String calleeNumber) {
        PrepaidCashCheckDialog dialog = new PrepaidCashCheckDialog();
        Bundle args = new Bundle();
        args.putString("key_callee_number", calleeNumber);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The callee comes from the arguments set in newInstance, so the dialog must be created
        // through that method.
        calleeNumber = getArguments().getString("key_callee_number");
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.sip_please_wait);
        progressDialog.setMessage(getString(R.string.checking_funds));
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // This stops back-press dismissal of the fragment. Together with
        // setCanceledOnTouchOutside(false), it means the user cannot leave the wait screen on
        // their own.
        setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        return progressDialog;
    }

    public void showNotEnoughFunds() {
        // This guard skips a dialog that is already gone, so a late refusal neither shows a toast
        // nor dismisses a second time.
        if (getDialog() != null && getDialog().isShowing()) {
            UiUtils.showToast(getActivity(), R.string.not_enough_funds, Toast.LENGTH_SHORT);
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IntentFilter filter = new IntentFilter("call_initiate_action");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDetach() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDetach();
    }

    /**
     * Replaces the text under the spinner, for example with the caller's balance.
     */
    public void setMessage(String message) {
        if (message != null && getDialog() instanceof ProgressDialog) {
            ((ProgressDialog) getDialog()).setMessage(message);
        }
    }

    public void close() {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    public void setCallMark(String callMark) {
        this.callMark = callMark;
    }

    private class CallInitiateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isAllowCall = intent.getBooleanExtra("call_initiate_allow_call", false);
            String callee = intent.getStringExtra("call_initiate_forward_call");
            // A missing or empty forward number falls back to the callee given to newInstance.
            if (TextUtils.isEmpty(callee)) callee = calleeNumber;

            if (isAllowCall) {
                // Unlike close(), this dismisses the dialog without checking whether it is
                // showing, and it does so before the call starts.
                dismiss();

                SipCallParameters callParams = SipCallParameters.builder(DelegatingCallIdFactory.getInstance()
                        .createCallId(callee)).setCallMark(PrepaidCashCheckDialog.this.callMark).build();

                SipClient.getInstance().makeCall(context, callParams);

            } else {
                showNotEnoughFunds();
            }
            FileLogger.logMessage("PrepaidCashCheckDialog", "Allowed:" + isAllowCall);
        }
    }
}
