/*
 * Coordinates voice-note playback and recording under one audio-focus listener and keeps the two
 * from running together. Playback goes to a single AudioPlayer that publishes its state through
 * the shared AudioStateViewModel, while each recording session gets a new AudioRecorder. play and
 * startRecording both request focus first. Any loss of focus stops playback and ends recording
 * with the note sent.
 */
package com.galnonix.messaging.playback;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;

public class AudioController extends ViewModel implements AudioPlayback, AudioRecording {

    private final AudioManager.OnAudioFocusChangeListener focusListener = this::handleFocusChange;
    private AudioRecorder recorder;
    private RecordListener recordListener;
    private AudioManager audioManager;
    private AudioPlayer player;

    public AudioController(Context context, AudioStateViewModel stateModel) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        player = new AudioPlayer(context, stateModel);
    }

    /**
     * Every loss type, including transient and duck-able losses, stops playback and then ends any
     * recording with sendVoiceNote true.
     */
    private void handleFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                stop();
                stopRecording(true);
            default:
        }
    }

    public void setRecordListener (final RecordListener listener) {
        this.recordListener = listener;
    }

    @Override
    public void play(long messageId, String path, int startPosition) {
        if (!requestAudioFocus()) {
            Logger.logError("AudioControllerImplementation", "failed to request audio focus");
            return;
        }

        // Playback is refused while recording; the recordListener receives the error string.
        if (recorder != null && recorder.isRecording()) {
            recordListener.onError(R.string.stop_media_voicenote_recording);
            return;
        }

        AudioInfo current = player.getCurrentInfo();

        // For the same message and path the player is reused, so a track paused midway resumes at
        // startPosition. Any other track stops the current one first, because AudioPlayer.play
        // would otherwise resume the paused track instead of loading the new path.
        if (current != null && TextUtils.equals(path, current.getPath()) && messageId == current.getMessageId()) {
            player.play(messageId, path, startPosition);
        } else {
            if (player.isPlaying() || player.isPausedMidway()) {
                player.stop();
            }
            player.play(messageId, path, startPosition);
        }
    }

    /**
     * Drops the player and audio manager after stopping; the null checks in stop, seekTo,
     * isPlaying and pause keep those calls harmless afterwards.
     */
    public void release() {
        stop();
        player = null;
        audioManager = null;
    }

    @Override
    public void stop() {
        if (player != null && (player.isPlaying() || player.isPausedMidway())) {
            player.stop();
        }
        // Focus is abandoned on every stop, even when nothing was playing.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean resumeIfPaused() {
        if (player != null) {
            player.isPausedMidway();
        }
        return false;
    }

    @Override
    public AudioInfo getCurrentInfo() {
        return player.getCurrentInfo();
    }

    private boolean requestAudioFocus() {
        // Asks for lasting focus on the music stream; any result other than granted makes play and
        // startRecording return early.
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public boolean startRecording(Context context) {
        Context appContext = context.getApplicationContext();

        if (!requestAudioFocus()) {
            return false;
        }

        // Refuses with a long toast while a recording is running or the player is playing.
        if (isRecording() || isPlayerPlaying()) {
            UiUtils.showToast(appContext, R.string.stop_media_voicenote_recording, Toast.LENGTH_LONG);
            return false;
        }

        // Failure shows only as the recorder not recording, so isRecording is checked afterwards;
        // on failure the recorder is dropped and focus is given back.
        recorder = new AudioRecorder(appContext, recordListener);
        recorder.startRecording(appContext);
        if (!recorder.isRecording()) {
            recorder = null;
            audioManager.abandonAudioFocus(focusListener);
            return false;
        }

        return true;
    }

    private boolean isPlayerPlaying() {
        return (player != null && player.isPlaying());
    }

    @Override
    public void stopRecording(boolean sendVoiceNote) {
        // Only a live recorder is stopped and dropped; focus is abandoned either way.
        if (isRecording()) {
            recorder.stopRecording(sendVoiceNote);
            recorder = null;
        }
        audioManager.abandonAudioFocus(focusListener);
    }

    @Override
    public boolean isRecording() {
        // False both with no recorder and after the recorder ended itself, for example on reaching
        // its maximum duration.
        return (recorder != null && recorder.isRecording());
    }

}
