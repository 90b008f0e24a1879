/*
 * Wraps one MediaPlayer at a time and mirrors its progress into AudioStateViewModel, using the
 * state codes 0 stopped, 1 playing and 2 paused. play either resumes a player paused midway, or
 * releases the old one, publishes a new AudioInfo and prepares the file asynchronously. onPrepared
 * then seeks to the stored start position, starts playback and posts progressUpdater. The updater
 * reposts itself every updateInterval until stop, pause, completion or an error removes it.
 */
package com.galnonix.messaging.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.galnonix.utilitylibrary.logging.Logger;

import java.io.IOException;

@SuppressWarnings("WeakerAccess")
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, AudioPlayback {

    private final Handler handler = new Handler();
    private MediaPlayer mediaPlayer;
    private int updateInterval = 1000;
    private AudioStateViewModel stateModel;
    private final Context appContext;
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            stateModel.setPosition(mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, updateInterval);
        }
    };
    /**
     * Start position from play, applied in onPrepared once the asynchronous prepare finishes;
     * completion resets it to 0.
     */
    private int seekPosition;

    AudioPlayer(Context context, AudioStateViewModel stateModel) {
        this.appContext = context.getApplicationContext();
        this.stateModel = stateModel;
    }

    public AudioInfo getCurrentInfo() {
        return stateModel.getInfo().getValue();
    }

    public void play(long messageId, String path, int startPosition) {
        seekPosition = startPosition;
        // A player paused midway is reused: it seeks to the new start and resumes, and no new
        // AudioInfo is created.
        if (isPausedMidway()) {
            mediaPlayer.seekTo(startPosition);
            mediaPlayer.start();
            // playing
            stateModel.setState(1);
            handler.post(progressUpdater);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // stopped
            stateModel.setState(0);
            handler.removeCallbacks(progressUpdater);
        }

        mediaPlayer = new MediaPlayer();

        AudioInfo audioInfo = new AudioInfo(appContext, messageId, path);
        // Published before any setState or setPosition call, since both read the current LiveData
        // value.
        stateModel.getInfo().setValue(audioInfo);
        updateInterval = getUpdateInterval(audioInfo.getDuration());

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);

        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Logger.logErrorDetails("AudioPlayer", "Error during playing audio file: " + path, e);
            // The failure goes through onError so the player is released and the state set to
            // stopped.
            onError(mediaPlayer, 0, 0);
        }
    }

    public void stop() {
        handler.removeCallbacks(progressUpdater);
        if (isPlaying() || isPausedMidway()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // stopped
        stateModel.setState(0);
    }

    @Override
    public void onPrepared(MediaPlayer mescanp) {
        mescanp.seekTo(seekPosition);
        mescanp.start();
        // playing
        stateModel.setState(1);
        handler.post(progressUpdater);
    }

    public void seekTo(int position) {
        if (stateModel == null) return;
        stateModel.setPosition(position);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressUpdater);
        // stopped
        stateModel.setState(0);
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        return false;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        seekPosition = 0;
        // Rewinds to 0 and reports position 0, so observers see the clip reset to its start.
        mediaPlayer.seekTo(seekPosition);
        mediaPlayer.stop();
        stateModel.setPosition(seekPosition);
        // stopped
        stateModel.setState(0);
        handler.removeCallbacks(progressUpdater);
    }

    public void pause() {
        handler.removeCallbacks(progressUpdater);
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        // paused
        stateModel.setState(2);
    }

    public boolean isPausedMidway() {
        // A position above 1 ms separates a paused player from one that has not started playing.
        return mediaPlayer != null && !mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() > 1;
    }

    private int getUpdateInterval(int duration) {
        // Clips longer than 10 s get 1000 ms updates, shorter ones 250 ms; an 8 s clip therefore
        // reports its position 32 times.
        return (duration > 10000) ? 1000 : 250;
    }

}
