/*
 * Shows a network problem alert that can't be cancelled, and tells the hosting context when the
 * user dismisses it. onAttach binds the host as the listener and onDetach clears it. The single OK
 * button dismisses the dialog and then calls onErrorDismissed. Subclasses such as
 * PhoneNumberErrorDialog change only the dialog content and inherit the binding and the show
 * logic.
 */
package com.galnonix.validation.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnonix.utilitylibrary.BaseAlertDialogFragment;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.validation.R;

/**
 * Contains the base functionality that can be reused across multiple dialogs.
 */
public class ValidationNetworkErrorDialog extends BaseAlertDialogFragment {
	public static final String TAG = "ValidationNetworkErrorDialog";
	/**
	 * Protected so that subclass button handlers can notify the same host.
	 */
	protected ValidationErrorListener listener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host context must implement ValidationErrorListener; otherwise attaching throws
			// a ClassCastException.
			listener = (ValidationErrorListener) context;
		} catch (final ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement ValidationNetworkErrorDialog");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.ValidationTheme_AlertDialog);

		builder.setTitle(R.string.network_problem);
		builder.setMessage(getString(R.string.we_cant_validate));
		builder.setPositiveButton(getString(R.string.permission_ok_button), (dialog, which) -> onOkClicked(dialog, which));
		setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	private void onOkClicked(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.onErrorDismissed();
	}

	/**
	 * show runs a manual transaction. If a fragment with the same tag is already in the manager,
	 * that fragment is shown and this one is not added, so repeated calls with one tag don't stack
	 * copies.
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			final FragmentTransaction transaction = manager.beginTransaction();
			final Fragment prevFrag = manager.findFragmentByTag(tag);
			if (prevFrag == null) {
				transaction.add(this, tag);
			} else {
				transaction.show(prevFrag);
			}
			transaction.commit();
		} catch (final IllegalStateException e) {
			Logger.logErrorDetails(TAG, "Error while showing dialog", e);
		}
	}

	public interface ValidationErrorListener {
		void onErrorDismissed();
	}
}
