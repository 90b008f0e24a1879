/*
 * Contract through which call-screen controls report user actions to whoever implements it:
 * buttons and sliders send plain notifications, and actions about one specific call also receive
 * that call's non-null CallId.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.galnonix.call.library.configuration.CallId;

public interface CallControlsListener {
    void onDialerClicked();
    void onVolumeChanged(float volume);
    void onRecall(@NonNull CallId callId, int state);
    void onSendMessage(@NonNull CallId callId, String callerName);
    void onSwitchCameraClicked();
    void onBrightnessChanged(float percentage);
    void onOpenContact(@NonNull CallId callId, String callInfo);
    void onCameraToggled();

    void onEndCall();

    void onCallStarted();

    void onIncomingCallRejected();

    void onAddCallClicked();

    void onPrepareNewCall();

    void checkForSwitchCameraState(View view);
}
