package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.galnonix.call.library.configuration.CallId;

/**
 * Receives call state and control events. The CallId parameters are annotated non-null, and
 * callerName and callInfo may differ per call.
 */
public interface CallControlsListener {
    void onCallStarted();
    void onVolumeChanged(float volume);
    void onCallStateChanged(@NonNull CallId callId, int state);
    void onCallIdChanged(@NonNull CallId callId, String callerName);
    void onCallEnded();
    void onBrightnessChanged(float percentage);
    void onCallInfoChanged(@NonNull CallId callId, String callInfo);
    void onCameraToggled();

    void onMuteToggled();

    void onSpeakerToggled();

    void onHoldToggled();

    void onVideoToggled();

    void onEndCallClicked();

    void checkForSwitchCameraState(View view);
}
