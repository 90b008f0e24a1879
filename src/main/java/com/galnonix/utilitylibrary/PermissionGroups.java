/*
 * Holds arrays of permission names for app features and checks which of them are still denied. An
 * array may mix permission group names with single permissions. getDeniedPermissions expands any
 * group name found in groupPermissions into its member permissions and checks each one through
 * isPermissionGranted, while any other entry is checked directly. hasAllPermissions is built on
 * that denied list.
 */
package com.galnonix.utilitylibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionGroups {

  /**
   * Mixes group names, which are expanded when checked, with RECORD_AUDIO, which is checked as a
   * single permission.
   */
  public static final String[] dangerousPermissions = {
      Manifest.permission_group.PHONE,
      Manifest.permission_group.CONTACTS,
      Manifest.permission_group.STORAGE,
      Manifest.permission.RECORD_AUDIO,
      Manifest.permission_group.SMS,
      Manifest.permission_group.CALL_LOG
  };

  public static final String[] phoneCallContactsPermissions = {
      Manifest.permission_group.PHONE,
      Manifest.permission_group.CALL_LOG,
      Manifest.permission_group.CONTACTS
  };

  public static final String[] locationPermissions = {
      Manifest.permission.ACCESS_FINE_LOCATION
  };

  /**
   * Uses READ_SMS alone rather than the SMS group, so only that permission is checked;
   * permissionLabels keys the SMS label under the same READ_SMS string.
   */
  public static final String[] smsPermissions = {
      Manifest.permission.READ_SMS};

  public static final String[] phonePermissions = {
      Manifest.permission_group.PHONE
  };

  public static final String[] phoneCallLogPermissions = {
      Manifest.permission_group.PHONE,
      Manifest.permission_group.CALL_LOG
  };

  public static final String[] callLogPermissions = {
      Manifest.permission_group.CALL_LOG
  };

  public static final String[] callLogContactsPermissions = {
      Manifest.permission_group.CALL_LOG,
      Manifest.permission_group.CONTACTS
  };

  public static final String[] contactsPermissions = {
      Manifest.permission_group.CONTACTS
  };

  public static final String[] cameraPermissions = {
      Manifest.permission.CAMERA
  };

  /**
   * Lists the storage permissions individually, so each denied one is reported by its own name
   * instead of the STORAGE group name.
   */
  public static final String[] storagePermissions = {
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  /**
   * Maps each group name to the permissions checked for it; an array entry that is a key here is
   * treated as a group, and anything else as a single permission.
   */
  private static final Map<String, String[]> groupPermissions = new HashMap<>();

  //Label resources of the permissions
  private static final Map<String, Integer> permissionLabels = new HashMap<>();

  static {
    //Permissions of each permission group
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

    // Labels are keyed by the same strings the arrays use: group names for groups, and permission
    // names for READ_SMS, RECORD_AUDIO, ACCESS_FINE_LOCATION and CAMERA.
    permissionLabels.put(Manifest.permission_group.PHONE, StringResources.PermissionStrings.permission_phone);
    permissionLabels.put(Manifest.permission_group.CONTACTS, StringResources.PermissionStrings.permission_contacts);
    permissionLabels.put(Manifest.permission_group.STORAGE, StringResources.PermissionStrings.permission_storage);
    permissionLabels.put(Manifest.permission.READ_SMS, StringResources.PermissionStrings.permission_sms);
    permissionLabels.put(Manifest.permission.RECORD_AUDIO, StringResources.PermissionStrings.permission_microphone);
    permissionLabels.put(Manifest.permission.ACCESS_FINE_LOCATION, StringResources.PermissionStrings.permission_location);
    permissionLabels.put(Manifest.permission.CAMERA, StringResources.PermissionStrings.permission_camera);
    permissionLabels.put(Manifest.permission_group.CALL_LOG, StringResources.PermissionStrings.permission_call_log);
  }

  public static boolean isPermissionGranted(Context context, String permission) {
    // When AndroidVersion.isMarshmallowOrLater() is false, every permission counts as granted
    // without asking ContextCompat, so getDeniedPermissions then returns an empty array.
    return !AndroidVersion.isMarshmallowOrLater()
        || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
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
    // An empty input array yields no denied entries, so the result is true.
    return permissionsNeeded.length == 0;
  }

  /**
   * Check the device has granted requested permissions
   *
   * @return array of permissions that are not granted
   */
  public static String[] getDeniedPermissions(Context context, String[] requestedPermissions) {
    List<String> permissionsToRequest = new ArrayList<>();
    for(String permission : requestedPermissions) {
      // Example: for {PHONE, CAMERA} with READ_PHONE_STATE granted, CALL_PHONE denied and CAMERA
      // granted, the loop adds PHONE once and returns {PHONE}.
      if(groupPermissions.containsKey(permission)) {
        for(String groupPermission : groupPermissions.get(permission)) {
          if(!isPermissionGranted(context, groupPermission)) {
            // The group name, not the member permission, is added, and break stops after the first
            // denied member, so a group appears once per occurrence in the input; an entry
            // repeated in the input is reported again.
            permissionsToRequest.add(permission);
            break;
          }
        }
      } else if(!isPermissionGranted(context, permission)) {
        permissionsToRequest.add(permission);
      }
    }
    return permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
  }
}
