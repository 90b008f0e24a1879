/*
 * Logs messages to logcat through Logger. When the log level is debug (0), it also appends them
 * with a timestamp to a per-tag, per-day text file on external storage. Most entry points write
 * files only for tags in fileLogTags, but logMessageFiltered with false skips that check. File
 * writes are queued onto one lazily started background thread, so callers do not wait for disk
 * I/O.
 */
package com.galnonix.utilitylibrary.logging;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.galnonix.utilitylibrary.DateTimeUtility;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class FileLogger {
    /**
     * Tags whose messages also go to files. The check is an exact, case-sensitive match on the
     * whole tag.
     */
    private static final String[] fileLogTags = new String[]{
            "network-state",
            "FCMMessagingService",
            "SIP",
            "ConnectionManagerSip",
            "voip-check",
            "Roaming", "speaker-logs"

            ,"VideoCall","CallActionButtons",
            "sco-logs"
    };

    public static void logMessage(String TAG, String message) {
        logMessageFiltered(TAG, message, true);
    }

    public static void logException(String TAG, String message, Exception e) {
        Logger.logErrorDetails(TAG, message, e);
        if(Logger.isDebugLevel() && Arrays.asList(fileLogTags).contains(TAG)) {
            writeToFile(TAG, message + Log.getStackTraceString(e));
        }
    }

    /**
     * File output always needs debug level (0). With isSelectiveLoggingOn false any tag is
     * written; with true only the listed tags are.
     */
    public static void logMessageFiltered(String TAG, String message, boolean isSelectiveLoggingOn) {
        Logger.logDebug(TAG, message);
        if(!Logger.isDebugLevel()) {
            return;
        }
        if (!isSelectiveLoggingOn || Arrays.asList(fileLogTags).contains(TAG)) {
            writeToFile(TAG, message);
        }
    }

    /**
     * The normal path is external storage, then the log folder, then TAG_today.txt. If the folder
     * is missing and mkdir fails (it creates only the last directory), the file falls back to
     * TAG.txt in the storage root, with no date.
     */
    private static String buildLogFilePath(String TAG){
        String logDir = Environment.getExternalStorageDirectory().getPath() + File.separator + Logger.getLogFolder();

        File logDirFile = new File(logDir);
        if(!logDirFile.exists()) {
            if(!logDirFile.mkdir()) {
                return Environment.getExternalStorageDirectory().getPath() + File.separator + TAG + ".txt";
            }
        }

        return logDir + File.separator + TAG + "_" + DateTimeUtility.getToday() + ".txt";
    }

    public static void logErrorMessage(String TAG, String message){
        Logger.logError(TAG, message);
        if(Logger.isDebugLevel() && Arrays.asList(fileLogTags).contains(TAG)) {
            writeToFile(TAG, message);
        }
    }

    private static Handler writerHandler;

    /**
     * Synchronized, so concurrent first calls create only one HandlerThread. That thread stays
     * alive and runs writes in the order they were posted.
     */
    private static synchronized void writeToFile(final String TAG, final String message) {
        if(writerHandler == null){
            HandlerThread handlerThread = new HandlerThread("FileLoggerSip", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            writerHandler = new Handler(handlerThread.getLooper());
        }

        writerHandler.post(new Runnable() {
            @Override
            public void run() {
                // The timestamp is taken when the write runs on the background thread, not when
                // the message was logged.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM HH:mm:ss.SSS", Locale.ENGLISH);
                String sDateTime = sdf.format(Calendar.getInstance().getTime());
                File file = new File(buildLogFilePath(TAG));

                try {
                    // Creating the file first does nothing if it already exists. FileWriter in
                    // append mode then adds one line.
                    file.createNewFile();

                    FileWriter fWriter = null;
                    BufferedWriter writer = null;

                    try {
                        fWriter = new FileWriter(file, true);
                        writer = new BufferedWriter(fWriter);
                        writer.write(sDateTime + ":" + message + "\n");

                    } catch (IOException e) {
                        // Write failures go only to logcat at debug level, and the message is
                        // lost.
                        Logger.logDebug(TAG, e.getMessage());
                    } finally {
                        if (writer != null) {
                            writer.close();
                        }

                        if (fWriter != null) {
                            fWriter.close();
                        }
                    }
                } catch (IOException e) {
                    Logger.logDebug(TAG, e.getMessage());
                }
            }
        });
    }


}
