/*
 * Ties an Animation to a dialog fragment. When the animation starts, the fragment's exit-animation
 * flag is set; when it ends, the fragment is dismissed and the flag is cleared.
 */
package app.dialog;

import android.view.animation.Animation;

import com.galnonix.payment.util.BaseDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DialogExitAnimationListener implements Animation.AnimationListener {

	public final BaseDialogFragment fragment;

	@Override
	public void onAnimationEnd( Animation animation) {
		Intrinsics.checkParameterIsNotNull(animation, "animation");
		// Allowing state loss means dismissal does not throw if the animation ends after the host
		// has saved its instance state.
		fragment.dismissAllowingStateLoss();
		fragment.setExitAnimationRunning(false);
	}

	@Override
	public void onAnimationRepeat( Animation animation) {
		Intrinsics.checkParameterIsNotNull(animation, "animation");
	}

	@Override
	public void onAnimationStart( Animation animation) {
		Intrinsics.checkParameterIsNotNull(animation, "animation");
		fragment.setExitAnimationRunning(true);
	}

	public DialogExitAnimationListener( BaseDialogFragment fragment) {
		this.fragment = fragment;
	}
}
