/*
 * Collects stateless static helpers for Android UI work: screen inset sizes, showing and hiding
 * the keyboard, tinting and creating drawables, color arithmetic, view animations, wake locks,
 * status bar styling and toasts. The class has no fields, so each method works only on its
 * arguments. All showToast variants funnel into the four-argument one, which posts to the main
 * looper when called from another thread. getKeyboardHeight depends on getNavigationBarHeight, and
 * applyWindowStyle on makeStatusBarTransparent.
 */
package com.galnonix.utilitylibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.views.AnglePair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Miscellaneous UI methods to be used in any project **/

public class UiUtils
{
    /**
     * Euclidean distance via Math.hypot; (0,0) and (3,4) give 5.0.
     */
    public static double distance(Point a, Point b)
    {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * Takes the difference between the display's real height and its usable height as the
     * navigation bar height, or 0 when the real height is not larger.
     */
    private static int getNavigationBarHeight(Activity activity)
    {
        int navigationBarHeight = 0;
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // getRealMetrics refills the same metrics object, so the usable height must be read before
        // that call; for example, 1920 usable and 2040 real give 120.
        int currentHeight = metrics.heightPixels;
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int newHeight = metrics.heightPixels;

        if (newHeight > currentHeight)
        {
            navigationBarHeight = newHeight - currentHeight;
        }

        return navigationBarHeight;
    }

    /**
     * Measures how far the visible window frame ends above the decor view's bottom, then removes
     * the navigation bar's share.
     */
    public static int getKeyboardHeight(Activity activity)
    {
        View rootView = activity.getWindow().getDecorView();

        Rect visibleDisplayFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleDisplayFrame);

        // Example: a decor height of 2040, a visible bottom of 1200 and a 120 navigation bar give
        // 720; with no keyboard, a bottom of 1920 gives 120 - 120 = 0.
        int keyboardHeight = rootView.getHeight() - visibleDisplayFrame.bottom;

        keyboardHeight -= UiUtils.getNavigationBarHeight(activity);

        return keyboardHeight;
    }

