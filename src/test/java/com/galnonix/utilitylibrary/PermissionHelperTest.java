/*
 * Checks PermissionHelper and PermissionGroups on a Robolectric application whose granted
 * permissions accumulate within the test. A requested entry may be a permission group name, which
 * stays denied while any of its permissions is missing. A grant-result array counts as granted
 * only when it is non-empty and contains no denial.
 */
package com.galnonix.utilitylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void groupsAreReportedOnceUntilEveryMemberIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // The request mixes a group name with a single permission, and denied entries are reported
        // as these same strings in request order.
        String[] requested = {Manifest.permission_group.PHONE, Manifest.permission.CAMERA};

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With only READ_PHONE_STATE granted, the phone group is still reported, once and by its
        // group name, alongside the missing camera permission.
        assertArrayEquals(requested, PermissionHelper.getDeniedPermissions(app, requested));

        // Adding CALL_PHONE and CAMERA clears both entries. The SMS group stays incomplete because
        // none of its permissions was granted.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        assertArrayEquals(new String[0], PermissionHelper.getDeniedPermissions(app, requested));
        assertTrue(PermissionHelper.hasAllPermissions(app, requested));
        assertTrue(PermissionGroups.hasAllPermissions(app, PermissionGroups.phonePermissions));
        assertFalse(PermissionGroups.hasAllPermissions(app, PermissionGroups.smsPermissions));
    }

    @Test
    public void grantResultsCountAsGrantedOnlyWhenNoneIsDenied() {
        // An empty result array counts as not granted, so a request that returned no results is
        // treated as refused.
        assertFalse(PermissionHelper.isAllGranted(new int[0]));
        assertTrue(PermissionHelper.isAllGranted(new int[]{PackageManager.PERMISSION_GRANTED}));
        assertFalse(PermissionHelper.isAllGranted(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
    }
}
