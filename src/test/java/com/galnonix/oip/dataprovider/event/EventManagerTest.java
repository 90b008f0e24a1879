/*
 * Checks that EventManager sends an event once per channel, and only for a channel stored in the
 * database. It uses the main API stub that DataTestSupport starts, with a signed-in device
 * session. Events show up as rows in the local event table, and the stub's events() list records
 * each sent one as code:channel-uid.
 */
package com.galnonix.oip.dataprovider.event;

import static com.galnonix.oip.dataprovider.DataTestSupport.db;
import static com.galnonix.oip.dataprovider.DataTestSupport.onWorker;
import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = DataTestSupport.startServer(context);
        DataTestSupport.signIn(context, server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEventIsSentOncePerChannelAndOnlyForAStoredChannel() throws Exception {
        int channelId = onWorker(() -> {
            Channel channel = new Channel();
            channel.setUid("ch-news");
            return (int) db().getChannelDao().insertChannel(channel);
        });
        EventManager events = EventManager.getInstance();

        // The first click is awaited as a stored row with code 14 before the repeats are
        // triggered.
        events.triggerEvent(context, events.createClickOnLinkEvent(channelId));
        waitFor("the event recorded", () -> {
            try {
                return onWorker(() -> db().getEventDao().findByEventCodeAndChannelId(14, channelId)) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // A repeated click on the same channel, a click on an id with no stored channel, and a
        // coupon-details event: only the last may add a second sent event.
        events.triggerEvent(context, events.createClickOnLinkEvent(channelId));
        events.triggerEvent(context, events.createClickOnLinkEvent(channelId + 1));
        events.triggerEvent(context, events.createOpenCouponDetailsEvent(channelId));
        waitFor("the second event", () -> server.events().size() == 2);
        // The short pause gives any unexpected third event time to arrive before the exact list is
        // compared.
        Thread.sleep(200);

        assertEquals(List.of("14:ch-news", "6:ch-news"), server.events());
    }
}
