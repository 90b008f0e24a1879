/*
 * Keeps the permission flow's state across activity recreation: the app name, the requested
 * permissions that were not granted when the model was filled, and a parallel array of their
 * permission strings. PermissionActivity fills it once from the launch intent. The activity and
 * fragments then call into it to swap the welcome and explanation fragments, show the
 * write-settings or request dialog, request denied permissions with code 1, and finish the
 * activity. Grant state is checked live on each call, so hasMissingRequired and allGranted pick up
 * changes made in system settings.
 */
package com.galnonix.validation.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.validation.ValidationFonts;

import java.util.ArrayList;

/**
 * Handles all permission business logic
 */
public class PermissionViewModel extends ViewModel {

    /**
     * Holds only permissions that were denied when initFromIntent ran. PermissionActivity uses its
     * emptiness to decide whether to read the intent.
     */
    private ArrayList<PermissionModel> permissions = new ArrayList<>();
    /**
     * Index i here holds the permission string of permissions.get(i). It is rebuilt only by
     * buildPermissionNames.
     */
    private String[] permissionNames = new String[0];

    public ArrayList<PermissionModel> getPermissions() {
        return permissions;
    }

    private String appName;

    public String getAppName() {
        return appName;
    }

    /**
     * Appends to the existing list, so it relies on the caller invoking it only while the list is
     * empty. Example: an intent carrying a granted CAMERA and a denied LOCATION leaves the list
     * holding only LOCATION. A null intent or null extras change nothing.
     */
    void initFromIntent(@NonNull Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            appName = intent.getExtras().getString("appName");
            ArrayList<PermissionModel> permissionGroupIntent = intent.getExtras()
                    .getParcelableArrayList("permissionGroupIntent");
            if (permissionGroupIntent != null) {
                for (PermissionModel item : permissionGroupIntent) {
                    // if permission is not granted add to list
                    if (!PermissionHelper.isPermissionGranted(context, item.getPermission())) {
                        permissions.add(item);
                    }
                }
                buildPermissionNames();
            }
        }
    }

    private void buildPermissionNames() {
        // The array is sized from the filtered list, not the intent's list, so it names exactly
        // the permissions shown in the UI.
        permissionNames = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            permissionNames[i] = permissions.get(i).getPermission();
        }
    }

    /**
     * Back from the explanation screen returns to the welcome screen. From anywhere else it ends
     * the flow, closing the whole task if a required permission is still denied.
     */
    void handleBack(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (isExplainedFragmentVisible(fm)) {
            showWelcomeFragment(fm);
        } else {
            if (hasMissingRequired(activity)) {
                ActivityCompat.finishAffinity(activity); //if required perms are missing, finish the app (close all activities)
            } else {
                // Plain back with nothing required missing reports RESULT_CANCELED with no data.
                // This differs from finishWithResult, which always reports RESULT_OK.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                activity.overridePendingTransition(ValidationFonts.anim.fadein, ValidationFonts.anim.fadeout);
            }
        }
    }

    /**
     * RESULT_OK is sent even when optional permissions are denied; the boolean under
     * "permissionResultKey" tells the caller whether everything was granted.
     */
    void finishWithResult(FragmentActivity activity, boolean allGranted) {
        Intent intent = new Intent();
        intent.putExtra("permissionResultKey", allGranted);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Returns on the first required permission that is currently denied. An empty list returns
     * false.
     */
    boolean hasMissingRequired(Context context) {
        for (PermissionModel item : permissions) {
            if (item.isRequired() && !PermissionHelper.isPermissionGranted(context, item.getPermission())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty list returns true.
     */
    boolean allGranted(Context context) {
        for (PermissionModel item : permissions) {
            if (!PermissionHelper.isPermissionGranted(context, item.getPermission())) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("UnusedParameters")
    void handlePermissionResult(FragmentActivity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1 is the request code passed by requestMissingPermissions.
        if (requestCode == 1) {

            // If the result and grants are not empty
            if (grantResults.length != 0 && permissions.length != 0) {

                // Incoming grantResults will be an array of either PERMISSION_GRANTED or
                // PERMISSION_DENIED.

                if (hasMissingRequired(activity)) {
                    // required permissions are still missing, so show the request dialog again
                    showRequestDialogDelayed(activity.getSupportFragmentManager());
                } else {
                    // Optional permissions may still be denied here; allGranted reports that to
                    // the caller instead of asking again.
                    finishWithResult(activity, allGranted(activity));
                }
            }
        }
    }


    @SuppressLint("NewApi")
    void requestMissingPermissions(FragmentActivity activity) {
        // Whatever PermissionHelper.getDeniedPermissions returns for the stored names is
        // requested. An empty result ends the flow at once with allGranted true.
        String[] permissionsStringArray = PermissionHelper.getDeniedPermissions(activity, permissionNames);
        if (permissionsStringArray.length == 0) {
            finishWithResult(activity, true);
        } else {
            // This is the platform runtime request, available from API 23. Its outcome comes back
            // through PermissionActivity.onRequestPermissionsResult with code 1.
            activity.requestPermissions(permissionsStringArray, 1);
        }
    }


    @SuppressLint("NewApi")
    void checkPermissionsFlow(FragmentActivity activity) {
        // From Marshmallow on, the write-settings permission comes first and is granted on a
        // system screen. Until Settings.System.canWrite is true, each forward or confirm press
        // shows that dialog instead of the runtime request.
        if (AndroidVersion.isAtLeastMarshmallow() && !Settings.System.canWrite(activity)) {
            showWritePermissionsDialog(activity.getSupportFragmentManager());
        } else {
            requestMissingPermissions(activity);
        }
    }

    private void showWritePermissionsDialog(FragmentManager fm) {
        WritePermissionsDialog.newInstance().show(fm, WritePermissionsDialog.TAG);
    }


    private void showRequestDialogDelayed(final FragmentManager fm) {
        // A no-argument Handler uses the calling thread's looper. Here that is the main thread,
        // because this is reached from an activity callback, and the dialog is shown 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(() -> showRequestDialog(fm), 200);
    }

    private void showRequestDialog(FragmentManager fm) {
        // The whole pending list is passed; the dialog itself picks out the required ones that are
        // still denied.
        RequestPermissionsDialog.newInstance(permissions).show(fm, RequestPermissionsDialog.TAG);
    }

    private boolean isExplainedFragmentVisible(FragmentManager fm) {
        PermissionsExplainedFragment f = (PermissionsExplainedFragment) fm.findFragmentByTag(PermissionsExplainedFragment.TAG);
        // The fragment must both exist under its tag and be visible; one left in the manager but
        // hidden does not count.
        return f != null && f.isVisible();
    }

    void showWelcomeFragment(FragmentManager fm) {
        // An instance already registered under the tag is reused instead of creating a new one.
        PermissionsWelcomeFragment f = (PermissionsWelcomeFragment) fm.findFragmentByTag(PermissionsWelcomeFragment.TAG);
        if (f == null) {
            f = new PermissionsWelcomeFragment();
        }
        replaceFragment(fm, f, PermissionsWelcomeFragment.TAG);
    }

    void showExplainedFragment(FragmentManager fm) {
        PermissionsExplainedFragment f = (PermissionsExplainedFragment) fm.findFragmentByTag(PermissionsExplainedFragment.TAG);
        if (f == null) {
            f = new PermissionsExplainedFragment();
        }
        replaceFragment(fm, f, PermissionsExplainedFragment.TAG);
    }

    /**
     * Each swap fades and is added to the back stack. Back presses go through handleBack instead
     * of popping that stack.
     */
    private void replaceFragment(FragmentManager fm, Fragment f, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(ValidationFonts.anim.fadein, ValidationFonts.anim.fadeout);
        transaction.replace(ValidationFonts.id.permissionFragmentContainer, f, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
