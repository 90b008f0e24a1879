/*
 * Dialog fragment base that fades its content view in once the view is created and fades it out
 * before dismissing, unless animations are disabled. Subclasses must set contentView before
 * onViewCreated runs, because both fades call startAnimation on it. The animating flag, raised by
 * the exit animation, keeps a back press from starting a second fade-out. closeCallback runs only
 * after an animated dismiss.
 */
package com.galnonix.utilitylibrary.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galnonix.utilitylibrary.AppResources;
import com.galnonix.utilitylibrary.logging.Logger;

public class BaseDialogFragment extends DialogFragment {

    /**
     * -1 marks a duration as unset. onCreate turns any negative value into 400 ms, so a setter
     * call made before onCreate keeps its value.
     */
    private long entryDuration = -1;
    private long exitDuration = -1;
    protected CloseCallback closeCallback;
    /**
     * True from the start to the end of the exit fade. onBackPressed reads it to ignore presses
     * during that time.
     */
    protected boolean animating;
    protected View contentView;
    protected boolean animationsDisabled;

    /*
        Callback invoked after the exit animation of the dialog has ended.
     */
    public interface CloseCallback {

        void onClose();
    }

    private void fadeIn(View view) {
        if (!animationsDisabled) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(entryDuration);
            view.startAnimation(animation);
        }
    }

    private void fadeOut(View view) {
        if (!animationsDisabled) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(exitDuration);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation can end after the host has saved its state, where a plain
                    // dismiss would throw; dismissAllowingStateLoss avoids that.
                    dismissAllowingStateLoss();
                    if (closeCallback != null) {
                        closeCallback.onClose();
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // With animations disabled the dialog closes at once and closeCallback is not invoked.
            dismiss();
        }
    }

    protected void dismissWithAnimation() {
        fadeOut(contentView);
    }

    public void disableAnimations(boolean disabled) {
        this.animationsDisabled = disabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults apply only to durations that were not set through the setters.
        if (entryDuration < 0) entryDuration = 400;
        if (exitDuration < 0) exitDuration = 400;
        setStyle(STYLE_NO_TITLE, AppResources.StyleResources.DialogFragmentTheme);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fadeIn(contentView);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Showing after the host has saved its state throws IllegalStateException. It is
            // logged under the given tag and the dialog simply does not appear.
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.logErrorDetails(tag, "Error while showing dialog", e);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back handling is overridden so that back plays the fade-out rather than closing the
        // dialog instantly.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (!animationsDisabled) {
                    // A press during a running fade-out is dropped.
                    if (!animating) dismissWithAnimation();
                } else {
                    dismiss();
                }
            }
        };
    }

    public void setEntryAnimationDuration(long duration) {
        this.entryDuration = duration;
    }

    public void setExitAnimationDuration(long duration) {
        this.exitDuration = duration;
    }

    public void setOnCloseDialogCallback(CloseCallback callback) {
        closeCallback = callback;
    }
}
