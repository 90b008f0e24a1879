/*
 * Shows licence text read from an app asset, with accept and reject buttons. The view fades in
 * when it is created and fades out before it is dismissed. The listener is set only through
 * getInstance and lives in a plain field rather than in the arguments. A button click runs close,
 * which starts a 400 ms fade-out. When that animation ends the fragment dismisses itself and then
 * calls onAccepted or onRejected.
 */
package com.galnonix.validation.dialogs;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.validation.R;

import java.io.IOException;

/**
 * Fragment in charge of showing the app licence.
 */
public class LicenseDialogFragment extends DialogFragment {
	public static final String TAG = "LicenseDialogFragment";
	private TextView messageView;
	private View rootView;

	/**
	 * Package-private so getInstance can set it directly; it stays null when the fragment is
	 * created any other way.
	 */
	LicenseListener listener;

	public static LicenseDialogFragment getInstance(LicenseListener listener) {
		final LicenseDialogFragment fragment = new LicenseDialogFragment();
		fragment.listener = listener;
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.licence_dialog_layout, container, false);
		messageView = rootView.findViewById(R.id.licenseDialogMessageTextView);

		// If the asset can't be read, the error is logged and the buffer stays empty, so the view
		// shows no text instead of failing. The trailing blank lines are added only after a
		// successful read.
		final StringBuffer buf = new StringBuffer();
		final AssetManager assetManager = getResources().getAssets();
		try {
			buf.append(FileUtils.readAssetAsString(assetManager, "eula.txt"));
			buf.append("\n\n\n\n");
		} catch (IOException e) {
			Logger.logErrorDetails(TAG, "error while reading eula.txt", e);
		}

		messageView.setText(buf);

		// When there is no listener, the accept and reject views get no click handlers, so tapping
		// them does nothing.
		if (listener != null) {
			rootView.<TextView>findViewById(R.id.rejectTextView).setOnClickListener(
					this::onRejectClicked);

			rootView.<TextView>findViewById(R.id.acceptTextView).setOnClickListener(
					this::onAcceptClicked);
		}

		return rootView;
	}

	private void onRejectClicked(View view) {
		close(false);
	}

	private void onAcceptClicked(View view) {
		close(true);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		fadeIn();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (final IllegalStateException e) {
			Logger.logErrorDetails(tag, "Error while showing dialog", e);
		}
	}

	private void fadeIn() {
		final AlphaAnimation fi = new AlphaAnimation(0f, 1f);
		fi.setDuration(400);
		rootView.startAnimation(fi);
	}

	private void fadeOutAndDismiss(final boolean accepted) {
		final AlphaAnimation fo = new AlphaAnimation(1f, 0f);
		fo.setDuration(400);
		rootView.startAnimation(fo);
		fo.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// dismissAllowingStateLoss lets the dismissal go ahead even if the host's state
				// was saved during the fade. The listener is told only after the dismissal.
				dismissAllowingStateLoss();

				if (listener != null) {
					if (accepted) {
						listener.onAccepted();
					} else {
						listener.onRejected();
					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Subclasses can override this to change what a button press does; true means the licence was
	 * accepted.
	 */
	protected void close(boolean state) {
		fadeOutAndDismiss(state);
	}

	public interface LicenseListener {
		void onAccepted();
		void onRejected();
	}
}
