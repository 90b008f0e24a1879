/*
 * Tests the local notifications produced by syncing and by Firebase pushes handled in
 * FirebasePushService. Each test syncs once, then turns notifications on for ch-news, because the
 * tests enable them only after the first sync, and changes server data or pushes a message. It
 * then checks the stored notification rows by UID, type and text, and what the shown notification
 * opens. Shared helpers run database work on a worker thread, wrap checked exceptions for polling
 * lambdas, and read the intent a notification's PendingIntent would launch.
 */
package com.galnonix.oip.dataprovider.processor;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.galnonix.oip.R;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.app.FirebasePushService;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.stub.MainApiStubServer;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/** Local notifications: what the data processing announces, and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class DataProcessorTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
        server.addChannel("ch-news", "News", false);
        // Levels start at 0 and 100, so the starting 50 points sit in Bronze; the expiry message
        // is expected to carry the date ten days from today.
        server.addBucket("pb-1", "Stars").level("lv-1", "Bronze", 0, "Bronze!").level("lv-2", "Silver", 100, "Silver!")
                .expiring(10, 10, "Your stars expire on");
        server.addCampaign("cp-1", "ch-news", "Stars club", "gamification", "pb-1");
        String user = DataTestSupport.signIn(context, server);
        server.follow(user, "ch-news");
        server.setPoints(user, "pb-1", 50, 50);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fullSync() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        DataProvider.getInstance().getSyncNetworkCall(() -> done.set(true)).syncAllChannels(context, true);
        waitFor("the sync", done::get);
    }

    /** Notifications are shown for a channel whose notifications are on (the channel screen's follow). */
    private void notificationsOn() throws Exception {
        onWorker(() -> {
            db().getChannelDao().markFollowed(db().getChannelDao().getChannelByUid("ch-news").getDatabaseId());
            return null;
        });
    }

    private static boolean stored(String uid, int type, String description) {
        return quietly(() -> db().getNotificationDao().existsByUidTypeAndDescription(uid, type, description));
    }

    /**
     * Rethrows checked exceptions unchecked so database queries can sit inside waitFor lambdas and
     * plain assertions.
     */
    private static <T> T quietly(Callable<T> query) {
        try {
            return onWorker(query);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a tap on the shown notification (with this text, any for null) opens (the last intent of its stack). */
    private Intent opens(String text) throws Exception {
        Notification shown = DataTestSupport.shownNotification(context, text);
        // A PendingIntent built from an intent stack keeps several saved intents and a single one
        // keeps only getSavedIntent, so both forms are read and the last intent is returned.
        List<Intent> stack = shadowOf(shown.contentIntent).getSavedIntents() == null
                ? List.of(shadowOf(shown.contentIntent).getSavedIntent())
                : List.of(shadowOf(shown.contentIntent).getSavedIntents());
        return stack.get(stack.size() - 1);
    }

    @Test
    public void theSyncAnnouncesLevelsRemindersAndExpiringPoints() throws Exception {
        JsonObject ending = server.addEngagement("en-ending", "ch-news", "promo", "Last chance");
        // The engagement ends 24 hours from now, inside the 3-day reminder window set below, so
        // the second sync should issue the reminder.
        ending.addProperty("EndsAt", MainApiStubServer.utc(new Date(System.currentTimeMillis() + 24 * 3600_000L)));
        ending.getAsJsonObject("Properties").addProperty("ShowInChat", true);
        ending.getAsJsonObject("Properties").addProperty("AvailableMessage", "Last chance is here!");
        ending.getAsJsonObject("Properties").addProperty("ReminderMessage", "Last day tomorrow!");
        ending.getAsJsonObject("Properties").addProperty("NumberOfDaysBeforeRemind", 3);
        // The first sync stores the baseline at 50 points; raising the balance to 150 afterwards
        // crosses the Silver threshold of 100, which the second sync must announce.
        fullSync();
        notificationsOn();
        server.setPoints(PreferenceUtility.getEndUserUID(context), "pb-1", 150, 150);

        fullSync();

        // Each expected row is keyed by the campaign, engagement or channel UID plus a type and
        // the configured message.
        assertTrue(stored("cp-1", 6, "Silver!"));
        assertTrue(stored("en-ending", 1, "Last chance is here!"));
        assertTrue(stored("en-ending", 3, "Last day tomorrow!"));
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.DAY_OF_YEAR, 10);
        // The expected text is the configured prefix plus today plus ten days in dd.MM.yyyy, using
        // the default locale like the formatting it is compared with.
        String expires = "Your stars expire on " + new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(expiry.getTime());
        waitFor("the points expiry", () -> stored("ch-news", 4, expires));
        // A tap on the most recently shown notification must carry the app's notification action.
        assertEquals(context.getString(R.string.notification_intent_action), opens(null).getAction());

        // the next sync announces nothing twice
        int count = quietly(() -> db().getNotificationDao().getNewNotifications().size());
        fullSync();
        // The third sync must add no new unread rows beyond the count taken before it.
        assertEquals(count, (int) quietly(() -> db().getNotificationDao().getNewNotifications().size()));
    }

    @Test
    public void aUserBelowTheFirstLevelSyncsAndIsToldOnReachingIt() throws Exception {
        server.addBucket("pb-2", "Coins").level("lv-3", "Gold", 100, "Gold!");
        server.addCampaign("cp-2", "ch-news", "Coins club", "gamification", "pb-2");

        fullSync();   // the sign-in's sync, with no coins yet
        notificationsOn();
        // With no pb-2 points, the Gold level (threshold 100) must not be announced yet.
        assertFalse(stored("cp-2", 6, "Gold!"));

        // Exactly 100 meets the Gold threshold, so the next sync must announce it.
        server.setPoints(PreferenceUtility.getEndUserUID(context), "pb-2", 100, 100);
        fullSync();
        assertTrue(stored("cp-2", 6, "Gold!"));
    }

    /** The user has seen every notification: the next one is shown alone, not as a group. */
    private void readAll() throws Exception {
        onWorker(() -> {
            db().getNotificationDao().markAllAsRead();
            return null;
        });
        // Clearing the shown notifications leaves only the next push's notification for opens to
        // find.
        context.getSystemService(android.app.NotificationManager.class).cancelAll();
    }

    /** FCM hands pushes to the service on a background thread. */
    private void push(String from, String... keysAndValues) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("from", from);
        // Arguments are read as key-value pairs; an odd count throws when i + 1 runs past the end.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Robolectric creates the service and runs its lifecycle; onMessageReceived is then called
        // on the worker to match the doc comment above.
        FirebasePushService service = Robolectric.setupService(FirebasePushService.class);
        onWorker(() -> {
            service.onMessageReceived(new RemoteMessage.Builder("app@push").setData(data).build());
            return null;
        });
    }

    @Test
    public void aNewPostPushAndACommentReplyPushAreAnnouncedAndOpenTheCommentWall() throws Exception {
        server.addEngagement("en-post", "ch-news", "post", "Spring news");
        fullSync();
        notificationsOn();
        readAll();

        // Code 4000 with a post engagement must store a type-10 row under the channel and open the
        // comment wall.
        push("/topics/ch-news", "Code", "4000", "EngagementType", "post", "EngagementUID", "en-post");
        assertTrue(stored("ch-news", 10, context.getString(R.string.notification_new_posts)));
        Intent post = opens(context.getString(R.string.notification_new_posts));
        assertEquals(CommentWallActivity.class.getName(), post.getComponent().getClassName());
        // The comment wall is opened with check_authorization set to true.
        assertTrue(post.getBooleanExtra("check_authorization", false));

        readAll();
        // Code 6000 names a sender and a comment; its notification is found by the sender's name,
        // Bob.
        push("/topics/ch-news", "Code", "6000", "SenderName", "Bob", "ChannelUID", "ch-news", "CommentUID", "cm-1");
        assertTrue(stored("ch-news", 12, context.getString(R.string.replied_to_your_comment)));
        assertEquals(CommentWallActivity.class.getName(), opens("Bob").getComponent().getClassName());
    }

    @Test
    public void storyBotAndLiveStreamPushesAreAnnounced() throws Exception {
        server.addEngagement("en-story", "ch-news", "story", "Morning story");
        // The bot engagement gets an empty Data object in its properties before the sync.
        server.addEngagement("en-bot", "ch-news", "bot_customer_service", "Tips").getAsJsonObject("Properties").add("Data", new JsonObject());
        server.addEngagement("en-live", "ch-news", "live_stream", "Concert");
        fullSync();
        notificationsOn();

        push("/topics/ch-news", "Code", "4000", "EngagementType", "story", "EngagementUID", "en-story");
        assertTrue(stored("en-story", 16, context.getString(R.string.notification_new_story)));
        push("/topics/ch-news", "Code", "4000", "EngagementType", "bot_customer_service", "EngagementUID", "en-bot");
        assertTrue(stored("en-bot", 11, context.getString(R.string.notification_new_personalized_tips)));
        push("/topics/ch-news", "Code", "4000", "EngagementType", "live_stream", "EngagementUID", "en-live", "IsScheduled", "true");
        // The live-stream text is formatted with the channel's group, read from the local channel
        // row.
        String group = quietly(() -> db().getChannelDao().getChannelByUid("ch-news").getGroup());
        assertTrue(stored("en-live", 14, context.getString(R.string.local_plan_live_stream_notification_text, group)));
    }
}
