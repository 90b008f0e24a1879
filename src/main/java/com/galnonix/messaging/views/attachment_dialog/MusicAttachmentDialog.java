package com.galnonix.messaging.views.attachment_dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.playback.AudioController;
import com.galnonix.messaging.playback.AudioInfo;
import com.galnonix.messaging.playback.AudioListener;
import com.galnonix.messaging.playback.AudioPlayback;
import com.galnonix.messaging.playback.AudioStateViewModel;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.views.IconFont;

import java.io.File;

/**
 * Music or recorded audio dialog by passing the {@link AttachmentMessageModel} in the creation time. It handles the audio preview and message sending.
 * The UI is simple. We just use {@link MediaMetadataRetriever} to read information about the audio file.
 * The implementation uses the [{@link AudioController}] that handles the audio play.
 * <p>
 * To use recorded audio the only difference is the fileSize value 6 at the
 * {@link AttachmentMessageModel}, which shows the recorded audio title instead of the file name.
 */
public class MusicAttachmentDialog extends SingleAttachmentDialog implements AudioListener {
    public static final String TAG = "MusicAttachmentDialog";
    /**
     * Metadata and AudioInfo durations are in milliseconds, while formatDuration takes seconds.
     * For example, 203500 ms / 1000 gives 203, and integer division drops the 500 ms.
     */
    private static final int SECOND_MILLISECOND_RELATION = 1000;
    /**
     * whether the audio metadata could be read
     */
    private boolean mIsAttachmentValid;
    // reference for ui widgets
    /**
     * play or stop button
     */
    private IconFont mPlayStopButton;
    /**
     * current time of the audio. Ex: 1:03 (1 min and 3 seconds)
     */
    private TextView mCurrentTime;
    /**
     * Total duration of the audio. Ex: 3:23 (3 minutes and 23 seconds)
     */
    private TextView mTotalDuration;
    /**
     * audio progress
     */
    private SeekBar mSeekBar;

    private AudioPlayback mPlayerController;

    /**
     * LiveData updates are always handled as audio, never as video.
     */
    private Observer<AudioInfo> audioInfoObserver = audioInfo -> onAudioUpdate(audioInfo, false);

    /**
     * Creates a {@link BaseAttachmentDialog} and setup the media player. The {@link AttachmentMessageModel} is used to share the
     * audio file.
     *
     * @param messageToShare the audio information to attach or share.
     * @return a new instance of {@link MusicAttachmentDialog}
     */
    public static MusicAttachmentDialog newInstance(AttachmentMessageModel messageToShare) {
        final MusicAttachmentDialog attachmentDialog = new MusicAttachmentDialog();
        attachmentDialog.setupArguments(messageToShare);
        return attachmentDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is scoped to this dialog. Observing with this dialog as lifecycle owner
        // stops updates once it is destroyed.
        AudioStateViewModel audioStateViewModel = ViewModelProviders.of(this).get(AudioStateViewModel.class);
        audioStateViewModel.getInfo().observe(this, this.audioInfoObserver);
        // The controller is created in onAttach so it exists before the views are built and before
        // onDestroy calls stop().
        mPlayerController = new AudioController(context, audioStateViewModel);
    }

    @Override
    protected SpannableStringBuilder getTitle() {
        final String title;
        // type 6 is a recorded audio
        if (mMessageToSend.getFileSize() == 6) {
            title = getString(R.string.attachment_recorded_audio_title);
        } else {
            // Otherwise the title is the last path segment; for example, /music/song.mp3 gives
            // song.mp3.
            final File file = new File(mMessageToSend.getFilePath());
            title = file.getName();
        }
        return new SpannableStringBuilder(title);
    }

    /**
     * Builds the {@link View} inserted into the dialog.
     *
     * @return should never return null.
     */
    @Override
    protected View getDialogView() {
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.music_attachment_preview, null);
        final String filePath = mMessageToSend.getFilePath();
        final MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
        try {
            // setDataSource with a bad source, and parseInt on a missing duration, both throw
            // RuntimeExceptions that are caught below.
            mediaRetriever.setDataSource(getContext(), Uri.parse(filePath));
            final int duration = Integer.parseInt(mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            setupTrackDurationFields(rootView, 0, duration, filePath);
            setupSeekBar(rootView, duration);
            // This is set only after both setups finish. On any failure some widgets may stay
            // unset, and onActivityCreated dismisses the dialog.
            mIsAttachmentValid = true;
        } catch (RuntimeException e) {
            mIsAttachmentValid = false;
        } finally {
            try {
                mediaRetriever.release();
            } catch (Exception e) {
                // nothing to do, the metadata has already been read
            }
        }

        return rootView;
    }

//---------------------- DialogFragment Lifecycle ----------------------

