/*
 * Tests ImageResizer on JPEGs generated in memory, using Robolectric's native graphics mode so
 * bitmaps are actually encoded and decoded. The jpeg helper builds a one-colour image of a given
 * size, and bounds reads back only its dimensions and MIME type. The cases cover scaling a large
 * photo so its longer side meets the limit with the shape kept, returning a small photo
 * byte-identical, scaling a wide photo even when its bytes are under the limit, and keeping the
 * size when the byte limit is unreachable. They also cover turning a photo by its EXIF orientation
 * and passing non-images through.
 */
package com.galnonix.utilitylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageResizerTest {

    private static byte[] jpeg(int width, int height) {
        // The bitmap is one flat colour encoded at quality 90; only its dimensions matter to the
        // tests.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 60));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static BitmapFactory.Options bounds(byte[] bytes) {
        // inJustDecodeBounds makes decodeByteArray fill in width, height and MIME type without
        // decoding pixels; it returns no bitmap, so the options object carries the result.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return options;
    }

    @Test
    public void aLargePhotoIsScaledToTheLimitKeepingItsShape() throws Exception {
        // 2000 by 1500 with the longer side limited to 1000 scales by 0.5 to 1000 by 750, keeping
        // the 4:3 shape, and the output must still be JPEG.
        byte[] resized = new ImageResizer(jpeg(2000, 1500), 1000, 1024).resize();

        BitmapFactory.Options size = bounds(resized);
        assertEquals("image/jpeg", size.outMimeType);
        assertEquals(1000, size.outWidth);
        assertEquals(750, size.outHeight);
    }

    @Test
    public void aSmallPhotoIsKeptAsItIs() throws Exception {
        byte[] photo = jpeg(300, 200);
        // With only the bytes given, a 300 by 200 photo comes back byte for byte, so it is not
        // re-encoded.
        assertArrayEquals(photo, new ImageResizer(photo).resize());
    }

    @Test
    public void aWidePhotoWithinTheByteLimitIsStillScaled() throws Exception {
        // The 512 KB limit is ample, yet the 3000-pixel width exceeds 1000, so the dimensions
        // alone force a scale to 1000 by 100.
        byte[] resized = new ImageResizer(jpeg(3000, 300), 1000, 512 * 1024).resize();
        assertEquals(1000, bounds(resized).outWidth);
    }

    @Test
    public void aPhotoOverTheByteLimitKeepsItsSize() throws Exception {
        // No JPEG fits in 16 bytes, and the expected outcome is the original 400 by 300 size
        // rather than a smaller image.
        byte[] resized = new ImageResizer(jpeg(400, 300), 1000, 16).resize();
        BitmapFactory.Options size = bounds(resized);
        assertEquals(400, size.outWidth);
        assertEquals(300, size.outHeight);
    }

    @Test
    public void theExifOrientationTurnsThePhoto() throws Exception {
        // The orientation tag is written to a temporary file because ExifInterface saves
        // attributes to a path; the file's bytes are then read back with the tag included.
        File file = File.createTempFile("portrait", ".jpg");
        Files.write(file.toPath(), jpeg(2000, 1000));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // Rotating 2000 by 1000 by 90 degrees gives 1000 by 2000, and fitting the longer side to
        // 1000 gives 500 by 1000; without the rotation the result would be 1000 by 500.
        BitmapFactory.Options size = bounds(new ImageResizer(Files.readAllBytes(file.toPath()), 1000, 1024).resize());
        assertEquals(500, size.outWidth);
        assertEquals(1000, size.outHeight);
    }

    @Test
    public void whatIsNotAnImageIsReturnedUnchanged() throws Exception {
        byte[] text = "not an image".getBytes();
        // Text and an empty array both come back unchanged instead of throwing.
        assertArrayEquals(text, new ImageResizer(text).resize());
        assertTrue(new ImageResizer(new byte[0]).resize().length == 0);
    }
}
