package com.galnonix.oip.display.channel.details;

import static com.galnonix.oip.ScreensTestSupport.click;
import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.onWorker;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        server.addChannel("ch-jazz", "Jazz Club", true).addProperty("TermsAndConditions", "https://terms.example/jazz");
        ScreensTestSupport.sync();
        Channel channel = onWorker(() -> DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid("ch-jazz"));

        ChannelDetailsActivity activity = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel, false)).setup().get();
        waitFor(() -> activity.findViewById(R.id.buttonFollow) != null);
        click(activity.findViewById(R.id.buttonFollow));

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FollowChannelDialog");
        assertNotNull(dialog);
        assertNotNull(findText(dialog.requireView(), "Follow"));
        click(findText(dialog.requireView(), "Follow"));
        waitFor(() -> server.isFollowing(ScreensTestSupport.userUid, "ch-jazz"));

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        waitFor(() -> menu.findItem(R.id.action_unfollow).isVisible());
        menu.performIdentifierAction(R.id.action_unfollow, 0);
        waitFor(() -> !server.isFollowing(ScreensTestSupport.userUid, "ch-jazz"));
    }

    /** A channel with a store, once followed from its card: the shop button opens the shop page with partner, tenant, token and language. */
    @Test
    public void shopButtonOpensTheShopPage() throws Exception {
        JsonObject shop = server.addChannel("ch-shop", "Corner Shop", false);
        shop.addProperty("StoreEnabled", true);
        shop.addProperty("PartnerName", "cornershop");
        ScreensTestSupport.sync();
        Channel channel = onWorker(() -> DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid("ch-shop"));

        ChannelDetailsActivity activity = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel, false)).setup().get();
        waitFor(() -> activity.findViewById(R.id.buttonFollow) != null);
        click(activity.findViewById(R.id.buttonFollow));
        waitFor(() -> activity.findViewById(R.id.shopButton).isShown());
        click(activity.findViewById(R.id.shopButton));
        Intent page = ScreensTestSupport.nextStarted(activity);
        assertEquals(OipWebActivity.class.getName(), page.getComponent().getClassName());
        String link = page.getStringExtra("LINK_EXTRA");
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(link, link.startsWith(com.galnonix.oip.ServerConfig.instance.getEcommerceServerAddress() + "?tenant="
                + PreferenceUtility.getTenantKey(app) + "&partner=cornershop&"));
        assertTrue(link, link.contains("token=" + PreferenceUtility.getAuthTokenKey(app) + "&header=false&time="));
        assertTrue(link, link.endsWith("&lang=en"));
    }

    /** A locked channel shows its lock; its action leads to the ways to earn the points it asks for. */
    @Test
    public void lockedChannelLeadsToEarningPoints() throws Exception {
        JsonObject vault = server.addChannel("ch-vault", "Vault", true);
        vault.addProperty("IsLocked", true);
        vault.add("LockReason", com.google.gson.JsonParser.parseString(
                "[{\"Type\":\"points-obtained\",\"UID\":\"pt-gold\",\"Name\":\"Gold\",\"Operator\":\">=\",\"Amount\":50}]"));
        ScreensTestSupport.sync();
        Channel channel = onWorker(() -> DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid("ch-vault"));

        ChannelDetailsActivity activity = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel, false)).setup().get();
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
        ScreensTestSupport.sync();
        Channel channel = onWorker(() -> DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid("ch-jazz"));

        ChannelDetailsActivity activity = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel, false)).setup().get();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        waitFor(() -> menu.findItem(R.id.action_share) != null && menu.findItem(R.id.action_share).isVisible());
        menu.performIdentifierAction(R.id.action_share, 0);
        Intent chooser = ScreensTestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Jazz Club: " + com.galnonix.oip.ServerConfig.instance.getShareChannelLinkFormat() + "ch-jazz",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Once followed, the channel's buttons appear; its live stream button opens the stream screen for that channel. */
    @Test
    public void liveStreamButtonOpensTheStream() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        ScreensTestSupport.sync();
        Channel channel = onWorker(() -> DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid("ch-jazz"));

        ChannelDetailsActivity activity = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel, false)).setup().get();
        waitFor(() -> activity.findViewById(R.id.buttonFollow) != null);
        click(activity.findViewById(R.id.buttonFollow));
        String live = RuntimeEnvironment.getApplication().getString(R.string.live_stream);
        waitFor(() -> findText(activity, live) != null);
        click(ScreensTestSupport.rowOf(findText(activity, live)).findViewById(R.id.channelButtonImageView));
        Intent stream = ScreensTestSupport.nextStarted(activity);
        assertEquals(CommentWallActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(com.galnonix.oip.Screen.STREAM, stream.getSerializableExtra("comment_wall_screen"));
        assertEquals("ch-jazz", stream.getStringExtra("channel_uid"));
    }

    /** Once followed, the channel's info button opens its about screen with its description. */
    @Test
    public void infoButtonOpensTheAboutScreen() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        ScreensTestSupport.sync();
        Channel channel = onWorker(() -> DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid("ch-jazz"));

        ChannelDetailsActivity activity = Robolectric.buildActivity(ChannelDetailsActivity.class,
                ChannelDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), channel, false)).setup().get();
        waitFor(() -> activity.findViewById(R.id.buttonFollow) != null);
        click(activity.findViewById(R.id.buttonFollow));
        String info = RuntimeEnvironment.getApplication().getString(R.string.info);
        waitFor(() -> findText(activity, info) != null);
        click(ScreensTestSupport.rowOf(findText(activity, info)).findViewById(R.id.channelButtonImageView));
        Intent about = ScreensTestSupport.nextStarted(activity);
        ChannelDetailsAboutScreenActivity screen = Robolectric.buildActivity(ChannelDetailsAboutScreenActivity.class, about).setup().get();
        waitFor(() -> findText(screen, "Jazz Club channel") != null);
    }
}
