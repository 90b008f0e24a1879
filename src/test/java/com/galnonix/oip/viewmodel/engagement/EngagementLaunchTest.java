/*
 * Exercises the ways an engagement is opened from a followed channel, in a signed-in app backed by
 * a stub API server. Each test adds engagements to the server as JSON, syncs them into the local
 * database and builds a ChannelDetailsActivity for "ch-art" as the host. The helper launch then
 * runs EngagementLauncher on a worker thread and returns the intent the host started next. Tests
 * build the started screen from that intent and drive it by clicking and waiting. They check
 * server activations, dialogs found by fragment tag, toasts and download requests.
 */
package com.galnonix.oip.viewmodel.engagement;

import static com.galnonix.oip.ScreensTestSupport.click;
import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.nextStarted;
import static com.galnonix.oip.ScreensTestSupport.onWorker;
import static com.galnonix.oip.ScreensTestSupport.rowOf;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.coupon.CouponDetailsActivity;
import com.galnonix.oip.display.coupon.CouponRedeemDetailsActivity;
import com.galnonix.oip.display.engagement.EngagementGridActivity;
import com.galnonix.oip.display.engagement.content.activities.WallpaperPreviewActivity;
import com.galnonix.oip.display.locked.EngagementLockedActivity;
import com.galnonix.oip.display.promo.PromoDetailsActivity;
import com.galnonix.oip.stub.MainApiStubServer;
import com.galnonix.oip.viewmodel.coupon.CouponDetailsViewModel;
import com.google.gson.JsonObject;
import com.fenrania.influencer.aylenmilla.enduser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The very tall screen qualifier gives lists and scrolling layouts room to lay out more rows at
 * once, so findText can reach them without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class EngagementLaunchTest {
    /**
     * Started signed in for each test; engagements added to it reach the app only through
     * ScreensTestSupport.sync.
     */
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /**
     * Reads the synced local channel row, which ChannelDetailsActivity.createIntent and
     * EngagementGridActivity.createIntent take; the query runs through onWorker.
     */
    private Channel channel(String uid) throws Exception {
        return onWorker(() -> DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(uid));
    }

    /**
     * A wallpaper in a followed channel's details opens its preview; download activates it on the
     * server and hands its file to the download manager.
     */
    @Test
    public void wallpaperFromChannelDetailsIsActivatedAndDownloaded() throws Exception {
        // The file and preview URLs are set on the JSON the server returned, before sync, so they
        // are in place when the app pulls the engagement.
        JsonObject properties = server.addEngagement("en-sunset", "ch-art", "content_wallpaper", "Sunset")
                .getAsJsonObject("Properties");
        properties.addProperty("ContentFileURL", "https://files.example/sunset.jpg");
        properties.addProperty("ContentPreviewImageURL", "https://files.example/sunset-preview.jpg");
        ScreensTestSupport.sync();

        ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art"), false)).setup().get();
        waitFor(() -> findText(details, "Sunset") != null);
        click(rowOf(findText(details, "Sunset")));
        Intent preview = nextStarted(details);
        assertEquals(WallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());

        // Storage permissions are granted before the preview is built, so the download flow does
        // not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WallpaperPreviewActivity activity = Robolectric.buildActivity(WallpaperPreviewActivity.class, preview).setup().get();
        waitFor(() -> findText(activity, "Sunset") != null);
        click(activity.findViewById(R.id.downloadButtonBackground));
        // Download first shows a confirmation dialog, found by its tag; its positive button goes
        // on to the activation and download.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DownloadingContentDialogFragment") != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("DownloadingContentDialogFragment");
        click(dialog.requireView().findViewById(R.id.buttonPositive));

        // The download request's URI must be ContentFileURL, not the preview image URL, and there
        // must be exactly one activation and one request.
        waitFor(() -> server.activationsOf(ScreensTestSupport.userUid, "en-sunset") == 1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        waitFor(() -> downloads.getRequestCount() == 1);
        assertEquals("https://files.example/sunset.jpg", shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    /** The launcher (as notifications, links, bots and QR codes call it) opens each kind on its own screen. */
    @Test
    public void launcherOpensPromoCouponAndLockedScreens() throws Exception {
        // All three engagements sit in ch-art. IsLocked is set on the engagement object itself,
        // not inside Properties.
        server.addEngagement("en-promo", "ch-art", "promo", "Spring sale").getAsJsonObject("Properties")
                .addProperty("Text", "Ten percent off");
        server.addEngagement("en-coupon", "ch-art", "coupon", "Free coffee").getAsJsonObject("Properties")
                .addProperty("CouponType", 1);
        JsonObject locked = server.addEngagement("en-locked", "ch-art", "content_wallpaper", "Gold frame");
        locked.addProperty("IsLocked", true);
        locked.getAsJsonObject("Properties").addProperty("ContentFileURL", "https://files.example/gold.jpg");
        ScreensTestSupport.sync();
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art"), false)).setup().get();

        // Each launch consumes the host's next started intent, so each assertion pairs one launch
        // with the screen that launch started.
        assertEquals(PromoDetailsActivity.class.getName(), launch(host, "en-promo").getComponent().getClassName());
        assertEquals(CouponDetailsActivity.class.getName(), launch(host, "en-coupon").getComponent().getClassName());
        assertEquals(EngagementLockedActivity.class.getName(), launch(host, "en-locked").getComponent().getClassName());
    }

    /** A coupon's screen turned while its redeem runs keeps its loading dialog instead of crashing. */
    @Test
    public void couponTurnedWhileRedeemingKeepsItsLoadingDialog() throws Exception {
        server.addEngagement("en-coupon", "ch-art", "coupon", "Free coffee").getAsJsonObject("Properties")
                .addProperty("CouponType", 1);
        ScreensTestSupport.sync();
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art"), false)).setup().get();
        // setup runs the activity through to resumed. Setting the view model's redeeming flag then
        // puts the screen into the redeeming state without any server call.
        ActivityController<CouponDetailsActivity> coupon = Robolectric.buildActivity(CouponDetailsActivity.class, launch(host, "en-coupon")).setup();
        ViewModelProviders.of(coupon.get()).get(CouponDetailsViewModel.class).getRedeeming().setValue(true);
        // Idling the main looper lets the screen react to the flag before the recreate. Idling
        // again afterwards lets the new instance settle.
        shadowOf(Looper.getMainLooper()).idle();

        // recreate replaces the activity as a configuration change does. coupon.get() then returns
        // the new instance, whose fragment manager must still hold the loading dialog.
        coupon.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(coupon.get().getSupportFragmentManager().findFragmentByTag("LoadingBarDialogFragment"));
    }

    /**
     * A points engagement opens the comment wall's points screen: the Flutter route carries the
     * session's token, the tenant and the API base URL.
     */
    @Test
    public void pointsEngagementOpensTheCommentWallRoute() throws Exception {
        server.addEngagement("en-points", "ch-art", "points", "Collect points");
        ScreensTestSupport.sync();
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art"), false)).setup().get();
        Intent wall = launch(host, "en-points");
        assertEquals(CommentWallActivity.class.getName(), wall.getComponent().getClassName());

        CommentWallActivity activity = Robolectric.buildActivity(CommentWallActivity.class, wall).setup().get();
        String route = activity.getInitialRoute();
        Context app = RuntimeEnvironment.getApplication();
        // Each expected part ends with "&", so a value matches only whole, not as the prefix of a
        // longer one; a route with token abcd would not satisfy a check for token abc. The base
        // URL is the server address with "/api/" appended.
        assertTrue(route, route.contains("token=" + PreferenceUtility.getAuthTokenKey(app) + "&"));
        assertTrue(route, route.contains("tenant=" + app.getString(R.string.server_tenant_key) + "&"));
        assertTrue(route, route.contains("baseUrl=" + ServerConfig.instance.getOctopusServerAddress() + "/api/&"));
        // The route string itself is also expected as text on the screen.
        assertNotNull(findText(activity, route));
    }

    /** A click-to-redeem coupon's details: redeem, once confirmed, activates it on the server behind a spinner and says so. */
    @Test
    public void couponRedeemedFromItsDetails() throws Exception {
        // CouponType 0 here gives a redeem button with a confirmation dialog. CouponType 1 in the
        // scan test gives a show code button instead.
        server.addEngagement("en-coupon", "ch-art", "coupon", "Free coffee").getAsJsonObject("Properties")
                .addProperty("CouponType", 0);
        ScreensTestSupport.sync();
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art"), false)).setup().get();

        CouponDetailsActivity details = Robolectric.buildActivity(CouponDetailsActivity.class, launch(host, "en-coupon"))
                .setup().get();
        waitFor(() -> findText(details, "Free coffee") != null);
        assertNotNull(findText(details, "Free coffee description"));
        click(details.findViewById(R.id.buttonAction));
        // The confirmation dialog's tag comes from the Kotlin companion of
        // CouponRedeemDialogFragment.
        String confirmTag = com.fenrania.android.core.engagements.preview.coupon.CouponRedeemDialogFragment.Companion.getTag();
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag(confirmTag) != null);
        // the spinner (LoadingBarDialogFragment) shows while the redeem runs
        java.util.concurrent.atomic.AtomicBoolean spinner = new java.util.concurrent.atomic.AtomicBoolean();
        // The spinner is gone by the end, so a final lookup cannot prove it was shown. A callback
        // registered before the confirm click records it as it starts, in an AtomicBoolean the
        // anonymous class can set. The false argument leaves child fragments out.
        details.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentStarted(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
                        if (f instanceof com.galnonix.oip.utility.LoadingBarDialogFragment) spinner.set(true);
                    }
                }, false);
        click(((androidx.fragment.app.DialogFragment) details.getSupportFragmentManager().findFragmentByTag(confirmTag))
                .requireView().findViewById(R.id.buttonPositive));
        // The waits run in order: activation, success toast, spinner gone. Only after all three is
        // the flag checked.
        waitFor(() -> server.activationsOf(ScreensTestSupport.userUid, "en-coupon") == 1);
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.coupon_is_successfully_redeemed)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("LoadingBarDialogFragment") == null);
        assertTrue(spinner.get());
    }

    /** A scan-to-redeem coupon: "show code" leads to its redeem screen with the QR code to scan. */
    @Test
    public void couponShowsItsCodeToScan() throws Exception {
        server.addEngagement("en-qr", "ch-art", "coupon", "Free tea").getAsJsonObject("Properties")
                .addProperty("CouponType", 1);
        ScreensTestSupport.sync();
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art"), false)).setup().get();

        CouponDetailsActivity details = Robolectric.buildActivity(CouponDetailsActivity.class, launch(host, "en-qr"))
                .setup().get();
        // Waiting for the show code label confirms the scan-to-redeem button is showing before it
        // is clicked.
        waitFor(() -> findText(details, RuntimeEnvironment.getApplication().getString(R.string.show_code)) != null);
        click(details.findViewById(R.id.buttonAction));
        Intent redeem = nextStarted(details);
        assertEquals(CouponRedeemDetailsActivity.class.getName(), redeem.getComponent().getClassName());

        CouponRedeemDetailsActivity screen = Robolectric.buildActivity(CouponRedeemDetailsActivity.class, redeem).setup().get();
        waitFor(() -> findText(screen, "Free tea") != null);
        assertNotNull(((android.widget.ImageView) screen.findViewById(R.id.imageViewQrCode)).getDrawable());
    }

    /** "See all" of a channel's wallpapers: the engagement grid lists that kind only. */
    @Test
    public void engagementGridListsOneKind() throws Exception {
        // Two wallpapers and one promo: the grid must list both wallpapers and leave out the
        // promo.
        server.addEngagement("en-sunset", "ch-art", "content_wallpaper", "Sunset").getAsJsonObject("Properties")
                .addProperty("ContentFileURL", "https://files.example/sunset.jpg");
        server.addEngagement("en-dawn", "ch-art", "content_wallpaper", "Dawn").getAsJsonObject("Properties")
                .addProperty("ContentFileURL", "https://files.example/dawn.jpg");
        server.addEngagement("en-promo", "ch-art", "promo", "Spring sale");
        ScreensTestSupport.sync();

        EngagementGridActivity grid = Robolectric.buildActivity(EngagementGridActivity.class,
                EngagementGridActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art").getId(), 2)).setup().get();
        waitFor(() -> findText(grid, "Sunset") != null && findText(grid, "Dawn") != null);
        assertNull(findText(grid, "Spring sale"));
    }

    /** A locked wallpaper's screen: its action leads to the ways to earn the points it asks for. */
    @Test
    public void lockedEngagementLeadsToEarningPoints() throws Exception {
        // LockReason holds one condition, at least 50 of the points named Gold (Operator ">=",
        // Amount 50).
        JsonObject locked = server.addEngagement("en-locked", "ch-art", "content_wallpaper", "Gold frame");
        locked.addProperty("IsLocked", true);
        locked.add("LockReason", com.google.gson.JsonParser.parseString(
                "[{\"Type\":\"points-obtained\",\"UID\":\"pt-gold\",\"Name\":\"Gold\",\"Operator\":\">=\",\"Amount\":50}]"));
        locked.getAsJsonObject("Properties").addProperty("ContentFileURL", "https://files.example/gold.jpg");
        ScreensTestSupport.sync();
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art"), false)).setup().get();

        EngagementLockedActivity screen = Robolectric.buildActivity(EngagementLockedActivity.class, launch(host, "en-locked"))
                .setup().get();
        waitFor(() -> findText(screen, "Gold frame") != null);
        click(screen.findViewById(R.id.buttonAction));
        Intent earn = nextStarted(screen);
        assertEquals(com.galnonix.oip.display.loyalty.EarnPointsActivity.class.getName(), earn.getComponent().getClassName());
    }

    /** A promo's details: its title, text and end date. */
    @Test
    public void promoDetailsShowTheOffer() throws Exception {
        server.addEngagement("en-promo", "ch-art", "promo", "Spring sale").getAsJsonObject("Properties")
                .addProperty("Text", "Ten percent off");
        ScreensTestSupport.sync();
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art"), false)).setup().get();

        PromoDetailsActivity details = Robolectric.buildActivity(PromoDetailsActivity.class, launch(host, "en-promo")).setup().get();
        waitFor(() -> findText(details, "Spring sale") != null && findText(details, "Ten percent off") != null);
        // Only the "Ends " prefix is checked, so the test does not depend on how the date is
        // written.
        String ends = ((android.widget.TextView) details.findViewById(R.id.endDateTextView)).getText().toString();
        assertTrue(ends, ends.startsWith("Ends "));
    }

    /** An engagement the server no longer has: nothing opens, the network error dialog says so. */
    @Test
    public void unknownEngagementShowsTheErrorDialog() throws Exception {
        // en-gone is never added to the server. The launcher still runs off the main thread, as it
        // does in launch.
        ScreensTestSupport.sync();
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art"), false)).setup().get();
        onWorker(() -> {
            new EngagementLauncher("en-gone", "ch-art").launch(host);
            return null;
        });
        // The error dialog appears on the host, and no activity is started.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("NetworkErrorDialogFragment") != null);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * A promo's validity runs for its ValidityPeriod seconds from when the sync first announced it.
     * Past that the launcher opens the channel with a toast, and the chat's promo carousel
     * (ValidatedEngagementLauncher) shows the not-valid dialog.
     */
    @Test
    public void engagementPastItsValidityIsNotOpened() throws Exception {
        JsonObject promo = server.addEngagement("en-flash", "ch-art", "promo", "Flash sale");
        // ValidityPeriod is 1 second; ShowInChat puts the promo in the chat, where the validated
        // launcher is used.
        promo.addProperty("ValidityPeriod", 1);
        promo.getAsJsonObject("Properties").addProperty("ShowInChat", true);
        ScreensTestSupport.sync();
        // Waits until the local row has its date, the moment the sync announced the promo. The
        // promo is valid until that date plus 1,000 ms, so sleeping 1,100 ms puts now at least 100
        // ms past it.
        waitFor(() -> onWorker(() -> DataProvider.getInstance().getDatabase().getEngagementDao()
                .getEngagementByUid("en-flash").getDate()) != null);
        Thread.sleep(1100);
        ChannelDetailsActivity host = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel("ch-art"), false)).setup().get();

        // Once validity has passed, the launcher starts the channel screen instead and shows the
        // not-available toast.
        assertEquals(ChannelDetailsActivity.class.getName(), launch(host, "en-flash").getComponent().getClassName());
        assertEquals(host.getString(R.string.engagement_not_available), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        onWorker(() -> {
            int id = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementByUid("en-flash").getId();
            // The carousel's launcher takes the local row id, read on the worker thread; it shows
            // the not-valid dialog and starts nothing.
            new ValidatedEngagementLauncher(id, 0).launch(host);
            return null;
        });
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("EngagementNotValidDialog") != null);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** Launched off the main thread, as the app's cards, notifications and bots do. */
    private Intent launch(ChannelDetailsActivity host, String uid) throws Exception {
        onWorker(() -> {
            new EngagementLauncher(uid, "ch-art").launch(host);
            return null;
        });
        // Returns the host's next started intent, so each call consumes one started activity.
        return nextStarted(host);
    }
}
