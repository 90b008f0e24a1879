package com.galnonix.oip.views;

import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.carousel.ImageCarousel;
import com.galnonix.oip.Screen;
import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.database.entity.custom.Category;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.display.channel.grid.ChannelGridActivity;
import com.galnonix.oip.display.chat.ChatBotPreviewActivity;
import com.galnonix.oip.display.loyalty.LoyaltyDetailsActivity;
import com.galnonix.oip.display.loyalty.StaticHowToEarnActivity;
import com.galnonix.oip.display.notification.NotificationActivity;
import com.galnonix.oip.display.user.ShowMyProfileDialog;
import com.galnonix.oip.display.user.UserProfileActivity;
import com.galnonix.oip.web.OipWebActivity;
import com.google.gson.JsonObject;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
// The flag shadow is the class's own, in a sandbox of its own (the package named for instrumentation
// holds no class): Resources made in one shared with other classes (e.g. by a screen of theirs
// that still ticks) carry the plain shadow and can't take it.
@Config(qualifiers = "w400dp-h3000dp", shadows = HomeFeedTest.FlagResources.class,
        instrumentedPackages = "com.galnonix.oip.views.flagged")
public class HomeFeedTest {
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
        FlagResources.flags.clear();
    }

    /**
     * The SDK home host: the loyalty header, the followed channels' row and the server's new
     * channels; a card opens the channel's details.
     */
    @Test
    public void homeShowsChannelRowsAndOpensAChannel() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        server.addChannel("ch-chess", "Chess Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-chess");
        ScreensTestSupport.sync();

        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(activity, "Chess Corner") != null && findText(activity, "Jazz Club") != null);
        assertNotNull(activity.findViewById(R.id.textViewHello));

        ScreensTestSupport.click(ScreensTestSupport.rowOf(findText(activity, "Jazz Club")));
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChannelDetailsActivity.class.getName(), next.getComponent().getClassName());

        // The row's title is its "see all": the channel grid of that category.
        View card = ScreensTestSupport.rowOf(findText(activity, "Chess Corner"));
        View row = ScreensTestSupport.rowOf((View) card.getParent());
        ScreensTestSupport.click(row.findViewById(R.id.titleLayout));
        Intent grid = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChannelGridActivity.class.getName(), grid.getComponent().getClassName());
        Category category = grid.getParcelableExtra("category");
        assertEquals(((TextView) row.findViewById(R.id.textViewTitle)).getText().toString(), category.getName());
    }

    /** Pulling the home down syncs the channels: one followed since shows in the user's row. */
    @Test
    public void pullToRefreshBringsNewChannels() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", true);
        ScreensTestSupport.sync();
        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(activity, "Jazz Club") != null);

        server.addChannel("ch-chess", "Chess Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-chess");
        // the cool-down after the last sync is over
        PreferenceUtility.clearLastGlobalSyncTime(activity);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> findText(activity, "Chess Corner") != null);
        assertFalse(refresh.isRefreshing());
    }

    /** The loyalty header: the points, the level reached and the way to the next; it opens the loyalty. */
    @Test
    public void loyaltyHeaderShowsLevelProgressAndOpensTheLoyalty() throws Exception {
        server.addChannel("ch-cafe", "Cafe", false);
        server.follow(ScreensTestSupport.userUid, "ch-cafe");
        // an advanced loyalty that has ended is no longer the header's
        server.addBucket("pb-old", "Old stars").level("lv-0", "Tin", 0, "Tin!");
        server.addCampaign("cp-old", "ch-cafe", "Old club", "advanced", "pb-old")
                .addProperty("EndsAt", MainApiStubServer.utc(new java.util.Date(System.currentTimeMillis() - 3600_000L)));
        server.setPoints(ScreensTestSupport.userUid, "pb-old", 7, 7);
        server.addBucket("pb-stars", "Stars").level("lv-1", "Bronze", 0, "Bronze!").level("lv-2", "Silver", 100, "Silver!");
        server.addCampaign("cp-stars", "ch-cafe", "Stars club", "gamification", "pb-stars");
        server.setPoints(ScreensTestSupport.userUid, "pb-stars", 40, 60);
        ScreensTestSupport.sync();

        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(activity, "Level Bronze") != null);
        assertEquals("40 Points", ((TextView) activity.findViewById(R.id.textViewPoints)).getText().toString());
        assertEquals("40 Points to Silver", ((TextView) activity.findViewById(R.id.textViewLevelsSubtitle)).getText().toString());
        ProgressBar progress = activity.findViewById(R.id.levelProgressBar);
        assertEquals(100, progress.getMax());
        assertEquals(60, progress.getProgress());

        ScreensTestSupport.click(activity.findViewById(R.id.home_loyalty_header_levels_summary));
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(LoyaltyDetailsActivity.class.getName(), next.getComponent().getClassName());
        Loyalty loyalty = ScreensTestSupport.onWorker(() ->
                DataProvider.getInstance().getDatabase().getLoyaltyDao().getLoyaltyByUid("cp-stars"));
        assertEquals(loyalty.getId(), next.getIntExtra("extra_loyalty_id", -1));
    }

    /** Without the loyalty header the home opens on the channels' carousel; a page opens its channel. */
    @Test
    public void carouselInPlaceOfTheHeaderOpensAChannel() throws Exception {
        FlagResources.flags.put(R.bool.home_screen_display_loyalty_header, false);
        server.addChannel("ch-jazz", "Jazz Club", true);
        ScreensTestSupport.sync();

        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        // the carousel is the home list's first item, laid out once the categories have loaded
        waitFor(() -> activity.findViewById(R.id.imageCarousel) != null
                && findText(activity.findViewById(R.id.imageCarousel), "Jazz Club") != null);
        ImageCarousel carousel = activity.findViewById(R.id.imageCarousel);
        assertNull(activity.findViewById(R.id.textViewHello));

        View page = findText(carousel, "Jazz Club");
        while (!(page.getParent() instanceof ViewPager)) page = (View) page.getParent();
        ScreensTestSupport.click(page);
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChannelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ch-jazz", ((Channel) next.getParcelableExtra(ChannelDetailsActivity.EXTRA_CHANNEL)).getUid());
    }

    /**
     * The home reached from a push: an auto-follow push opens its (followed) channel, a live-stream
     * push the live stream; the push is handled once.
     */
    @Test
    public void homeOpensWhatAPushPointsAt() throws Exception {
        server.addChannel("ch-jazz", "Jazz Club", false);
        server.follow(ScreensTestSupport.userUid, "ch-jazz");
        ScreensTestSupport.sync();
        Application app = RuntimeEnvironment.getApplication();

        Intent follow = new Intent(app, OctopusHomeActivity.class).putExtra("notification_type", 4)
                .putExtra("extra_channel_uid", "ch-jazz");
        OctopusHomeActivity home = Robolectric.buildActivity(OctopusHomeActivity.class, follow).setup().get();
        Intent details = ScreensTestSupport.nextStarted(home);
        assertEquals(ChannelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ch-jazz", ((Channel) details.getParcelableExtra(ChannelDetailsActivity.EXTRA_CHANNEL)).getUid());
        assertEquals(0, home.getIntent().getIntExtra("notification_type", -1));

        Intent live = new Intent(app, OctopusHomeActivity.class).putExtra("notification_type", 5);
        OctopusHomeActivity liveHome = Robolectric.buildActivity(OctopusHomeActivity.class, live).setup().get();
        Intent stream = ScreensTestSupport.nextStarted(liveHome);
        assertEquals(Screen.STREAM, stream.getSerializableExtra("comment_wall_screen"));
        assertEquals("ch-jazz", stream.getStringExtra("channel_uid"));
    }

    /**
     * The simple home (one channel's app): News, Story, Live and, for a channel with a store, Shop
     * each open their screen; How to earn takes the story's place when the story feature is off.
     */
    @Test
    public void simpleHomeButtonsOpenTheirScreens() throws Exception {
        FlagResources.flags.put(R.bool.enable_simple_home_screen, true);
        server.addChannel("ch-star", "Star", false).addProperty("StoreEnabled", true);
        server.follow(ScreensTestSupport.userUid, "ch-star");
        server.addEngagement("en-story", "ch-star", "story", "Backstage");
        ScreensTestSupport.sync();

        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(activity, "Shop") != null && findText(activity, "Story") != null);

        Intent news = clickButton(activity, "News");
        assertEquals(NotificationActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("News", news.getStringExtra("extra_title"));
        Intent story = clickButton(activity, "Story");
        assertEquals(CommentWallActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(Screen.STORY, story.getSerializableExtra("comment_wall_screen"));
        assertEquals("ch-star", story.getStringExtra("channel_uid"));
        Intent live = clickButton(activity, "Live stream");
        assertEquals(Screen.STREAM, live.getSerializableExtra("comment_wall_screen"));
        assertEquals("ch-star", live.getStringExtra("channel_uid"));
        Intent shop = clickButton(activity, "Shop");
        assertEquals(OipWebActivity.class.getName(), shop.getComponent().getClassName());
        String link = shop.getStringExtra("LINK_EXTRA");
        assertTrue(link, link.startsWith(ServerConfig.instance.getEcommerceServerAddress() + "?"));

        FlagResources.flags.put(R.bool.enable_story_feature, false);
        OctopusHomeActivity plain = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(plain, "Earn") != null);
        assertNull(findText(plain, "Story"));
        assertEquals(StaticHowToEarnActivity.class.getName(), clickButton(plain, "Earn").getComponent().getClassName());
    }

    /** The simple home lists the channels in one column: a tap on one not followed follows it and opens it. */
    @Test
    public void simpleHomeChannelCardFollowsAndOpensTheChannel() throws Exception {
        FlagResources.flags.put(R.bool.enable_simple_home_screen, true);
        server.addChannel("ch-jazz", "Jazz Club", true);
        ScreensTestSupport.sync();

        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(activity, "Jazz Club") != null);
        ScreensTestSupport.click(ScreensTestSupport.rowOf(findText(activity, "Jazz Club")));
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertTrue(server.isFollowing(ScreensTestSupport.userUid, "ch-jazz"));
        assertEquals(ChannelDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ch-jazz", ((Channel) next.getParcelableExtra(ChannelDetailsActivity.EXTRA_CHANNEL)).getUid());
    }

    /** The simple home's strip of bot chats: an item opens its engagement (the bots' preview). */
    @Test
    public void simpleHomeBotChatOpensItsEngagement() throws Exception {
        FlagResources.flags.put(R.bool.enable_simple_home_screen, true);
        server.addChannel("ch-star", "Star", false);
        server.follow(ScreensTestSupport.userUid, "ch-star");
        JsonObject chat = server.addEngagement("en-bots", "ch-star", "chat", "Ask the bots").getAsJsonObject("Properties");
        chat.addProperty("ShowBots", true);
        chat.addProperty("DisableChat", true);
        server.addEngagement("en-tips", "ch-star", "bot_customer_service", "Daily tips").getAsJsonObject("Properties")
                .add("Data", new JsonObject());
        ScreensTestSupport.sync();

        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(activity, "Ask the bots") != null);
        ScreensTestSupport.click((View) findText(activity, "Ask the bots").getParent());
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChatBotPreviewActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The simple home opens before any channel is stored, with its buttons and no social links. */
    @Test
    public void simpleHomeOpensWithNoChannelStored() throws Exception {
        FlagResources.flags.put(R.bool.enable_simple_home_screen, true);

        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> findText(activity, "News") != null);
    }

    /** The home's one-time prompt to complete the profile: Yes opens the profile and closes the prompt. */
    @Test
    public void profilePromptYesOpensTheProfileAndCloses() throws Exception {
        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        waitFor(() -> ScreensTestSupport.anyFragment(activity, "ShowMyProfileDialog") != null);
        ShowMyProfileDialog prompt = (ShowMyProfileDialog) ScreensTestSupport.anyFragment(activity, "ShowMyProfileDialog");

        ScreensTestSupport.click(prompt.requireView().findViewById(R.id.buttonPositive));
        assertEquals(UserProfileActivity.class.getName(), ScreensTestSupport.nextStarted(activity).getComponent().getClassName());
        waitFor(() -> ScreensTestSupport.anyFragment(activity, "ShowMyProfileDialog") == null);
    }

    /** A tag that a sync brings adds its row to the home list, and the list's observers are told of the new row. */
    @Test
    public void syncedTagAddsItsRowToTheHome() throws Exception {
        server.addTag("music", "Music", 1, "topics", "Topics", 1);
        server.addChannel("ch-jazz", "Jazz Club", true).addProperty("Tags", "music");
        ScreensTestSupport.sync();
        OctopusHomeActivity activity = Robolectric.buildActivity(OctopusHomeActivity.class).setup().get();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.listVertical)).getAdapter();
        // the header, the buttons, my channels, new channels, Music and more channels
        waitFor(() -> adapter.getItemCount() == 6);
        int[] told = {6};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });

        server.addTag("games", "Games", 2, "topics", "Topics", 1);
        server.addChannel("ch-chess", "Chess Corner", true).addProperty("Tags", "games");
        ScreensTestSupport.sync();
        waitFor(() -> adapter.getItemCount() == 7);
        assertEquals(7, told[0]);
    }

    /** Clicks the home button with the title (its icon takes the click) and returns what it started. */
    private static Intent clickButton(OctopusHomeActivity activity, String title) throws Exception {
        ScreensTestSupport.click(ScreensTestSupport.rowOf(findText(activity, title)).findViewById(R.id.homeButtonImageView));
        return ScreensTestSupport.nextStarted(activity);
    }

    /** Sets the app's configuration flags (bool resources) that a test names; the others read as built. */
    @Implements(Resources.class)
    public static class FlagResources extends ShadowResources {
        static final Map<Integer, Boolean> flags = new HashMap<>();
        @RealObject
        private Resources resources;

        @Implementation
        protected boolean getBoolean(int id) {
            Boolean flag = flags.get(id);
            return flag != null ? flag : reflector(ResourcesReflector.class, resources).getBoolean(id);
        }
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
