/*
 * Hosts the permission flow and launches it from an intent that carries the permission list and
 * the app name. On creation it fills the activity-scoped PermissionViewModel from that intent only
 * while the model's list is still empty, then shows the welcome fragment. System permission
 * results, back presses and the RequestPermissionsDialog buttons are all passed to the view model.
 * The view model then decides whether to ask again, finish with a result or close the whole task.
 * The activity itself only opens the app's system settings page.
 */
package com.galnonix.validation.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.validation.ValidationFonts;

import java.util.ArrayList;

/**
 * Loads the permission UI
 */

public class PermissionActivity extends FragmentActivity implements RequestPermissionsDialog.RequestPermissionsListener {

    /**
     * The extra keys "permissionGroupIntent" and "appName" must match the ones
     * PermissionViewModel.initFromIntent reads back.
     */
    @SuppressWarnings({"SameParameterValue"})
    public static Intent createIntent(Context context,
                                      ArrayList<PermissionModel> permissions,
                                      String appName) {
        Intent intent = new Intent(context, PermissionActivity.class);
        Bundle bundle = new Bundle();
        intent.putParcelableArrayListExtra("permissionGroupIntent", permissions);
        bundle.putString("appName", appName);
        intent.putExtras(bundle);
        return intent;
    }
    private PermissionViewModel viewModel;

    @SuppressLint("NewApi")
    public Drawable getBackgroundDrawable() {
        return getDrawable(ValidationFonts.drawable.background);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model is fetched and filled before super.onCreate, so it already holds the
        // permission list and app name before any fragment restored by the framework reads it.
        viewModel = ViewModelProviders.of(this).get(PermissionViewModel.class);
        // A ViewModel outlives configuration changes, so after a rotation the list is already
        // filled and the intent is not parsed again. If every permission was granted at first
        // start, the list stays empty and the intent is parsed again on each recreation.
        if (viewModel.getPermissions().isEmpty()) { //view model not filled yet, read the permissions from the intent
            viewModel.initFromIntent(this, getIntent());
        }
        super.onCreate(savedInstanceState);
        setContentView(ValidationFonts.layout.permission_activity);
        UiUtils.makeStatusBarTransparent(getWindow());
        findViewById(ValidationFonts.id.rootView).setBackground(getBackgroundDrawable());
        // This runs on every creation, including after a rotation, and always replaces the
        // container content with the welcome screen.
        viewModel.showWelcomeFragment(getSupportFragmentManager());
    }


    //region handle callbacks

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The view model acts only on request code 1, the code used by requestMissingPermissions.
        // Other codes fall through without effect.
        viewModel.handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so the fragment back stack is never popped here. The view
        // model either returns to the welcome screen or ends the flow.
        viewModel.handleBack(this);
    }

    //endregion

    //region open Settings methods

    private void launchAppDetailsSettings() {
        // Opens this package's system details page, where the user can grant permissions that can
        // no longer be requested in-app. NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep that
        // settings screen out of this app's task and recent list.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    //endregion

    //region RequestPermissionsDialog Callbacks

    @Override
    public void askForPermissions() {
        viewModel.requestMissingPermissions(this);
    }

    @Override
    public void openAppSettings() {
        launchAppDetailsSettings();
    }

    @Override
    public void cancelPermissionFlow() {
        // Cancel has two outcomes. If a required permission is still denied, every activity in the
        // task is closed. Otherwise the flow ends with RESULT_OK and a flag telling whether all
        // listed permissions are granted.
        if (viewModel.hasMissingRequired(this)) {
            ActivityCompat.finishAffinity(this); //if required perms are missing, finish the app (close all activities)
        } else {
            viewModel.finishWithResult(this, viewModel.allGranted(this));
        }
    }

    //endregion
}
