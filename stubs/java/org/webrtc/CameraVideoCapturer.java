// Stand-in for the WebRTC Android library (org.webrtc, google-webrtc 1.0.x API), which no registry
// here serves: only the members the app calls; no media, camera or network (a device is not rebuilt).

package org.webrtc;

/** A camera capturer: no camera is opened; it records the capture format and the facing. */
public class CameraVideoCapturer implements VideoCapturer {
    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    public interface CameraEventsHandler {
    }

    private final CameraEnumerator enumerator;
    private String deviceName;
    private boolean capturing;

    CameraVideoCapturer(CameraEnumerator enumerator, String deviceName) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, android.content.Context context, CapturerObserver capturerObserver) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        capturing = true;
    }

    @Override
    public void stopCapture() {
        capturing = false;
    }

    @Override
    public void dispose() {
        capturing = false;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    /** Moves to the next camera of the enumerator and reports its facing. */
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        int index = java.util.Arrays.asList(names).indexOf(deviceName);
        deviceName = names[(index + 1) % names.length];
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
        }
    }
}
