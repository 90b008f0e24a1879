/*
 * Sets up app logging from resource values. The configured log level is translated by mapLogLevel
 * into the logging library's level, then packed into a LoggerConfig with the app name, the
 * hockey_app_id string and the automatic crash upload flag. That config is handed to Logger before
 * push logging is started.
 */
package com.galnonix.oip.app;

import android.content.Context;
import android.content.res.Resources;

import com.galnonix.oip.utility.PushLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.logging.LoggerConfig;
import com.fenrania.influencer.aylenmilla.enduser.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoggingInitializer {
    public final void initialize(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = context.getResources();
        int logLevel = this.mapLogLevel(resources.getInteger(R.integer.log_level), resources);
        Logger.initialize(context, new LoggerConfig(context.getString(net.ossrs.yasea.R.string.app_name), context.getString(R.string.hockey_app_id), context.getResources().getBoolean(R.bool.enable_automatic_crash_upload), logLevel));
        PushLogger.INSTANCE.initPushLog(context);
    }

    /**
     * Compares against the two named level resources in order, so if both held the same value the
     * first match wins and gives 2. Any other value falls through to 0.
     */
    private final int mapLogLevel(int appLogLevel, Resources resources) {
        int mappedLevel = 0;
        if (appLogLevel == resources.getInteger(R.integer.log_level_no_log)) {
            mappedLevel = 2;
        } else if (appLogLevel == resources.getInteger(R.integer.log_level_release)) {
            mappedLevel = 1;
        }

        return mappedLevel;
    }
}
