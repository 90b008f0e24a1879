/*
 * Sends call and video control requests for one call to a bound service. Each request is an
 * android Message with a numeric what code and an optional object payload, passed to the inherited
 * send. onServiceConnected hands the binder to the base class only when the call manager still
 * holds a live call for the stored id; otherwise it logs an error. bind proceeds only with a
 * non-null context while not already connected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import com.galnonix.android.videocalling.RtcCallService;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.service.ServiceConnectionBase;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.SurfaceViewRenderer;

public abstract class CallServiceConnection extends ServiceConnectionBase {

    /**
     * Id looked up in the call manager on every connection attempt.
     */
    private String callId;

    protected CallServiceConnection(String callId) {
        this.callId = callId;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        // States 9 and 10 belong to a call that is no longer alive
        if (CallManager.getInstance().getCall(callId) == null || CallManager.getInstance().getCall(callId).getState() == 9 || CallManager.getInstance().getCall(callId).getState() == 10) {
            Logger.logError("ServiceConnectionBase", "Service connection tried on dead call, bail.");
        } else {
            // Only reached when the call exists and its state is neither 9 nor 10.
            super.onServiceConnected(componentName, iBinder);
        }
    }

    @Override
    public void bind(Context context, Class<?> serviceClass) {
        // Repeated bind calls while connected are ignored.
        if (context != null && !connected) {
            super.bind(context, serviceClass);
        }
    }


    void setRendererMirrored(SurfaceViewRenderer surfaceViewRenderer, boolean mirrored) {
        // Message carries a single object, so renderer and flag travel together in one
        // MirroredRenderer.
        send(Message.obtain(null, 23, new MirroredRenderer(surfaceViewRenderer, mirrored)));
    }

    public void setOrientation(int videoQuality) {
        // The int is autoboxed into obj as an Integer, not placed in arg1.
        send(Message.obtain(null, 24, videoQuality));
    }

    public void reset() {
        // No payload; obj stays null.
        send(Message.obtain(null, 19));
    }

    void setVideoEnabled(boolean enabled) {
        // The flag arrives in obj as a Boolean.
        send(Message.obtain(null, 20, enabled));
    }

    void setLocalRenderer(SurfaceViewRenderer surfaceViewRenderer) {
        send(Message.obtain(null, 13, surfaceViewRenderer));
    }

    void setRemoteRenderer(SurfaceViewRenderer surfaceViewRenderer) {
        send(Message.obtain(null, 14, surfaceViewRenderer));
    }

    void switchCamera(CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler) {
        send(Message.obtain(null, 22, cameraSwitchHandler));
    }

    void setVideoView(View view) {
        send(Message.obtain(null, 33, view));
    }

    void releaseVideo() {
        send(Message.obtain(null, 32));
    }


    void endCall() {
        send(Message.obtain(null, 26));
    }

    public void notifyCallState(RtcCallService.VideoCallback videoCallback) {
        send(Message.obtain(null, 4, videoCallback));
    }
}
