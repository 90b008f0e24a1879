/*
 * Tests the delayed-work paths under Robolectric. Each test sets up state on the stub main API
 * server, triggers the app code that enqueues a worker, forces that worker's WorkManager requests
 * to run, and then waits for the effect in the local database or on the server. setUp starts the
 * server with one channel, "ch-news", at topic sequence 7. It then signs a user in and has that
 * user follow the channel; tearDown stops the server. The helpers share only the server and the
 * signed-in user: fullSync blocks on the sync callback, quietly makes database reads usable inside
 * wait conditions, and runDue finds work by the worker's class-name tag.
 */
package com.galnonix.oip.dataprovider.processor.task.future;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.galnonix.oip.PushFacade;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.firebase.FutureNotification;
import com.galnonix.oip.stub.MainApiStubServer;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The four workers, enqueued by the app's own paths on the WorkManager the app starts; each is
 * run as WorkManager runs it once its delay and network constraint are met.
 */
@RunWith(RobolectricTestRunner.class)
public class FutureWorkersTest {
    /**
     * The Robolectric application, passed to the sync call and to the push handler.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;
    private String user;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
        server.addChannel("ch-news", "News", false);
        // The first test waits for the channel's sort order to reach 7 after the sync, then
        // expects 8 once the replayed push carries sequence 8.
        server.setTopicSequence("ch-news", 7);
        user = DataTestSupport.signIn(context, server);
        server.follow(user, "ch-news");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The sync runs off the test thread, so the callback flips done when it finishes and waitFor
     * polls that flag; without it, the database could be read before the sync writes it.
     */
    private void fullSync() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        DataProvider.getInstance().getSyncNetworkCall(() -> done.set(true)).syncAllChannels(context, true);
        waitFor("the sync", done::get);
    }

    /**
     * onWorker declares a checked exception, so it is rethrown unchecked here and the query can be
     * called inside the boolean lambdas given to waitFor.
     */
    private static <T> T quietly(Callable<T> query) {
        try {
            return onWorker(query);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the enqueued work of this worker class as WorkManager does when it is due. */
    private static void runDue(Class<?> worker) throws Exception {
        // Enqueueing may land after the triggering call returns. An empty list would make the
        // allMatch below trivially true and let the test pass without running anything, so this
        // waits for at least one tagged request first.
        waitFor(worker.getSimpleName() + " enqueued", () -> !infos(worker).isEmpty());
        for (WorkInfo info : infos(worker)) {
            // Starts each request by id at once, so the test does not wait out the worker's delay.
            WorkManagerImpl.getInstance().startWork(info.getId().toString());
        }
        waitFor(worker.getSimpleName() + " run", () -> infos(worker).stream().allMatch(i -> i.getState().isFinished()));
    }

    private static List<WorkInfo> infos(Class<?> worker) {
        try {
            // Work is looked up by the worker's fully qualified class name as tag; get() blocks on
            // the returned future.
            return WorkManager.getInstance().getWorkInfosByTag(worker.getName()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aTopicPushIsReplayedAMinuteLater() throws Exception {
        fullSync();
        // Sort order 7 equals the server's topic sequence, showing the sync stored it before the
        // push arrives.
        waitFor("the channel topic", () -> quietly(() -> db().getChannelDao().getChannelByUid("ch-news")).getSortOrder() == 7);
        server.addEngagement("en-2", "ch-news", "promo", "Summer promo");
        // the push service schedules every topic push (PushFacade.scheduleFutureTask)
        PushFacade.scheduleFutureTask(new RemoteMessage.Builder("app@push").addData("from", "/topics/ch-news").addData("Code", "2000")
                .addData("SequenceNumber", "8").addData("EngagementUpdated", "en-2").build());
        // The push was only scheduled, not applied, so the engagement it names is still absent.
        assertNull(quietly(() -> db().getEngagementDao().getEngagementByUid("en-2")));

        runDue(FutureNotification.class);

        // Both effects of the replay must appear: en-2 is fetched and the sort order moves from 7
        // to 8, taken from SequenceNumber.
        waitFor("the replayed push", () -> quietly(() -> db().getEngagementDao().getEngagementByUid("en-2")) != null
                && quietly(() -> db().getChannelDao().getChannelByUid("ch-news")).getSortOrder() == 8);
    }

    @Test
    public void anEngagementThatStartsLaterIsAnnouncedWhenItStarts() throws Exception {
        JsonObject later = server.addEngagement("en-later", "ch-news", "promo", "Evening promo");
        // The start is two seconds ahead, so the sync must not announce it yet; the 2500 ms sleep
        // below passes that start with half a second to spare.
        later.addProperty("StartsAt", MainApiStubServer.utc(new Date(System.currentTimeMillis() + 2000)));
        later.getAsJsonObject("Properties").addProperty("ShowInChat", true);
        fullSync();
        // Right after the sync there is no notification row for en-later, because its start is
        // still in the future.
        assertFalse(quietly(() -> db().getNotificationDao().existsByUidAndType("en-later", 1)));

        Thread.sleep(2500);
        runDue(FutureEngagementWorker.class);

        waitFor("the engagement's notification", () -> quietly(() -> db().getNotificationDao().existsByUidAndType("en-later", 1)));
    }

    @Test
    public void aScheduledLiveStreamGoesLiveAtItsTime() throws Exception {
        server.addEngagement("en-live", "ch-news", "live_stream", "Concert");
        fullSync();
        onWorker(() -> {
            db().getEngagementDao().markEngagementReadByUid("en-live");
            return null;
        });
        // what TaskLiveStreamEngagementAvailable does for a live stream announced for later, here beside an
        // engagement that starts at the same time
        long start = System.currentTimeMillis() + 3600_000L;
        // An engagement task for the same start time is scheduled first; runDue still starts only
        // the live-stream worker's requests, because it filters by that worker's tag.
        new FutureScheduler().scheduleEngagement(start, "en-later");
        new FutureScheduler().scheduleLiveStream(start, "en-live");

        runDue(FutureLiveStreamWorker.class);

        waitFor("the live stream shown as new", () -> quietly(() -> db().getEngagementDao().getEngagementByUid("en-live")).isVisible());
    }

    @Test
    public void autoFollowAfterItsDelay() throws Exception {
        server.addChannel("ch-auto", "Auto", false);
        server.setAutoFollow("ch-auto");
        // the auto-follow push while the app is in the background (AutoFollowPushReceiver)
        onWorker(() -> {
            PushFacade.handlePushMessage(context, new RemoteMessage.Builder("app@push").addData("Code", "3000")
                    .addData("ChannelUID", "ch-auto").build());
            return null;
        });
        // The follow has not reached the server yet, which shows the push only deferred it.
        assertFalse(server.isFollowing(user, "ch-auto"));

        runDue(FutureAutoFollowWorker.class);

        waitFor("the auto-followed channel", () -> {
            Channel channel = quietly(() -> db().getChannelDao().getChannelByUid("ch-auto"));
            return channel != null && channel.isFollowed();
        });
        // The follow must reach the server as well as the local channel row.
        assertTrue(server.isFollowing(user, "ch-auto"));
        waitFor("its welcome", () -> quietly(() -> db().getNotificationDao().existsByUidAndType("ch-auto", 8)));
    }
}
