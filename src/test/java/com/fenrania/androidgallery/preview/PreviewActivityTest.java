/*
 * Robolectric tests for PreviewActivity, launched through its intent factory with a list of
 * preview items and a start position. One test pages between two images and checks the title and
 * the share chooser. The other serves a watch page from a local HTTP server, waits for the
 * fragment's view model to pull the stream address out of it, and checks that the player was given
 * that address. The server is stopped after each test.
 */
package com.fenrania.androidgallery.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenrania.androidgallery.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The full-screen image and video viewer, with a YouTube page link resolved to its stream. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * Only the video test creates it, so it stays null in the other test and stopServer skips it.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    private static PreviewActivity open(int position, PreviewGalleryModel... items) {
        ArrayList<PreviewGalleryModel> list = new ArrayList<>();
        for (PreviewGalleryModel item : items) {
            list.add(item);
        }
        Intent intent = PreviewActivity.getPreviewGalleryIntent(RuntimeEnvironment.getApplication(), position, list);
        // visible() attaches the window so the pager can lay out its pages; idling then runs
        // whatever the activity posted while starting.
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String title(PreviewActivity activity) {
        return ((TextView) activity.findViewById(R.id.previewTitleTextView)).getText().toString();
    }

    @Test
    public void imagesPageWithTheirTitlesAndShare() {
        PreviewActivity activity = open(1,
                new PreviewGalleryModel("https://cdn.example.org/1.png", "First", "", "", PreviewGalleryModel.PreviewType.IMAGES),
                new PreviewGalleryModel("https://cdn.example.org/2.png", "Second", "", "", PreviewGalleryModel.PreviewType.IMAGES));
        // Start position 1 shows the second item's title.
        assertEquals("Second", title(activity));
        ((ViewPager) activity.findViewById(R.id.previewViewPager)).setCurrentItem(0);
        assertEquals("First", title(activity));

        activity.findViewById(R.id.previewShareButton).performClick();
        // The share button starts a chooser that wraps the ACTION_SEND intent, whose stream is the
        // current image's address.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("https://cdn.example.org/1.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void youTubeLinkIsResolvedAndPlayed() throws IOException, InterruptedException {
        // Port 0 lets the system pick a free port, which is then read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String stream = "http://127.0.0.1:" + server.getAddress().getPort() + "/videoplayback?id=7&itag=18";
        server.createContext("/www.youtube.com/watch", exchange -> {
            byte[] page = ("<html><script>var player = {\"streamingData\":{\"formats\":[{\"itag\":18,\"url\":\""
                    + stream.replace("&", "\\u0026").replace("/", "\\/") + "\"}]}};</script></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        // The link points at the local server but keeps the watch page path and a v query.
        String watch = "http://127.0.0.1:" + server.getAddress().getPort() + "/www.youtube.com/watch?v=abc";

        PreviewActivity activity = open(0, new PreviewGalleryModel(watch, "Clip", "", "", PreviewGalleryModel.PreviewType.VIDEOS));
        PreviewFragment fragment = (PreviewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.preview_fragment_tag));
        // Up to 100 rounds of 20 ms give the background fetch about two seconds to post the link
        // before the assertion.
        for (int i = 0; i < 100 && fragment.getViewModel().getVideoLinkLiveData().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(stream, fragment.getViewModel().getVideoLinkLiveData().getValue());
        // The test expects the first page's PlayerView to carry the tag 0.
        Player player = ((PlayerView) activity.findViewById(R.id.previewViewPager).findViewWithTag(0)).getPlayer();
        assertNotNull(player);
        assertEquals(Uri.parse(stream), player.getCurrentMediaItem().playbackProperties.uri);
    }
}
