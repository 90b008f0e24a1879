/*
 * Runs the profile screen against a stub server for a signed-in user. The name row opens a name
 * dialog fragment inside the profile fragment: a blank name raises a warning toast, while a real
 * name is saved on the server and shown in the row. A PNG written to the cache dir is then handed
 * to the fragment as if the image picker had returned it. The test waits until the server's user
 * record holds a photo URL whose last path segment names a stored object with data.
 */
package com.galnonix.oip.display.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.R;
import com.galnonix.oip.SignedInUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The profile screen (drawer header): a new name, typed in the name row's dialog, is saved on the
 * server, and a picked photo is uploaded in three steps (storage object, upload, confirmation) and
 * becomes the profile photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class UserProfileActivityTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    @Test
    public void nameAndPickedPhotoReachTheServer() throws Exception {
        SignedInUser env = SignedInUser.start("15555550200");
        try {
            UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
            // Kept as a Fragment so the test can later call onActivityResult on it directly.
            Fragment profile = activity.getSupportFragmentManager().findFragmentById(R.id.userProfileFragment);

            // The screen first reads the profile from the server; its rows follow the photo, the name first
            // (the rows may be laid out for the stored profile before the server's answer fills them).
            LinearLayout rows = activity.findViewById(R.id.profileDataLayout);
            // Rows after the first NUMBER_OF_STATIC_ITEMS children are profile rows; the first of
            // them is the name row.
            SignedInUser.waitFor(() -> rows.getChildCount() > UserProfileFragment.NUMBER_OF_STATIC_ITEMS);
            TextView name = rows.getChildAt(UserProfileFragment.NUMBER_OF_STATIC_ITEMS).findViewById(R.id.profileTextView);
            // Waits for the server's name, because the row may first show the stored profile.
            SignedInUser.waitFor(() -> "Test User".contentEquals(name.getText()));
            assertEquals("Test User", name.getText().toString());
            // Moves the clock a second before each click, so a click guard timed from the clock's
            // start does not drop it.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            name.performClick();
            // The condition holds at once; the call places a waitFor step between the click and
            // the dialog lookup.
            SignedInUser.waitFor(() -> true);
            View dialog = profile.getChildFragmentManager().findFragmentByTag(ProfileNameDialogFragment.tag).getView();
            EditText input = dialog.findViewById(R.id.inputEditText);
            // An empty name is refused.
            input.setText(" ");
            dialog.findViewById(R.id.buttonPositive).performClick();
            assertEquals(activity.getString(R.string.empty_name_warning), ShadowToast.getTextOfLatestToast());
            input.setText("Renamed User");
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            dialog.findViewById(R.id.buttonPositive).performClick();
            // Waits on the server's PersonName, then checks that the row shows the same value.
            SignedInUser.waitFor(() -> "Renamed User".equals(env.server.user(env.uid).get("PersonName").getAsString()));
            assertEquals("Renamed User", name.getText().toString());

            File photo = new File(activity.getCacheDir(), "picked.png");
            // A 40 by 30 red bitmap gives a small real image; the quality of 100 has no effect on
            // lossless PNG.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The picker result carries the photo under "all_path" as a Parcelable array of Uris
            // built from the file path.
            Intent picked = new Intent().putExtra("all_path", new Parcelable[]{Uri.parse(photo.getAbsolutePath())});
            profile.onActivityResult(UserProfileFragment.REQUEST_PICK_IMAGE, Activity.RESULT_OK, picked);

            // The URL can be missing or JSON null until the upload's three steps finish, so both
            // cases are checked.
            SignedInUser.waitFor(() -> env.server.user(env.uid).has("ProfilePhotoURL")
                    && !env.server.user(env.uid).get("ProfilePhotoURL").isJsonNull());
            String url = env.server.user(env.uid).get("ProfilePhotoURL").getAsString();
            // The storage uid is whatever follows the URL's last '/'; for ".../abc" it is "abc".
            String storageUid = url.substring(url.lastIndexOf('/') + 1);
            assertTrue(env.server.stored(storageUid).length > 0);
            // The earlier rename must survive the photo update.
            assertEquals("Renamed User", env.server.user(env.uid).get("PersonName").getAsString());
        } finally {
            env.server.stop();
        }
    }
}
