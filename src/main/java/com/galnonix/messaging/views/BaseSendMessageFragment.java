/*
 * Relays attachment-panel and audio events between a compose fragment and listeners that
 * subclasses supply. initFragments must run before any callback arrives, because it fills the
 * compose fragment and both listener fields. playerController and audioInfo are never assigned
 * here, so subclasses must set them. Recording events go to the record listener and, while this
 * fragment is added, to the add-attachment fragment. Playback events go to the audio listener, and
 * progress updates are forwarded only when the player reports that it is playing.
 */
package com.galnonix.messaging.views;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.galnonix.messaging.attachment_dialog.BaseAttachmentDialog;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.playback.AudioController;
import com.galnonix.messaging.playback.AudioInfo;
import com.galnonix.messaging.playback.AudioListener;
import com.galnonix.messaging.playback.AudioStateViewModel;
import com.galnonix.messaging.playback.RecordListener;

import java.io.File;
import java.util.List;

/**
 * Base fragment for sending messages.
 *
 * 1. Toggles the attachment state of ComposeMessageFragment when the attachment panel is shown or closed
 * 2. Passes audio record status/updates to the record listener of child classes
 * 3. Passes audio playback updates to the audio listener of child classes
 **/

public abstract class BaseSendMessageFragment extends Fragment
		implements BaseAttachmentDialog.AttachmentActionListener<MessageModel>, AudioListener, RecordListener,
		           AddAttachmentFragment.OnAddAttachmentListener {

	protected ComposeMessageFragment composeMessageFragment;
	protected AudioStateViewModel     audioInfo;
	protected AudioController         playerController;
	private   RecordListener          recordingUpdateListener;
	private   AudioListener           audioUpdateListener;

	/**
	 * Each abstract getter is read once here, so a later change in what a getter returns is not
	 * picked up.
	 */
	protected void initFragments() {
		composeMessageFragment = getComposeMessageFragment();
		recordingUpdateListener = getRecordUpdateListener();
		audioUpdateListener = getAudioUpdateListener();
	}

	@Override
	public void onCancelMessage(MessageModel... messageModels) {
		//To be overridden at child classes if needed
	}

	@Override
	public void onSendAttachmentMessage(MessageModel... messageModels) {
		//To be overriden at child classes
	}

	@Override
	public void onAddAttachmentClosed() {
		composeMessageFragment.onAttachmentToggle(false);
	}

	@Override
	public void onAddAttachmentDisplayed() {
		composeMessageFragment.onAttachmentToggle(true);
	}

	@Override
	public void recordTimeUpdate(long time) {
		recordingUpdateListener.recordTimeUpdate(time);
	}

	@Override
	public void recordStop(File file, long duration, boolean isTemporal) {
		// The record listener is told first; the attachment fragment is told only while isAdded()
		// is true.
		recordingUpdateListener.recordStop(file, duration, isTemporal);
		if (isAdded()) {
			getAddAttachmentFragment().recordStop(file, isTemporal);
		}
	}

	@Override
	public void minimumTimeNotExceeded() {
		recordingUpdateListener.minimumTimeNotExceeded();
	}

	@Override
	public void onAudioComplete(AudioInfo audioInfo) {
		// Playback is stopped before the listener hears of completion, so the listener already
		// sees a stopped controller.
		stopAudioPlayback();
		audioUpdateListener.onAudioComplete(audioInfo);
	}

	@Override
	public void onAudioUpdate(AudioInfo audioInfo, boolean updateProgress) {
		// The update is forwarded only if isPlaying() or resumeIfPaused() returns true; because ||
		// short-circuits, resumeIfPaused() runs only when isPlaying() is false.
		if (playerController.isPlaying() || playerController.resumeIfPaused()) {
			audioUpdateListener.onAudioUpdate(audioInfo, updateProgress);
		}
	}

	@Override
	public void onAudioPause(AudioInfo audioInfo) {
		audioUpdateListener.onAudioPause(audioInfo);
	}

	@Override
	public void onError(@StringRes int errorID) {
		audioUpdateListener.onError(errorID);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a pause before a subclass has set playerController; the same
		// short-circuit order applies as in onAudioUpdate.
		if (playerController != null && (playerController.isPlaying() || playerController.resumeIfPaused())) {
			playerController.stop();
		}
	}

	private void stopAudioPlayback() {
		if (playerController != null) {
			playerController.stop();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unlike onPause, there is no null check here, so playerController must be non-null by the
		// time the view is destroyed.
		playerController.release();
	}

	protected abstract ComposeMessageFragment getComposeMessageFragment();

	protected abstract AudioListener getAudioUpdateListener();

	protected abstract RecordListener getRecordUpdateListener();

	protected abstract AddAttachmentFragment getAddAttachmentFragment();

	/**
	 * The default does nothing; subclasses override it to send the given messages.
	 */
	protected void sendMessage(boolean isGroupMessage, List<MessageModel> messages) {
		//Subclasses can implement if needed.
	}
}
