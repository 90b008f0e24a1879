/*
 * Owns one MediaPlayer for a ringtone preview limited to its first five seconds, and starts the
 * flow that sets the ringtone. preparePlayer creates and asynchronously prepares the player once;
 * when it reports ready, the prepared flag lets bindSeekBar wire a seconds-based seek bar, time
 * labels and a play/pause toggle. While playing, progressTicker posts itself on the main thread
 * every half second and pauses playback at five seconds. download checks the write-settings
 * permission first and opens the set-ringtone dialog either directly or once that permission is
 * granted.
 */
package com.fenrania.android.core.engagements.preview.contents.ringtone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.base.PreviewViewModel;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RingtoneViewModel extends PreviewViewModel<RingtoneModel> {

    MediaPlayer player;

    Handler handler;

    /**
     * Set only from the prepared callback, and only while a listener is attached; bindSeekBar does
     * nothing until it is true.
     */
    private boolean prepared = false;

    PlaybackListener listener;

    public interface PlaybackListener {
        void onPreviewFinished();
        void onProgress(int seconds);
        void onPrepared(@NonNull MediaPlayer media);
    }

    /**
     * While a listener is set, it reports whole seconds and reposts itself every 500 ms, so
     * ticking stops as soon as the listener is gone or the five-second limit is reached.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                // Integer division floors the position, e.g. 4999 ms reports 4, while 5000 ms
                // reaches the limit.
                final int progressSeconds = player.getCurrentPosition() / 1000;

                // The preview stops after five seconds.
                if (progressSeconds < 5) {
                    listener.onProgress(progressSeconds);
                    handler.postDelayed(this, 500);
                } else {
                    // At the limit the player is paused and rewound rather than stopped, so it can
                    // be started again without being prepared anew.
                    player.pause();
                    player.seekTo(0);
                    listener.onPreviewFinished();
                }
            }
        }
    };

    private void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            prepared = true;
            listener.onPrepared(mp);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void download(@NonNull Context context) {
        // The context must be a FragmentActivity, since the dialogs are shown through its support
        // fragment manager.
        final FragmentActivity activity = (FragmentActivity) context;
        if (AndroidVersion.isAtLeastMarshmallow() && !Settings.System.canWrite(context)) {
            EnableWriteSettingsRationalDialog enableWriteSettingsRationalDialog = EnableWriteSettingsRationalDialog.newInstance();
            enableWriteSettingsRationalDialog.setEnableWriteSettingsListener(() -> onWriteSettingsGranted(activity));
            // The permission dialog is shown only while the activity is at least started;
            // otherwise nothing is shown for this call.
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                enableWriteSettingsRationalDialog.show(activity.getSupportFragmentManager(), EnableWriteSettingsRationalDialog.TAG);
            }
        } else {
            showSetRingtoneDialog(activity);
        }
    }

    /**
     * Every call replaces the listener, but the player is built only on the first call; later
     * calls leave it in whatever state it has reached.
     */
    void preparePlayer(Context context, PlaybackListener listener) {
        this.listener = listener;
        if (player == null) {
            player = new MediaPlayer();
            final RingtoneModel ringtoneModel = getModel();
            final String source = selectSource(ringtoneModel);

            try {
                player.setDataSource(context, Uri.parse(source));
                player.setOnCompletionListener((mediaPlayer) -> onPlaybackCompleted(mediaPlayer));
                player.setOnPreparedListener((mediaPlayer) -> onPrepared(mediaPlayer));
                if (handler == null) {
                    // The handler is bound to the main looper so the ticker's callbacks run on the
                    // UI thread.
                    handler = new Handler(Looper.getMainLooper());
                }
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Preparation is asynchronous; onPrepared marks the player ready when it finishes.
                player.prepareAsync();
            } catch (IOException exception) {
                Logger.logError("RingtoneViewModel", exception.getMessage());
            }
        }
    }

    @Override
    protected void onCleared() {
        if (handler != null) {
            handler.removeCallbacks(progressTicker);
        }
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
    }

    private void pausePreview() {
        handler.removeCallbacks(progressTicker);
        player.pause();
    }

    private void showSetRingtoneDialog(@NonNull FragmentActivity activity) {
        final RingtoneModel model = getModel();
        // The dialog receives actionLabel as its content path, the model's path as its title, and
        // the player's duration in milliseconds.
        DialogFragment dialogFragment = SetRingtoneDialogFragment.newInstance(model.actionLabel, model.getPath(), player.getDuration());
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            dialogFragment.show(activity.getSupportFragmentManager(), "SetWallpaperDialogFragment");
        }
    }

    /**
     * On completion before five seconds, rewinds, stops the ticker and reports the finish just as
     * the five-second limit does.
     */
    private void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        player.seekTo(0);
        handler.removeCallbacks(progressTicker);
        if (listener != null) {
            listener.onPreviewFinished();
        }
    }

    /**
     * Uses actionLabel as a local file path when such a file exists, otherwise falls back to
     * description as the playback URI.
     */
    private String selectSource(RingtoneModel ringtoneModel) {
        final String label = ringtoneModel.actionLabel;
        if (label != null && new File(ringtoneModel.actionLabel).exists()) {
            return ringtoneModel.actionLabel;
        }
        return ringtoneModel.description;
    }

    private void startPlayback(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Requests lasting music-stream focus without a focus-change listener, then starts
            // playback and runs the first tick at once.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            player.start();
            handler.post(progressTicker);
        }
    }

    private boolean isPlaying() {
        return player.isPlaying();
    }

    private void bindPlayButton(IconFont iconFont) {
        iconFont.setBackground(iconFont.getContext().getResources().getDrawable(R.drawable.play_buton_circle_background));

        // The icon shows the action the next tap will take: pause while playing, play otherwise.
        if (isPlaying()) {
            iconFont.setText(R.string.icon_pause_audio);
        } else {
            iconFont.setText(R.string.icon_play_audio);
        }

        iconFont.setOnClickListener((view) -> togglePlayback(iconFont, view));
        iconFont.setEnabled(true);
    }

    private void togglePlayback(IconFont iconFont, View view) {
        if (isPlaying()) {
            pausePreview();
            iconFont.setText(R.string.icon_play_audio);
        } else {
            startPlayback(iconFont.getContext());
            iconFont.setText(R.string.icon_pause_audio);
        }
    }

    void bindSeekBar(SeekBar seekBar, TextView currentTimeView, TextView totalTimeView, IconFont iconFont) {
        if(prepared) {
            int progress = player.getCurrentPosition();
            // The bar works in whole seconds capped at five, e.g. a 30000 ms tone gives max 5 and
            // a 3200 ms tone gives max 3.
            int total = player.getDuration() / 1000;
            //Limit duration to 5 seconds.
            total = total < 5 ? total : 5;

            seekBar.setMax(total);
            totalTimeView.setText(formatTime(total));
            seekBar.setProgress(progress / 1000);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only a released drag seeks, converting the bar's seconds back to
                    // milliseconds, e.g. position 2 seeks to 2000 ms.
                    player.seekTo(seekBar.getProgress() * 1000);
                }
            });

            currentTimeView.setText(formatTime(progress / 1000));

            bindPlayButton(iconFont);
        }
    }

    /**
     * Splits seconds into minutes and remainder, e.g. 75 gives 1 and 15, formatted as 01:15.
     */
    String formatTime(int seconds) {
        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        long totalSeconds = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.MINUTES.toSeconds(minutes));
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, totalSeconds);
    }

    private void onWriteSettingsGranted(FragmentActivity activity) {
        showSetRingtoneDialog(activity);
    }
}
