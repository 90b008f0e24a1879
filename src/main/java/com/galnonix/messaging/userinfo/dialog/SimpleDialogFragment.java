/*
 * Shows an alert dialog whose title, message, button labels and cancelability come from a
 * SimpleDialogOptions stored in the arguments bundle, and reports the user's choice to a listener,
 * tagged with the caller's request code. newInstance packs the options and the code.
 * onCreateDialog unpacks them, finds the listener on the host activity or the target fragment, and
 * hands the dialog to configureDialog. Each button click, and a cancellation, maps to one
 * DialogResultListener method. If no listener is found, the choice is dropped without notice.
 */
package com.galnonix.messaging.userinfo.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.galnonix.utilitylibrary.BaseAlertDialogFragment;

public class SimpleDialogFragment extends BaseAlertDialogFragment {

    public static final String TAG = "SimpleDialogFragment";

    /**
     * Read back from the arguments in onCreateDialog, so it survives recreation of the fragment.
     * Every callback passes it on, so one listener can tell several dialogs apart.
     */
    private int requestCode;
    private SimpleDialogFragment.DialogResultListener listener;

    /**
     * Implemented by the host activity or by the target fragment; onCreateDialog checks the
     * activity first.
     */
    public interface DialogResultListener {
        void onAccepted(int requestCode);

        void onDeclined(int requestCode);

        void onNeutral(int requestCode);

        void onCancel(int requestCode);
    }

    /**
     * Create a new instance of SimpleDialogFragment to show the dialog.
     */
    public static SimpleDialogFragment newInstance(SimpleDialogOptions options, int requestCode) {
        Bundle args = new Bundle();
        args.putParcelable("extraDialogOptions", options);
        args.putInt("extraDialogRequestCode", requestCode);
        SimpleDialogFragment frag = new SimpleDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the base class to build an AlertDialog; otherwise it throws
        // ClassCastException.
        AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        SimpleDialogOptions options = getArguments().getParcelable("extraDialogOptions");
        requestCode = getArguments().getInt("extraDialogRequestCode");
        // Resolved again each time the dialog is created, so a recreated activity becomes the new
        // listener. If both the activity and the target fragment implement the interface, the
        // activity wins.
        listener = getActivity() instanceof DialogResultListener ? (DialogResultListener) getActivity() :
                getTargetFragment() instanceof DialogResultListener ? (DialogResultListener) getTargetFragment() :
                        null;
        return configureDialog(dialog, options);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel(requestCode);
        }
    }

    private Dialog configureDialog(AlertDialog dialog, SimpleDialogOptions options) {
        // A null or empty value leaves that part unset. A button with an empty label is not added
        // at all, so its callback cannot fire.
        if (!TextUtils.isEmpty(options.getTitle())) {
            dialog.setTitle(options.getTitle());
        }

        if (!TextUtils.isEmpty(options.getMessage())) {
            dialog.setMessage(options.getMessage());
        }

        if (!TextUtils.isEmpty(options.getPositiveButton())) {
            dialog.setButton(Dialog.BUTTON_POSITIVE, options.getPositiveButton(), this::onAcceptClicked);
        }
        if (!TextUtils.isEmpty(options.getNegativeButton())) {
            dialog.setButton(Dialog.BUTTON_NEGATIVE, options.getNegativeButton(), this::onDeclineClicked);
        }
        if (!TextUtils.isEmpty(options.getNeutralButton())) {
            dialog.setButton(Dialog.BUTTON_NEUTRAL, options.getNeutralButton(), this::onNeutralClicked);
        }

        // When isCancelable is false, outside touches do not close the dialog and the back key is
        // swallowed below, so only the buttons can close it.
        dialog.setCanceledOnTouchOutside(options.isCancelable());
        if (!options.isCancelable()) {
            dialog.setOnKeyListener(SimpleDialogFragment::isBackKey);
        }

        return dialog;
    }

    private void onAcceptClicked(DialogInterface dialogInterface, int i) {
        if (listener != null) {
            listener.onAccepted(requestCode);
        }
    }

    private void onDeclineClicked(DialogInterface dialogInterface, int i) {
        if (listener != null) {
            listener.onDeclined(requestCode);
        }
    }

    private void onNeutralClicked(DialogInterface dialogInterface, int i) {
        if (listener != null) {
            listener.onNeutral(requestCode);
        }
    }

    /**
     * Returning true consumes the event, so the back key, on both press and release, never reaches
     * the dialog's cancel handling; other keys pass through.
     */
    private static boolean isBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
