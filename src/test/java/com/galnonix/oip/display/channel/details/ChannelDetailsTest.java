/*
 * UI tests for the channel details screen under Robolectric, on a 3000dp-tall screen. Each test
 * adds channels to the stub server, syncs and opens the activity through openSynced. It then
 * clicks views or runs toolbar menu actions and asserts on the server's follow state, the stored
 * notifications, the posted notifications or the next intent the activity started. setUp signs a
 * user in through ScreensTestSupport and tearDown resets that support with the server. The button
 * helper reaches entries of the channel's button grid, pushPost delivers a post push through the
 * app's push service, and followFailsWith drives and dismisses the follow error dialog.
 */
package com.galnonix.oip.display.channel.details;

import static com.galnonix.oip.ScreensTestSupport.click;
import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.onWorker;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.DialogFragment;

import com.galnonix.oip.ScreensTestSupport;
import com.google.gson.JsonObject;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.stub.MainApiStubServer;
import com.galnonix.oip.web.OipWebActivity;
import com.fenrania.influencer.aylenmilla.enduser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChannelDetailsTest {
    /**
     * Owned by one test: started signed in by setUp and reset by tearDown.
     */
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /** The card of a channel with terms: follow asks first (FollowChannelDialog), then the menu unfollows. */
    @Test
    public void followAfterTheTermsThenUnfollow() throws Exception {
        // The terms link is what makes following go through the confirmation dialog instead of
        // following at once.
        server.addChannel("ch-jazz", "Jazz Club", true).addProperty("TermsAndConditions", "https://terms.example/jazz");
        ChannelDetailsActivity activity = openSynced("ch-jazz");
        waitFor(() -> activity.findViewById(R.id.buttonFollow) != null);
        click(activity.findViewById(R.id.buttonFollow));

        // The dialog is found by its tag; if no dialog was shown under that tag, the assertNotNull
        // below fails.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FollowChannelDialog");
        assertNotNull(dialog);
        assertNotNull(findText(dialog.requireView(), "Follow"));
        click(findText(dialog.requireView(), "Follow"));
        // The follow is checked on the server, not only in the UI.
        waitFor(() -> server.isFollowing(ScreensTestSupport.userUid, "ch-jazz"));

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The unfollow item appears only once the follow has been applied to the screen, so the
        // test waits for it before using it.
        waitFor(() -> menu.findItem(R.id.itemUnfollow).isVisible());
        menu.performIdentifierAction(R.id.itemUnfollow, 0);
        waitFor(() -> !server.isFollowing(ScreensTestSupport.userUid, "ch-jazz"));
    }

    /**
     * The menu of a followed channel turns its notifications on and off: with them on, a post push
     * through the app's push service shows its notification; with them off, the next one is only
     * stored. Scan opens the user's id.
     */
    @Test
    public void menuTurnsTheChannelNotificationsOnAndOff() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", false);
        server.addEngagement("en-jazz-1", "ch-jazz", "post", "First set");
        ChannelDetailsActivity activity = openSynced("ch-jazz");
        waitFor(() -> activity.findViewById(R.id.buttonFollow) != null);
        click(activity.findViewById(R.id.buttonFollow));
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Once the channel is followed, the enable and disable items toggle: exactly one of them
        // is visible at a time.
        waitFor(() -> menu.findItem(R.id.itemEnableNotifications).isVisible() && !menu.findItem(R.id.itemDisableNotifications).isVisible());
        menu.performIdentifierAction(R.id.itemEnableNotifications, 0);
        waitFor(() -> menu.findItem(R.id.itemDisableNotifications).isVisible() && !menu.findItem(R.id.itemEnableNotifications).isVisible());

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // A baseline count, so later checks compare against it instead of an absolute number of
        // posted notifications.
        int shown = shadowOf(manager).getAllNotifications().size();
        pushPost("en-jazz-1");
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == shown + 1);

        menu.performIdentifierAction(R.id.itemDisableNotifications, 0);
        waitFor(() -> menu.findItem(R.id.itemEnableNotifications).isVisible());
        server.addEngagement("en-jazz-2", "ch-jazz", "post", "Second set");
        // With notifications off, the next push must add one stored new notification while the
        // posted count stays at shown + 1.
        int stored = onWorker(() -> DataProvider.getInstance().getDatabase().getNotificationDao().getNewNotifications().size());
        pushPost("en-jazz-2");
        // No wait is needed here, because pushPost returns only after the service stopped itself,
        // so the push has already been handled.
        assertEquals(stored + 1, (int) onWorker(() -> DataProvider.getInstance().getDatabase().getNotificationDao().getNewNotifications().size()));
        assertEquals(shown + 1, shadowOf(manager).getAllNotifications().size());

        menu.performIdentifierAction(R.id.itemScan, 0);
        assertEquals(com.galnonix.oip.display.qrcode.MyIdActivity.class.getName(),
                ScreensTestSupport.nextStarted(activity).getComponent().getClassName());
    }

    /** FCM starts the manifest's push service with the channel topic's post push in its intent. */
    private static void pushPost(String engagementUid) throws Exception {
        // The intent carries a channel topic post push the way FCM hands one to the service, with
        // the data fields as extras.
        Intent message = new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "/topics/ch-jazz").putExtra("Code", "4000")
                .putExtra("EngagementType", "post").putExtra("EngagementUID", engagementUid);
        // The service is built from the manifest class and given the intent as one start command,
        // with flags 0 and start id 1.
        com.galnonix.oip.app.FirebasePushService service = Robolectric.buildService(
                com.galnonix.oip.app.FirebasePushService.class, message).create().startCommand(0, 1).get();
        // The service stopping itself marks the end of push handling, so callers can assert right
        // after.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    /** A channel with a store, its card naming its partner, once followed from its card: the shop button opens the shop page with tenant, partner, seller, token and language. */
    @Test
    public void shopButtonOpensTheShopPage() throws Exception {
        // A store-enabled channel with a partner name and uid; the card must show the partner name
        // before the test continues.
        JsonObject shop = server.addChannel("ch-shop", "Corner Shop", false);
        shop.addProperty("StoreEnabled", true);
        shop.addProperty("PartnerName", "cornershop");
        shop.addProperty("PartnerUID", "pt-shop");
        ChannelDetailsActivity activity = openSynced("ch-shop");
        waitFor(() -> findText(activity, "cornershop") != null);
        waitFor(() -> activity.findViewById(R.id.buttonFollow) != null);
        click(activity.findViewById(R.id.buttonFollow));
        // The shop button is shown only after the follow, so the test waits for it to be visible.
        waitFor(() -> activity.findViewById(R.id.shopButton).isShown());
        click(activity.findViewById(R.id.shopButton));
        Intent page = ScreensTestSupport.nextStarted(activity);
        assertEquals(OipWebActivity.class.getName(), page.getComponent().getClassName());
        // The link has the form
        // address?tenant=K&partner=cornershop&seller=pt-shop&...token=T&header=false&time=...&lang=en.
        // The time part varies, so only the prefix, the middle and the suffix are checked.
        String link = page.getStringExtra("LINK_EXTRA");
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(link, link.startsWith(com.galnonix.oip.ServerConfig.instance.getEcommerceServerAddress() + "?tenant="
                + PreferenceUtility.getTenantKey(app) + "&partner=cornershop&seller=pt-shop&"));
        assertTrue(link, link.contains("token=" + PreferenceUtility.getAuthTokenKey(app) + "&header=false&time="));
        assertTrue(link, link.endsWith("&lang=en"));
    }

    /** A locked channel shows its lock; its action leads to the ways to earn the points it asks for. */
    @Test
    public void lockedChannelLeadsToEarningPoints() throws Exception {
        // A locked channel whose lock reason is one points requirement, given as a JSON array.
        JsonObject vault = server.addChannel("ch-vault", "Vault", true);
        vault.addProperty("IsLocked", true);
        vault.add("LockReason", com.google.gson.JsonParser.parseString(
                "[{\"Type\":\"points-obtained\",\"UID\":\"pt-gold\",\"Name\":\"Gold\",\"Operator\":\">=\",\"Amount\":50}]"));
        ChannelDetailsActivity activity = openSynced("ch-vault");
        // The lock screen is hosted by the locked-channel fragment, and the name appears once the
        // card has loaded, so the test waits for both.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(com.galnonix.oip.display.locked.ChannelLockedFragment.tag) != null
                && findText(activity, "Vault") != null);
        click(activity.findViewById(R.id.buttonAction));
        assertEquals(com.galnonix.oip.display.loyalty.EarnPointsActivity.class.getName(),
                ScreensTestSupport.nextStarted(activity).getComponent().getClassName());
    }

    /** The share menu offers the channel's name and its link. */
    @Test
    public void shareOffersTheChannelLink() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        ChannelDetailsActivity activity = openSynced("ch-jazz");
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The menu may be inflated after the activity starts, so the item is checked for null
        // before its visibility is read.
        waitFor(() -> menu.findItem(R.id.itemShare) != null && menu.findItem(R.id.itemShare).isVisible());
        menu.performIdentifierAction(R.id.itemShare, 0);
        Intent chooser = ScreensTestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text joins the name, a colon and the share format followed by the uid, for example
        // "Jazz Club: " + format + "ch-jazz".
        assertEquals("Jazz Club: " + com.galnonix.oip.ServerConfig.instance.getShareChannelLinkFormat() + "ch-jazz",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Once followed, the channel's buttons appear; its live stream button opens the stream screen for that channel. */
    @Test
    public void liveStreamButtonOpensTheStream() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        ChannelDetailsActivity activity = openSynced("ch-jazz");
        waitFor(() -> activity.findViewById(R.id.buttonFollow) != null);
        click(activity.findViewById(R.id.buttonFollow));
        // Each grid entry opens a screen named by the comment_wall_screen extra; STREAM is
        // expected here, together with the channel's uid.
        Intent stream = button(activity, R.string.live_stream);
        assertEquals(CommentWallActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(com.galnonix.oip.Screen.STREAM, stream.getSerializableExtra("comment_wall_screen"));
        assertEquals("ch-jazz", stream.getStringExtra("channel_uid"));
    }

    /** Once followed, the channel's info button opens its about screen with its description. */
    @Test
    public void infoButtonOpensTheAboutScreen() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        ChannelDetailsActivity activity = openSynced("ch-jazz");
        waitFor(() -> activity.findViewById(R.id.buttonFollow) != null);
        click(activity.findViewById(R.id.buttonFollow));
        Intent about = button(activity, R.string.info);
        // The about intent is started by hand as a new activity, which then waits until the
        // description text is shown.
        ChannelDetailsAboutScreenActivity screen = Robolectric.buildActivity(ChannelDetailsAboutScreenActivity.class, about).setup().get();
        waitFor(() -> findText(screen, "Jazz Club channel") != null);
    }

    /** Syncs, then opens the stored channel's details screen. */
    private static ChannelDetailsActivity openSynced(String uid) throws Exception {
        // The sync must run first: the activity intent is built from the stored channel row, and
        // the query returns nothing before the sync writes it.
        ScreensTestSupport.sync();
        Channel channel = onWorker(() -> DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(uid));
        return Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel, false)).setup().get();
    }

    /** Opens the button with the label in the channel's button grid and returns what it starts. */
    private static Intent button(ChannelDetailsActivity activity, int label) throws Exception {
        // The label is resolved from resources. rowOf climbs from the label to its grid row, and
        // the click goes to that row's image, not to the text.
        String text = activity.getString(label);
        waitFor(() -> findText(activity, text) != null);
        click(ScreensTestSupport.rowOf(findText(activity, text)).findViewById(R.id.channelButtonImageView));
        return ScreensTestSupport.nextStarted(activity);
    }

    /**
     * A channel the user already follows, with its comment wall on, a feed, a story (shown with the
     * partner app installed) and a chat: each button opens its screen for that channel.
     */
    @Test
    public void followedChannelButtonsOpenTheirScreens() throws Exception {
        JsonObject jazz = server.addChannel("ch-jazz", "Jazz Club", true);
        jazz.addProperty("CommentWallEnabled", true);
        jazz.addProperty("PartnerUID", "pt-jazz");
        jazz.getAsJsonObject("Properties").addProperty("ViewMode", 1);
        server.addEngagement("en-jazz-talk", "ch-jazz", "chat", "Jazz talk");
        // The follow is made on the server before the sync, so the card opens already followed and
        // no follow click is needed.
        server.follow(ScreensTestSupport.userUid, "ch-jazz");
        Context app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo partner = new android.content.pm.PackageInfo();
        partner.packageName = app.getString(R.string.partner_package_name);
        // The story entry is shown only with the partner app installed, so a package with the
        // partner package name is registered first.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(partner);
        ChannelDetailsActivity activity = openSynced("ch-jazz");
        Intent comments = button(activity, R.string.comments);
        assertEquals(com.galnonix.oip.Screen.COMMENT_WALL, comments.getSerializableExtra("comment_wall_screen"));
        assertEquals("ch-jazz", comments.getStringExtra("channel_uid"));
        Intent feed = button(activity, R.string.feed);
        assertEquals(com.galnonix.oip.Screen.POST, feed.getSerializableExtra("comment_wall_screen"));
        assertEquals("pt-jazz", feed.getStringExtra("channel_partner_uid"));
        Intent story = button(activity, R.string.story);
        assertEquals(CommentWallActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(com.galnonix.oip.Screen.STORY, story.getSerializableExtra("comment_wall_screen"));
        Intent news = button(activity, R.string.news);
        assertEquals(com.galnonix.oip.display.notification.NotificationActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("ch-jazz", news.getStringExtra("extra_channel_uid"));

        // The chat button lives outside the button grid, so it is reached by its own id.
        waitFor(() -> activity.findViewById(R.id.chatButton).isShown());
        click(activity.findViewById(R.id.chatButton));
        Intent chat = ScreensTestSupport.nextStarted(activity);
        assertEquals(com.galnonix.oip.display.chat.ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    /** The footer: the channel's phone, its social link, its places on the map and its terms. */
    @Test
    public void socialFooterOpensTheChannelLinks() throws Exception {
        JsonObject jazz = server.addChannel("ch-jazz", "Jazz Club", true);
        jazz.addProperty("TermsAndConditions", "https://terms.example/jazz");
        jazz.getAsJsonObject("Properties").addProperty("ContactNumber", "+15550123");
        JsonObject links = new JsonObject();
        links.addProperty("facebook", "https://facebook.example/jazz");
        jazz.getAsJsonObject("Properties").add("ExternalURL", links);
        jazz.add("GeolocationList", com.google.gson.JsonParser.parseString(
                "[{\"GeolocationUID\":\"gl-1\",\"GeolocationName\":\"Club\",\"Latitude\":40.4,\"Longitude\":-3.7,\"Radius\":100}]"));
        ChannelDetailsActivity activity = openSynced("ch-jazz");
        // The footer icons are added after the card loads, so the test waits until the social
        // layout exists and has children.
        waitFor(() -> activity.findViewById(R.id.layoutChannelFooterSocial) != null
                && ((android.view.ViewGroup) activity.findViewById(R.id.layoutChannelFooterSocial)).getChildCount() > 0);
        // The icons sit in rows inside the social layout, so both levels are walked and each icon
        // is keyed by its content description.
        java.util.Map<String, android.view.View> icons = new java.util.HashMap<>();
        android.view.ViewGroup social = activity.findViewById(R.id.layoutChannelFooterSocial);
        for (int row = 0; row < social.getChildCount(); row++) {
            android.view.ViewGroup icons2 = (android.view.ViewGroup) social.getChildAt(row);
            for (int i = 0; i < icons2.getChildCount(); i++) {
                icons.put(String.valueOf(icons2.getChildAt(i).getContentDescription()), icons2.getChildAt(i));
            }
        }

        click(icons.get("+15550123"));
        Intent call = ScreensTestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:+15550123", call.getDataString());
        // a browser is installed
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://facebook.example/jazz")), browser());
        click(icons.get("https://facebook.example/jazz"));
        assertEquals("https://facebook.example/jazz", ScreensTestSupport.nextStarted(activity).getDataString());
        // String.valueOf of a null content description gives "null", so this key is the icon
        // without a description, the map icon. If several icons lacked one, the last one kept in
        // the map would be clicked.
        click(icons.get("null"));
        assertEquals(com.galnonix.oip.display.map.MapActivity.class.getName(),
                ScreensTestSupport.nextStarted(activity).getComponent().getClassName());

        click(activity.findViewById(R.id.textViewTermsOfService));
        Intent terms = ScreensTestSupport.nextStarted(activity);
        assertEquals(com.fenrania.android.core.engagements.preview.web.WebActivity.class.getName(), terms.getComponent().getClassName());
    }

    /** The error dialog a failed follow shows, and closes with OK. */
    private static void followFailsWith(ChannelDetailsActivity activity, int title, int message) throws Exception {
        // The follow button must be shown, not only present, before it is clicked.
        waitFor(() -> activity.findViewById(R.id.buttonFollow) != null && activity.findViewById(R.id.buttonFollow).isShown());
        click(activity.findViewById(R.id.buttonFollow));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("NetworkErrorDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NetworkErrorDialogFragment");
        waitFor(() -> findText(dialog.requireView(), activity.getString(title)) != null);
        assertNotNull(findText(dialog.requireView(), activity.getString(message)));
        click(dialog.requireView().findViewById(R.id.buttonPositive));
        // The dialog must be gone before returning, so a second call finds a new dialog under the
        // same tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("NetworkErrorDialogFragment") == null);
    }

    /**
     * Following a channel the server has withdrawn fails: the error dialog says the channel is
     * unavailable; offline, the same failure names the network problem instead.
     */
    @Test
    public void failedFollowShowsTheNetworkErrorDialog() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        ChannelDetailsActivity activity = openSynced("ch-jazz");
        // The channel is removed only after the screen has opened, so the card still shows it but
        // following it fails on the server.
        server.removeChannel("ch-jazz");

        followFailsWith(activity, R.string.error_dialog_title, R.string.channel_unavailable_at_this_moment);
        android.net.ConnectivityManager connectivity = activity.getSystemService(android.net.ConnectivityManager.class);
        // With no active network info, the second follow attempt runs while the device appears
        // offline.
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        followFailsWith(activity, R.string.network_problem, R.string.network_problem_description);
        // Neither attempt may have left the channel followed on the server.
        assertFalse(server.isFollowing(ScreensTestSupport.userUid, "ch-jazz"));
    }

    /** The error dialog's retry action runs once, whether the dialog is confirmed or cancelled. */
    @Test
    public void networkErrorDialogRunsItsActionOnce() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        ChannelDetailsActivity activity = openSynced("ch-jazz");
        // A one-element array serves as a counter that the callbacks can change.
        int[] runs = new int[1];
        NetworkErrorDialogFragment confirmed = NetworkErrorDialogFragment.getInstance(R.string.channel_unavailable_at_this_moment);
        confirmed.setOnUserActionCallback(() -> runs[0]++);
        confirmed.showNow(activity.getSupportFragmentManager(), "confirmed");
        click(confirmed.requireView().findViewById(R.id.buttonPositive));
        assertEquals(1, runs[0]);

        NetworkErrorDialogFragment cancelled = NetworkErrorDialogFragment.getInstance(R.string.channel_unavailable_at_this_moment);
        cancelled.setOnUserActionCallback(() -> runs[0]++);
        cancelled.showNow(activity.getSupportFragmentManager(), "cancelled");
        cancelled.getDialog().cancel();
        // Cancelling queues its callbacks on the main looper, so the looper is run to idle before
        // the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A total of 2 means the confirm path and the cancel path each ran the action once.
        assertEquals(2, runs[0]);
    }

    /**
     * A resolve entry with activity and application package names, so the package manager can
     * match the link intent to this browser.
     */
    private static android.content.pm.ResolveInfo browser() {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "org.example.browser.Browser";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "org.example.browser";
        return info;
    }
}
