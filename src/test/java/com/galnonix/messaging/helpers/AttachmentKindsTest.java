package com.galnonix.messaging.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.cts.ChatTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The kind each picked or made file is sent as (the attachment code that picks its preview and
 * the chat server's attachment type): 0 picture, 1 video, 5 location, 6 voice note, 8 any other
 * file, music and contact cards included.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentKindsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ChatTestSupport.useSharedStorage();
    }

    @Test
    public void eachFileIsSentAsItsKind() throws Exception {
        assertEquals(0, kind(file("Pictures/a.jpg")));
        assertEquals(1, kind(file("Movies/a.mp4")));
        assertEquals(8, kind(file("Music/song.mp3")));
        assertEquals(8, kind(file("Download/a.pdf")));
        assertEquals(8, kind(file("Download/card.vcf")));
        // the files the chat itself makes: a recorded voice note and a location from the map screen
        File recording = new File(AttachmentFiles.createRecordingPath(context));
        Files.write(recording.toPath(), new byte[] {1});
        assertEquals(6, kind(recording));
        assertEquals(5, kind(new File(AttachmentFiles.saveLocationText(context, "{\"longitude\":1.5,\"latitude\":2.5}"))));
    }

    @Test
    public void aFileOfNoKnownKindIsNotSent() throws Exception {
        assertNull(AttachmentUtils.createAttachmentModel(context, Uri.fromFile(file("Download/data.zz9")), false));
        assertNull(AttachmentUtils.createAttachmentModel(context, Uri.fromFile(file("Download/noextension")), false));
    }

    private int kind(File file) {
        AttachmentMessageModel model = AttachmentUtils.createAttachmentModel(context, Uri.fromFile(file), false);
        assertEquals(file.getPath(), model.getFilePath());
        return model.getFileSize();
    }

    private static File file(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }
}
