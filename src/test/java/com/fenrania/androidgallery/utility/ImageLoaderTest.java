/*
 * Checks that ImageLoader decodes a 40-pixel PNG to the asked 20-pixel size, both plain and cut to
 * a circle, and gives null for a path that does not exist. Each call goes through load, which runs
 * it on a worker thread while the test thread keeps idling the main looper until the call
 * finishes.
 */
package com.fenrania.androidgallery.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The image loading facade: bitmaps at the asked size, plain or cut to a circle; none for a missing file. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The loader blocks its caller, so it runs off the main thread while that thread delivers. */
    private static Bitmap load(Callable<Bitmap> call) throws Exception {
        // Each call gets a new single-thread executor, shut down in finally even if the call
        // throws.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<Bitmap> bitmap = worker.submit(call);
            // Polling every 10 ms and idling in between lets the main-thread work the loader waits
            // for run; calling the loader on the main thread would stall that work.
            while (!bitmap.isDone()) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // If the call threw, get rethrows the failure wrapped in an ExecutionException.
            return bitmap.get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void bitmapsAtTheAskedSize() throws Exception {
        File file = folder.newFile("photo.png");
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF1E88E5);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Context context = RuntimeEnvironment.getApplication();
        // The path is padded with a space on each side, so the loader is expected to trim it.
        Bitmap plain = load(() -> ImageLoader.getBitmapFromPath(context, " " + file.getPath() + " ", 20, 20));
        assertEquals(20, plain.getWidth());
        Bitmap circle = load(() -> ImageLoader.getCircleBitmapFromPath(context, file.getPath(), 20, 20, 0));
        assertEquals(20, circle.getHeight());
        // A missing file gives null rather than an exception.
        assertNull(load(() -> ImageLoader.getBitmapFromPath(context, file.getPath() + ".missing", 20, 20)));
    }
}
