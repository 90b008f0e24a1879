/*
 * Checks the notification list of a followed channel against a signed-in stub server in three
 * tests: the welcome message a followed channel gets, one row per kind of notification, and a
 * withdrawn channel. Notifications come from two sources. Engagements and point changes are synced
 * from the stub, and push payloads are fed to FirebasePushService through push. The tap helper
 * waits for a row's text, clicks the row and returns the intent it started, so each row's target
 * is checked without launching it.
 */
package com.galnonix.oip.display.notification;

import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;

import static com.galnonix.oip.ScreensTestSupport.click;
import static com.galnonix.oip.ScreensTestSupport.nextStarted;
import static com.galnonix.oip.ScreensTestSupport.onWorker;
import static com.galnonix.oip.ScreensTestSupport.rowOf;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galnonix.oip.Screen;
import com.galnonix.oip.app.FirebasePushService;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.display.chat.ChatActivity;
import com.galnonix.oip.display.loyalty.LoyaltyDetailsActivity;
import com.galnonix.oip.display.promo.PromoDetailsActivity;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric runs these tests in a 400dp by 3000dp screen configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class NotificationListTest {
    /**
     * Stub server for the current test, started signed in before it and reset after it.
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

    /** The home News button's list: a followed channel's welcome message; tapping it opens the channel. */
    @Test
    public void newsListShowsTheWelcomeMessage() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        ScreensTestSupport.sync();

        // extra_title is set to News here only; the other tests open the list without it.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("extra_title", "News"))
                .setup().get();
        waitFor(() -> findText(activity, "Welcome to Art Corner") != null);

        // The tap goes to the row that holds the text, found by rowOf, and must start channel
        // details.
        ScreensTestSupport.click(ScreensTestSupport.rowOf(findText(activity, "Welcome to Art Corner")));
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChannelDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** FCM hands a channel topic's push to the service on a background thread. */
    private static void push(String... keysAndValues) throws Exception {
        Map<String, String> data = new HashMap<>();
        // Every push claims to come from the ch-art topic; a later from key in keysAndValues would
        // replace it.
        data.put("from", "/topics/ch-art");
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        // A new service instance is set up for each push.
        FirebasePushService service = Robolectric.setupService(FirebasePushService.class);
        com.galnonix.oip.dataprovider.DataTestSupport.onWorker(() -> {
            service.onMessageReceived(new RemoteMessage.Builder("app@push").setData(data).build());
            return null;
        });
    }

    /** Taps the row with the text and returns what it opens. */
    private static Intent tap(NotificationActivity activity, String text) throws Exception {
        waitFor(() -> findText(activity, text) != null);
        click(rowOf(findText(activity, text)));
        return nextStarted(activity);
    }

    /**
     * The list of a followed channel: a new offer, a level reached, new posts, a reply to the user's
     * comment, new tips and a live stream, each opening its own screen; a new story last (its tap
     * clears the channel's list).
     */
    @Test
    public void eachKindOfNotificationOpensItsScreen() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        // The Stars bucket gets two levels, each with its level message: Bronze from 0 points and
        // Silver from 100.
        server.addBucket("pb-1", "Stars").level("lv-1", "Bronze", 0, "Bronze!").level("lv-2", "Silver", 100, "Silver!");
        server.addCampaign("cp-1", "ch-art", "Stars club", "gamification", "pb-1");
        // The user starts at 50 points, inside Bronze.
        server.setPoints(ScreensTestSupport.userUid, "pb-1", 50, 50);
        JsonObject offer = server.addEngagement("en-offer", "ch-art", "promo", "Spring sale").getAsJsonObject("Properties");
        offer.addProperty("ShowInChat", true);
        // AvailableMessage is the text the offer's row shows and the test taps.
        offer.addProperty("AvailableMessage", "Spring sale is here!");
        server.addEngagement("en-post", "ch-art", "post", "Studio news");
        server.addEngagement("en-story", "ch-art", "story", "Morning story");
        // The bot engagement gets an empty Data object in its Properties.
        server.addEngagement("en-bot", "ch-art", "bot_customer_service", "Tips").getAsJsonObject("Properties").add("Data", new JsonObject());
        server.addEngagement("en-live", "ch-art", "live_stream", "Concert");
        ScreensTestSupport.sync();
        // Points rise from 50 to 150 between two syncs, crossing Silver's threshold of 100; the
        // Silver! row tapped below depends on this second sync coming after the first.
        server.setPoints(ScreensTestSupport.userUid, "pb-1", 150, 150);
        ScreensTestSupport.sync();
        // Code 4000 pushes carry an engagement type and uid; the 6000 push instead carries a
        // sender name, a channel uid and a comment uid.
        push("Code", "4000", "EngagementType", "post", "EngagementUID", "en-post");
        push("Code", "6000", "SenderName", "Bob", "ChannelUID", "ch-art", "CommentUID", "cm-1");
        push("Code", "4000", "EngagementType", "bot_customer_service", "EngagementUID", "en-bot");
        push("Code", "4000", "EngagementType", "live_stream", "EngagementUID", "en-live", "IsScheduled", "true");
        push("Code", "4000", "EngagementType", "story", "EngagementUID", "en-story");

        // The activity is built only after all five pushes have been handled.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)).setup().get();
        assertEquals(PromoDetailsActivity.class.getName(), tap(activity, "Spring sale is here!").getComponent().getClassName());
        Intent level = tap(activity, "Silver!");
        assertEquals(LoyaltyDetailsActivity.class.getName(), level.getComponent().getClassName());
        Intent posts = tap(activity, activity.getString(R.string.notification_new_posts));
        // The posts row is checked by its extras: Screen.POST as the comment wall screen, plus the
        // channel uid.
        assertEquals(Screen.POST, posts.getSerializableExtra("comment_wall_screen"));
        assertEquals("ch-art", posts.getStringExtra("channel_uid"));
        Intent reply = tap(activity, activity.getString(R.string.replied_to_your_comment));
        assertEquals(ChannelDetailsActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(ChatActivity.class.getName(), tap(activity, activity.getString(R.string.notification_new_personalized_tips))
                .getComponent().getClassName());
        // The live stream row's text is formatted with the channel's group, so the group is read
        // from the local database first.
        String group = onWorker(() -> com.galnonix.oip.dataprovider.DataProvider.getInstance().getDatabase()
                .getChannelDao().getChannelByUid("ch-art").getGroup());
        Intent live = tap(activity, activity.getString(R.string.local_plan_live_stream_notification_text, group));
        assertEquals(Screen.STREAM, live.getSerializableExtra("comment_wall_screen"));
        Intent story = tap(activity, activity.getString(R.string.notification_new_story));
        assertEquals(Screen.STORY, story.getSerializableExtra("comment_wall_screen"));
        // Only the story's target class is checked; for posts and live stream, only the
        // comment_wall_screen extra is checked.
        assertEquals(CommentWallActivity.class.getName(), story.getComponent().getClassName());
    }

    /** A message of a channel the server has since withdrawn: its tap says the channel is unavailable (OipInfoDialog, with Cancel). */
    @Test
    public void messageOfAWithdrawnChannelSaysItIsUnavailable() throws Exception {
        // The channel is synced once while it exists and again after removeChannel; its welcome
        // message still shows.
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        ScreensTestSupport.sync();
        server.removeChannel("ch-art");
        ScreensTestSupport.sync();

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)).setup().get();
        waitFor(() -> findText(activity, "Welcome to Art Corner") != null);
        click(rowOf(findText(activity, "Welcome to Art Corner")));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("UnavailableChannelDialog") != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("UnavailableChannelDialog");
        waitFor(() -> findText(dialog.requireView(), activity.getString(R.string.dialog_unavailable_channel_title)) != null);
        // The tap must open no screen, only the dialog.
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
        // the builder's negative button: Cancel closes it
        android.view.View cancel = findText(dialog.requireView(), activity.getString(R.string.cancel));
        // The Cancel text has to sit on the dialog's buttonNegative view.
        assertEquals(R.id.buttonNegative, cancel.getId());
        click(cancel);
        // Cancel is shown to close the dialog once its fragment tag no longer resolves.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("UnavailableChannelDialog") == null);
    }
}
