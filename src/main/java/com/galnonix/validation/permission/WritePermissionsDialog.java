/*
 * Non-cancellable alert explaining the write-settings permission; its single button opens the
 * system screen that grants that permission to this package.
 * PermissionViewModel.checkPermissionsFlow shows it on Marshmallow and later while
 * Settings.System.canWrite is false. Nothing reports back from the settings screen, so the check
 * runs again only when the user presses forward or confirm.
 */
package com.galnonix.validation.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.galnonix.utilitylibrary.BaseAlertDialogFragment;
import com.galnonix.validation.ValidationFonts;

/**
 * Displays the Write Permissions dialog which leads to a Settings Activity
 */

public class WritePermissionsDialog extends BaseAlertDialogFragment {

    public static final String TAG = "WritePermissionsDialog";
    /**
     * Scheme prefix for the package URI that targets this app's own entry in settings.
     */
    public static final String PACKAGE = "package:";


    public static WritePermissionsDialog newInstance() {
        return new WritePermissionsDialog();
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The cast relies on BaseAlertDialogFragment returning an AlertDialog.
        final AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);

        String title = getString(ValidationFonts.string.permission_needed_dialog_title);
        String positiveButtonText = getString(ValidationFonts.string.permission_ok_button);
        String permissionsMessage = getString(ValidationFonts.string.permission_write_settings_dialog_body);

        dialog.setTitle(title);
        dialog.setMessage(permissionsMessage);
        dialog.setButton(Dialog.BUTTON_POSITIVE, positiveButtonText,
                (dialogInterface, buttonId) -> onSettingsButtonClicked(dialogInterface, buttonId));
        // Back key and outside touches are both blocked, so the button is the only way out.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void onSettingsButtonClicked(DialogInterface dialogInterface, int buttonId) {
        openWriteSettings();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void openWriteSettings() {
        // A detached fragment has no activity, and then the click opens nothing.
        if (getActivity() != null) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package URI makes the settings screen open directly on this app rather than a
            // list of apps.
            intent.setData(Uri.parse(PACKAGE + getActivity().getPackageName()));
            startActivity(intent);
        }
    }
}
