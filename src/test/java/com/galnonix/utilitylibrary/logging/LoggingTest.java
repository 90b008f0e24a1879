/*
 * Checks Logger level handling and FileLogger file output under Robolectric. Logger.initialize
 * takes a LoggerConfig whose last argument is the level. With level 0 the test expects debug
 * output in logcat and a daily file under the external storage folder for a kept tag. With level 1
 * only the error call reaches logcat. The first test polls for the file before reading it, because
 * the file may appear after the call returns.
 */
package com.galnonix.utilitylibrary.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import com.galnonix.utilitylibrary.DateTimeUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    /**
     * Polls up to 100 times at 50 ms intervals, about five seconds, and returns the file whether
     * or not it appeared, so any failure shows up in the read that follows.
     */
    private static File awaitFile(File file) throws InterruptedException {
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
        }
        return file;
    }

    @Test
    public void debugLevelWritesWhitelistedTagsToADailyFile() throws Exception {
        // The external storage root may be missing in the test sandbox; creating it lets the
        // logger make its own folder beneath it.
        Environment.getExternalStorageDirectory().mkdirs();
        Logger.initialize(RuntimeEnvironment.getApplication(), new LoggerConfig("Showcase", "", true, 0));

        FileLogger.logMessage("Other", "not kept");
        FileLogger.logMessage("SIP", "register sent");

        File folder = new File(Environment.getExternalStorageDirectory(), "Showcase-Logs");
        File file = awaitFile(new File(folder, "SIP_" + DateTimeUtility.getToday() + ".txt"));
        // The file can exist before its line is written, so a short wait comes before reading it.
        Thread.sleep(100);
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(":register sent"));
        // A tag outside the kept set gets no file, yet its message still goes to logcat at debug
        // level, as the next line checks.
        assertFalse(new File(folder, "Other_" + DateTimeUtility.getToday() + ".txt").exists());
        assertTrue(ShadowLog.getLogsForTag("Other").stream().anyMatch(l -> l.type == Log.DEBUG && l.msg.equals("not kept")));
    }

    @Test
    public void errorLevelKeepsErrorsOnly() {
        Logger.initialize(RuntimeEnvironment.getApplication(), new LoggerConfig("Showcase", "", true, 1));

        Logger.logDebug("Level", "debug");
        Logger.logWarning("Level", "warning");
        Logger.logNonFatal("Level", "non-fatal");

        // Debug, warning and non-fatal calls were all made, but at this level only one entry, the
        // error, is logged.
        assertEquals(1, ShadowLog.getLogsForTag("Level").size());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Level").get(0).type);
        assertFalse(Logger.isDebugLevel());
    }
}
