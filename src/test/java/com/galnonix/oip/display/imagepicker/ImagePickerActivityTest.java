/*
 * Checks both answers of the profile photo picker under Robolectric. A gallery pick is forwarded
 * as the picker's own result, and the remove button finishes with RESULT_OK and no data. The
 * gallery is never really opened; its result is injected through the shadow activity.
 */
package com.galnonix.oip.display.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.galnonix.oip.R;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.gallery.OipGalleryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The profile photo picker: the app's own gallery screen picks a photo, and "remove" answers with no photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class ImagePickerActivityTest {
    /**
     * Runs after each test to reset the data layer that SignedInUser manages.
     */
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    @Test
    public void galleryPickIsPassedOnAndRemovalAnswersWithoutAPhoto() {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // Simulated time is moved one second past setup before the tap; both clicks in this file
        // are preceded by the same step.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        picker.findViewById(R.id.buttonEditPhotoSelectFromGallery).performClick();

        // The tap must have started the gallery for a result; the shadow records that request
        // instead of opening it.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(OipGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        Intent picked = new Intent().putExtra("all_path", new Parcelable[]{Uri.parse("/sdcard/DCIM/me.jpg")});
        // Feeds a RESULT_OK answer with one Uri under all_path back to the picker as the gallery's
        // reply to the recorded intent.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Uri.parse("/sdcard/DCIM/me.jpg"), shadowOf(picker).getResultIntent().getParcelableArrayExtra("all_path")[0]);

        // A second, separate picker covers removal, since the first one has already finished.
        ImagePickerActivity remover = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        remover.findViewById(R.id.buttonRemovePhoto).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(remover).getResultCode());
        // A null result intent is how removal is told apart from a pick.
        assertNull(shadowOf(remover).getResultIntent());
    }
}
