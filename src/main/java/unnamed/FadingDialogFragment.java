/*
 * A dialog fragment that fades its content view in once the view exists and fades it out before
 * dismissing when back is pressed. When noAnimation is set, both fades are skipped and back
 * dismisses at once. The dismissing flag runs from the start of the fade-out until after the
 * dismissal, so back presses during the fade do not start a second one. dismissCallback is told
 * once the faded dialog is gone. show logs an IllegalStateException and returns instead of
 * throwing it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galnonix.callinitializer.IconResources;
import com.galnonix.utilitylibrary.logging.Logger;

public class FadingDialogFragment extends DialogFragment {
    /**
     * The view both fades animate; fadeIn and fadeOut call startAnimation on it without a null
     * check whenever noAnimation is false.
     */
    protected View contentView;
    protected boolean noAnimation;
    protected DismissCallback dismissCallback;
    /**
     * Read by onBackPressed so that a fade already running is not restarted.
     */
    protected boolean dismissing;

    // Both durations default to 400 ms. The setters take effect whether called before or after
    // onCreate.
    private long fadeInDuration = 40 * 10;
    private long fadeOutDuration = 40 * 10;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        fadeIn(contentView);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();

        return new Dialog(activity, getTheme()) {
            @Override
            public void onBackPressed() {
                // With animations on, back starts the fade-out and the dismissal waits for it to
                // end; with them off, back dismisses at once.
                if (!noAnimation) {
                    if(!dismissing)
                        animateOut();
                }
                else {
                    dismiss();
                }
            }
        };
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        }
        catch (IllegalStateException f) {
            // The dialog is simply not shown, and the caller gets no exception.
            Logger.logErrorDetails(tag, "Error while showing dialog", f);
        }
    }

    public void setFadeInDuration(long fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public void setFadeOutDuration(long fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateDialog, so getTheme() there already returns this theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, IconResources.style.DialogFragmentTheme);
    }

    private void fadeIn(View view)
    {
        if(!noAnimation) {
            AlphaAnimation fadeAnimation = new AlphaAnimation(0, 1);
            fadeAnimation.setDuration(fadeInDuration);
            view.startAnimation(fadeAnimation);
        }
    }

    private void fadeOut(View view)
    {
        if(!noAnimation) {
            AlphaAnimation fadeAnimation = new AlphaAnimation(1, 0);
            fadeAnimation.setDuration(fadeOutDuration);
            view.startAnimation(fadeAnimation);

            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    dismissing = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // dismissAllowingStateLoss is used because the animation can end after the
                    // host has saved its state, where a plain dismiss would throw.
                    dismissAllowingStateLoss();

                    if(dismissCallback != null)
                        dismissCallback.onDismissed();

                    dismissing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        else {
            // On this path dismissCallback is not called, unlike the animated path.
            dismiss();
        }
    }

    protected void animateOut() {
        fadeOut(contentView);
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
