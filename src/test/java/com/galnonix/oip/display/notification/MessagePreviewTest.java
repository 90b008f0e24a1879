/*
 * Checks the message preview reached from the notification list against a signed-in stub server.
 * The server holds a followed channel with one message engagement. The row is tapped, and the
 * MessagePreviewDialog is awaited by its fragment tag. Its two buttons are then pressed in turn:
 * the negative one starts channel details, and the positive one must lead to one activation on the
 * server.
 */
package com.galnonix.oip.display.notification;

import static com.galnonix.oip.ScreensTestSupport.click;
import static com.galnonix.oip.ScreensTestSupport.findText;
import static com.galnonix.oip.ScreensTestSupport.nextStarted;
import static com.galnonix.oip.ScreensTestSupport.rowOf;
import static com.galnonix.oip.ScreensTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.galnonix.oip.ScreensTestSupport;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.stub.MainApiStubServer;
import com.fenrania.influencer.aylenmilla.enduser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Uses the same tall 400 by 3000 dp screen configuration as the other screen tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MessagePreviewTest {
    private MainApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreensTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        ScreensTestSupport.reset(server);
    }

    /**
     * A channel's message in the notification list opens its preview: "visit channel" opens the
     * channel, OK activates the message on the server.
     */
    @Test
    public void messageOpensItsPreviewThatVisitsTheChannelAndActivates() throws Exception {
        server.addChannel("ch-art", "Art Corner", false);
        server.follow(ScreensTestSupport.userUid, "ch-art");
        // The engagement's Properties object is edited after it is added; its Text becomes the
        // row's text and its Description the dialog's body, and both are awaited below.
        com.google.gson.JsonObject message = server.addEngagement("en-msg", "ch-art", "message", "Studio news")
                .getAsJsonObject("Properties");
        message.addProperty("Text", "New paintings this week");
        message.addProperty("Description", "Come and see them at the studio");
        message.addProperty("ShowInChat", true);
        // Syncing comes after the edits, so the notification list can see the message with its
        // text.
        ScreensTestSupport.sync();

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)).setup().get();
        waitFor(() -> findText(activity, "New paintings this week") != null);
        click(rowOf(findText(activity, "New paintings this week")));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MessagePreviewDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessagePreviewDialog");
        // The dialog is found before its content; the description is then awaited separately
        // inside the dialog's own view.
        waitFor(() -> findText(dialog.requireView(), "Come and see them at the studio") != null);

        click(dialog.requireView().findViewById(R.id.buttonNegative));
        // The started intent is only captured, not launched.
        Intent channel = nextStarted(activity);
        assertEquals(ChannelDetailsActivity.class.getName(), channel.getComponent().getClassName());

        click(dialog.requireView().findViewById(R.id.buttonPositive));
        // Activation reaches the server asynchronously, so the count is polled until it is exactly
        // one.
        waitFor(() -> server.activationsOf(ScreensTestSupport.userUid, "en-msg") == 1);
    }
}
