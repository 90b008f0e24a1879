/*
 * Provides permission arrays for app features, plus checks on them and on the results of
 * permission requests. getDeniedPermissions expands any entry that is a key of groupPermissions
 * into its member permissions and reports the group when one member is not granted; other entries
 * are checked as single permissions. hasAllPermissions builds on that list, isAllGranted reads the
 * int results of a request, and shouldShowRationale asks the activity about each entry.
 */
package com.galnonix.utilitylibrary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Permission sets and permission checks used in the app
 */
public class PermissionHelper {

  /**
   * Permissions of each permission group
   */
  private static final Map<String, String[]> groupPermissions = new HashMap<>();

  static {
    groupPermissions.put(Manifest.permission_group.PHONE, new String[]{
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE
    });
    groupPermissions.put(Manifest.permission_group.CONTACTS, new String[]{
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS
    });
    groupPermissions.put(Manifest.permission_group.STORAGE, new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    });

    groupPermissions.put(Manifest.permission_group.SMS, new String[]{
        Manifest.permission.READ_SMS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.SEND_SMS
    });

    groupPermissions.put(Manifest.permission_group.CALL_LOG, new String[]{
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.PROCESS_OUTGOING_CALLS
    });
  }

  /**
   * LOCATION_PERMISSIONS refers to this same array object, so a change to an element through
   * either name shows in both.
   */
  public static final String[] locationPermissions = new String[]{
      Manifest.permission.ACCESS_FINE_LOCATION
  };

  /** locationPermissions, under the name the map screen uses. */
  public static final String[] LOCATION_PERMISSIONS = locationPermissions;

  public static final String[] cameraPermissions = new String[]{
      Manifest.permission.CAMERA
  };

  /**
   * Chosen once, when the class is initialized. When AndroidVersion.isCallLogGroupSupported() is
   * true it holds the CALL_LOG group, which is expanded through groupPermissions on check;
   * otherwise WRITE_CALL_LOG and READ_CALL_LOG are checked and reported one by one.
   */
  public static final String[] callLogPermissions = AndroidVersion.isCallLogGroupSupported()
      ? new String[]{
      Manifest.permission_group.CALL_LOG
  } : new String[]{
      Manifest.permission.WRITE_CALL_LOG,
      Manifest.permission.READ_CALL_LOG
  };

  public static final String[] phonePermissions = new String[]{
      Manifest.permission_group.PHONE
  };

  //Dangerous permissions or groups that are needed
  public static final String[] dangerousPermissions = {
      Manifest.permission_group.PHONE,
      Manifest.permission_group.CONTACTS,
      Manifest.permission_group.STORAGE,
      Manifest.permission.RECORD_AUDIO,
      Manifest.permission_group.CALL_LOG
  };

  public static final String[] phoneCallContactsPermissions = {
      Manifest.permission_group.PHONE,
      Manifest.permission_group.CALL_LOG,
      Manifest.permission_group.CONTACTS
  };

  public static final String[] phoneCallLogPermissions = {
      Manifest.permission_group.PHONE,
      Manifest.permission_group.CALL_LOG
  };

  @SuppressLint("InlinedApi")
  public static final String[] storagePermissions = new String[]{
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE
  };

  public static boolean shouldShowRationale(Activity activity, String[] permissions) {
    boolean result = false;
    for(String permission : permissions) {
      // Returns true as soon as any one entry needs a rationale; an empty array gives false.
      if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        result = true;
        break;
      }
    }
    return result;
  }

  public static boolean isPermissionGranted(Context ctx, String permission) {
    // Unlike PermissionGroups.isPermissionGranted, there is no version check here, so the answer
    // always comes from ContextCompat.checkSelfPermission.
    return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Check the given permissions are already granted by user
   *
   * @param context     Context to interact
   * @param permissions permission group to check
   * @return true if the user has granted all the permissions in the group
   */
  public static boolean hasAllPermissions(Context context, String[] permissions) {
    String[] permissionsNeeded = getDeniedPermissions(context, permissions);
    // Empty input gives true.
    return permissionsNeeded.length == 0;
  }

  /**
   * An empty grantResults array counts as not granted. Android delivers an empty array when a
   * request is interrupted.
   */
  public static boolean isAllGranted(int[] grantResults) {
    if(grantResults.length == 0) {
      return false;
    }
    for(int grantResult : grantResults) {
      // One non-granted entry makes the whole result false; for example {GRANTED, DENIED} returns
      // false.
      if(grantResult != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /**
   * Check the device has granted requested permissions
   *
   * @return array of permissions that are not granted
   */
  public static String[] getDeniedPermissions(Context context, String[] requestedPermissions) {
    List<String> permissionsToRequest = new ArrayList<>();
    for(String permission : requestedPermissions) {
      if(groupPermissions.containsKey(permission)) {
        // requireNonNull cannot fail here, because containsKey was checked just above and every
        // value put in the static block is non-null.
        for(String groupPermission : Objects.requireNonNull(groupPermissions.get(permission))) {
          if(!isPermissionGranted(context, groupPermission)) {
            // Adds the group name once, on the first member found denied; for example, CONTACTS
            // with READ_CONTACTS granted but WRITE_CONTACTS denied adds CONTACTS.
            permissionsToRequest.add(permission);
            break;
          }
        }
      } else if(!isPermissionGranted(context, permission)) {
        permissionsToRequest.add(permission);
      }
    }
    // Returns an empty array, never null, when everything is granted or the input is empty.
    return permissionsToRequest.toArray(new String[0]);
  }
}
