/*
 * Shows a rationale dialog that sends the user to the system screen for letting this app modify
 * system settings, and reports back once that access exists. onCreateDialog builds an AlertDialog
 * whose positive button, rebound after the dialog is shown, opens the settings screen with a
 * request code. onActivityResult then checks Settings.System.canWrite and, only when it is true,
 * calls the listener and dismisses. The listener must be set through
 * setEnableWriteSettingsListener before a result arrives.
 */
package com.fenrania.android.core.engagements.preview.contents.ringtone;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.utility.OctopusDialogFragment;

/**
 * Window to request the MANAGE_WRITE_SETTINGS permission from the user.
 */

public class EnableWriteSettingsRationalDialog extends OctopusDialogFragment {

    @NonNull
    public static final String TAG = "EnableWriteSettingsRationalDialog";

    /**
     * Request code that onActivityResult matches to tell the settings-screen result apart from any
     * other result delivered to this fragment.
     */
    private static final int MANAGE_WRITE_SETTINGS_REQUEST = 2;

    private WriteSettingsListener listener;

    /**
     * Creates the dialog for checking if the system allows writing to settings.
     *
     * @return EnableWriteSettingsRationalDialog
     */
    @NonNull
    public static EnableWriteSettingsRationalDialog newInstance() {
        return new EnableWriteSettingsRationalDialog();
    }

    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result code is ignored and only the actual permission state counts, so a user who
        // returns without granting leaves the dialog open to try again.
        if (requestCode == MANAGE_WRITE_SETTINGS_REQUEST && Settings.System.canWrite(getContext())) {
          listener.onWriteSettingsEnabled();
          dismiss();
        }
    }

    @TargetApi(23)
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Context context = getContext();
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.enable_system_settings_dialog_title)
                .setMessage(String.format(getString(R.string.enable_system_settings_dialog_text), context.getApplicationInfo().loadLabel(context.getPackageManager())))
                .setPositiveButton(android.R.string.yes, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        configureDialog(alertDialog);
        // The positive button exists only after the dialog is shown, so its click handler is
        // attached here. Setting it directly on the button replaces AlertDialog's default handler,
        // so tapping it does not close the dialog.
        alertDialog.setOnShowListener(dialogInterface -> bindPositiveButton(context, dialogInterface));

        return alertDialog;
    }

    private void requestWriteSettings(Context context, View view) {
        final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package URI makes the settings screen open on this app's own entry.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        startActivityForResult(intent, MANAGE_WRITE_SETTINGS_REQUEST);
    }

    public void setEnableWriteSettingsListener(@NonNull WriteSettingsListener listener) {
        this.listener = listener;
    }

    private void bindPositiveButton(Context context, DialogInterface dialogInterface) {
        final Button positive = ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setOnClickListener(v -> requestWriteSettings(context, v));
    }

    public interface WriteSettingsListener {
        void onWriteSettingsEnabled();
    }
}
