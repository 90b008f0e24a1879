/*
 * Robolectric tests of ChatIntents.createAttachmentIntent, which maps a file path and an
 * attachment code to an Intent or to null. The test files are written in a chat folder under the
 * storage chosen by ChatTestSupport.useSharedStorage.
 */
package com.galnonix.messaging.cts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Opening an attachment: each attachment code gets the intent that fits what it stores. */
@RunWith(RobolectricTestRunner.class)
public class ChatIntentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aDocumentOpensTheFileAndALocationOpensTheMap() throws Exception {
        // This must run before Environment.getExternalStorageDirectory() is read, so that the
        // folder below lands in the shared storage.
        ChatTestSupport.useSharedStorage();
        File folder = new File(Environment.getExternalStorageDirectory(), "chat");
        folder.mkdirs();
        File document = new File(folder, "report.pdf");
        Files.write(document.toPath(), new byte[] {'%', 'P', 'D', 'F'});
        File location = new File(folder, "place.vlo");
        // The location file holds JSON with a longitude and a latitude. Code 5 is expected to turn
        // these into a map Intent whose URI carries both numbers.
        Files.write(location.toPath(), "{\"longitude\":13.4,\"latitude\":52.5}".getBytes(StandardCharsets.UTF_8));

        // Code 8 with a PDF is expected to give an ACTION_VIEW Intent on a content: URI that ends
        // in the file name.
        Intent open = ChatIntents.INSTANCE.createAttachmentIntent(context, document.getPath(), 8);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertTrue(open.getData().toString().endsWith("report.pdf"));

        Intent map = ChatIntents.INSTANCE.createAttachmentIntent(context, location.getPath(), 5);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getData().toString(), map.getData().toString().contains("52.5"));
        assertTrue(map.getData().toString().contains("13.4"));
    }

    @Test
    public void otherCodesGetNoIntent() {
        // Code 4 gives null. Code 5 also gives null when the path has no location file behind it.
        assertNull(ChatIntents.INSTANCE.createAttachmentIntent(context, "/sdcard/x.bin", 4));
        assertNull("a location without its label file", ChatIntents.INSTANCE.createAttachmentIntent(context, "/sdcard/x.pdf", 5));
    }
}
