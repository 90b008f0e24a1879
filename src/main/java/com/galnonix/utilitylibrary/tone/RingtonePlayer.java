/*
 * Plays the default ringtone on the ring stream in a loop and drives the vibrator, holding at most
 * one MediaPlayer at a time. startRingtone replaces any earlier player and prepares
 * asynchronously, with onPrepared starting playback. stopRingtone releases the player and cancels
 * vibration, and isPlaying reads the current player's state.
 */
package com.galnonix.utilitylibrary.tone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.IOException;

public class RingtonePlayer implements MediaPlayer.OnPreparedListener {
    private final Context appContext;
    private MediaPlayer mediaPlayer;
    private final Vibrator vibrator;


    public RingtonePlayer (Context context, Vibrator vibrator) {
        // The application context is kept so that the player does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.vibrator = vibrator;
    }

    public void startRingtone() {
        try {
            final Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(appContext, uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setLooping(true);
            // Preparation runs in the background, so isPlaying stays false until onPrepared fires
            // and starts the player.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
           Logger.reportNonFatal("RingtoneManager", "Error during playing ringtone", e);
           if (mediaPlayer != null) {
               mediaPlayer.release();
               mediaPlayer = null;
           }
        }
    }

    public void stopRingtone() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        vibrator.cancel();
    }

    public boolean isPlaying() {
        return (mediaPlayer != null) && mediaPlayer.isPlaying();
    }
    public void startVibrationPattern() {
        TaskExecutor2.execute(new Runnable() {
            @Override
            public void run() {
                // Cancels any running vibration first so the new pattern does not overlap it.
                vibrator.cancel();
                // The pattern waits 0 ms, vibrates for 900 ms, then pauses for 1000 ms, and repeat
                // index 0 loops it from the start until cancel is called.
                long[] pattern = {0, 900, 1000};
                vibrator.vibrate(pattern, 0);
            }
        });
    }

    public void vibrate() {
        // One-shot vibration lasting 1000 ms.
        vibrator.vibrate(1 * 1000);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
