/*
 * Runs the ringtone and wallpaper preview fragments inside two small host activities built on
 * BaseContentPreviewActivity. Each host reads its model from an intent extra under its own key and
 * places its fragment in the fragment holder. The fill helper gives every model the same title,
 * image, dates and bonus, and show builds, themes and idles the activity. The ringtone tests cover
 * the price and button states against the points balance, the capped audio preview, and setting
 * the ringtone through the write-settings grant and MediaStoreStandIn. The wallpaper test sets a
 * generated image through WallpaperManager.
 */
package com.fenrania.android.core.engagements.preview.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.base.ImageContentModel;
import com.fenrania.android.core.engagements.preview.contents.ringtone.RingtoneModel;
import com.fenrania.android.core.engagements.preview.contents.ringtone.RingtonePreviewFragment;
import com.fenrania.android.core.engagements.preview.contents.ringtone.RingtoneViewModel;
import com.fenrania.android.core.engagements.preview.contents.wallpaper.WallpaperContentModel;
import com.fenrania.android.core.engagements.preview.contents.wallpaper.WallpaperPreviewFragment;
import com.fenrania.androidgallery.MediaStoreStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Date;

/**
 * The content preview screens, hosted the way the app's ringtone and wallpaper preview activities
 * host them; the host records buy and earn requests.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPreviewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The ringtone host also acts as the view model's content action listener. It counts download
     * requests and keeps the model of the last earn request, so the tests can read both.
     */
    public static class RingtoneHost extends BaseContentPreviewActivity<RingtoneViewModel, RingtoneModel>
            implements ContentActionListener {
        int downloadRequests;
        BaseContentModel earnRequest;

        @NonNull @Override protected String getToolbarTitle() { return "Ringtone"; }
        @NonNull @Override protected String getContentExtraKey() { return "ringtone_model_key"; }
        @NonNull @Override protected Class<RingtoneViewModel> getViewModelClass() { return RingtoneViewModel.class; }

        @Override
        protected void initContent() {
            // The listener is attached before the fragment is placed, so that clicks in the
            // fragment reach this host.
            viewModel.setContentActionListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder,
                    RingtonePreviewFragment.newInstance(viewModel), RingtonePreviewFragment.TAG).commit();
        }

        @Override public void onDownloadRequested() { downloadRequests++; }
        @Override public void onContentAction(@NonNull BaseContentModel model, @NonNull Context context) { earnRequest = model; }
    }

    /**
     * The wallpaper host attaches no action listener and does nothing on download requests; its
     * test uses only the set-wallpaper path.
     */
    public static class WallpaperHost extends BaseContentPreviewActivity<WallpaperContentModel, ImageContentModel> {
        @NonNull @Override protected String getToolbarTitle() { return "Wallpaper"; }
        @NonNull @Override protected String getContentExtraKey() { return "wallpaper_model_key"; }
        @NonNull @Override protected Class<WallpaperContentModel> getViewModelClass() { return WallpaperContentModel.class; }

        @Override
        protected void initContent() {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentHolder,
                    WallpaperPreviewFragment.newInstance(viewModel), WallpaperPreviewFragment.TAG).commit();
        }

        @Override public void onDownloadRequested() { }
    }

    /**
     * Fills the builder fields shared by both content types. The description holds the audio URL
     * that the ringtone test registers with the media player. Expiry is thirty days ahead:
     * 86,400,000 ms a day times 30.
     */
    private static <T extends BaseContentModel.Builder<T>> T fill(T builder, long cost, long balance) {
        return builder.setType(5).setImageUrl("https://cdn.example.org/thumb.png").setTitle("Morning bells")
                .setDescription("https://cdn.example.org/bells.mp3").setPointsBalance(balance).setPointsCost(cost)
                .setExpirationDate(new Date(System.currentTimeMillis() + 86_400_000L * 30))
                .setDetailText("Bells").setPointsUnit("pts").setBonusPoints(20, "bonus");
    }

    /**
     * Puts the model in the intent under the given key and sets a Material theme before setup,
     * while no views exist yet. It then runs the lifecycle to resumed and drains the main looper
     * so the fragment commit and its first bind have run.
     */
    private static <A extends BaseContentPreviewActivity<?, ?>> A show(Class<A> host, String key, BaseContentModel model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host).putExtra(key, model);
        org.robolectric.android.controller.ActivityController<A> controller = Robolectric.buildActivity(host, intent);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        A activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the write-settings app op for this app's uid and package; MODE_ERRORED stands for a
     * refused grant.
     */
    private static void allowWriteSettings(boolean allowed) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Creates a three-byte file in the temporary folder, which is deleted after each test.
     */
    private File file(String name) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** Short of points: the price is marked, the shortfall shown, and the button leads to earning. */
    @Test
    public void shortOfPointsOffersHowToEarnAndEnoughPointsOffersBuy() {
        // Registers a 12-second duration for the remote URL so the shadow MediaPlayer can prepare
        // it when the preview opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("https://cdn.example.org/bells.mp3")), new ShadowMediaPlayer.MediaInfo(12_000, 0));
        // A cost of 500 against a balance of 320 leaves a shortfall of 500 − 320 = 180, which the
        // lines below expect.
        RingtoneModel model = fill(new RingtoneModel.Builder(), 500, 320).setPath("Morning bells").build();
        RingtoneHost activity = show(RingtoneHost.class, "ringtone_model_key", model);
        assertEquals("Morning bells", text(activity, R.id.titleTextView));
        assertEquals("500 pts, not enough", text(activity, R.id.priceTextView));
        assertEquals("You need 180 more pts", text(activity, R.id.needMorePointsTextView));
        assertEquals("HOW TO EARN", text(activity, R.id.actionTextView));
        // While short of points, the action button passes the model to the listener's earn path
        // instead of requesting a download.
        activity.findViewById(R.id.downloadButtonBackground).performClick();
        assertEquals("Morning bells", activity.earnRequest.title);

        // A balance of 600 covers the cost of 500, so the same button now counts as a download
        // request.
        activity = show(RingtoneHost.class, "ringtone_model_key",
                fill(new RingtoneModel.Builder(), 500, 600).setPath("Morning bells").build());
        assertEquals("500 pts available", text(activity, R.id.priceTextView));
        assertEquals("BUY", text(activity, R.id.actionTextView));
        activity.findViewById(R.id.downloadButtonBackground).performClick();
        assertEquals(1, activity.downloadRequests);
    }

    /**
     * A downloaded ringtone: the 5 s preview plays, seeks and pauses; "set" asks for the
     * write-settings grant first, then stores it in the media store as the default ringtone.
     */
    @Test
    public void downloadedRingtonePlaysFiveSecondsAndIsSetAsRingtone() throws IOException {
        // Here the action label holds a local file path. The screen then reads Available and
        // offers SET instead of a price and BUY.
        File tone = file("bells.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(tone.getPath())),
                new ShadowMediaPlayer.MediaInfo(12_000, 0));
        // MediaStoreStandIn is registered to answer the media-store calls and is queried at the
        // end to check the stored row.
        MediaStoreStandIn mediaStore = MediaStoreStandIn.register();
        RingtoneModel model = fill(new RingtoneModel.Builder(), 500, 600).setPath("Morning bells")
                .setActionLabel(tone.getPath()).build();
        RingtoneHost activity = show(RingtoneHost.class, "ringtone_model_key", model);
        assertEquals("Available", text(activity, R.id.priceTextView));
        // The clip lasts 12 s but the total shows 00:05, so the preview is capped at five seconds.
        assertEquals("00:05", text(activity, R.id.totalTimeTextView));

        TextView play = activity.findViewById(R.id.playPauseIconFont);
        play.performClick();
        // After 3.5 s of looper time, the position shows truncated to whole seconds as 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", text(activity, R.id.currentTimeTextView));
        // A second click pauses playback and turns the icon back to the play glyph.
        play.performClick();
        assertEquals(activity.getString(R.string.icon_play_audio), play.getText().toString());
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // The seek bar is set to 4 and play resumes. Within three seconds, playback passes the
        // five-second cap, the position resets to 00:00, and the icon returns to play.
        seekBar.setProgress(4);
        // setProgress does not call onStopTrackingTouch, so the test fires it to make the seek
        // take effect.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00", text(activity, R.id.currentTimeTextView));
        assertEquals(activity.getString(R.string.icon_play_audio), play.getText().toString());

        // With the grant refused, tapping SET first shows a rationale dialog. Its positive button
        // starts the system write-settings screen for a result.
        allowWriteSettings(false);
        assertEquals("SET", text(activity, R.id.actionTextView));
        activity.findViewById(R.id.downloadButtonBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rationale = ShadowDialog.getLatestDialog();
        ((AlertDialog) rationale).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The grant is switched on before the result is delivered, so the flow goes on to the
        // confirm dialog after return.
        allowWriteSettings(true);
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming sets the ringtone. The toast and the media-store row then show it was stored
        // with the model's title and the ringtone flag set.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ringtone_successfully_set), ShadowToast.getTextOfLatestToast());
        // The row is looked up by the file's absolute path in the audio table chosen for that
        // path.
        Uri audio = MediaStore.Audio.Media.getContentUriForPath(tone.getAbsolutePath());
        try (Cursor row = mediaStore.query(audio, new String[]{"title", "is_ringtone"}, "_data=?", new String[]{tone.getAbsolutePath()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Morning bells", row.getString(0));
            assertEquals(1, row.getInt(1));
        }
        // The default ringtone is expected to point at id 1 in that table.
        assertEquals(ContentUris.withAppendedId(audio, 1),
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    /** A downloaded wallpaper is set on the device after the confirm dialog. */
    @Test
    public void downloadedWallpaperIsSet() throws IOException {
        File image = folder.newFile("sunset.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 8x8 PNG is written so the image file can be decoded as a bitmap.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cost and balance are both 0, and the action label holds the local image path.
        ImageContentModel model = fill(new ImageContentModel.Builder(), 0, 0)
                .setUrl("https://cdn.example.org/sunset.png").setActionLabel(image.getPath()).build();
        WallpaperHost activity = show(WallpaperHost.class, "wallpaper_model_key", model);
        // After the looper runs, the action shows a confirm dialog, and its positive button sets
        // the wallpaper.
        activity.findViewById(R.id.downloadButtonBackground).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_successfully_set), ShadowToast.getTextOfLatestToast());
        // The shadow WallpaperManager keeps the bitmap that was set for the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
