/*
 * Exercises the attachment file helpers FileUtils, FilePathResolver and MimeTypeUtils against a
 * fake gallery provider that serves one JPEG with a display name and a MIME type but no path.
 * setUp marks external storage as mounted, picks an attachments root under the app's files
 * directory, registers the provider and gives the resolver an input stream for the picture URI.
 * The copy test follows data from that stream into a subfolder chosen by the attachment kind. The
 * other tests check MIME lookups by URI and extension, the mapping from MIME type to attachment
 * kind and folder, extension handling under another locale, and refusal to copy when no extension
 * can be found.
 */
package com.galnonix.utilitylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FileHelpersTest {

    /** A gallery-like provider: one picture with a display name and a type, and no file path; its bytes are registered with the resolver. */
    public static class PictureProvider extends ContentProvider {
        /**
         * CONTENT is both what the resolver streams and what the copied file must hold byte for
         * byte.
         */
        static final byte[] CONTENT = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        /**
         * displayName is static and mutable so a test can change what query returns; a test that
         * changes it must restore "holiday", as the last test does in its finally block.
         */
        static String displayName = "holiday";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // No path column is offered, so a file can only come from copying the stream.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE});
            cursor.addRow(new Object[]{displayName, "image/jpeg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static final Uri PICTURE = Uri.parse("content://com.galnonix.test.pictures/images/7");
    private Application app;
    private String root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The root ends with a separator, and the expected paths below are built by appending
        // folder names directly to it.
        root = new File(app.getFilesDir(), "attachments").getPath() + File.separator;
        // Both registrations are needed: the provider answers the metadata query, while the
        // supplier answers openInputStream for the picture URI.
        Robolectric.setupContentProvider(PictureProvider.class, "com.galnonix.test.pictures");
        // The supplier builds a fresh stream on each call, so every copy reads the full content
        // again.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(PICTURE, () -> new ByteArrayInputStream(PictureProvider.CONTENT));
    }

    @Test
    public void aContentUriIsCopiedIntoItsAttachmentFolder() throws Exception {
        String copied = FileUtils.copyContentUri(app, PICTURE, null, root);

        // The file lands in Images/Sent under the root. The display name "holiday", which has no
        // extension of its own, gains .jpg.
        assertEquals(root + "Images" + File.separator + "Sent" + File.separator + "holiday.jpg", copied);
        assertArrayEquals(PictureProvider.CONTENT, Files.readAllBytes(new File(copied).toPath()));

        // A second copy under the same name gets a timestamped name beside the first.
        String second = FileUtils.copyContentUri(app, PICTURE, null, root);
        assertNotEquals(copied, second);
        // The second name still starts with "holiday" and ends in .jpg, so only the part in
        // between differs from the first.
        assertTrue(new File(second).getName().startsWith("holiday") && second.endsWith(".jpg"));

        // A provider path that can't be read falls back to the same copy.
        String resolved = FilePathResolver.getPathFromUri(app, PICTURE, root);
        assertTrue(new File(resolved).exists());
        // The resolved path must share its folder with the first copy.
        assertEquals(new File(copied).getParent(), new File(resolved).getParent());
    }

    @Test
    public void mimeTypesAndFoldersFollowTheAttachmentKind() {
        assertEquals("image/jpeg", MimeTypeUtils.getMimeType(app, PICTURE));
        // Location attachments use a custom MIME type and the extension vlo, mapped in both
        // directions.
        assertEquals("houdinichat/location", MimeTypeUtils.getMimeTypeFromExtension("vlo"));
        assertEquals("vlo", MimeTypeUtils.getExtensionFromMimeType("houdinichat/location"));
        // File URIs are typed by their extension: vcf gives text/x-vcard, and a name with no
        // extension gives null rather than a default type.
        assertEquals("text/x-vcard", MimeTypeUtils.getMimeType(app, Uri.fromFile(new File("/sdcard/card.vcf"))));
        assertNull(MimeTypeUtils.getMimeType(app, Uri.fromFile(new File("/sdcard/noextension"))));

        // Kinds follow the MIME type: audionote/ is a recording while audio/mpeg is audio, a vCard
        // is a contact, a PDF is a document, and the custom location type is a location.
        assertEquals("recording", FileUtils.getAttachmentType("audionote/"));
        assertEquals("audio", FileUtils.getAttachmentType("audio/mpeg"));
        assertEquals("contact", FileUtils.getAttachmentType("text/x-vcard"));
        assertEquals("document", FileUtils.getAttachmentType("application/pdf"));
        assertEquals("location", FileUtils.getAttachmentType("houdinichat/location"));
        // Video gets a folder ending in Video, yet video/mp4 is not among the supported MIME
        // types. The extension check accepts MP4 in upper case but rejects txt.
        assertTrue(FileUtils.getAttachmentFolder(app, "video/mp4", root, false).endsWith("Video"));
        assertTrue(FileUtils.isSupportedMimeType("image/png"));
        assertFalse(FileUtils.isSupportedMimeType("video/mp4"));
        assertTrue(FileUtils.hasVideoExtension("clip.MP4"));
        assertFalse(FileUtils.hasSupportedExtension("notes.txt"));
    }

    @Test
    public void upperCaseExtensionsKeepTheirTypeUnderATurkishLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals("image/gif", MimeTypeUtils.getMimeType(app, Uri.fromFile(new File("/sdcard/ANIMATION.GIF"))));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void aContentUriWithoutAKnownExtensionIsNotCopied() {
        // With an empty display name and "xyz1" as the third argument, no known extension is
        // available, so copyContentUri must return null; finally restores the shared static name.
        PictureProvider.displayName = "";
        try {
            assertNull(FileUtils.copyContentUri(app, PICTURE, "xyz1", root));
        } finally {
            PictureProvider.displayName = "holiday";
        }
    }
}
