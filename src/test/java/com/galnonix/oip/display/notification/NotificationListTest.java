package com.galnonix.oip.display.notification;

import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.waitFor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class NotificationListTest {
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

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("extra_title", "News"))
                .setup().get();
        waitFor(() -> findText(activity, "Welcome to Art Corner") != null);

        ScreensTestSupport.click(ScreensTestSupport.rowOf(findText(activity, "Welcome to Art Corner")));
        Intent next = ScreensTestSupport.nextStarted(activity);
        assertEquals(ChannelDetailsActivity.class.getName(), next.getComponent().getClassName());
    }
}