    /**
     * This is called after {@link BaseAttachmentDialog#onCreateDialog(Bundle)}, so we have
     * the dialog reference after this. If the media file is not valid the dialog is dismissed
     * and a {@code Toast} is show to explain the behavior to user.
     *
     * @param savedInstanceState the data passed to create the view.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A failed metadata read ends the dialog before the user can play or send the file.
        if (!mIsAttachmentValid) {
            UiUtils.showToast(getContext(), R.string.messaging_attachment_error, Toast.LENGTH_SHORT);
            dismiss();
        }

    }

//====================================== Audio preview methods =======================================================

    /**
     * This is particular for each type of audio to show.
     * This method defines the behavior for the widgets about the total audio duration and the current time of the audio.
     * This find the widgets and set up the default values to be the total time and the current time.
     * To set the duration we use {@link DateTimeUtility#formatDuration} and the format used for current time is
     * {@link DateTimeUtility#formatMillis}.
     *
     * @param rootView  top view of the preview
     * @param current   current time to show
     * @param duration  total time to show
     * @param audioPath the path of the audio file, used by the player controller.
     */
    private void setupTrackDurationFields(final View rootView, final int current, final int duration, final String audioPath) {
        mTotalDuration = rootView.findViewById(R.id.music_total_time);
        mCurrentTime = rootView.findViewById(R.id.music_current_time);
        mPlayStopButton = rootView.findViewById(R.id.music_play_button);

        mPlayStopButton.setOnClickListener(view -> {
            if (mPlayerController.isPlaying()) {
                mPlayerController.pause();
            } else {
                // mSeekBar is set by setupSeekBar, which runs after this method but before any
                // click can happen. Its progress is in milliseconds, so playback resumes from the
                // bar position.
                mPlayerController.play(-1, audioPath, mSeekBar.getProgress());
            }
        });
        mCurrentTime.setText(DateTimeUtility.formatMillis(current));
        mTotalDuration.setText(DateTimeUtility.formatDuration(duration / SECOND_MILLISECOND_RELATION));
    }

    /**
     * Handles the {@link SeekBar} by setting {@link SeekBar#setMax(int)} to be equal to {@code duration}.
     * We also handle the progress change. When the change is caused by user we send a message to playerController to handle.
     * This is done by listen to {@link SeekBar.OnSeekBarChangeListener#onProgressChanged(SeekBar, int, boolean)} callback and verify
     * if the parameter fromUser is true or not. If true we call {@link AudioController#seekTo(int)} and
     * we change the timer value based on the progress of the audio.
     *
     * @param rootView top View of the dialog.
     * @param duration the seek bar max value
     */
    private void setupSeekBar(final View rootView, final int duration) {
        mSeekBar = rootView.findViewById(R.id.music_seek_bar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player. setProgress calls from onAudioUpdate report
                // fromUser as false, so playback updates do not feed back into the player.
                if (fromUser && mPlayerController != null) {
                    mPlayerController.seekTo(progress);
                    String time = DateTimeUtility.formatMillis(progress);
                    mCurrentTime.setText(time);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // not used
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // not used
            }
        });
        // The max equals the duration in milliseconds, so progress values are positions in
        // milliseconds.
        mSeekBar.setMax(duration);
        Drawable progressDrawable = mSeekBar.getProgressDrawable();
        progressDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_amm), PorterDuff.Mode.SRC_IN);
        mSeekBar.setPadding(0, 0, 0, 0);
    }

    /**
     * Update the ui to handle states.
     */
    private void setupPauseAudio() {
        // This state is shown while playing, and the button then offers pause.
        mPlayStopButton.setText(R.string.icon_pause_audio);
        ViewCompat.setBackground(mPlayStopButton, null);
        mPlayStopButton.setTextColor(ContextCompat.getColor(getContext(), R.color.contrast_color_amm));
    }

    /**
     * Update the ui to handle states.
     */
    private void setupPlayAudio() {
        // This state is shown while stopped or paused, and the button then offers play on the
        // circle background.
        mPlayStopButton.setText(R.string.icon_play_audio);
        ViewCompat.setBackground(mPlayStopButton, ContextCompat.getDrawable(getContext(), R.drawable.amm_circle_background));
        mPlayStopButton.setTextColor(ContextCompat.getColor(getContext(), R.color.attachment_button_text));
    }

//=======================================================================================================================

    @Override
    public void onDestroy() {
        // Playback stops before the fragment goes away. mPlayerController is set in onAttach, so
        // it is not null here.
        mPlayerController.stop();
        super.onDestroy();
    }

    @Override
    public void onError(@StringRes int messageRes) {
        // Any playback error returns the button to play; the message resource is not shown.
        setupPlayAudio();
    }

    @Override
    public void onAudioComplete(AudioInfo audioInfo) {
        setupPlayAudio();
        // The bar is rewound so the next play starts from 0.
        mSeekBar.setProgress(0);
        mCurrentTime.setText(DateTimeUtility.formatMillis(audioInfo.getPosition()));
    }

    @Override
    public void onAudioUpdate(AudioInfo audioInfo, boolean isVideo) {
        // A null update is treated like a pause.
        if (audioInfo == null || audioInfo.isPaused()) {
            setupPlayAudio();
        } else {
            setupPauseAudio();
            // The max is refreshed from the player, whose duration may differ from the metadata
            // duration read in getDialogView.
            mSeekBar.setMax(audioInfo.getDuration());
            mSeekBar.setProgress(audioInfo.getPosition());
            mCurrentTime.setText(DateTimeUtility.formatMillis(audioInfo.getPosition()));
            mTotalDuration.setText(DateTimeUtility.formatDuration(audioInfo.getDuration() / 1000));
        }
    }

    @Override
    public void onAudioPause(AudioInfo audioInfo) {
        setupPlayAudio();
    }

    /**
     * Always returns null.
     */
    @Override
    protected Intent getAttachmentPreviewIntent(AttachmentMessageModel attachment) {
        return null;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

//---------------------- Click Listener ----------------------

    @Override
    public void onClick(View v) {
        // not used
    }

}
