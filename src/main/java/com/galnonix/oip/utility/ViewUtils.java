/*
 * Static helpers for Android contexts and views: network presence, screen width, finding the
 * activity behind a context, file and URI reads, activity liveness checks, status-bar icon color
 * and back-arrow tint. getScreenWidth relies on getActivityRef to reach an activity, and
 * isActivityStarted builds on isActivityAlive. The cached screen width is the only shared static
 * state.
 */
package com.galnonix.oip.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.galnonix.oip.AppResources;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ViewUtils
{
    /**
     * 0 means not yet known. Once the width is set it is never recomputed, so later changes in
     * screen size are not reflected.
     */
    private static int cachedScreenWidth;

    /**
     * Check if Android has an active network
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true whenever there is an active network entry, without checking its connection
        // state.
        return activeNetworkInfo!=null;
    }

    /**
     * Get screen width in pixels, cached after the first successful lookup
     */
    public static int getScreenWidth(Context context)
    {
        // If the context does not lead to an activity, the width stays 0 and 0 is returned. The
        // next call then tries again.
        if(cachedScreenWidth == 0)
        {
            FragmentActivity activity = getActivityRef(context).get();
            if(activity != null)
            {
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                cachedScreenWidth = size.x;
            }
        }

        return cachedScreenWidth;
    }

    /**
     * Gets Activity instance from {@link android.content.Context}
     */
    @NonNull
    public static WeakReference<FragmentActivity> getActivityRef(Context context)
    {
        // Unwraps wrapper layers until it reaches a FragmentActivity. A theme wrapper around an
        // activity takes one step. An application context, or null, ends the loop and is logged.
        while (context instanceof ContextWrapper)
        {
            if (context instanceof FragmentActivity)
            {
                return new WeakReference<>((FragmentActivity) context);
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        Logger.logNonFatal("Utils", "Unusable context used in ripOutActivityFromTheContext");
        // The result is never null itself, but it may hold null. Callers must check get().
        return new WeakReference<>(null);
    }

    /**
     * Safe check for file existence
     */
    public static boolean fileExists(String filePath)
    {
        if(!TextUtils.isEmpty(filePath))
        {
            File file = new File(filePath);
            // Empty or null paths return false without touching the file system.
            return file.exists();
        }
        return false;
    }

    /**
     * Read all byte array data from uri.
     */
    public static byte[] readUriBytes(Context context, Uri uri) throws IOException
    {
        InputStream iStream = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null for some providers. This is turned into IOException so
        // that callers handle a single failure type.
        if (iStream == null)
        {
            throw new IOException("Input stream can't be opened");
        }

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len;
        try
        {
            // The stream is read in 1024-byte chunks until read returns -1. The whole content is
            // kept in memory.
            while ((len = iStream.read(buffer)) != -1)
            {
                byteBuffer.write(buffer, 0, len);
            }
        }
        finally
        {
            // The stream is closed even when a read fails. The byte buffer needs no closing.
            iStream.close();
        }
        return byteBuffer.toByteArray();
    }


    /**
     * Checks whether activity is alive.<br />
     * It is not for Context type objects. To instantly check whether the Context type object is alive, use
     * {@code if(context instanceof FragmentActivity && isActivityAlive((FragmentActivity)context)) }
     */
    @SuppressLint("NewApi")
    public static boolean isActivityAlive(@Nullable FragmentActivity activity)
    {
        // isDestroyed exists only from API 17 on. Older versions rely on isFinishing alone, and
        // the version check guarding the call is why the lint warning is suppressed.
        return activity != null &&
                !activity.isFinishing() &&
                (!AndroidVersion.isJellyBeanMr1OrLater() || !activity.isDestroyed());
    }

    public static boolean isActivityStarted(@Nullable FragmentActivity activity)
    {
        // Short-circuit evaluation ensures the activity is not null before getLifecycle is called.
        // The result is true in the STARTED and RESUMED states.
        return isActivityAlive(activity) && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }


    public static void applyDarkStatusBarIcons(Context context, Window window)
    {
        if (context.getResources().getBoolean(AppResources.AppBools.is_status_bar_info_dark) &&
                AndroidVersion.isMarshmallowOrLater())
        {
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            // OR-ing into the existing flags keeps any other system UI flags. The light-status-bar
            // flag is only ever added here, never cleared.
            window.getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    public static void tintBackArrow(AppCompatActivity activity, @ColorRes int colorRes)
    {
        Drawable drawable = activity.getResources().getDrawable(AppResources.Drawable2.ic_arrow_back);
        drawable.setColorFilter(activity.getResources().getColor(colorRes), PorterDuff.Mode.SRC_ATOP);
        // The activity must have a support action bar, because the result of getSupportActionBar
        // is used directly.
        activity.getSupportActionBar().setHomeAsUpIndicator(drawable);
    }
}
