/*
 * Runs PermissionActivity under Robolectric, built by start() with two permissions, camera then
 * microphone. The camera entry is the one these tests expect to be insisted on. forward clicks the
 * forward icon and drains the main looper. allowWriteSettings sets the write-settings app op on
 * the AppOpsManager shadow and so decides whether that dialog comes first. The system's answer to
 * a runtime request is never produced by the shadow: each test calls onRequestPermissionsResult by
 * hand with request code 1 and a result array in ASKED order. The tests then read the dialogs,
 * started activities and result the activity leaves.
 */
package com.galnonix.validation.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galnonix.validation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Result arrays below follow this same order, camera first.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private static PermissionActivity start() {
        ArrayList<PermissionModel> models = new ArrayList<>();
        models.add(new PermissionModel("c", "CAMERA", "Take pictures for your profile", ASKED[0], true));
        models.add(new PermissionModel("m", "MICROPHONE", "Talk in calls", ASKED[1], false));
        // The title passed here is later checked on screen in upper case, as SHOWCASE.
        Intent intent = PermissionActivity.createIntent(RuntimeEnvironment.getApplication(), models, "Showcase");
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    private static void allowWriteSettings(boolean allowed) {
        // Write-settings access is an app op, not a runtime permission, so it is toggled through
        // the AppOpsManager shadow for this app's uid and package.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static void forward(PermissionActivity activity) {
        activity.findViewById(R.id.forwardIconFont).performClick();
        // Draining the main looper runs whatever the click posted, so dialogs and requests are
        // visible to the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Write settings first, then the runtime request; a granted required one ends with RESULT_OK. */
    @Test
    public void writeSettingsThenRuntimePermissionsThenResult() {
        PermissionActivity activity = start();
        assertTrue(((TextView) activity.findViewById(R.id.titleTextView)).getText().toString().contains("SHOWCASE"));
        // Refused at first, so the first forward stops at the write-settings dialog instead of
        // asking for runtime permissions.
        allowWriteSettings(false);

        forward(activity);
        AlertDialog writeSettings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_write_settings_dialog_body),
                ((TextView) writeSettings.findViewById(android.R.id.message)).getText().toString());
        // Back does not dismiss this dialog: it is still showing afterwards, so one of its buttons
        // must be used.
        writeSettings.onBackPressed();
        assertTrue(writeSettings.isShowing());
        writeSettings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends the user to the system write-settings screen.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With the op allowed, the next forward skips the dialog and makes one runtime request for
        // both permissions.
        allowWriteSettings(true);
        forward(activity);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // The shadow grant keeps the app's permission state in step with the result array passed
        // next: camera granted, microphone denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED[0]);
        activity.onRequestPermissionsResult(1, ASKED,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of true passed to getBooleanExtra shows that the key is present and set to
        // false, not missing.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("permissionResultKey", true));
    }

    /** A refused required permission: the dialog sends to the app settings, or cancel closes the app. */
    @Test
    public void refusedRequiredPermissionOffersSettingsOrClosesTheApp() {
        PermissionActivity activity = start();
        // The why link opens the explanation, and its confirm starts the same two-permission
        // request.
        activity.findViewById(R.id.whyTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.confirmTextView).performClick();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // Cleared so that the next started activity read below is the one the dialog starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(1, ASKED,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Advancing the clock 300 ms runs posted and delayed work due by then, so the refusal
        // dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message names the refused camera permission by its title, CAMERA.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("CAMERA"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The same dialog is used again after the positive click; its negative button finishes the
        // activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A required permission refused once, that may still be asked for, is asked again in-app. */
    @Test
    public void onceRefusedRequiredPermissionIsAskedAgain() {
        PermissionActivity activity = start();
        activity.findViewById(R.id.whyTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.confirmTextView).performClick();
        // The rationale flag marks the camera as still askable, so the dialog's positive button
        // asks again in-app instead of opening settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(ASKED[0], true);
        // The microphone is granted, so the repeated request holds the camera alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED[1]);
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(1, ASKED,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null: no settings screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertArrayEquals(new String[]{ASKED[0]}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
