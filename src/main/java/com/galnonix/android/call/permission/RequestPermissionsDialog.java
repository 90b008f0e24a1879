/*
 * Non-cancelable dialog that tells the user which required permissions are still denied and lets
 * them act on it. newInstance stores the PermissionModel list in the fragment arguments, and
 * onCreateDialog reads it back to build the title, the body and the buttons. The positive button
 * either asks the host to request the denied permissions or sends the user to app settings. That
 * choice depends on whether every denied permission may still show a rationale. The hosting
 * context must implement RequestPermissionsListener, because all three button outcomes are
 * reported to it.
 */
package com.galnonix.android.call.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.galnonix.callinitializer.R;
import com.galnonix.validation.permission.PermissionModel;
import com.galnonix.utilitylibrary.BaseAlertDialogFragment;
import com.galnonix.utilitylibrary.PermissionHelper;

import java.util.ArrayList;

import unnamed.DelegatingCallActionHandler;

public class RequestPermissionsDialog extends BaseAlertDialogFragment {
    public static final String TAG = RequestPermissionsDialog.class.getSimpleName();

    private RequestPermissionsListener listener;

    /**
     * Keeping the list in the arguments instead of a field lets it survive when the fragment is
     * recreated.
     */
    public static RequestPermissionsDialog newInstance(ArrayList<PermissionModel> permissions) {
        RequestPermissionsDialog fragment = new RequestPermissionsDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("key_permissions", permissions);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity receives the callbacks; if it does not implement the listener,
            // attaching fails with a ClassCastException that names the context.
            listener = (RequestPermissionsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement RequestPermissionsListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);

        Bundle args = getArguments();
        // With no arguments or no list, the dialog is shown with no title, message or buttons set
        // here, but it still cannot be dismissed by an outside touch.
        if (args != null) {
            ArrayList<PermissionModel> permissions = args.getParcelableArrayList("key_permissions");
            if (permissions != null) {
                StringBuilder message = new StringBuilder();
                ArrayList<String> permissionsToAsk = new ArrayList<>();
                boolean requestPermissions = true;
                for (PermissionModel permission : permissions) {
                    // Permissions that are not required are skipped, so they never appear in the
                    // message and are never requested.
                    if (!permission.isRequired()) {
                        continue;
                    }
                    if (!PermissionHelper.isPermissionGranted(getActivity(), permission.getPermission())) {
                        message.append(permission.getName())
                                .append(", ");
                        permissionsToAsk.add(permission.getPermission());
                        // shouldShowRequestPermissionRationale is false when the permission has
                        // not been asked before or was denied with "don't ask again". Example: if
                        // camera returns true and microphone returns false, the AND gives false
                        // and the dialog offers settings. If nothing is denied, the flag stays
                        // true and the button requests an empty array.
                        requestPermissions &= ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission.getPermission());
                    }
                }

                // True while every denied permission may still be asked for in-app, and the
                // button requests the permissions directly; false means it sends the user to the
                // app settings.

                String title = getString(R.string.permission_needed_dialog_title);
                String okButton = requestPermissions
                        ? getString(R.string.permission_ok_button)
                        : getString(R.string.go_to_app_settings);

                // Remove the last comma from the permissions list.
                int lastComaIndex = message.lastIndexOf(",");
                // Example: "Camera, Microphone, " loses only its last comma and becomes "Camera,
                // Microphone " with the trailing space kept; an empty builder gives -1 and is left
                // alone.
                if (lastComaIndex >= 0) {
                    message = message.replace(lastComaIndex, lastComaIndex + 1, "");
                }
                // The settings variant of the body also fills in the app name from
                // DelegatingCallActionHandler.
                String body = requestPermissions
                        ? String.format(getString(R.string.permission_needed_dialog_body), message.toString())
                        : String.format(getString(R.string.permission_needed_dialog_body_go_to_app_settings), message.toString(), DelegatingCallActionHandler.getInstance().getAppName(getContext()));

                // The lambda below needs an effectively final value, and requestPermissions is
                // reassigned by &= in the loop.
                final boolean toSettings = !requestPermissions;

                dialog.setTitle(title);
                dialog.setMessage(body);
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, okButton,
                        (dialogInterface, i) -> onPositiveButtonClick(toSettings, permissionsToAsk,
                                dialogInterface, i));
                // Back-press dismissal is blocked, so the user must use a button.
                setCancelable(false);

                // A Cancel button exists only in settings mode; in request mode the positive
                // button is the only way out.
                if (toSettings) {
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                            (dialogInterface, i) -> onCancelButtonClick(dialogInterface, i));
                }
            }
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void onPositiveButtonClick(boolean toSettings, ArrayList permissionsToAsk,
                                       DialogInterface dialog, int which) {
        if (toSettings) {
            listener.goToAppSettings();
        } else {
            // The raw ArrayList is copied into a String array of the same size before it is handed
            // to the listener.
            String[] permissions = new String[permissionsToAsk.size()];
            permissionsToAsk.toArray(permissions);
            listener.requestPermissions(permissions);
        }
    }

    private void onCancelButtonClick(DialogInterface dialog, int which) {
        listener.onCancel();
    }

    public interface RequestPermissionsListener {
        void requestPermissions(String[] permissions);

        void goToAppSettings();

        void onCancel();
    }
}
