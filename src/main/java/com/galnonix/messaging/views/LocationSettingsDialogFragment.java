/*
 * Shows an alert saying that location is turned off. Its positive button opens the system location
 * source settings screen through the application context, and its negative button only dismisses
 * the dialog.
 */
package com.galnonix.messaging.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.galnonix.utilitylibrary.BaseAlertDialogFragment;

public class LocationSettingsDialogFragment extends BaseAlertDialogFragment {
	public static final String TAG = "LocationSettingsDialogFragment";

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The base class's dialog is cast to AlertDialog, so it must build one or this cast throws
		// ClassCastException.
		AlertDialog alertDialog = (AlertDialog) super.onCreateDialog(savedInstanceState);

		// The context is captured now because the button lambda runs later; it reads the
		// application context only at click time.
		Context context = getContext();
		alertDialog.setTitle(getString(R.string.gps_title));
		alertDialog.setMessage(getString(R.string.gps_not_enabled));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.settings), (dialogInterface, i) -> goToAppSettings(context.getApplicationContext()));
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel), (dialogInterface, i) -> dialogInterface.dismiss());

		return alertDialog;
	}

	private void goToAppSettings(Context context) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK is required because startActivity is called on an application context, which is
		// not an Activity; the next two flags keep the settings screen out of history and the
		// recents list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}
}
