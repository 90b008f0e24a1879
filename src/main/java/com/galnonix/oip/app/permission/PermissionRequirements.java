/*
 * Builds the permission list from two resource switches and checks which permissions are granted.
 * areRequiredPermissionsGranted rebuilds the list on every call and checks only entries marked
 * required. With location alone, or with both switches off and an empty list, it returns true.
 */
package com.galnonix.oip.app.permission;

import android.Manifest;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.validation.permission.PermissionModel;
import com.fenrania.influencer.aylenmilla.enduser.R;

import java.util.ArrayList;

/**
 * The runtime permissions the permission screen asks for, as the feature switches choose them:
 * location for the places and geofences (asked, not required), microphone and camera for calls
 * (required: the app doesn't go on without them).
 */
public class PermissionRequirements extends ViewModel {

    public ArrayList<PermissionModel> getRequiredPermissions(Context context) {
        ArrayList<PermissionModel> permissions = new ArrayList<>();
        // The last argument false marks location as optional, so it is never part of the grant
        // check.
        if (context.getResources().getBoolean(R.bool.enable_location_services)) {
            permissions.add(new PermissionModel(context.getString(R.string.ic_location),
                    context.getString(R.string.permission_location),
                    context.getString(R.string.permission_location_description),
                    Manifest.permission.ACCESS_FINE_LOCATION, false));
        }
        // Microphone and camera are added together, microphone first, so the screen lists them in
        // that order.
        if (context.getResources().getBoolean(R.bool.enable_call_library)) {
            permissions.add(new PermissionModel(context.getString(R.string.ic_mic),
                    context.getString(R.string.permission_microphone),
                    context.getString(R.string.permission_microphone_description),
                    Manifest.permission.RECORD_AUDIO, true));
            permissions.add(new PermissionModel(context.getString(R.string.ic_camera),
                    context.getString(R.string.permission_camera),
                    context.getString(R.string.permission_camera_description),
                    Manifest.permission.CAMERA, true));
        }
        return permissions;
    }

    public boolean areRequiredPermissionsGranted(Context context) {
        for (PermissionModel permission : getRequiredPermissions(context)) {
            // Returns false at the first required permission that is not granted; for example,
            // with calls on and only the microphone granted, the camera check fails.
            if (permission.isRequired() && !PermissionHelper.isPermissionGranted(context, permission.getPermission())) {
                return false;
            }
        }
        return true;
    }
}
