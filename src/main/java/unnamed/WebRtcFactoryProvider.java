/*
 * Builds the WebRTC pieces for a video call, hands out a camera capturer, and forwards call
 * updates to the shared CallManager. createPeerConnectionFactory sets up the global WebRTC state,
 * builds an audio device module whose callbacks only log, and pairs default video codecs that
 * share the caller's EGL context. The camera methods build a fresh enumerator on each call, using
 * Camera2 when the device supports it. handleCallEvent wraps a VideoCall in a VideoCallUpdate and
 * picks which CallManager operations to run from its state.
 */
package unnamed;

import android.content.Context;

import com.galnonix.utilitylibrary.logging.Logger;
import com.eldetor.pro.callstatepresenter.call.CallManager;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class WebRtcFactoryProvider{

    private final Context appContext;

    public WebRtcFactoryProvider(Context context)
    {
        // Keeping the application context means the provider never holds the Activity or Service
        // it was built from.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Global initialization runs on every call, before the factory is built. The same eglContext
     * feeds both the encoder and decoder factories, so hardware codecs share one GL context.
     */
    public PeerConnectionFactory createPeerConnectionFactory(EglBase.Context eglContext) {
        //Initialize PeerConnectionFactory globals.
        PeerConnectionFactory.InitializationOptions.Builder initializationOptionsBuilder = PeerConnectionFactory.InitializationOptions.builder(appContext);
        // The internal tracer is turned off in the global initialization options.
        initializationOptionsBuilder.setEnableInternalTracer(false);
        PeerConnectionFactory.InitializationOptions initializationOptions = initializationOptionsBuilder.createInitializationOptions();
        PeerConnectionFactory.initialize(initializationOptions);

        AudioDeviceModule adm = createAudioDeviceModule(appContext);

        // Factory encoder/decoder
        VideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglContext, true, false);
        VideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(eglContext);

        // Default options are used as-is; no field is changed before they go to the builder.
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

        // Create PeerConnectionFactory
        PeerConnectionFactory.Builder factoryBuilder = PeerConnectionFactory.builder() ;
        factoryBuilder.setOptions(options) ;
        factoryBuilder.setAudioDeviceModule(adm);
        factoryBuilder.setVideoEncoderFactory(encoderFactory) ;
        factoryBuilder.setVideoDecoderFactory(decoderFactory) ;

        return factoryBuilder.createPeerConnectionFactory();
    }

    /**
     * Every error and state callback only writes a log line, so audio failures are reported but
     * never stop or change the module.
     */
    AudioDeviceModule createAudioDeviceModule(Context context) {
        JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback = new JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String errorMessage) {
                Logger.logError("VideoCallUtils", "onWebRtcAudioRecordInitError: " + errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode audioRecordStartErrorCode, String errorMessage) {
                Logger.logError("VideoCallUtils", "onWebRtcAudioRecordStartError: " + audioRecordStartErrorCode + ". " + errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordError(String errorMessage) {
                Logger.logError("VideoCallUtils", "onWebRtcAudioRecordError: " + errorMessage);
            }
        };

        JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback = new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String errorMessage) {
                Logger.logError("VideoCallUtils", "onWebRtcAudioTrackInitError: " + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode audioTrackStartErrorCode, String errorMessage) {
                Logger.logError("VideoCallUtils", "onWebRtcAudioTrackStartError: " + audioTrackStartErrorCode + ". " + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackError(String errorMessage) {
                Logger.logError("VideoCallUtils", "onWebRtcAudioTrackError: " + errorMessage);
            }
        };

        JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback = new JavaAudioDeviceModule.AudioRecordStateCallback() {
            @Override
            public void onWebRtcAudioRecordStart() {
                Logger.logDebug("VideoCallUtils", "Audio recording starts");
            }

            @Override
            public void onWebRtcAudioRecordStop() {
                Logger.logDebug("VideoCallUtils", "Audio recording stops");
            }
        };

        JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback = new JavaAudioDeviceModule.AudioTrackStateCallback() {
            @Override
            public void onWebRtcAudioTrackStart() {
                Logger.logInfo("VideoCallUtils", "Audio playout starts");
            }

            @Override
            public void onWebRtcAudioTrackStop() {
                Logger.logInfo("VideoCallUtils", "Audio playout stops");
            }
        };

        return JavaAudioDeviceModule.builder(context)
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .setAudioRecordStateCallback(audioRecordStateCallback)
                .setAudioTrackStateCallback(audioTrackStateCallback)
                .createAudioDeviceModule();
    }

    /**
     * Makes two passes over the same device list: front-facing cameras first, then the rest. A
     * null result from createCapturer moves on to the next device. Example: with names [back,
     * front], the first pass returns the front capturer and the back camera is only tried if that
     * fails.
     */
    public VideoCapturer createVideoCapturer() {
        VideoCapturer videoCapturer;
        CameraEnumerator cameraEnumerator = createCameraEnumerator();
        String[] deviceNames = cameraEnumerator.getDeviceNames();

        Logger.logDebug("VideoCallUtils", "Looking for front facing cameras.");
        for (String deviceName : deviceNames)
        {
            if (cameraEnumerator.isFrontFacing(deviceName))
            {
                Logger.logDebug("VideoCallUtils", "Creating front facing camera capturer.");
                videoCapturer = cameraEnumerator.createCapturer(deviceName, /*eventsHandler=*/null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        Logger.logDebug("VideoCallUtils", "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!cameraEnumerator.isFrontFacing(deviceName)) {
                Logger.logDebug("VideoCallUtils", "Creating other camera capturer.");
                videoCapturer = cameraEnumerator.createCapturer(deviceName, /*eventsHandler=*/null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Reached when there are no cameras or every createCapturer call returned null; callers
        // must handle null.
        return null;
    }

    /**
     * True only with two or more device names; a null array counts as no cameras.
     */
    public boolean hasMultipleCameras() {
        CameraEnumerator cameraEnumerator = createCameraEnumerator();
        String[] deviceNames = cameraEnumerator.getDeviceNames();

        return (deviceNames != null) && (deviceNames.length > 1);
    }

    private CameraEnumerator createCameraEnumerator() {
        CameraEnumerator cameraEnumerator;

        // Camera2 is preferred whenever the context reports support; otherwise the older Camera1
        // enumerator is used.
        if (Camera2Enumerator.isSupported(appContext)) {
            cameraEnumerator = new Camera2Enumerator(appContext);
        } else {
            cameraEnumerator = new Camera1Enumerator();
        }

        return cameraEnumerator;
    }

    /**
     * ThreadUtils.checkIsOnMainThread throws if called off the main thread. State 4 only adds the
     * call, 6 adds it then updates it, and 9 updates it before removing it. Any other state only
     * updates it. Example: a call in state 9 passes its final update to the manager before it is
     * removed.
     */
    public void handleCallEvent(VideoCall call) {
        ThreadUtils.checkIsOnMainThread();

        VideoCallUpdate u = new VideoCallUpdate(call);

        if (u.getState() == 4) {
            CallManager.getInstance().addCall(u);
        } else if(u.getState() == 6) {
            CallManager.getInstance().addCall(u);
            CallManager.getInstance().updateCall(u);
        } else if(u.getState() == 9) {
            CallManager.getInstance().updateCall(u);
            CallManager.getInstance().removeCall(u);
        } else {
            CallManager.getInstance().updateCall(u);
        }
    }


}