    public static int getStatusBarHeight(Resources resources)
    {
        int result = 0;
        // getIdentifier returns 0 when the platform dimension is not found, which leaves the
        // result at 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Callers must use the returned wrapped drawable, since the tint is set on it; a null tintMode
     * keeps the default tint mode. This overload resolves a color resource id, while the next one
     * takes a ready ARGB color.
     */
    public static Drawable tintDrawable(@NonNull Context context, @NonNull Drawable drawable, int colorResourceId, @Nullable PorterDuff.Mode tintMode)
    {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(ContextCompat.getColor(context, colorResourceId)));

        if (tintMode != null)
        {
            DrawableCompat.setTintMode(wrappedDrawable, tintMode);
        }

        return wrappedDrawable;
    }

    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color, @Nullable PorterDuff.Mode tintMode)
    {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(color));

        if (tintMode != null)
        {
            DrawableCompat.setTintMode(wrappedDrawable, tintMode);
        }

        return wrappedDrawable;
    }

    /**
     * The argument is passed straight to Paint.setColor, so it must be an ARGB color value, not a
     * resource id.
     */
    public static ShapeDrawable createCircleShape(int colorResource)
    {
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        d.getPaint().setColor(colorResource);
        return d;
    }

    /**
     * a is the first layer and b the second; with cross-fade enabled, a fades out while b fades in
     * once startTransition is called on the result.
     */
    public static TransitionDrawable createCrossFade(Drawable a, Drawable b)
    {
        TransitionDrawable backgroundDrawable = new TransitionDrawable(new Drawable[] { a, b });
        backgroundDrawable.setCrossFadeEnabled(true);
        return backgroundDrawable;
    }

    public static PowerManager.WakeLock acquireWakeLock(Context context, int wakeLockTime, String wakeLockTag)
    {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The screen-on flags make the lock wake the device. Acquiring with a timeout releases the
        // lock after wakeLockTime milliseconds unless the caller releases the returned lock
        // sooner.
        PowerManager.WakeLock mWakeLock = powerManager.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), wakeLockTag);
        mWakeLock.acquire(wakeLockTime);
        return mWakeLock;
    }

    public static RotateAnimation createRotateAnimation(AnglePair anglePair)
    {
        // Pivots on the view's centre (0.5 of its own size) and runs for 500 ms; fillAfter keeps
        // the end angle after the animation finishes.
        RotateAnimation rotate = new RotateAnimation(anglePair.getStartAngle(), anglePair.getEndAngle(), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setFillAfter(true);

        return rotate;
    }

    /**
     * Does nothing when AndroidVersion.isLollipopOrLater() is false or window is null. The
     * bar-background flag is added so that the chosen color is drawn.
     */
    public static void setStatusBarColor(int statusBarColor, Window window)
    {
        if (AndroidVersion.isLollipopOrLater())
        {
            if (window != null)
            {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
            }
        }
    }

    public static void showToast(final Context context, final int resourceId)
    {
        // The string-resource overloads resolve the text first; overloads without a duration use
        // Toast.LENGTH_LONG.
        showToast(context, context.getResources().getString(resourceId), Toast.LENGTH_LONG);
    }

    public static void showToast(final Context context, final int resourceId, final int toastDuration)
    {
        showToast(context, context.getResources().getString(resourceId), toastDuration);
    }

    public static void showToast(final Context context, final String message)
    {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showToast(final Context context, final String message, final int duration)
    {
        // A null context shows nothing. Off the main thread, the toast is posted to the main
        // looper and shown later, so this call returns before the toast appears.
        if (context != null)
        {
            if (isMainThread())
            {
                showToastNow(context, message, duration);
            }
            else
            {
                // Execute the callback on the main thread to avoid a thread exception
                new Handler(Looper.getMainLooper()).post(() -> showToastOnMainThread(context, message, duration));
            }
        }
    }

    /**
     * Only shape, gradient and color drawables are recoloured; any other type is left unchanged
     * without notice.
     */
    public static void setDrawableColor(Drawable drawable, int color)
    {
        if (drawable instanceof ShapeDrawable)
        {
            ShapeDrawable circle = ((ShapeDrawable) drawable);
            circle.getPaint().setColor(color);
        }
        else if (drawable instanceof GradientDrawable)
        {
            ((GradientDrawable) drawable).setColor(color);
        }
        else if (drawable instanceof ColorDrawable)
        {
            ((ColorDrawable) drawable).setColor(color);
        }
    }

    public static void showKeyboard(View view)
    {
        if (view == null)
        {
            Logger.logError("UiUtils", "View is null");
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Focus is requested first because the input method shows the keyboard for the focused
        // view.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
    
    /**
     * A GONE view becomes VISIBLE, but an INVISIBLE one stays invisible. The fade runs only when
     * alpha is exactly 0, so a partly faded view is left as it is.
     */
    public static void fadeIn(View view, int duration)
    {
        if (view.getVisibility() == View.GONE)
        {
            view.setVisibility(View.VISIBLE);
        }

        if (view.getAlpha() == 0.0f)
        {
            view.animate().alpha(1.0f).setDuration(duration).start();
        }
    }

    public static void slideUp(View view, int duration, final AnimationEndListener listener)
    {
        if (view.getVisibility() == View.GONE)
        {
            view.setVisibility(View.VISIBLE);
        }

        // The view starts one parent height below its place and ends at its own position. listener
        // must be non-null, because it is called when the animation ends.
        TranslateAnimation animate = new TranslateAnimation(Animation.ABSOLUTE, 0,
                                                            Animation.ABSOLUTE, 0,
                                                            Animation.RELATIVE_TO_PARENT, 1,
                                                            Animation.RELATIVE_TO_SELF, 0);
        animate.setDuration(duration);
        animate.setInterpolator(new AccelerateDecelerateInterpolator());
        animate.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        view.startAnimation(animate);
    }

    public static void slideDown(View view, int duration, final AnimationEndListener listener)
    {
        if (view.getVisibility() == View.GONE)
        {
            view.setVisibility(View.VISIBLE);
        }

        // The view moves from its place down by one parent height. Without fillAfter, it is drawn
        // back at its place after the animation ends unless the listener changes it.
        TranslateAnimation animate = new TranslateAnimation(Animation.ABSOLUTE, 0,
                                                            Animation.ABSOLUTE, 0,
                                                            Animation.RELATIVE_TO_PARENT, 0,
                                                            Animation.RELATIVE_TO_PARENT, 1);
        animate.setDuration(duration);
        animate.setInterpolator(new AccelerateDecelerateInterpolator());
        animate.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        view.startAnimation(animate);
    }

    /**
     * As in fadeIn, a GONE view is made VISIBLE first. The fade runs only from an alpha of exactly
     * 1, and the view keeps its visibility after reaching 0.
     */
    public static void fadeOut(View view, int duration)
    {
        if (view.getVisibility() == View.GONE)
        {
            view.setVisibility(View.VISIBLE);
        }

        if (view.getAlpha() == 1.0f)
        {
            view.animate().alpha(0.0f).setDuration(duration).start();
        }
    }

    // Snaps the given angle to a perfect right angle if it's close enough to it.
    public static int snapToRightAngle(int angle)
    {
        // Returns -1 when no window matches. The bounds are exclusive, so 95 gives 90 while 30, 60
        // and 300 give -1, and a negative input such as -10 gives 0.
        int snappedAngle = -1;

        if (angle > 300 || angle < 30)
        {
            snappedAngle = 0;
        }
        else if (angle > 60 && angle < 120)
        {
            snappedAngle = 90;
        }
        else if (angle > 150 && angle < 210)
        {
            snappedAngle = 180;
        }
        else if (angle > 240 && angle < 300)
        {
            snappedAngle = 270;
        }

        return snappedAngle;
    }

    public static void hideKeyboard(Activity activity)
    {
        // getCurrentFocus can be null, in which case the View overload logs and returns.
        UiUtils.hideKeyboard(activity.getCurrentFocus());
    }

    public static void hideKeyboard(View view)
    {
        if (view == null)
        {
            Logger.logError("UiUtils", "View is null");
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * factor is the weight kept from the original color, clamped to 0..1: 1 leaves the color
     * unchanged and 0 gives white, with alpha kept.
     */
    public static int lightenColor(int baseColor, float factor)
    {
        // Range: 0.0f - 1.0f
        if (factor > 1.0f) factor = 1.0f;
        if (factor < 0.0f) factor = 0.0f;

        // Example: a red of 100 with factor 0.5 gives 255 - 0.5 * 155 = 177.5, truncated to 177.
        int r = (int) (255 - factor*(255 - Color.red(baseColor)));
        int g = (int) (255 - factor*(255 - Color.green(baseColor)));
        int b = (int) (255 - factor*(255 - Color.blue(baseColor)));

        return Color.argb(Color.alpha(baseColor), Math.max(r,Color.red(baseColor)), Math.max(g,Color.green(baseColor)), Math.max(b,Color.blue(baseColor)));
    }

    public static int blendColors(int baseColor, int overlayColor)
    {
        // Range: 0.0f - 1.0f
        float factor = (float) Color.alpha(overlayColor) / 255;

        // The overlay is made opaque before blending, so blendARGB moves the result's alpha from
        // the base alpha toward 255 by the same factor.
        return ColorUtils.blendARGB(baseColor, Color.rgb(Color.red(overlayColor), Color.green(overlayColor), Color.blue(overlayColor)), factor);
    }

    /**
     * As with createCircleShape, the argument is used directly as the fill color.
     */
    public static GradientDrawable createOvalDrawable(int colorResource)
    {
        GradientDrawable pillDrawable = new GradientDrawable();
        pillDrawable.setColor(colorResource); // the fill
        pillDrawable.setShape(GradientDrawable.OVAL);

        return pillDrawable;
    }

    public static boolean isMainThread()
    {
        // A thread without a looper gets null here and so counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void makeStatusBarTransparent(final Window window)
    {
        if (AndroidVersion.isLollipopOrLater())
        {
            // These flags lay the content out behind the status bar. The translucent flag is
            // cleared because it would otherwise override the transparent color.
            window.getDecorView()
                  .setSystemUiVisibility(  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                         | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Disables the soft input keyboard when the given EditText gets focus. **/
    @SuppressLint("NewApi")
    public static void disableSoftInputOnFocus(EditText editText)
    {
        if (AndroidVersion.isLollipopOrLater())
        {
            editText.setShowSoftInputOnFocus(false);
        }
        else
        {
            // Any of the four reflection failures is logged and leaves the keyboard behaviour
            // unchanged; getMethod also finds inherited public methods.
            try
            {
                // Older versions reach the method through reflection
                Class<?> editTextClass = Class.forName(editText.getClass().getName());
                Method method = editTextClass.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            }
            catch (ClassNotFoundException exception)
            {
                Logger.logErrorDetails("UiUtils", "Error class not found exception: ", exception);
            }
            catch (NoSuchMethodException exception)
            {
                Logger.logErrorDetails("UiUtils", "Error no such method exception: ", exception);
            }
            catch (IllegalAccessException exception)
            {
                Logger.logErrorDetails("UiUtils", "Error illegal access exception: ", exception);
            }
            catch (InvocationTargetException exception)
            {
                Logger.logErrorDetails("UiUtils", "Error invocation target exception: ", exception);
            }
        }
    }

    private static void showToastNow(Context context, String message, int duration)
    {
        // The application context is used so the toast does not keep a reference to the caller's
        // context.
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }

    /**
     * Called only from the runnable that showToast posts.
     */
    private static void showToastOnMainThread(Context context, String message, int duration)
    {
        showToastNow(context, message, duration);
    }

    /**
     * Callback that slideUp and slideDown run when their animation ends.
     */
    public interface AnimationEndListener
    {
        void onAnimationEnd();
    }

    /**
     * Same as showToast with a message: Toast.LENGTH_LONG, with main-thread posting included.
     */
    public static void showToastMessage(final Context context, final String message)
    {
        showToast(context, message);
    }

    /**
     * Only makes the status bar transparent, through makeStatusBarTransparent.
     */
    public static void applyWindowStyle(final Window window)
    {
        makeStatusBarTransparent(window);
    }
}
