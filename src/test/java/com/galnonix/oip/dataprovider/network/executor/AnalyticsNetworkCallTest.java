/*
 * Checks the analytics calls against the events recorded by the stub API server: app enter goes
 * out at most once per stored day, beside each channel view and bot view. Each send is
 * asynchronous, so every step polls the server's event count or the stored date.
 */
package com.galnonix.oip.dataprovider.network.executor;

import static com.galnonix.oip.dataprovider.DataTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.galnonix.oip.dataprovider.DataTestSupport;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.stub.MainApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsNetworkCallTest {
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
    public void appEnterIsSentOnceADayBesideTheViewEvents() throws Exception {
        AnalyticsNetworkCall analytics = new AnalyticsNetworkCall();
        analytics.analyticsAppEntered();
        // The first call stores the entry date; the second call right after finds it and sends
        // nothing, which is why the channel view brings the count to two, not three.
        waitFor("the app-enter date stored", () -> PreferenceUtility.getAnalyticsLastEnteredDate(context) != null);
        analytics.analyticsAppEntered();
        analytics.analyticsChannelView("ch-news");
        waitFor("the channel view", () -> server.analytics().size() == 2);
        // the bot screen's order: channel uid, then the bot engagement uid
        analytics.analyticsBotView("ch-news", "en-bot");
        // Each recorded event reads as type, first uid and second uid joined by colons, with null
        // where the call has no such uid.
        waitFor("the views", () -> server.analytics().size() == 3);
        // The pause lets any stray duplicate request arrive before the list is compared, so an
        // extra app enter would show up in it.
        Thread.sleep(200);
        // the three requests run side by side: their order of arrival is not fixed
        assertEquals(List.of("ae:null:null", "bv:ch-news:en-bot", "cv:ch-news:null"),
                server.analytics().stream().sorted().collect(Collectors.toList()));

        // yesterday's entry: today's is sent again
        PreferenceUtility.setAnalyticsLastEnteredData(context, "2000-01-01");
        // With an older date stored, the app enter counts as new again and adds a fourth event.
        analytics.analyticsAppEntered();
        waitFor("the next day's app-enter", () -> server.analytics().size() == 4);
    }
}
