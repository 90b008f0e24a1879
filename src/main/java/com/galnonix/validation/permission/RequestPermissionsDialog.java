/*
 * Non-cancellable alert listing the required permissions that are still denied; it reports the
 * user's choice to the host activity through RequestPermissionsListener. If any of those
 * permissions can no longer show a rationale, the positive button leads to app settings and a
 * cancel button is added. Otherwise the single button asks for the permissions again in-app. The
 * host must implement the listener, and onAttach checks that.
 */
package com.galnonix.validation.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.galnonix.utilitylibrary.BaseAlertDialogFragment;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.validation.ValidationFonts;

import java.util.ArrayList;

/**
 * Dialog shown while required permissions are still missing
 */
public class RequestPermissionsDialog extends BaseAlertDialogFragment {

    public static final String TAG = "RequestPermissionsDialog";

    /**
     * The host activity, set in onAttach; all button actions go through it.
     */
    private RequestPermissionsListener listener;

    public interface RequestPermissionsListener {
        void askForPermissions();

        void openAppSettings();

        void cancelPermissionFlow();
    }

    /**
     * The list travels in the arguments bundle, so a recreated dialog fragment still has it.
     */
    public static RequestPermissionsDialog newInstance(ArrayList<PermissionModel> items) {
        RequestPermissionsDialog fragment = new RequestPermissionsDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("key_permissions", items);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here with a message naming it.
            listener = (RequestPermissionsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    " must implement RequestPermissionsListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The cast relies on BaseAlertDialogFragment returning an AlertDialog.
        final AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<PermissionModel> permissionGroup = bundle.getParcelableArrayList("key_permissions");
            if (permissionGroup != null) {
                StringBuilder permissionContentString = new StringBuilder();
                ArrayList<String> noRationalePermissions = new ArrayList<>();

                // Only required, currently denied permissions are named; optional ones never
                // affect the text or buttons.
                for (PermissionModel item : permissionGroup) {
                    if (item.isRequired()) {
                        if (!PermissionHelper.isPermissionGranted(getActivity(), item.getPermission())) {
                            permissionContentString.append(item.getName());
                            permissionContentString.append(", ");
                            // A denied permission without a rationale, commonly after the user
                            // asked not to be asked again, cannot usefully be requested in-app, so
                            // it is collected separately.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), item.getPermission())) {
                                noRationalePermissions.add(item.getPermission());
                            }
                        }
                    }
                }

                // True when no permission lacks a rationale; otherwise it depends on
                // PermissionHelper.hasAllPermissions for that set. Example: a denied CAMERA that
                // still shows a rationale leaves the set empty, giving the OK button and in-app
                // request.
                boolean allPermissionsGranted = noRationalePermissions.isEmpty() || PermissionHelper.hasAllPermissions(
                        getActivity(),
                        noRationalePermissions.toArray(new String[noRationalePermissions.size()]));

                String title = getString(ValidationFonts.string.permission_needed_dialog_title);
                // When no listed permission is denied without rationale, OK asks again in-app. Otherwise
                // the user is sent to app settings.
                String positiveButtonText = allPermissionsGranted ?
                        getString(ValidationFonts.string.permission_ok_button) :
                        getString(ValidationFonts.string.go_to_app_settings);

                // drop the last separator comma
                int lastIndexOf = permissionContentString.lastIndexOf(",");
                // Example: "Camera, Location, " becomes "Camera, Location " with its trailing
                // space kept. When nothing was appended, the index is -1 and the text is left as
                // is.
                if (lastIndexOf >= 0) {
                    permissionContentString.replace(lastIndexOf, lastIndexOf + 1, "");
                }
                String permissionContent = permissionContentString.toString();
                String permissionsMessage = allPermissionsGranted ?
                        String.format(getString(ValidationFonts.string.permission_needed_dialog_body),
                                permissionContent) :
                        String.format(getString(ValidationFonts.string.permission_needed_dialog_body_go_to_app_settings),
                                permissionContent);

                // Captured in a final local so the button lambda can read it.
                boolean goToSettings = !allPermissionsGranted;

                dialog.setTitle(title);
                dialog.setMessage(permissionsMessage);

                dialog.setButton(Dialog.BUTTON_POSITIVE, positiveButtonText,
                        (dialogInterface, which) -> onPositiveClicked(goToSettings, dialogInterface, which));
                // Blocks dismissal by the back key; together with setCanceledOnTouchOutside, the
                // user can only leave through a button.
                setCancelable(false);
                // A cancel button exists only in the settings case; in the in-app case OK is the
                // only way out.
                if (goToSettings) {
                    dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(ValidationFonts.string.cancel),
                            this::onNegativeClicked);
                }
            }
        }

        // Applied even when the arguments or list are missing, in which case no title, message or
        // buttons are set here.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void onPositiveClicked(boolean goToSettings, DialogInterface dialogInterface, int which) {
        if (goToSettings) {
            listener.openAppSettings();
        } else {
            listener.askForPermissions();
        }
    }

    private void onNegativeClicked(DialogInterface dialogInterface, int which) {
        listener.cancelPermissionFlow();
    }

}
