/*
 * Robolectric tests for the gallery picker, run against MediaStoreStandIn filled with image and
 * video rows that point at real files in a temporary folder. Each test opens GalleryActivity
 * through open, which builds the launch intent from picker settings and then waits in settle for
 * the loaded media to reach the screen. tap lays out one tab's grid and clicks a cell. The tests
 * check the title, the toasts, the selection limits and the result intent, including the round
 * trip through CropImageActivity when cropping is on.
 */
package com.fenrania.androidgallery.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.androidgallery.MediaStoreStandIn;
import com.fenrania.androidgallery.R;
import com.fenrania.androidgallery.gallery.model.AspectRatio;
import com.fenrania.androidgallery.gallery.model.GalleryModel;
import com.fenrania.androidgallery.gallery.model.GallerySettingsModel;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The media picker over the media store: folders, selection and size limits, crop, result. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The two small images, kept so tests can compare them with the paths returned in the result.
     */
    private File small1;
    private File small2;
    private MediaStoreStandIn store;

    /**
     * Writes a square PNG of the given side in a subfolder of the temporary folder. The tests rely
     * on an 8-pixel file staying under the 2048-byte item limit set in open.
     */
    private File image(String dir, String name, int side) throws IOException {
        File parent = new File(folder.getRoot(), dir);
        parent.mkdirs();
        File file = new File(parent, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF1E88E5);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void fillMediaStore() throws IOException {
        small1 = image("Camera", "a.png", 8);
        small2 = image("Camera", "b.png", 8);
        // 4096 bytes of zeros, twice the 2048-byte item limit, so picking it must raise the
        // too-large toast; its content is not a valid image.
        File large = new File(new File(folder.getRoot(), "Camera"), "large.png");
        try (FileOutputStream out = new FileOutputStream(large)) {
            out.write(new byte[4096]);
        }
        // The video is an empty file; its row only needs a path inside a folder named Movies.
        File clip = new File(folder.newFolder("Movies"), "clip.mp4");
        clip.createNewFile();
        // Each test's @Before registers a new provider with its own empty in-memory database.
        store = MediaStoreStandIn.register();
        // Modification times 3, 2 and 1 put small1, large and small2 at grid positions 0, 1 and 2
        // when the newest is listed first, which is the order the taps assume.
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, small1.getPath(), "Camera", 3);
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, large.getPath(), "Camera", 2);
        store.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, small2.getPath(), "Camera", 1);
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip.getPath(), "Movies", 1);
    }

    /**
     * Every mode gets the same limits: two selected items, 2048 bytes per item, and empty format
     * lists.
     */
    private static GalleryActivity open(int mode, boolean crop) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = GalleryActivity.getGalleryIntent(caller, new GallerySettingsModel.Builder()
                .setMode(mode).setCropEnabled(crop).setSelectionLimit(2).setMaxItemSize(2048)
                .setSupportedImageFormats(new ArrayList<>()).setSupportedVideoFormats(new ArrayList<>()).build());
        org.robolectric.android.controller.ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, intent);
        // The theme must be set before setup runs onCreate, because the views are inflated against
        // the theme in effect at that point.
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        GalleryActivity gallery = controller.setup().get();
        settle();
        return gallery;
    }

    /** Media store reads run on a worker thread and post back to the main thread. */
    private static void settle() {
        // Twenty rounds of a 20 ms sleep followed by a main-looper idle give the worker about 400
        // ms to post its results. A slower read would leave the grid empty and the later taps
        // would fail.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the cell at a position of a tab's grid (0 images, 1 videos). */
    private static void tap(GalleryActivity gallery, int tab, int position) {
        // Fragments are looked up by index, so tab 0 and tab 1 rely on the manager holding the
        // image page before the video page.
        View page = gallery.getSupportFragmentManager().getFragments().get(tab).getView();
        RecyclerView grid = page.findViewById(R.id.galleryGridImages);
        // The grid is measured and laid out at a fixed 1080 by 4000 pixels so that it binds view
        // holders. findViewHolderForAdapterPosition only finds positions that are laid out and
        // gives null for the rest.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gallery_item).performClick();
        settle();
    }

    @Test
    public void picksWithinTheLimitsAndReturnsTheSelection() {
        GalleryActivity gallery = open(GalleryActivity.GalleryMode.ALL_MEDIA, false);
        // The first tap on the images tab opens the Camera folder, so the title shows its name;
        // the following taps land inside that folder.
        tap(gallery, 0, 0);
        assertEquals("Camera", ((TextView) gallery.findViewById(R.id.textViewTitle)).getText().toString());
        tap(gallery, 0, 0);
        // Position 1 is the 4096-byte file, so it is refused with the too-large toast and not
        // counted.
        tap(gallery, 0, 1);
        assertEquals(gallery.getString(R.string.too_large_attachment), ShadowToast.getTextOfLatestToast());
        tap(gallery, 0, 2);
        // After small1 and small2 are picked, the title shows the count against the limit.
        assertEquals("2 selected, at most 2", ((TextView) gallery.findViewById(R.id.textViewTitle)).getText().toString());

        // Opening the Movies folder and tapping its clip would be a third pick, over the limit of
        // two, so a toast names the limit instead.
        tap(gallery, 1, 0);
        tap(gallery, 1, 0);
        assertEquals("You can select 2 items", ShadowToast.getTextOfLatestToast());

        // The toolbar icon confirms. The result lists the picks in tap order and also carries an
        // array of both paths.
        gallery.findViewById(R.id.galleryToolbarIcon).performClick();
        assertTrue(gallery.isFinishing());
        Intent result = shadowOf(gallery).getResultIntent();
        ArrayList<GalleryModel> picked = result.getParcelableArrayListExtra(GalleryActivity.SELECTED_MEDIA_ITEMS);
        assertEquals(small1.getPath(), picked.get(0).getMediaUri());
        assertEquals(small2.getPath(), picked.get(1).getMediaUri());
        assertEquals(2, result.getParcelableArrayExtra(GalleryActivity.EXTRA_ALL_PATHS).length);
    }

    /** A video whose row has no bucket name is listed under its directory, and that folder opens with it. */
    @Test
    public void videoWithoutBucketNameOpensInItsDirectory() throws IOException {
        File clip = new File(folder.newFolder("Clips"), "home.mp4");
        clip.createNewFile();
        // A null bucket name is what sends this row to its directory name, Clips.
        store.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip.getPath(), null, 2);
        GalleryActivity gallery = open(GalleryActivity.GalleryMode.ALL_MEDIA, false);
        // Its modification time of 2 beats the Movies clip's 1, so the Clips folder is expected at
        // position 0 of the video tab.
        tap(gallery, 1, 0);
        assertEquals("Clips", ((TextView) gallery.findViewById(R.id.textViewTitle)).getText().toString());
        View page = gallery.getSupportFragmentManager().getFragments().get(1).getView();
        // Once the folder is open, only its one clip is listed.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.galleryGridImages)).getAdapter().getItemCount());
    }

    /** With cropping on, each picked image goes through the cropper before the result. */
    @Test
    public void cropsEachPickedImage() {
        // The taps open Camera, then pick small1 at position 0 and small2 at position 2, skipping
        // the large file at position 1.
        GalleryActivity gallery = open(GalleryActivity.GalleryMode.IMAGES, true);
        tap(gallery, 0, 0);
        tap(gallery, 0, 0);
        tap(gallery, 0, 2);
        gallery.findViewById(R.id.galleryToolbarIcon).performClick();
        // One crop request is started for each picked image, handled in order. Each runs in a real
        // CropImageActivity, has the first child of its screen clicked, and its result is handed
        // back to the gallery before the next request is read.
        for (int crop = 0; crop < 2; crop++) {
            Intent request = shadowOf(gallery).getNextStartedActivityForResult().intent;
            CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
            ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
            screen.getChildAt(0).performClick();
            shadowOf(gallery).receiveResult(request, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        }
        assertTrue(gallery.isFinishing());
        ArrayList<GalleryModel> cropped = shadowOf(gallery).getResultIntent().getParcelableArrayListExtra(GalleryActivity.SELECTED_MEDIA_ITEMS);
        assertEquals(2, cropped.size());
        Bitmap first = BitmapFactory.decodeFile(cropped.get(0).getMediaUri());
        // The 8-pixel source is still 8 pixels wide after cropping.
        assertEquals(8, first.getWidth());
    }

    /** Single-image crop: the cropper keeps the asked ratio and the path comes back to the caller. */
    @Test
    public void singleImageCropReturnsTheCroppedFile() throws IOException {
        // Created square, then overwritten with an 8 by 4 PNG so the source is not square.
        File wide = image("Camera", "wide.png", 8);
        Bitmap source = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(wide)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A 1:1 ratio is asked of an 8 by 4 source, so the returned file must decode with equal
        // width and height.
        Intent intent = CropActivity.Companion.getCroppingIntent(caller, Uri.fromFile(wide).toString(),
                new GallerySettingsModel.Builder().setCropAspectRatio(AspectRatio.ASPECT_1_1).build());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Robolectric does not launch started activities, so the cropper is built from the
        // recorded request and its result is fed back by hand.
        Intent request = shadowOf(crop).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(crop).receiveResult(request, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra(CropActivity.CROPPED_IMAGE_KEY));
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }
}
