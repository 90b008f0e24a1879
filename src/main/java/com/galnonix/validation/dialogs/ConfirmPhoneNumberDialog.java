/*
 * Asks the user to confirm a phone number and tells the hosting context only when they answer yes.
 * newInstance stores the number as a parcelable argument, and onAttach binds the host as the
 * listener. onCreateDialog reads the number back and builds an alert that can't be cancelled. The
 * positive button notifies the listener, while the negative button only dismisses. The listener is
 * held from onAttach until onDetach.
 */
package com.galnonix.validation.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.galnonix.utilitylibrary.BaseAlertDialogFragment;
import com.galnonix.validation.PhoneNumber;
import com.galnonix.validation.R;

/**
 * Show a dialog asking the user to confirm a phone number before validation.
 */
public class ConfirmPhoneNumberDialog extends BaseAlertDialogFragment {
	public static final String TAG = "ConfirmPhoneNumberDialog";
	private static final String KEY_NUMBER = "key_number";
	private ConfirmPhoneNumberListener listener;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host context must implement ConfirmPhoneNumberListener; otherwise attaching
			// fails with a ClassCastException that names the context.
			listener = (ConfirmPhoneNumberListener) context;
		} catch (final ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement ConfirmPhoneNumberListener");
		}
	}

	public static ConfirmPhoneNumberDialog newInstance(PhoneNumber phoneNumber) {
		final ConfirmPhoneNumberDialog dialog = new ConfirmPhoneNumberDialog();

		final Bundle args = new Bundle();
		// The number goes into the arguments Bundle rather than a field, so the framework hands it
		// back if it recreates the fragment.
		args.putParcelable(KEY_NUMBER, phoneNumber);
		dialog.setArguments(args);

		return dialog;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Context context = getContext();
		final Bundle arguments = getArguments();
		// Without a context or arguments the number can't be read, so the base class's dialog is
		// returned instead.
		if (context != null && arguments != null) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ValidationTheme_AlertDialog);
			final Resources resources = context.getResources();

			final PhoneNumber phoneNumber = arguments.getParcelable(KEY_NUMBER);

			// The string resource is used as a format pattern, and the formatted number fills its
			// placeholder.
			final String message = String.format(resources.getString(R.string.is_your_phone_number), phoneNumber.formatNumber(true));

			builder.setTitle(resources.getString(R.string.please_confirm));
			builder.setMessage(message);
			builder.setPositiveButton(resources.getString(R.string.yes_button), (dialog, which) -> onConfirmClicked(dialog, which));
			builder.setNegativeButton(getString(R.string.no_button), (dialog, which) -> onCancelClicked(dialog, which));
			// Together with setCanceledOnTouchOutside below, this means back presses and outside
			// taps can't close the dialog, so the user has to pick a button.
			setCancelable(false);
			final AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		} else {
			return super.onCreateDialog(savedInstanceState);
		}
	}

	private void onConfirmClicked(DialogInterface dialog, int which) {
		listener.onConfirmed();
	}

	private static void onCancelClicked(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The listener is cleared so the fragment keeps no reference to a host it has left.
		listener = null;
	}

	public interface ConfirmPhoneNumberListener {
		void onConfirmed();
	}
}
