/*
 * Records one voice note from the microphone as AAC in an MPEG-4 file, at a path from
 * AttachmentFiles, capped at 15 s. A self-reposting timer counts elapsed time in 1 s steps,
 * reports the remaining time to the listener and stops the recording itself at the cap.
 * stopRecording then either reports the note as too short or hands the file, the counted duration
 * and the send flag to the listener.
 */
package com.galnonix.messaging.playback;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import com.galnonix.messaging.helpers.AttachmentFiles;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;
import java.io.IOException;

class AudioRecorder implements MediaRecorder.OnErrorListener, AudioRecording {

    private static final long MAX_DURATION_MSEC = 15000L;
    private static final long MIN_DURATION_MSEC = 1500L;
    private static final long RUNNABLE_INTERVAL_MSEC = 1000L;

    private final RecordListener listener;
    private final File outputFile;
    private final Handler handler = new Handler();
    private MediaRecorder recorder;
    private long elapsedMillis = 0;
    /**
     * The first run happens at start, so the count leads real time by about a second. A stop after
     * 0.5 s sees 1000 and is rejected as under 1500, while one after 1.2 s sees 2000 and is
     * accepted. The run that finds 15000 comes about 15 s in and stops with the note sent.
     */
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (elapsedMillis >= MAX_DURATION_MSEC) {
                stopRecording(true);
                return;
            }
            if (listener != null) {
                listener.recordTimeUpdate(MAX_DURATION_MSEC - elapsedMillis);
            }
            elapsedMillis += RUNNABLE_INTERVAL_MSEC;
            handler.postDelayed(this, RUNNABLE_INTERVAL_MSEC);
        }
    };

    public AudioRecorder(Context context, RecordListener listener) {
        this.listener = listener;
        String path = AttachmentFiles.createRecordingPath(context);
        // With no recording path, outputFile stays null and startRecording returns false without
        // touching the microphone.
        if (path != null) {
            outputFile = new File(path);
        } else {
            outputFile = null;
        }
    }

    public boolean startRecording(Context context) {
        if (outputFile != null) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOnErrorListener(this);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setAudioEncodingBitRate(96000);
            recorder.setAudioSamplingRate(44100);

            try {
                recorder.prepare();
                recorder.start();
                if (listener != null) {
                    listener.recordTimeUpdate(MAX_DURATION_MSEC);
                }
                handler.post(timerTask);
                return true;
            } catch (IllegalStateException | IOException e) {
                // On a prepare or start failure the recorder is reset and released, leaving
                // isRecording false for the caller to check.
                recorder.reset();
                recorder.release();
                recorder = null;
                return false;
            }
        }
        return false;
    }

    public void stopRecording(boolean sendVoiceNote) {
        if (isRecording()) {
            try {
                // stop can throw a RuntimeException when too little data was captured; it is
                // logged here, and the note counts as too short, so its file is not passed on.
                recorder.stop();
            } catch (RuntimeException e) {
                Logger.logError("RecorderManager", e.getMessage());
                elapsedMillis = 0;
            }
            recorder.release();
            recorder = null;
        }

        // The timer is removed in every case, including when the timer itself called
        // stopRecording.
        handler.removeCallbacks(timerTask);
        // A note that is too short only triggers minimumTimeNotExceeded; no file reaches the
        // listener.
        if (elapsedMillis < MIN_DURATION_MSEC) {
            if (listener != null) {
                listener.minimumTimeNotExceeded();
            }
            return;
        }

        if (listener != null) {
            listener.recordStop(outputFile, elapsedMillis, sendVoiceNote);
        }
        elapsedMillis = 0;
    }

    @Override
    public boolean isRecording() {
        // True exactly while a MediaRecorder is held; stopRecording clears it.
        return recorder != null;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int i, int i1) {
        // Recorder errors reach the listener as a generic voice-note error string.
        if (listener != null) {
            listener.onError(R.string.voice_note_generic_error);
        }
    }

}
