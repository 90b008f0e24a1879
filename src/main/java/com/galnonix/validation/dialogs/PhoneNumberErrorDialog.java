/*
 * Reuses the parent's listener binding, lifecycle handling and show logic, and replaces only the
 * dialog content with a phone number error message. Its OK button dismisses the dialog and then
 * reports onErrorDismissed to the host.
 */
package com.galnonix.validation.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.galnonix.validation.R;

/**
 * Shown when the phone number fails to validate.
 */
public class PhoneNumberErrorDialog extends ValidationNetworkErrorDialog {
	public static final String TAG = "PhoneNumberErrorDialog";

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.ValidationTheme_AlertDialog);

		builder.setTitle(R.string.error);
		builder.setMessage(getString(R.string.error_phone_number));

		builder.setPositiveButton(getString(R.string.permission_ok_button), (dialog, which) -> onOkClicked(dialog, which));

		// As in the parent, back presses and outside taps are ignored, so OK is the only way to
		// close the dialog.
		setCancelable(false);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	private void onOkClicked(DialogInterface dialog, int which) {
		dialog.dismiss();
		// listener is the parent's protected field, which the parent's onAttach sets.
		listener.onErrorDismissed();
	}
}
