/*
 * Tests attachments end to end in both directions. For sending, a picture file on external storage
 * becomes an AttachmentMessageModel, the conversation screen is handed it, and the
 * SendMessageService the screen starts is then run by hand. For receiving, files arrive through
 * syncThread, and the DownloadAttachmentService that the sync or a tap starts is run until it
 * stops itself. Results are checked in three places: what ChatServerStub recorded, the message and
 * attachment rows in the local database, and the views inside message bubbles. Every database read
 * goes through onWorker, every asynchronous result is awaited with waitFor, and open stores the
 * host activity that tearDown uses to remove the screen.
 */
package com.galnonix.messaging.cts.views;

import static com.galnonix.messaging.cts.ChatTestSupport.db;
import static com.galnonix.messaging.cts.ChatTestSupport.onWorker;
import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrania.androidgallery.MediaStoreStandIn;
import com.galnonix.cts.database.entity.Attachment;
import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.cts.ChatTestSupport;
import com.galnonix.messaging.download.DownloadAttachmentService;
import com.galnonix.messaging.helpers.AttachmentUtils;
import com.galnonix.messaging.send.SendMessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Attachments sent from the conversation screen and received from the partner. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTransferTest {
    /** The server's attachment type of a picture (the app's code 0). */
    private static final int IMAGE = 1;
    /** The server's attachment type of a voice note (the app's code 6). */
    private static final int AUDIO_NOTE = 5;
    /** The server's attachment type of a document (the app's code 8). */
    private static final int DOCUMENT = 3;
    private final Application context = RuntimeEnvironment.getApplication();
    private ChatServerStub server;
    /**
     * Set only by open. It stays null in a test that never opens a screen, which tearDown checks
     * for.
     */
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() throws Exception {
        // a device media store that takes downloaded pictures (MediaInserter writes their path)
        MediaStoreStandIn.register();
        // Both storage permissions are granted up front, so code gated on them runs as it would on
        // a device that allowed them.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, server);
        // Every test works in engagement "eng-f" with partner-f, named Fay. open waits for exactly
        // that name in the toolbar.
        server.openEngagement("eng-f", "partner-f", "Fay");
    }

    @After
    public void tearDown() {
        if (host != null) {
            // The screen is removed with commitNow, so it is torn down synchronously before the
            // server it talks to stops.
            host.get().getSupportFragmentManager().beginTransaction()
                    .remove(host.get().getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        }
        server.stop();
    }

    @Test
    public void aPickedPictureIsUploadedAndSent() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.png");
        byte[] bytes = png();
        // DCIM may not exist yet in the test's external storage, so the parent directory is
        // created before writing.
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), bytes);
        // The partner's message comes first, so the picked picture becomes the second message, at
        // index 1 in the assertions below.
        server.partnerSays("eng-f", "Send me a picture");
        ChatTestSupport.syncThread(context, "eng-f", "partner-f", "Fay");
        // the sync is over once it has stored the partner's message
        waitFor("the partner's message stored", () -> messages().size() == 1);
        MessageThreadScreenTest.ThreadScreen screen = open("eng-f");

        // what the add-attachment panel hands the screen for a picked file
        AttachmentMessageModel model = AttachmentUtils.createAttachmentModel(context, Uri.fromFile(picture), false);
        screen.onSendAttachmentMessage(model);
        // The screen only starts SendMessageService with an intent. Robolectric does not run
        // started services, so runStarted builds it from that intent and starts it.
        runStarted(SendMessageService.class);

        // the send is over once the outbox has stored the server's answer
        waitFor("the attachment message stored as sent", () -> messages().size() == 2 && messages().get(1).getDeliveryStatus() == 4);
        ChatServerStub.Engagement engagement = server.engagement("eng-f");
        assertEquals(2, engagement.messages.size());
        ChatServerStub.Attachment sent = server.attachment(engagement.messages.get(1).attachmentUid);
        assertNotNull(sent);
        // the picture goes up re-encoded, with a thumbnail
        Bitmap uploaded = BitmapFactory.decodeByteArray(sent.data, 0, sent.data.length);
        assertEquals(4, uploaded.getWidth());
        assertNotNull(sent.thumbnail);
        assertEquals(IMAGE, sent.attachmentType);

        // the screen draws the sent picture from its local file
        androidx.recyclerview.widget.RecyclerView list = screen.requireView().findViewById(com.galnonix.messaging.views.R.id.message_thread_recycler);
        // Position 1 is the sent picture's bubble, after the partner's message at position 0.
        waitFor("the sent picture on screen", () -> bubbleView(list, 1, com.galnonix.messaging.views.R.id.message_attachment_body) != null);
    }

    @Test
    public void aPictureOverTwoMegabytesIsSentAtItsOwnSize() throws Exception {
        // a small picture in a file over the 2 MB limit (trailing bytes): re-encoded before upload
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/large.png");
        picture.getParentFile().mkdirs();
        // Arrays.copyOf pads the 4x4 PNG with zeros up to 3 * 1024 * 1024 = 3,145,728 bytes, which
        // is over the 2 MB limit of 2,097,152 bytes. The picture itself stays 4x4.
        Files.write(picture.toPath(), java.util.Arrays.copyOf(png(), 3 * 1024 * 1024));
        // No partner message is sent here, so the picture is the thread's first message, at index
        // 0.
        ChatTestSupport.syncThread(context, "eng-f", "partner-f", "Fay");
        MessageThreadScreenTest.ThreadScreen screen = open("eng-f");

        screen.onSendAttachmentMessage(AttachmentUtils.createAttachmentModel(context, Uri.fromFile(picture), false));
        runStarted(SendMessageService.class);

        waitFor("the picture stored as sent", () -> messages().size() == 1 && messages().get(0).getDeliveryStatus() == 4);
        ChatServerStub.Attachment sent = server.attachment(server.engagement("eng-f").messages.get(0).attachmentUid);
        Bitmap uploaded = BitmapFactory.decodeByteArray(sent.data, 0, sent.data.length);
        // The upload still decodes to 4x4, so crossing the size limit leads to re-encoding, not to
        // shrinking the picture.
        assertEquals(4, uploaded.getWidth());
        assertEquals(4, uploaded.getHeight());
    }

    @Test
    public void aReceivedFileIsDownloadedByTheDownloadService() throws Exception {
        byte[] bytes = png();
        server.partnerSendsFile("eng-f", "sunset.png", IMAGE, bytes);

        ChatTestSupport.syncThread(context, "eng-f", "partner-f", "Fay");
        // The sync starts the download service for a received picture, so no tap is needed before
        // running it.
        runDownloads();

        // The attachment row's width field holds the download outcome: these assertions label 1 as
        // downloaded and 5 as expired.
        assertEquals("downloaded", 1, attachment().getWidth());
        // The mime-type field is read here as the path of the stored file, whose bytes must equal
        // what the partner sent.
        File file = new File(attachment().getMimeType());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));

        // the user info screen lists the downloaded file among the conversation's media
        java.util.List<com.galnonix.messaging.core.users.UserMedia> media = onWorker(() ->
                new com.galnonix.messaging.cts.groups.ChatUserService(context, ChatTestSupport.USER_ID).getUserMedia("eng-f", "Fay", new int[] {0}));
        assertEquals(1, media.size());
        assertEquals(file.getName(), media.get(0).getName());
        assertEquals(bytes.length, media.get(0).getSize());
    }

    @Test
    public void anExpiredFileIsMarkedExpired() throws Exception {
        ChatServerStub.Message message = server.partnerSendsFile("eng-f", "old.png", IMAGE, png());
        // The attachment is expired on the server before the sync, so the download records the
        // expired outcome.
        server.expire(message.attachmentUid);

        ChatTestSupport.syncThread(context, "eng-f", "partner-f", "Fay");
        runDownloads();

        assertEquals("expired", 5, attachment().getWidth());

        MessageThreadScreenTest.ThreadScreen screen = open("eng-f");
        androidx.recyclerview.widget.RecyclerView list = screen.requireView().findViewById(com.galnonix.messaging.views.R.id.message_thread_recycler);
        waitFor("the attachment on screen", () -> attachmentBody(list) != null);
        // Tapping an expired picture shows a dialog, looked up by its tag in the screen's parent
        // fragment manager.
        attachmentBody(list).performClick();
        waitFor("the expiration notice", () -> screen.getParentFragmentManager().findFragmentByTag("AttachmentExpirationDialog") != null);
    }

    @Test
    public void anExpiredDocumentTappedSaysSoInItsBubble() throws Exception {
        // Only a PDF header is sent; the bytes are never parsed. The test waits only for the
        // message row, since a document is downloaded only after the tap.
        ChatServerStub.Message message = server.partnerSendsFile("eng-f", "notes.pdf", DOCUMENT, new byte[] {'%', 'P', 'D', 'F'});
        server.expire(message.attachmentUid);
        ChatTestSupport.syncThread(context, "eng-f", "partner-f", "Fay");
        waitFor("the document stored", () -> messages().size() == 1);

        // a document is fetched when tapped
        MessageThreadScreenTest.ThreadScreen screen = open("eng-f");
        androidx.recyclerview.widget.RecyclerView list = screen.requireView().findViewById(com.galnonix.messaging.views.R.id.message_thread_recycler);
        waitFor("the document on screen", () -> attachmentBody(list) != null);
        attachmentBody(list).performClick();
        runDownloads();

        assertEquals("expired", 5, attachment().getWidth());
        String expired = context.getString(com.galnonix.messaging.views.R.string.file_url_expired);
        // For a document the expiry shows as text in the bubble's document info view, not as a
        // dialog.
        waitFor("the expiry notice in the bubble", () -> expired.contentEquals(((android.widget.TextView)
                bubbleView(list, com.galnonix.messaging.views.R.id.attachment_info_text_document)).getText()));
    }

    @Test
    public void aReceivedVoiceNoteIsPlayedFromItsBubble() throws Exception {
        // Only an ID3 header is sent. The duration the player shows comes from the media data
        // registered below, not from these bytes.
        server.partnerSendsFile("eng-f", "recording_1.mp3", AUDIO_NOTE, new byte[] {'I', 'D', '3', 3, 0});
        ChatTestSupport.syncThread(context, "eng-f", "partner-f", "Fay");
        waitFor("the voice note stored", () -> messages().size() == 1);

        // a voice note is fetched when tapped
        MessageThreadScreenTest.ThreadScreen screen = open("eng-f");
        androidx.recyclerview.widget.RecyclerView list = screen.requireView().findViewById(com.galnonix.messaging.views.R.id.message_thread_recycler);
        waitFor("the voice note on screen", () -> attachmentBody(list) != null);
        attachmentBody(list).performClick();
        runDownloads();
        String path = attachment().getMimeType();
        // what the device's decoders report for the file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.parse(path)), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // The start button is only expected to be visible once the bubble has read the registered
        // duration.
        waitFor("the voice note ready to play", () -> bubbleView(list, com.galnonix.messaging.views.R.id.start_button).getVisibility() == android.view.View.VISIBLE);
        android.view.View start = bubbleView(list, com.galnonix.messaging.views.R.id.start_button);
        assertEquals(android.view.View.VISIBLE, start.getVisibility());
        start.performClick();
        // the player prepares and starts on the main looper; the bubble shows its controls
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View controls = bubbleView(list, com.galnonix.messaging.views.R.id.media_controls_holder);
        assertEquals(android.view.View.VISIBLE, controls.getVisibility());
        // The registered 4000 ms duration shows as "00:04".
        assertEquals("00:04", ((android.widget.TextView) bubbleView(list, com.galnonix.messaging.views.R.id.text_total_time)).getText().toString());
        assertEquals(android.view.View.GONE, bubbleView(list, com.galnonix.messaging.views.R.id.start_button).getVisibility());

        android.widget.TextView playPause = (android.widget.TextView) bubbleView(list, com.galnonix.messaging.views.R.id.audio_message_item_play_button);
        assertEquals(context.getString(com.galnonix.messaging.views.R.string.icon_pause_audio), playPause.getText().toString());

        // the same button pauses it
        playPause.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The button is looked up again after the looper has run, so the assertion reads the
        // bubble as currently laid out.
        playPause = (android.widget.TextView) bubbleView(list, com.galnonix.messaging.views.R.id.audio_message_item_play_button);
        assertEquals(context.getString(com.galnonix.messaging.views.R.string.icon_play_audio), playPause.getText().toString());
    }

    private static android.view.View attachmentBody(androidx.recyclerview.widget.RecyclerView list) {
        return bubbleView(list, com.galnonix.messaging.views.R.id.message_attachment_body);
    }

    /** A view of the first message's bubble, once the list is laid out. */
    private static android.view.View bubbleView(androidx.recyclerview.widget.RecyclerView list, int id) {
        return bubbleView(list, 0, id);
    }

    /** A view of the bubble of the message at this position, once the list is laid out. */
    private static android.view.View bubbleView(androidx.recyclerview.widget.RecyclerView list, int position, int id) {
        // Measuring and laying out in a fixed 1000x2000 box makes the RecyclerView create and bind
        // holders without a real window pass. The method returns null until the holder at the
        // position exists, and waitFor callers rely on that.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    /**
     * Reads the attachment of the thread's first message. With no messages, get(0) throws, and the
     * exception surfaces as an IllegalStateException.
     */
    private Attachment attachment() {
        try {
            return onWorker(() -> {
                int threadId = db().threadDao().getThreadIdByUid("eng-f");
                Integer attachmentId = db().messageDao().getMessagesByThread(threadId).get(0).getAttachmentId();
                return db().attachmentDao().findById(attachmentId);
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private MessageThreadScreenTest.ThreadScreen open(String threadUid) throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the screen's views inflate under a Material Components
        // theme.
        host.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        host.setup();
        MessageThreadScreenTest.ThreadScreen screen = new MessageThreadScreenTest.ThreadScreen();
        Bundle args = new Bundle();
        // The screen reads its thread uid from the "thread" argument.
        args.putString("thread", threadUid);
        screen.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        androidx.appcompat.widget.Toolbar toolbar = screen.requireView().findViewById(com.galnonix.messaging.views.R.id.toolbar);
        // The toolbar title becomes "Fay" once the screen has bound to its thread. That name is
        // fixed, so this helper suits eng-f only.
        waitFor("the screen bound to its thread", () -> "Fay".contentEquals(String.valueOf(toolbar.getTitle())));
        return screen;
    }

    private <T extends android.app.Service> T runStarted(Class<T> service) throws Exception {
        // peek waits for an intent without taking it. getNext then takes it, so a later runStarted
        // sees the next started service, not this one.
        waitFor(service.getSimpleName() + " started", () -> shadowOf(context).peekNextStartedService() != null);
        Intent intent = shadowOf(context).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Calls onCreate and then onStartCommand with flags 0 and start id 1, running the service
        // with the intent the app sent.
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    /**
     * Runs the download service the sync started until it stops itself: its registry (shared by
     * the whole process) is then empty and every download has written its outcome.
     */
    private void runDownloads() throws Exception {
        DownloadAttachmentService service = runStarted(DownloadAttachmentService.class);
        waitFor("the downloads finished", () -> shadowOf(service).isStoppedBySelf());
    }

    private java.util.List<com.galnonix.cts.database.entity.Message2> messages() {
        try {
            // Reads eng-f's local messages on the worker, wrapping the checked exception so the
            // method can be used inside waitFor conditions.
            return onWorker(() -> db().messageDao().getMessagesByThread(db().threadDao().getThreadIdByUid("eng-f")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png() {
        // A solid-colour 4x4 bitmap, compressed losslessly as PNG. Its width of 4 is what the
        // upload assertions compare against.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1E88E5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
