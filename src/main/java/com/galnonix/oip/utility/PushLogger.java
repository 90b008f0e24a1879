/*
 * Writes the data payloads of Firebase push messages to a timestamped log file on external storage
 * when push logging is turned on. initPushLog must run first: it picks the file and stores its
 * path in shared static state, and until it succeeds appends do nothing. appendPushLog writes one
 * line per message, and logPushMessageAsync passes that write to TaskExecutor2.
 */
package com.galnonix.oip.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.AppResources;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.google.firebase.messaging.RemoteMessage;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public final class PushLogger
{
    /**
     * Shared by every caller. It is null until initPushLog passes its checks, and it is replaced
     * on each later successful call.
     */
    private static String logFilePath;
    public static final PushLogger INSTANCE;

    private PushLogger()
    {
    }

    /**
     * Absolute directory under the external storage root, fixed once in the static initializer
     * when the class loads.
     */
    private static final String logDirectory;

    public final void initPushLog(@NotNull Context context)
    {
        // If the check fails, logFilePath stays null and every later append does nothing.
        if ((context.getResources().getBoolean(AppResources.AppBools.enable_push_logging) || PreferenceUtility.getEnablePushLogging(context)) &&
                ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
        {
            File directory = new File(logDirectory);
            if (!directory.exists())
            {
                // mkdirs also creates any missing parent directories.
                directory.mkdirs();
            }

            File file = FileUtils.createTimestampedFile(directory, "PushLog", "log");

            // Later appends go to the file returned here.
            logFilePath = file.getPath();
        }
    }


    public final void appendPushLog(@NotNull RemoteMessage message)
    {
        if (logFilePath != null)
        {
            File logFile = new File(logFilePath);
            // A missing file is not recreated, so messages are dropped while it is absent.
            if (logFile.exists())
            {
                // The second FileWriter argument opens the file in append mode. try-with-resources
                // closes the writer even when a write throws.
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true)))
                {
                    Date now = new Date();
                    // Each line is an ISO 8601 timestamp, a separator, and the data map's
                    // toString, for example "…:   {key=value}".
                    writer.append(DateTimeUtility.formatIso8601(now));
                    writer.append(":   ");
                    writer.append(message.getData().toString());
                    writer.newLine();
                    writer.flush();
                }
                catch (IOException e)
                {
                    // The throw keyword is there only for the compiler. sneakyThrow itself throws
                    // the original IOException, so callers receive an undeclared checked
                    // exception.
                    throw PushLogger.<RuntimeException>sneakyThrow(e);
                }
            }

        }
    }


    public final void logPushMessageAsync(@NotNull final RemoteMessage message)
    {
        TaskExecutor2.execute(new Runnable()
        {
            @Override
            public final void run()
            {
                // Uses the captured message and the shared instance, so the write sees whatever
                // logFilePath holds when it runs.
                INSTANCE.appendPushLog(message);
            }
        });
    }


    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Generic casts are erased at runtime, so this cast never fails and the original exception
        // propagates unchanged.
        throw (T) thrown;
    }


    static
    {
        INSTANCE = new PushLogger();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // All logs go to the fixed Octopus/logs folder, whichever file initPushLog creates.
        logDirectory = externalStorageDirectory.getAbsolutePath() + "/Octopus/logs";
    }
}
