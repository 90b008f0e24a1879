/*
 * Recording contract implemented by AudioController and the per-session AudioRecorder.
 */
package com.galnonix.messaging.playback;

import android.content.Context;

public interface AudioRecording {

    boolean startRecording(Context context);

    void stopRecording(boolean sendVoiceNote);

    boolean isRecording();

}
