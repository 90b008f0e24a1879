/*
 * Runs one WebRTC audio or video call as a bound Android service. Signaling callbacks, SDP and
 * peer-connection observers and bound clients all turn their work into Message objects. These go
 * through one Messenger to CallHandler on the "VideoCallThread" background thread, so
 * peer-connection steps run one at a time in arrival order. Work that creates call objects, opens
 * the call screen or calls VideoCallback is posted to the main thread through TaskExecutor2. The
 * steps share currentCall, the streams, pendingIceCandidates and the readiness flags. Local media
 * must be built by a callback registration (what 4) before ICE servers arrive (what 10), and a
 * release message (what 27) tears everything down and resets the flags.
 */
package com.galnonix.android.videocalling;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.CallStateHolder;
import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.callinitializer.R;
import com.galnonix.utilitylibrary.CameraUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.sim.SimCardManager;
import com.galnonix.utilitylibrary.tone.ToneUtils;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.CallStatePoller;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import unnamed.CallActionNames;
import unnamed.CallServiceManager;
import unnamed.VideoCallQualityManager;
import unnamed.CallSignaling;
import unnamed.VideoFormat;
import unnamed.WebRtcFactoryProvider;
import unnamed.IceServerCallback;
import unnamed.VoipCall;
import unnamed.VideoCall;
import unnamed.RemoteVideoCall;
import unnamed.MirroredRenderer;
import unnamed.ControlMessaging;

public class RtcCallService extends Service implements VideoCallQualityManager.QualityListener, CallSignaling.SignalingListener, IceServerCallback<PeerConnection.IceServer>, VideoCall.VideoCallListener {
    /**
     * Created fresh by each startQualityMeasure and quit by stopQualityMeasure, so at most one
     * stats polling thread exists for this service.
     */
    private HandlerThread qualityThread;
    private Handler qualityHandler;
    /**
     * Wraps callHandler. sendMessage posts internal events through it and onBind hands out its
     * binder, so bound clients and internal callbacks share one ordered queue.
     */
    private Messenger messenger;
    private StopListener listener;
    private PeerConnectionFactory peerConnectionFactory;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private SessionDescription remoteDescription;
    private VideoCapturer videoCapturer;
    private VideoSource videoSource;
    private SurfaceTextureHelper surfaceTextureHelper;
    private PeerConnection peerConnection;
    private CallSignaling signalingClient;
    /**
     * Holds remote ICE candidates that arrive while canAddIceCandidates is false.
     * addPendingIceCandidates feeds them to the peer connection once the needed description is
     * set, and startNegotiation empties the list before a new offer.
     */
    private final List<IceCandidate> pendingIceCandidates = new ArrayList<>();
    private WebRtcFactoryProvider callNotifier;
    private VideoCallback videoCallback;
    /**
     * Set to true by startCall, on the side that dials and sends the offer, and to false by
     * createOutgoingCall, on the side that answers. It picks offer or answer, who sends the call
     * request and who sends renegotiation requests.
     */
    private boolean isOutgoing;
    private VideoCall currentCall = null;
    /**
     * Set only after the peer connection exists and has the local stream. Together with
     * voipCheckCompleted it gates the call request, and together with remoteDescription it gates
     * the answer. releaseCallResources resets it.
     */
    private volatile boolean peerConnectionReady;
    private boolean isMuted;
    private MediaStream remoteStream;
    private MediaStream localStream;
    /**
     * False until the first flush of pendingIceCandidates. While false, incoming candidates and
     * their removals act on the pending list instead of the peer connection.
     */
    private boolean canAddIceCandidates = false;
    private VideoTrack localVideoTrack;
    private VideoCallQualityManager audioController;
    /**
     * Whichever of onVoipCheckCompleted and initPeerConnection finishes second sees both flags set
     * and sends the call request, so the request goes out once the two steps are done in either
     * order.
     */
    private volatile boolean voipCheckCompleted;
    private VideoSink remoteRenderer;
    private VideoSink localRenderer;
    /**
     * A random id for this service instance, sent with ringing, status and cancel messages.
     * handleCancelMessage compares incoming cancels with it to skip its own.
     */
    private final String instanceId = UUID.randomUUID().toString();
    private Handler callHandler;
    private Runnable statsRunnable;
    private EglBase eglBase;
    /**
     * Stats are gathered on the quality thread and delivered by WebRTC on its own thread. This
     * observer moves them to the call thread as what 15.
     */
    private StatsObserver statsObserver = reports -> sendStatsReports(reports);

    /**
     * Device ids that have reported ringing for a call this side placed. removeRingingDevice uses
     * the list so a hang-up from one device does not end the call while others still ring.
     */
    private List<String> ringingDevices = new ArrayList<>();
    /**
     * Empty until the first remote state 3 is handled, then holds the device that took the call.
     * handleRemoteCallState drops updates from any other device after that.
     */
    private String remoteDeviceId = "";
    /**
     * The last value sent by sendCallState. It is sent again when negotiation first starts and in
     * the status sent after reconnecting.
     */
    private int lastCallState = 0;

    /**
     * One observer is passed to createOffer, createAnswer, setLocalDescription and
     * setRemoteDescription. Every create success becomes what 11 and every set success, local or
     * remote, becomes what 12, so onRemoteSdpSet has to work out which description was set.
     */
    private SdpObserver sdpObserver = new SdpObserver() {
        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            // After teardown peerConnection is null, so a description created late is dropped
            // instead of being set on a disposed connection.
            if (peerConnection != null && currentCall.isValid()) {
                sendMessage(Message.obtain(null, 11, sessionDescription));
            }
        }

        @Override
        public void onSetSuccess() {
            sendMessage(Message.obtain(null, 12));
        }

        @Override
        public void onCreateFailure(String error) {
            FileLogger.logMessage("VideoCall", "SdpObserver create failed: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            FileLogger.logMessage("VideoCall", "SdpObserver set failed: " + error);
        }
    };

    private void sendStatsReports(StatsReport[] reports) {
        sendMessage(Message.obtain(null, 15, reports));
    }

    /**
     * Data for one incoming call request, carried as the object of what 2 to handleIncomingCall.
     */
    public static class CallInfo {
        private String fromNumber;
        private String callId;
        private boolean isSilent;
        private boolean isVideo;

        public CallInfo(String number, String callId, boolean isSilent, boolean isVideo) {
            fromNumber = number;
            this.callId = callId;
            this.isSilent = isSilent;
            this.isVideo = isVideo;
        }

        public String getCallId() {
            return callId;
        }

        String getFromNumber() {
            return fromNumber;
        }

        boolean isSilentCall() {
            return isSilent;
        }

        boolean isVideoCall() {
            return isVideo;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logDebug("VideoCallService", "onCreate");
        HandlerThread callThread = new HandlerThread("VideoCallThread", Process.THREAD_PRIORITY_BACKGROUND);
        callThread.start();
        callHandler = new CallHandler(callThread.getLooper());
        messenger = new Messenger(callHandler);
        callNotifier = new WebRtcFactoryProvider(this);
        signalingClient = CallServiceManager.getInstance().getCallStatus();
        signalingClient.addListener(this);
        audioController = new VideoCallQualityManager(getApplicationContext(), this);
        audioController.updateCameraFormats();
    }

    final class CallHandler extends Handler {

        CallHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message inputMessage) {
            Logger.logDebug("VideoCallService", CallActionNames.getActionName(inputMessage.what));
            switch (inputMessage.what) {
                case 1: {
                    CallId callId = (CallId) inputMessage.obj;
                    TaskExecutor2.runOnMainThread(() -> placeCall(callId));
                    break;
                }
                case 2:
                    queueIncomingCall((CallInfo) inputMessage.obj);
                    break;
                case 3:
                    onVoipCheckCompleted((String) inputMessage.obj);
                    break;
                case 4:
                    registerVideoCallback((VideoCallback) inputMessage.obj);
                    break;
                case 5:
                    startNegotiation();
                    break;
                case 6:
                    setRemoteOffer((String) inputMessage.obj);
                    break;
                case 7:
                    setRemoteAnswer((String) inputMessage.obj);
                    break;
                case 8:
                    addRemoteIceCandidate((IceCandidate) inputMessage.obj);
                    break;
                case 9:
                    removeRemoteIceCandidates((List) inputMessage.obj);
                    break;
                case 10:
                    initPeerConnection((List<PeerConnection.IceServer>) inputMessage.obj);
                    break;
                case 11:
                    onLocalSdpCreated((SessionDescription) inputMessage.obj);
                    break;
                case 12:
                    onRemoteSdpSet();
                    break;
                case 13:
                    startLocalCapture((SurfaceViewRenderer) inputMessage.obj, audioController.getCurrentFormat());
                    break;
                case 14:
                    startRemoteRendering((SurfaceViewRenderer) inputMessage.obj);
                    break;
                case 15:
                    onStatsReport((StatsReport[]) inputMessage.obj);
                    break;
                case 16:
                    setMicEnabled((boolean) inputMessage.obj);
                    break;
                case 17:
                    handleHoldRequest();
                    break;
                case 18:
                    handleResumeRequest();
                    break;
                case 19:
                    stopRendering();
                    break;
                case 20:
                    // The same boolean is sent to the remote side as its mirror state, through
                    // updateMuteState and sendMuteState, and is also passed to selectCamera.
                    boolean toSimpleMirror = (boolean) (inputMessage.obj);
                    updateMuteState(toSimpleMirror);
                    audioController.selectCamera(toSimpleMirror);
                    break;
                case 22:
                    switchCamera((CameraVideoCapturer.CameraSwitchHandler) inputMessage.obj);
                    break;
                case 32:
                    toggleLocalCamera();
                    break;
                case 26:
                    unregisterVideoCallback();
                    break;
                case 23:
                    ((MirroredRenderer) inputMessage.obj).applyMirror();
                    break;
                case 27:
                    releaseCallResources((Call2) inputMessage.obj);
                    break;
                case 28:
                    // Local candidates from peerConnectionObserver are relayed here, on the call
                    // thread, to the current call's number.
                    IceCandidate ice = (IceCandidate) inputMessage.obj;
                    signalingClient.sendIceCandidate(getApplicationContext(), currentCall.getNumber(), ice);
                    break;
                case 29:
                    IceCandidate[] iceCandidates = (IceCandidate[]) inputMessage.obj;
                    signalingClient.sendIceCandidatesRemoved(getApplicationContext(), currentCall.getNumber(), iceCandidates);
                    break;
                case 30:
                    // Sends the current call's state and this instance's id. applyLocalCallState
                    // queues this after each local state change.
                    signalingClient.sendCallStatus(getApplicationContext(), currentCall.getNumber(), currentCall.getCallId(), currentCall.getState(), instanceId);
                    break;
                case 33: {
                    View view = (View) inputMessage.obj;
                    // The view is enabled or disabled on the main thread, because Android views
                    // may only be touched there.
                    TaskExecutor2.runOnMainThread(() -> view.setEnabled(callNotifier.hasMultipleCameras()));
                    break;
                }
                case 24:
                    sendCallState((Integer) inputMessage.obj);
                    break;
                case 31: {
                    CallId callId = (CallId) inputMessage.obj;
                    TaskExecutor2.runOnMainThread(() -> placeVideoCall(callId));
                    break;
                }
            }
        }

        private void placeCall(CallId callId) {
            initiateCall(callId, false);
        }

        private void placeVideoCall(CallId callId) {
            initiateCall(callId, true);
        }

        /**
         * Refuses while any call exists, showing a toast. Otherwise it starts a new call for the
         * number in callId, clears CallManager's current call if there is one, and ends callId
         * through CallServiceManager. The assert only runs when assertions are enabled, so a null
         * callId fails at getPhoneNumber instead.
         */
        private void initiateCall(CallId callId, boolean isVideoCall) {
            if (isCallInProgress()) {
                Logger.logDebug("VideoCallService", "Cannot initiate a new call, since video call is currently in progress");
                UiUtils.showToast(RtcCallService.this, "Call already in progress.");
                return;
            }
            assert callId != null;
            RtcCallService.this.startCall(callId.getPhoneNumber(), isVideoCall);
            Call2 call = CallManager.getInstance().getCurrentCall();
            if (call != null) {
                call.clear();
            }
            CallServiceManager.getInstance().endCall(RtcCallService.this, callId);
        }

        /**
         * A call counts as in progress if this service holds one or if CallStateManager reports an
         * outgoing or incoming call.
         */
        private boolean isCallInProgress() {
            return currentCall != null
                    || CallStateManager.getInstance().isOutgoing()
                    || CallStateManager.getInstance().isIncoming();
        }

        @UiThread
        private void createCall(String callId, String number, boolean doNotDisturb, boolean isVideoCall) {
            if (doNotDisturb) {
                VideoCall call;
                if (isVideoCall) {
                    call = new VoipCall(getApplicationContext(), callId, number, null);
                } else {
                    call = new RemoteVideoCall(getApplicationContext(), callId, number, null);
                }
                call.hangUp();
                saveCallLog(call);
            }
        }

        @UiThread
        private void createOutgoingCall(String callId, String number, boolean isVideoCall) {
            VideoCall call;
            if (isVideoCall) {
                call = new VoipCall(getApplicationContext(), callId, number, RtcCallService.this);
                CallServiceManager.getInstance().placeCallWithListener(getApplicationContext(), call.getNumber(), call);
            } else {
                call = new RemoteVideoCall(getApplicationContext(), callId, number, RtcCallService.this);
                CallServiceManager.getInstance().placeCallWithListener(getApplicationContext(), call.getNumber(), call);
            }
            call.setState(4);
            callNotifier.handleCallEvent(call);
            currentCall = call;
            isOutgoing = false;
            openCallActivity(call);
            ControlMessaging.getInstance().start(getApplicationContext(), signalingClient, currentCall);
            signalingClient.sendRingingMessage(RtcCallService.this, currentCall.getNumber(), currentCall.getCallId(), instanceId);
        }

        private void queueIncomingCall(final CallInfo callInfo) {
            TaskExecutor2.runOnMainThread(() -> handleIncomingCall(callInfo));
        }

        /**
         * Example: a repeat request for the current call while it is in state 4 is only logged. A
         * new request with no call in progress and not silent creates the call. Otherwise the
         * caller gets ringing and status 9, a non-silent request is hung up and logged, and the
         * service stops itself if nothing else is in progress.
         */
        private void handleIncomingCall(CallInfo callInfo) {
            if (currentCall == null
                    || currentCall.getState() != 4
                    || !currentCall.getCallId().equals(callInfo.getCallId())) {
                if (!isCallInProgress() && !callInfo.isSilentCall()) {
                    createOutgoingCall(callInfo.getCallId(), callInfo.getFromNumber(), callInfo.isVideoCall());
                } else {
                    signalingClient.sendRingingMessage(RtcCallService.this, callInfo.getFromNumber(), callInfo.getCallId(), instanceId);
                    signalingClient.sendCallStatus(getApplicationContext(), callInfo.getFromNumber(), callInfo.getCallId(), 9, instanceId);
                    createCall(callInfo.getCallId(), callInfo.getFromNumber(), !callInfo.isSilentCall(), callInfo.isVideoCall());

                    if (!isCallInProgress()) {
                        stopSelf();
                    }
                }
            } else {
                Logger.logDebug("VideoCallService", "Bail, incoming call while incoming in progress.");
            }
        }

        /**
         * Applies only to the current call, matched by id through CallManager, and only while it
         * is still in state 6, the state startCall sets. If the peer connection is ready the call
         * request goes out here, otherwise initPeerConnection sends it. The last argument is the
         * negation of isVideoCall.
         */
        private void onVoipCheckCompleted(String callId) {
            Call2 call = CallManager.getInstance().getCallById(callId);
            if (currentCall == null || call == null || !currentCall.getCallId().equals(call.getCallId()) || currentCall.getState() != 6) {
                Logger.logDebug("VideoCallService", "We got outdated voip check completed event, ignore.");
            } else {
                voipCheckCompleted = true;
                if (peerConnectionReady) {
                    signalingClient.sendCallRequest(getApplicationContext(), currentCall.getNumber(), currentCall.getCallId(), !currentCall.isVideoCall());
                }
            }
        }

        @UiThread
        private void initPeerConnection(List<PeerConnection.IceServer> iceServer) {
            if (localStream != null) {
                scheduleLocalStreamReady();
                return;
            }

            if (currentCall == null || !currentCall.isValid()) {
                if (currentCall == null) {
                    Logger.logDebug("VideoCallService", "initPeerConnection() + Current call is null!");
                }
            } else {
                localStream = peerConnectionFactory.createLocalMediaStream("LocalMediaStream");

                localStream.addTrack(localVideoTrack);
                localStream.addTrack(createLocalAudioTrack());

                // Uses all transport types and networks, checks every 50 ms or every 100 ms when
                // the link is weak, and treats 3000 ms without packets as not receiving.
                // Candidates keep being gathered, so onIceCandidate can fire for the whole call.
                PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServer);
                rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;
                rtcConfig.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL;
                rtcConfig.iceCheckMinInterval = 50;
                rtcConfig.iceCheckIntervalWeakConnectivityMs = 100;
                rtcConfig.iceConnectionReceivingTimeout = 3000;
                rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                peerConnection = peerConnectionFactory.createPeerConnection(rtcConfig, peerConnectionObserver);
                // The error is logged and rethrown on the call thread, and peerConnectionReady
                // stays false.
                if (peerConnection == null) {
                    RuntimeException error = new RuntimeException("Error with initialization of peer connection.");
                    Logger.logNonFatal("VideoCallService", error.getMessage());
                    throw error;
                }

                peerConnection.addStream(localStream);
                scheduleLocalStreamReady();

                // The flag is set only after the local stream is attached. Two actions that may
                // have waited for it then run: the call request, for the side that dialed once the
                // voip check is done, and the answer, if an offer came in early.
                peerConnectionReady = true;
                if (voipCheckCompleted && isOutgoing) {
                    signalingClient.sendCallRequest(getApplicationContext(), currentCall.getNumber(), currentCall.getCallId(), !currentCall.isVideoCall());
                }
                createAnswerIfReady();
            }
        }

        /**
         * Exceptions from the track work are logged, so a failure here does not stop the call
         * thread. setAudioRoute is told the requested value after the track is added or removed.
         */
        void setMicEnabled(boolean enabled) {
            try {
                if (enabled) {
                    onMicRequest();
                } else {
                    onMicRelease();
                }
                setAudioRoute(enabled);
            } catch (Exception e) {
                FileLogger.logException("VideoCall", "Exception:", e);
            }
        }

        /**
         * The offer is stored and not applied at once. createAnswerIfReady answers now if the peer
         * connection is ready, or initPeerConnection answers later.
         */
        private void setRemoteOffer(String offer) {
            if (!currentCall.isValid()) {
                return;
            }
            remoteDescription = new SessionDescription(SessionDescription.Type.OFFER, offer);
            createAnswerIfReady();
        }

        /**
         * Sets the remote offer before creating the answer, since WebRTC answers against the
         * remote description. Both callers run on the call thread. The set success comes back as
         * what 12 and the created answer as what 11.
         */
        private synchronized void createAnswerIfReady() {
            if (remoteDescription != null && peerConnectionReady) {
                peerConnection.setRemoteDescription(sdpObserver, remoteDescription);
                peerConnection.createAnswer(sdpObserver, createMediaConstraints());
            }
        }

        /**
         * Runs on the side that sent the offer. Its success arrives as what 12, and onRemoteSdpSet
         * then flushes the buffered candidates.
         */
        private void setRemoteAnswer(String sdp) {
            SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
            peerConnection.setRemoteDescription(sdpObserver, answer);
        }

        /**
         * The teardown order matters: the stream is removed from the peer connection before it is
         * disposed, the capturer is stopped before it is disposed, and the factory is disposed
         * after every source, track and connection made from it, and before the EGL context.
         */
        private void releaseCallResources(Call2 call) {
            // Device tracking is reset first, so a later call does not inherit ringing devices or
            // the accepted device id.
            ringingDevices.clear();
            remoteDeviceId = "";
            ControlMessaging.getInstance().stop();
            CallServiceManager.getInstance().bindCallService(RtcCallService.this);
            stopQualityMeasure();
            canAddIceCandidates = false;
            // The stream, the connection and the audio route are handled only when a peer
            // connection was built. Without one, localStream may still be null.
            if (peerConnection != null) {
                peerConnection.removeStream(localStream);
                localStream.dispose();
                localStream = null;
                peerConnection.dispose();
                peerConnection = null;
                setAudioRoute(false);
            }
            if (signalingClient != null) {
                signalingClient.removeListener(RtcCallService.this);
                signalingClient.stop();
            }

            // The ended callback and call log run only when the call reached state 9, the state
            // the remote, local and cancel paths set before asking for release.
            if (currentCall.getState() == 9) {
                queueCallEnded(call);
                saveCallLog(call);
            }

            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            if (videoCapturer != null) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    FileLogger.logException("VideoCall", "StopCapture() is interrupted.", e);
                }
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            if (peerConnectionFactory != null) {
                peerConnectionFactory.dispose();
                peerConnectionFactory = null;
            }
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }

            // State 10 marks the release as done. ICE handlers skip calls in state 9 or 10, and
            // clearCurrentCall runs on the main thread, where currentCall is read when new calls
            // are created.
            if (currentCall.getState() == 9) {
                currentCall.setState(10);
                TaskExecutor2.runOnMainThread(() -> clearCurrentCall(call));
            }
            // Drops every message still queued on the call thread, including late candidates or
            // stats for the call just released.
            callHandler.removeCallbacksAndMessages(null);
            peerConnectionReady = false;
            remoteDescription = null;
            voipCheckCompleted = false;
            videoCallback = null;
            // onBind sets the listener to CallServiceManager, so it learns the release is
            // finished.
            if (listener != null) {
                listener.onStopped();
            }
        }

        /**
         * Gives the notifier the final state before dropping the call, so a new call can be
         * started afterwards.
         */
        private void clearCurrentCall(Call2 call) {
            callNotifier.handleCallEvent(((VideoCall) call));
            currentCall = null;
        }

        /**
         * Stats are passed on only while ICE is connected, together with the call's connected
         * flag.
         */
        private void onStatsReport(StatsReport[] reports) {
            if (peerConnection != null
                    && peerConnection.iceConnectionState() == PeerConnection.IceConnectionState.CONNECTED) {
                audioController.onStatsReport(reports, currentCall.isConnected());
            }
        }

        /**
         * Runs after any successful set. Example: the side that dialed sets its local offer first,
         * when the remote description is still null, and flushes after the answer is set. The
         * answering side sets the remote offer first, when the local description is null, and
         * flushes once its answer is set.
         */
        private void onRemoteSdpSet() {
            if (peerConnection == null || !currentCall.isValid()) {
                FileLogger.logMessage("VideoCall", "SdpObserver set success NOT VALID STATE");
            } else {
                if (isOutgoingCall()) {
                    FileLogger.logMessage("VideoCall", "Caller remote SDP set successfully");
                    if (peerConnection.getRemoteDescription() == null) {
                        FileLogger.logMessage("VideoCall", "Caller remote SDP set successfully DOING NOTHING");
                    } else {
                        addPendingIceCandidates();
                    }
                } else {
                    if (peerConnection.getLocalDescription() == null) {
                        FileLogger.logMessage("VideoCall", "Caller remote SDP set successfully DOING NOTHING");
                    } else {
                        addPendingIceCandidates();
                    }
                }
            }
        }

        /**
         * The local description is set before it is sent. The dialing side sends it as an offer
         * and the answering side as an answer, both to the current call's number.
         */
        private void onLocalSdpCreated(SessionDescription sdp) {
            peerConnection.setLocalDescription(sdpObserver, sdp);
            if (isOutgoingCall()) {
                signalingClient.sendOffer(getApplicationContext(), currentCall.getNumber(), sdp.description);
            } else {
                signalingClient.sendAnswer(getApplicationContext(), currentCall.getNumber(), sdp.description);
            }
        }

        /**
         * Called on the first remote state 3 and on ICE failure. The side that dialed clears
         * buffered candidates, sends new ones to the buffer until the answer is set, and creates
         * an offer. The answering side only clears the buffer and waits for an offer.
         */
        private void startNegotiation() {
            if (peerConnection == null || !currentCall.isValid()) {
                if (peerConnection == null) {
                    Logger.logDebug("VideoCallService", "startNegotiation(): Peer connection is NULL!");
                }
            } else {
                pendingIceCandidates.clear();
                if (isOutgoingCall()) {
                    canAddIceCandidates = false;
                    peerConnection.createOffer(sdpObserver, createMediaConstraints());
                }
            }
        }

        /**
         * Reached from onReconnectLimitExceeded as what 17. It acts only with a peer connection,
         * call and remote stream, when isConnected is false and video is not stopped. Passing
         * false to applyHoldState turns off local and remote audio, and the poller then tracks the
         * call.
         */
        private void handleHoldRequest() {
            if (!(peerConnection == null
                    || currentCall == null
                    || currentCall.isConnected()
                    || currentCall.isVideoStopped()
                    || remoteStream == null)) {

                currentCall.markVideoPending();
                applyHoldState(false);
                CallStatePoller.getInstance().trackCall(getApplicationContext(), currentCall);
            }
        }

        /**
         * Reached from onPacketLoss as what 18, which ICE CONNECTED triggers. It restarts quality
         * measurement when the call asks for it, and sends the status after reconnecting 2000 ms
         * later. Streams are restored only for video-enabled calls: a locally paused call goes
         * through applyHoldState(true), an active one through resumeCallStreams. It then stops the
         * poller tracking the call.
         */
        private void handleResumeRequest() {
            if (peerConnection != null
                    && currentCall != null
                    && currentCall.isConnected()
                    && !currentCall.isVideoStopped()) {
                if (currentCall.needsQualityMeasure()) {
                    startQualityMeasure();
                }

                scheduleCallStateUpdate();

                if (currentCall.isVideoEnabled()) {
                    if (currentCall.isLocalPaused()) {
                        applyHoldState(true);
                    } else {
                        if (currentCall.isActive()) {
                            resumeCallStreams();
                        }
                    }
                }
                CallStatePoller.getInstance().untrackCall(currentCall);
            }
        }

        /**
         * The callback is stored even when there is no valid call. On the first registration for a
         * call the local media are built. Later registrations, when the peer connection is ready,
         * only resume video and notify the UI again.
         */
        private void registerVideoCallback(VideoCallback callback) {
            videoCallback = callback;
            Logger.logDebug("VideoCallService", "registring video callbacks:" + callback);
            if (currentCall == null || !currentCall.isValid()) {
                return;
            }
            currentCall.setLocalPaused(false);
            if (peerConnectionReady) {
                Logger.logDebug("VideoCallService", "Registring video callbacks initialization has been completed");
                resumeVideoCall();
                scheduleLocalStreamReady();
                return;
            }

            // starting media stream
            isMuted = CameraUtils.hasBackCamera(getApplicationContext());
            initLocalMedia();
            CallServiceManager.getInstance().registerCallback(RtcCallService.this);
        }


        /**
         * Capture starts at the width, height and frame rate of the format from audioController.
         * The previous local sink is removed first, so frames go to one local renderer only.
         */
        private void startLocalCapture(SurfaceViewRenderer view, VideoFormat format) {
                videoCapturer.startCapture(format.getWidth(), format.getHeight(), format.getFramerate());
                if (localRenderer != null) {
                    localVideoTrack.removeSink(localRenderer);
                }

                localRenderer = view;
                localVideoTrack.addSink(localRenderer);
        }


        /**
         * videoCapturer is cast to CameraVideoCapturer, so this works only with a camera capturer
         * from callNotifier. With no capturer it does nothing.
         */
        private void switchCamera(CameraVideoCapturer.CameraSwitchHandler switchHandler) {
            CameraVideoCapturer videoCapturer = ((CameraVideoCapturer) RtcCallService.this.videoCapturer);
            if (videoCapturer != null) {
                videoCapturer.switchCamera(switchHandler);
            }
        }

        /**
         * Passes the negation of the current isLocalVideoOff to setLocalMuted. It then uses
         * isLocalVideoOff, as read after that call, both to enable the local video track and in
         * the camera state sent to the remote side.
         */
        private void toggleLocalCamera() {
            if (currentCall == null) {
                FileLogger.logMessage("VideoCall", "Mute failed, there is no active video calls.");
            } else {
                if (localVideoTrack != null) {
                    currentCall.setLocalMuted(!currentCall.isLocalVideoOff());
                    localVideoTrack.setEnabled(!currentCall.isLocalVideoOff());
                    signalingClient.sendCameraState(getApplicationContext(), currentCall.getNumber(), currentCall.getCallId(), currentCall.isLocalVideoOff());
                } else {
                    FileLogger.logMessage("VideoCall", "Turn off camera failed, call is null.");
                }
            }
        }

        /**
         * Needs at least one remote video and one remote audio track. The old sink is swapped for
         * the given view and the first video and audio tracks are enabled.
         */
        private void startRemoteRendering(SurfaceViewRenderer view) {
            FileLogger.logMessage("VideoCall", "starting remote camera stream");
            if (remoteStream == null || remoteStream.videoTracks.isEmpty() || remoteStream.audioTracks.isEmpty()) {
                FileLogger.logErrorMessage("VideoCall", "Remote stream is not correctly initialized.");
            } else {
                VideoTrack videoTrack = remoteStream.videoTracks.get(0);
                videoTrack.setEnabled(true);
                if (remoteRenderer != null) {
                    videoTrack.removeSink(remoteRenderer);
                }
                remoteRenderer = view;
                videoTrack.addSink(view);
                remoteStream.audioTracks.get(0).setEnabled(true);
            }
        }

        /**
         * Only the first remote video track is used. remoteRenderer is cleared only when that
         * track exists. After detaching, the call is marked locally paused, streams are changed
         * for a call in state 3, and the remote side is told video is paused.
         */
        private void stopRendering() {
            if (currentCall != null && currentCall.isValid()) {
                if (remoteRenderer != null) {
                    if (remoteStream.videoTracks.size() > 0 && remoteStream.videoTracks.get(0) != null) {
                        remoteStream.videoTracks.get(0).removeSink(remoteRenderer);
                        remoteRenderer = null;
                    }
                }
                if (localRenderer != null && localVideoTrack != null) {
                    localVideoTrack.removeSink(localRenderer);
                    localRenderer = null;
                }
                currentCall.setLocalPaused(true);
                if (currentCall.getState() == 3) {
                    applyHoldState(true);
                }
                signalingClient.sendVideoPause(getApplicationContext(), currentCall.getNumber(), currentCall.getCallId(), true);
            }
        }

        private void unregisterVideoCallback() {
            videoCallback = null;
        }

        private void updateMuteState(boolean toMirror) {
            sendMuteState(toMirror);
        }

        private void sendMuteState(boolean isMuted) {
            RtcCallService.this.isMuted = isMuted;
            signalingClient.sendRemoteMirror(getApplicationContext(), currentCall.getNumber(), currentCall.getCallId(), RtcCallService.this.isMuted);
        }

        /**
         * Before the first flush, candidates are kept in arrival order so they are added in that
         * order later.
         */
        private void addRemoteIceCandidate(IceCandidate candidate) {
            if (canAddIceCandidates) {
                peerConnection.addIceCandidate(candidate);
                FileLogger.logMessage("VideoCall", "Ice candidate received adding to Peer connection list:" + candidate);
            } else {
                pendingIceCandidates.add(candidate);
                FileLogger.logMessage("VideoCall", "Ice candidate received adding to Local list");
            }
        }

        /**
         * Before the first flush, removal works on the pending list by equals. After it, the array
         * goes straight to the peer connection.
         */
        private void removeRemoteIceCandidates(List<IceCandidate> toRemove) {
            IceCandidate[] candidates = toRemove.toArray(new IceCandidate[toRemove.size()]);
            if (Logger.isDebugLevel()) {
                for (IceCandidate candidate : candidates) {
                    FileLogger.logMessage("VideoCall", "Removing ice candidate: " + candidate);
                }
            }

            if (canAddIceCandidates) {
                peerConnection.removeIceCandidates(candidates);
            } else {
                for (IceCandidate candidate : candidates) {
                    pendingIceCandidates.remove(candidate);
                }
            }
        }
    }

    public interface StopListener {
        void onStopped();
    }

    /**
     * Every dialed call gets a new random id and state 6, the state openCallActivity and
     * onVoipCheckCompleted look for. The call request is not sent here: it waits for the voip
     * check and the peer connection.
     */
    @UiThread
    private void startCall(String phoneNumber, boolean isVideoCall) {
        VideoCall call = null;
        if (isVideoCall) {
            call = new VoipCall(getApplicationContext(), UUID.randomUUID().toString(), phoneNumber, this);
            CallServiceManager.getInstance().placeCallWithListener(getApplicationContext(), call.getNumber(), call);
        } else {
            call = new RemoteVideoCall(getApplicationContext(), UUID.randomUUID().toString(), phoneNumber, this);
            CallServiceManager.getInstance().placeCallWithListener(getApplicationContext(), call.getNumber(), call);
        }

        call.setState(6);
        callNotifier.handleCallEvent(call);
        isOutgoing = true;
        remoteDeviceId = "";
        ringingDevices.clear();
        currentCall = call;
        openCallActivity(call);
        ControlMessaging.getInstance().start(getApplicationContext(), signalingClient, currentCall);
    }

    /**
     * Posted as what 17, so handleHoldRequest runs on the call thread whatever thread reports the
     * limit.
     */
    @Override
    public void onReconnectLimitExceeded() {
        sendMessage(Message.obtain(null, 17));
    }

    /**
     * Posted as what 18 for handleResumeRequest. onIceConnectionStateChanged calls this on
     * CONNECTED.
     */
    @Override
    public void onPacketLoss() {
        sendMessage(Message.obtain(null, 18));
    }

    /**
     * Runs on the quality thread. Results come back through statsObserver as what 15.
     */
    private void collectStats() {
        if (peerConnection != null) {
            peerConnection.getStats(statsObserver, null);
        }
    }

    /**
     * Any earlier measurement is stopped first, so onAddStream and handleResumeRequest can both
     * call this. The first sample comes after 4000 ms and later ones every 1000 ms, because the
     * runnable reschedules itself before collecting.
     */
    private void startQualityMeasure() {
        stopQualityMeasure();

        statsRunnable = new Runnable() {
            @Override
            public void run() {
                qualityHandler.postDelayed(this, 1000);
                collectStats();
            }
        };
        qualityThread = new HandlerThread("QualityMeasureThread", Process.THREAD_PRIORITY_BACKGROUND);
        qualityThread.start();
        qualityHandler = new Handler(qualityThread.getLooper());
        qualityHandler.postDelayed(statsRunnable, 4000);
    }

    /**
     * audioController.stopMonitoring is called only once a quality handler has been created.
     * Quitting the thread drops any pending run. startQualityMeasure builds a new handler, so the
     * old one is not reused.
     */
    private void stopQualityMeasure() {
        if (qualityHandler != null) {
            qualityHandler.removeCallbacks(statsRunnable);
            audioController.stopMonitoring();
        }
        if (qualityThread != null) {
            qualityThread.quit();
            qualityThread = null;
        }
    }

    /**
     * Each signaling callback checks the call's validity on the signaling thread and forwards the
     * payload to the call thread, where the SDP and candidate work runs.
     */
    @Override
    public void onOfferReceived(String fromNumber, String offer) {
        if (!currentCall.isValid()) {
            return;
        }
        FileLogger.logMessage("VideoCall", "onOfferReceived() called with: fromNumber = [" + fromNumber + "], offerSdp = [" + offer + "]");
        sendMessage(Message.obtain(null, 6, offer));
    }

    @Override
    public void onAnswerReceived(String fromNumber, String answer) {
        if (!currentCall.isValid()) {
            return;
        }
        sendMessage(Message.obtain(null, 7, answer));
    }

    @Override
    public void onIceCandidateReceived(String fromNumber, IceCandidate iceCandidate) {
        if (!currentCall.isValid()) {
            return;
        }
        sendMessage(Message.obtain(null, 8, iceCandidate));
    }

    @Override
    public void onIceCandidatesReceived(String fromNumber, List<IceCandidate> iceCandidates) {
        if (!currentCall.isValid()) {
            return;
        }
        // A batch is split into single what 8 messages, so each candidate is buffered or added on
        // its own, like a single arrival.
        for (IceCandidate candidate : iceCandidates) {
            sendMessage(Message.obtain(null, 8, candidate));
        }
    }

    @Override
    public void onIceCandidatesRemoved(String fromNumber, List<IceCandidate> toRemove) {
        if (!currentCall.isValid()) {
            return;
        }
        sendMessage(Message.obtain(null, 9, toRemove));
    }

    /**
     * Example: with no call, or with a number that PhoneNumberUtils does not match, it only logs.
     * In state 6 or 4 the other side may not have answered yet, so it waits. In any other state it
     * treats signaling as lost and asks for hold through onReconnectLimitExceeded.
     */
    @Override
    public void onCallIdReceived(String toDestination) {
        VideoCall activeCall = currentCall;
        if (activeCall == null || !PhoneNumberUtils.compare(activeCall.getNumber(), toDestination)) {
            FileLogger.logErrorMessage("VideoCall", "No active call, bail");
        } else if (currentCall.getState() == 6 || currentCall.getState() == 4) {
            FileLogger.logErrorMessage("VideoCall", "No response from other side, waiting");
        } else {
            FileLogger.logErrorMessage("VideoCall", "Reconnection started, signaling not available.");
            onReconnectLimitExceeded();
        }
    }

    /**
     * Remote state updates are handled on the main thread, the same thread that creates and clears
     * currentCall.
     */
    @Override
    public void onCallStatusReceived(String toDestination, String mdn, int newState, String deviceMdn) {
        TaskExecutor2.runOnMainThread(() -> {
            handleRemoteCallState(toDestination, newState, deviceMdn, mdn);
        });
    }

    /**
     * Filters run in order: wrong device, unknown call id, a 9 from one of several ringing
     * devices, and a blocked state. Example: a first state 3 from device A starts negotiation,
     * resends lastCallState and sets remoteDeviceId to A. A later state 3 from device B is dropped
     * by the first check.
     */
    private void handleRemoteCallState(String toDestination, int newState, String deviceMdn, String mdn) {
        FileLogger.logMessage("VideoCall", "onRemoteCallStateUpdated, fromMessage = " + toDestination + ", newState = " + newState);
        if (!TextUtils.isEmpty(remoteDeviceId) && !remoteDeviceId.equals(deviceMdn)) {
            FileLogger.logErrorMessage("VideoCallService", "State update from invalid device, we already started call with other participant.");
            return;
        }

        if (currentCall == null || !currentCall.getCallId().equals(mdn)) {
            FileLogger.logErrorMessage("VideoCall", "onRemoteCallStateUpdated: call with id: " + mdn + " is outdated video call.");
            return;
        }

        if (removeRingingDevice(mdn, deviceMdn, newState)) return;

        if (isBlockingState(newState)) {
            UiUtils.showToast(this, R.string.call_is_on_hold);
            ToneUtils.playNotificationTone(this);
            return;
        }

        // The old state is kept for handleDisconnect and for telling a first connect apart from a
        // return out of state 8.
        int preCallState = currentCall.getState();
        currentCall.setState(newState);

        // For state 9 the disconnect cause is fixed before the notifier sees the call, and release
        // is queued after that.
        if (newState == 9) {
            handleDisconnect(preCallState, newState);
            callNotifier.handleCallEvent(currentCall);
            requestResourceRelease(currentCall);
        } else {
            callNotifier.handleCallEvent(currentCall);
        }

        // A 3 that does not follow 8 is the first connect, and negotiation starts only while no
        // device has been accepted. A 3 after 8, and every other state, goes to adjustHoldStatus.
        if (newState == 3 && preCallState != 8) {
            if (TextUtils.isEmpty(remoteDeviceId)) {
                startNegotiations();
                sendCallState(lastCallState);
            }
            remoteDeviceId = deviceMdn;
        } else {
            adjustHoldStatus(newState);
        }
    }

    /**
     * Applies only when isVideoCall is false: a new state 8, or a 3 while the call is in 8, is
     * blocked. Example: such a call in state 8 that receives 3 shows the on-hold toast and tone
     * and keeps state 8.
     */
    private boolean isBlockingState(int newState) {
        if (currentCall.isVideoCall()) {
            return false;
        }

        if(newState == 8)
            return true;

        return currentCall.getState() == 8
                && newState == 3;
    }

    /**
     * Example: a dialed call in state 6 with devices A and B ringing gets 9 from A, so A is
     * removed and the update is ignored. A later 9 from B finds only one device left, so it passes
     * through and ends the call.
     */
    private boolean removeRingingDevice(String mdn, String deviceMdn, int newState) {
        if (!(currentCall == null
                || !currentCall.getCallId().equals(mdn)
                || ringingDevices.size() <= 1
                || newState != 9
                || currentCall.getState() != 6)) {

            if (ringingDevices.remove(deviceMdn)) {
                Logger.logDebug("VideoCallService", "Removing disconnected device: " + deviceMdn);
                return true;
            } else {
                Logger.logDebug("VideoCallService", "Already removed from ringing list: " + deviceMdn);
            }
        }
        return false;
    }

    /**
     * The first cause set wins: if the cause code is not 0, nothing changes. 6 to 9 gets cause 7
     * and 4 to 9 gets cause 5. Any other move to 9 gets cause 3 on the answering side and cause 4
     * on the dialing side.
     */
    private void handleDisconnect(int callState, int newState) {
        if (currentCall.getDisconnectCause().getCode() != 0) {
            return;
        }

        if (callState == 6 && newState == 9) {
            currentCall.getDisconnectCause().getCode();
            currentCall.disconnect(new DisconnectCause(7));
        } else if (callState == 4 && newState == 9) {
            if (currentCall.getDisconnectCause().getCode() != 6) {
                currentCall.disconnect(new DisconnectCause(5));
            }
        } else {
            if (!isOutgoingCall()) {
                currentCall.disconnect(new DisconnectCause(3));
            } else {
                currentCall.disconnect(new DisconnectCause(4));
            }
        }
    }

    /**
     * State changes made on this device run directly on the main thread or are posted there, and
     * stale call ids are dropped.
     */
    @Override
    public void onCallStateChanged(String callId, int pastState, int newState) {
        FileLogger.logMessage("VideoCall", "User changed state of call with id: " + callId + " to state: " + newState);
        if (currentCall == null || !currentCall.getCallId().equals(callId)) {
            Logger.logError("VideoCallService", "Local call with id: " + callId + " is outdated video call.");
            return;
        }
        if (UiUtils.isMainThread()) {
            applyLocalCallState(pastState, newState);
        } else {
            TaskExecutor2.runOnMainThread(() -> updateLocalCallState(pastState, newState));
        }

    }

    private void updateLocalCallState(int pastState, int newState) {
        applyLocalCallState(pastState, newState);
    }

    /**
     * When the answering side moves from 4 to 3, a cancel is sent to the user's own id carrying
     * instanceId, so this instance ignores it in handleCancelMessage. The notifier is told, the
     * status broadcast is queued as what 30, and then release or hold handling follows.
     */
    private void applyLocalCallState(int pastState, int newState) {
        if (currentCall == null) {
            FileLogger.logMessage("VideoCall", "Invalid call updated.");
            return;
        }
        if (!isOutgoing && pastState == 4 && newState == 3) {
            signalingClient.sendCancelOther(this, DelegatingUserInfoProvider.getInstance().getUserId(), currentCall.getCallId(), instanceId);
        }
        callNotifier.handleCallEvent(currentCall);
        sendMessage(Message.obtain(null, 30));

        if (newState == 9) {
            handleDisconnect(pastState, newState);
            requestResourceRelease(currentCall);
        } else {
            adjustHoldStatus(newState);
        }
    }

    private void startNegotiations() {
        FileLogger.logMessage("VideoCall", "startNegotiations() called:");
        sendMessage(Message.obtain(null, 5));
    }

    /**
     * Only the local audio track is enabled or disabled. The flag's callId is not checked against
     * the current call.
     */
    @Override
    public void onCallFlagChanged(String callId, boolean newValue) {
        FileLogger.logMessage("VideoCall", "Mute status has changed: " + newValue);
        if (currentCall == null) {
            return;
        }
        setLocalMuted(newValue);
    }

    /**
     * Quitting the looper drops messages still queued, including a pending release. WebRTC objects
     * are freed only by releaseCallResources.
     */
    @Override
    public void onDestroy() {
        Logger.logDebug("VideoCallService", "onDestroy");
        FileLogger.logMessage("VideoCall", "Service is destroyed.");
        if (signalingClient != null) {
            signalingClient.removeListener(this);
            signalingClient.stop();
        }

        Looper callHandlerLooper = callHandler.getLooper();
        if (callHandlerLooper != null) {
            callHandlerLooper.quit();
        }

        super.onDestroy();
    }

    /**
     * Adds the buffered candidates before enabling direct adds, so none arrive at the peer
     * connection ahead of earlier ones.
     */
    private void addPendingIceCandidates() {
        for (IceCandidate candidate : pendingIceCandidates) {
            this.peerConnection.addIceCandidate(candidate);
        }
        pendingIceCandidates.clear();
        canAddIceCandidates = true;
    }

    /**
     * An existing audio source is disposed before a new one replaces it, so onMicRequest can
     * rebuild the track. The source is built with the same constraints as offers and answers.
     */
    private AudioTrack createLocalAudioTrack() {
        if (audioSource != null) {
            audioSource.dispose();
        }
        audioSource = peerConnectionFactory.createAudioSource(createMediaConstraints());
        localAudioTrack = peerConnectionFactory.createAudioTrack("VideoCallServiceLocalAudioTrackId", audioSource);
        localAudioTrack.setEnabled(true);
        return localAudioTrack;
    }

    private void queueCallEnded(Call2 call) {
        TaskExecutor2.runOnMainThread(() -> notifyCallEnded(call));
    }

    /**
     * Each notify helper reads videoCallback when it runs on the main thread, so a callback
     * unregistered in between is skipped. Every VideoCallback method is therefore called on the
     * main thread.
     */
    private void notifyCallEnded(Call2 call) {
        if (videoCallback != null) {
            videoCallback.onCallEnded(call);
        }
    }

    private void scheduleRemoteVideoReady() {
        TaskExecutor2.runOnMainThread(() -> notifyRemoteVideoReady());
    }

    /**
     * The remote view is prepared only while the call is active, and it shares eglBase's context
     * with the local view.
     */
    private void notifyRemoteVideoReady() {
        if (videoCallback != null && currentCall.isActive()) {
            videoCallback.onRemoteStreamReady(eglBase.getEglBaseContext());
        }
    }

    private void scheduleLocalStreamReady() {
        TaskExecutor2.runOnMainThread(() -> notifyLocalStreamReady());
    }

    private void notifyLocalStreamReady() {
        if (videoCallback != null) {
            Logger.logDebug("VideoCallService", "notifyLocalStreamReady");
            videoCallback.onLocalStreamReady(eglBase.getEglBaseContext());
        } else {
            Logger.logDebug("VideoCallService", "notifyLocalStreamReady mVideoCallback is null");
        }
    }

    private void scheduleHoldState(boolean isOnHold) {
        TaskExecutor2.runOnMainThread(() -> notifyHoldState(isOnHold));
    }

    private void notifyHoldState(boolean isOnHold) {
        if (videoCallback != null) {
            videoCallback.onHoldChanged(isOnHold);
        }
    }

    /**
     * The EGL context is made first, because the factory, the capture texture helper and the UI
     * renderers all use it. The capturer is initialized with the source's observer before the
     * track is made. Capture itself starts later, in startLocalCapture.
     */
    private void initLocalMedia() {
        this.eglBase = EglBase.create();

        peerConnectionFactory = callNotifier.createPeerConnectionFactory(eglBase.getEglBaseContext());
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
        videoCapturer = callNotifier.createVideoCapturer();
        videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
        videoCapturer.initialize(surfaceTextureHelper, getApplicationContext(), videoSource.getCapturerObserver());
        localVideoTrack = peerConnectionFactory.createVideoTrack("VideoCallServiceLocalVideoTrackId", videoSource);
    }

    /**
     * A null or empty server list ends the call through onDisconnected. Otherwise the list goes to
     * the call thread as what 10.
     */
    @Override
    public void onIceServersReceived(List<? extends PeerConnection.IceServer> iceServers) {
        if (iceServers == null || iceServers.size() == 0) {
            currentCall.onDisconnected();
            return;
        }

        sendMessage(Message.obtain(null, 10, iceServers));
    }

    /**
     * The value goes out through sendOrientation and is stored, so it can be resent on the first
     * connect and after reconnecting.
     */
    private void sendCallState(int callState) {
        signalingClient.sendOrientation(getApplicationContext(), currentCall.getNumber(), currentCall.getCallId(), callState);
        lastCallState = callState;
    }

    /**
     * Sends the status 2000 ms later on the main thread, giving the connection time to settle
     * after the resume.
     */
    private void scheduleCallStateUpdate() {
        TaskExecutor2.runOnMainThreadDelayed(() -> sendCallStatus(), 2000);
    }

    private void sendCallStatus() {
        signalingClient.sendCallStatusAfterReconnecting(
                getApplicationContext(),
                currentCall.getNumber(),
                currentCall.getCallId(),
                currentCall.getState(),
                currentCall.isLocalPaused(),
                isMuted,
                lastCallState);
    }

    /**
     * Called on WebRTC's own threads. Candidate events become messages for the call thread, while
     * state changes go through onIceConnectionStateChanged and queue their work with sendMessage.
     */
    private PeerConnection.Observer peerConnectionObserver = new PeerConnection.Observer() {

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            FileLogger.logMessage("VideoCall", "onSignalingChange() called with: signalingState = [" + signalingState + "]");

        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            FileLogger.logMessage("VideoCall", "onIceConnectionChange() called with: iceConnectionState = [" + iceConnectionState + "]");
            FileLogger.logMessage("VideoCall", "onIceConnectionChange() call state [" + currentCall.getState() + "]");
            onIceConnectionStateChanged(iceConnectionState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
            FileLogger.logMessage("VideoCall", "onIceConnectionReceivingChange() called with: b = [" + b + "]");
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            FileLogger.logMessage("VideoCall", "onIceGatheringChange() called with: iceGatheringState = [" + iceGatheringState + "]");
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            FileLogger.logMessage("VideoCall", "onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
            sendMessage(Message.obtain(null, 28, iceCandidate));
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
            FileLogger.logMessage("VideoCall", "onIceCandidatesRemoved() called with: iceCandidates = [" + Arrays.toString(iceCandidates) + "]");
            sendMessage(Message.obtain(null, 29, iceCandidates));
        }

        // Only a stream with exactly one video track becomes remoteStream. Example: an audio-only
        // stream with no video tracks is logged and ignored, so no measurement starts and the UI
        // is not told.
        @Override
        public void onAddStream(MediaStream mediaStream) {
            FileLogger.logMessage("VideoCall", "onAddStream() called with: mediaStream = [" + mediaStream + "]");
            if (mediaStream.videoTracks.size() == 1) {
                remoteStream = mediaStream;
                startQualityMeasure();
                scheduleRemoteVideoReady();
            }
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            FileLogger.logMessage("VideoCall", "onRemoveStream() called with: mediaStream = [" + mediaStream + "]");
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            FileLogger.logMessage("VideoCall", "onDataChannel() called with: dataChannel = [" + dataChannel + "]");
        }

        // No new offer is made here. The current ICE state is checked again, so a FAILED
        // connection starts negotiation again.
        @Override
        public void onRenegotiationNeeded() {
            FileLogger.logMessage("VideoCall", "onRenegotiationNeeded() current call state: " + currentCall.getState());
            onIceConnectionStateChanged(peerConnection.iceConnectionState());
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
            FileLogger.logMessage("VideoCall", "onAddTrack() called with: rtpReceiver = [" + rtpReceiver + "], mediaStreams = [" + Arrays.toString(mediaStreams) + "]");
        }
    };

    public void setListener(StopListener listener) {
        this.listener = listener;
    }

    private boolean isOutgoingCall() {
        return isOutgoing;
    }

    /**
     * Binding sets CallServiceManager as the stop listener and returns the messenger's binder, so
     * clients send the same what codes that CallHandler handles.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.logDebug("VideoCallService", "Bind with intent:" + intent);
        setListener(CallServiceManager.getInstance());
        return messenger.getBinder();
    }

    /**
     * CONNECTED resumes streams through what 18 and stops control messaging. FAILED or
     * DISCONNECTED on a call not yet in 9 or 10: the answering side asks the other side to
     * renegotiate, a call where isConnected is false is put on hold, and only FAILED restarts
     * negotiation. startNegotiation makes an offer only on the dialing side.
     */
    private void onIceConnectionStateChanged(PeerConnection.IceConnectionState iceConnectionState) {
        switch (iceConnectionState) {
            case CONNECTED: {
                onPacketLoss();
                ControlMessaging.getInstance().stop();
                break;
            }
            case FAILED:
            case DISCONNECTED: {
                if (currentCall != null && currentCall.getState() != 10 && currentCall.getState() != 9) {
                    if (!isOutgoingCall()) {
                        Logger.logDebug("VideoCallService", "Sending RenegotiationNeeded message");
                        signalingClient.sendRaw(getApplicationContext(), currentCall.getNumber(), currentCall.getCallId());
                    }
                    if (!currentCall.isConnected()) {
                        stopQualityMeasure();
                        onReconnectLimitExceeded();
                        break;
                    }

                    if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                        startNegotiations();
                    }
                }
                break;
            }
            case CLOSED: {
                if (currentCall != null && currentCall.getState() != 10 && currentCall.getState() != 9) {
                    // A close while in state 4 gets cause 5, unless a cause is already set, since
                    // disconnect is asked for cause 5 only here. saveCallLog later reports calls
                    // ending with that code as missed.
                    if (currentCall.getState() == 4) {
                        currentCall.disconnect(new DisconnectCause(5));
                    }
                    currentCall.onDisconnected();
                }
                break;
            }
        }

    }

    /**
     * Release always goes through the call thread queue, so it runs after messages already queued
     * and never at the same time as peer-connection work.
     */
    private void requestResourceRelease(Call2 call) {
        sendMessage(Message.obtain(null, 27, call));
    }

    /**
     * The messenger's target handler is in this process. A RemoteException is only printed and the
     * message is lost.
     */
    private void sendMessage(@NonNull Message message) {
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the audio track's enabled flag changes, and the track stays in the stream.
     * onMicRelease, in contrast, removes and disposes the track.
     */
    private void setLocalMuted(boolean isMuted) {
        if (currentCall == null) {
            FileLogger.logMessage("VideoCall", "Mute failed, there is no active video calls.");
        } else {
            if (localAudioTrack != null) {
                localAudioTrack.setEnabled(!isMuted);
            } else {
                FileLogger.logMessage("VideoCall", "Mute failed, local audio track is null.");
            }
        }
    }

    /**
     * Example: a new state 8 calls applyHoldState(false), which turns audio off in both
     * directions. A new 3 restores the streams. Any other state changes nothing.
     */
    private void adjustHoldStatus(int newState) {
        FileLogger.logMessage("VideoCall", "adjustHoldStatus() called with: newState = [" + newState + "]");
        if (newState == 8) {
            applyHoldState(false);
        } else if (newState == 3) {
            resumeCallStreams();
        }
    }

    /**
     * The argument sets local and remote audio. Local video follows isLocalPaused, and remote
     * video is always turned off. Example: false on a call that is not locally paused turns off
     * local audio, remote audio and remote video, and leaves local video on.
     */
    private void applyHoldState(boolean unhold) {
        if (currentCall == null || remoteStream == null || localStream == null) {
            FileLogger.logMessage("VideoCall", "Hold failed, there is no active video calls.");
        } else {
            if (!localStream.audioTracks.isEmpty()) {
                AudioTrack audioTrack = localStream.audioTracks.get(0);
                audioTrack.setEnabled(unhold);
            }

            if (!localStream.videoTracks.isEmpty()) {
                VideoTrack videoTrack = localStream.videoTracks.get(0);
                videoTrack.setEnabled(!currentCall.isLocalPaused());
            }

            if (!remoteStream.audioTracks.isEmpty() && !remoteStream.videoTracks.isEmpty()) {
                AudioTrack audioTrack = remoteStream.audioTracks.get(0);
                VideoTrack videoTrack = remoteStream.videoTracks.get(0);
                audioTrack.setEnabled(unhold);
                videoTrack.setEnabled(false);
            } else {
                Logger.logError("VideoCallService", "Hold failed, cannot find remote or local audio/video track.");
            }
        }
    }

    /**
     * Local tracks go back to the user's own video and audio flags, and remote tracks are turned
     * on.
     */
    private void resumeCallStreams() {
        if (currentCall == null) {
            FileLogger.logMessage("VideoCall", "Hold failed, there is no active video calls.");
        } else {
            resumeLocalStream();
            resumeRemoteStream();
        }
    }

    /**
     * A call ending with disconnect code 5 (an incoming call missed or refused) is reported as missed
     * right after it is logged.
     */
    private void saveCallLog(Call2 call) {
        Logger.logDebug("VideoCallService", "Video call has been disconnected, saving call log entry.");
        CallServiceManager.getInstance().attachCallListener(getApplicationContext(), call);
        if (call.getDisconnectCause().getCode() == 5) {
            CallServiceManager.getInstance().placeCall(getApplicationContext(), call.getNumber(),
                    call.getCallMode(), call.isVideoRequested());
        }
    }

    /**
     * Calls in state 4 get an intent built with false and calls in state 6 with true, both for the
     * SIM slot of the current call state. Any other state opens nothing.
     */
    private void openCallActivity(VideoCall call) {
        Logger.logDebug("VideoCallService", "New video call added: " + call);
        Intent i = null;
        if (call.getState() == 4) {
            i = CallServiceManager.getInstance().createCallIntent(getApplicationContext(),
                    false, SimCardManager.getInstance().getSlotIndex(CallStateHolder.getInstance().getState()));
        } else if (call.getState() == 6) {
            i = CallServiceManager.getInstance().createCallIntent(getApplicationContext(),
                    true, SimCardManager.getInstance().getSlotIndex(CallStateHolder.getInstance().getState()));
        }
        if (i != null) {
            startActivity(i);
        }
    }

    /**
     * Audio is always received, and video only when isVideoCall is true. IceRestart is mandatory
     * on every use: offers, answers and the audio source all get these constraints.
     */
    private MediaConstraints createMediaConstraints() {
        MediaConstraints mediaConstraints = new MediaConstraints();

        MediaConstraints.KeyValuePair audio =
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio",
                        Boolean.toString(true));

        MediaConstraints.KeyValuePair video =
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
                        Boolean.toString(currentCall.isVideoCall()));

        MediaConstraints.KeyValuePair dtlsSrtpKeyAgreement =
                new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement",
                        Boolean.toString(true));

        MediaConstraints.KeyValuePair restart =
                new MediaConstraints.KeyValuePair("IceRestart",
                        Boolean.toString(true));

        mediaConstraints.mandatory.add(audio);
        mediaConstraints.mandatory.add(video);
        mediaConstraints.optional.add(dtlsSrtpKeyAgreement);
        mediaConstraints.mandatory.add(restart);

        return mediaConstraints;
    }

    /**
     * Adds a track only when the stream has none. createLocalAudioTrack disposes the old audio
     * source and keeps localAudioTrack pointing at the new track. localStream has to exist when
     * this runs.
     */
    public void onMicRequest() {
        FileLogger.logMessage("VideoCall", "onMicRequest");
        if (localStream.audioTracks.isEmpty()) {
            localStream.addTrack(createLocalAudioTrack());
            AudioTrack localAudioTrack = localStream.audioTracks.get(0);
            if (localAudioTrack != null)
                localAudioTrack.setEnabled(true);
        }
    }

    /**
     * Only forwards the flag to CallServiceManager's listeners.
     */
    protected void setAudioRoute(boolean enabled) {
        CallServiceManager.getInstance().notifyListeners(enabled);
    }

    /**
     * Removes the track from the stream and then disposes it. Does nothing when no audio track is
     * present.
     */
    public void onMicRelease() {
        FileLogger.logMessage("VideoCall", "onMicRelease");
        if (localStream != null && localStream.audioTracks != null && !localStream.audioTracks.isEmpty()) {
            AudioTrack track = localStream.audioTracks.get(0);
            localStream.removeTrack(track);
            track.dispose();
        }
    }

    /**
     * Runs directly on the signaling thread. A pause turns remote video off and sets audio through
     * applyHoldState(true). A resume restores streams only for an active call. A stopped video
     * restarts only when CallManager holds no current call.
     */
    @Override
    public void onVideoPauseReceived(String toDestination, String callId, boolean isVideoPause) {
        FileLogger.logMessage("VideoCall", "onVideoPauseStateUpdate() called with: toDestination = [" + toDestination + "], callId = [" + callId + "], isVideoPaused = [" + isVideoPause + "]");
        if (currentCall == null || !currentCall.isValid() || !currentCall.getCallId().equals(callId)) {
            FileLogger.logMessage("VideoCall", "onVideoPauseStateUpdate() invalid state");
        } else {
            if (isVideoPause) {
                currentCall.setRemotePaused(true);
                applyHoldState(true);
            } else {
                currentCall.setRemotePaused(false);
                if (currentCall.isActive()) {
                    if (currentCall.isVideoEnabled()) {
                        resumeCallStreams();
                    } else if (currentCall.isVideoStopped() && CallManager.getInstance().getCurrentCall() == null) {
                        currentCall.restartVideo();
                    }
                }
            }
        }
    }

    /**
     * The remote camera flag is stored, and an active call tells the UI again so the remote view
     * can show the change.
     */
    @Override
    public void onCameraStateReceived(String toDestination, String callId, boolean isCameraOff) {

        Logger.logDebug("VideoCallService", "onCameraStateUpdate() called with: toDestination = [" + toDestination + "], callId = [" + callId + "], isCameraTurnedOff = [" + isCameraOff + "]");
        if (currentCall == null || !currentCall.isValid() || !currentCall.getCallId().equals(callId)) {
            FileLogger.logMessage("VideoCall", "onCameraStateUpdate() invalid state");
        } else {
            currentCall.setRemoteMuted(isCameraOff);
            if (currentCall.isActive()) {
                scheduleRemoteVideoReady();
            }
        }
    }

    /**
     * Only refreshes the control messaging response time. Ringing devices are tracked in
     * handleRingingReceived.
     */
    @Override
    public void onRingingReceived(String callId) {
        FileLogger.logMessage("VideoCall", "Control message received with call id: " + callId);
        ControlMessaging.getInstance().setLastResponseTime(System.currentTimeMillis());
    }

    @Override
    public void onRingingMessageReceived(String toDestination, String callId, String deviceMdn) {
        TaskExecutor2.runOnMainThread(() -> {
            handleRingingReceived(toDestination, callId, deviceMdn);
        });
    }

    /**
     * Only the side that dialed records ringing devices. A repeat from the same device, or ringing
     * arriving on the answering side, is only logged.
     */
    private void handleRingingReceived(String toDestination, String callId, String deviceMdn) {
        FileLogger.logMessage("VideoCall", "onRingingReceived() called with: fromNumber = [" + toDestination + "], callId = [" + callId + "], deviceId = [" + deviceMdn + "]");
        if (currentCall == null || !currentCall.isValid() || !currentCall.getCallId().equals(callId)) {
            FileLogger.logMessage("VideoCall", "onRingingReceived() invalid state or wrong call id");
        } else {
            if(ringingDevices.contains(deviceMdn)) {
                Logger.logNonFatal("VideoCall", "Already received ringing state for this number!");
            } else {
                if (isOutgoing) {
                    ringingDevices.add(deviceMdn);
                } else {
                    Logger.logError("VideoCall", "Ringing state should be sent onlyfrom callee!");
                }
            }
        }
    }

    @Override
    public void onCancelOtherReceived(String toDestination, String callId, String mdn) {
        // Wrong or stale call ids are dropped before the cancel goes to the main thread.
        Logger.logDebug("VideoCallService", "Received cancel other participant callId: " + callId + " whoCanceledMdn: " + mdn + " fromMdn: " + toDestination);
        if (currentCall == null || !currentCall.isValid() || !currentCall.getCallId().equals(callId)) {
            FileLogger.logMessage("VideoCall", "onCancelOtherParticipantReceived() invalid state or wrong call id");
        } else {
            TaskExecutor2.runOnMainThread(() -> handleCancelMessage(mdn));
        }
    }

    /**
     * A cancel carrying this instance's own id is ignored. Any other cancel detaches the signaling
     * listener, moves the call to 9, tells the notifier and queues release.
     */
    private void handleCancelMessage(String mdn) {
        if (TextUtils.equals(mdn, instanceId)) {
            Logger.logInfo("VideoCallService", "This is my cancel message");
        } else {
            if (signalingClient != null) {
                signalingClient.removeListener(this);
            }
            Logger.logInfo("VideoCallService", "Killing call - cancel message received");
            currentCall.setState(9);
            callNotifier.handleCallEvent(currentCall);
            requestResourceRelease(currentCall);
        }
    }

    @Override
    public void onCallStatusAfterReconnecting(String toDestination, String callId, int callState, boolean isVideoPaused, boolean isCameraTurnedOff, int callPhoneOrientation) {
        FileLogger.logMessage("VideoCall", "onRemoteCallStateReconnectingUpdate() called with: fromNumber = [" + toDestination + "], callId = [" + callId + "], newState = [" + callState + "], isVideoPaused = [" + isVideoPaused + "], isRemoteMirrored = [" + isCameraTurnedOff + "], orientationAngle = [" + callPhoneOrientation + "]");
        onVideoPauseReceived(toDestination, callId, isVideoPaused);
        onCallStatusReceived(toDestination, callId, callState, remoteDeviceId);
        scheduleHoldState(isCameraTurnedOff);
    }

    @Override
    public void onRemoteMirrorReceived(String toDestination, String callId, boolean isCameraTurnedOff) {
        // The flag is passed to the UI as the hold state and is not stored.
        scheduleHoldState(isCameraTurnedOff);
    }

    @Override
    public void onOrientationChanged(String toDestination, String callId, int callState) {
        Logger.logDebug("VideoCallService", "Orientation has been changed on remote device: " + callState);

    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logDebug("VideoCallService", "Unbind called with intent:" + intent);
        return super.onUnbind(intent);
    }

    /**
     * The call is marked not paused and the remote side is told before streams change. A
     * video-enabled call resumes all streams when active and only the local stream otherwise. A
     * stopped video restarts only when the call is active and CallManager holds no current call.
     */
    private void resumeVideoCall() {
        FileLogger.logMessage("VideoCall", "resumeVideoCall, mCurrentCall.getState(): " + currentCall.getState());
        currentCall.setLocalPaused(false);
        signalingClient.sendVideoPause(getApplicationContext(), currentCall.getNumber(), currentCall.getCallId(), false);
        if (currentCall.isVideoEnabled()) {
            if (currentCall.isActive()) {
                resumeCallStreams();
            } else if (!currentCall.isLocalPaused()) {
                resumeLocalStream();
            }
        } else if (currentCall.isVideoStopped() && currentCall.isActive() && CallManager.getInstance().getCurrentCall() == null) {
            currentCall.restartVideo();
        }
    }

    /**
     * Tracks are restored from the user's flags and not simply turned on, so a camera or mic
     * switched off earlier stays off. With either track list empty, nothing changes.
     */
    private void resumeLocalStream() {
        if (localStream == null) {
            FileLogger.logMessage("VideoCall", "Resume Local Stream failed, Local stream null");
        } else {
            boolean isLocalVideoInvalid = localStream.videoTracks.isEmpty();
            boolean isLocalAudioInvalid = localStream.audioTracks.isEmpty();
            if (!isLocalVideoInvalid && !isLocalAudioInvalid) {
                VideoTrack videoTrack = localStream.videoTracks.get(0);
                AudioTrack audioTrack = localStream.audioTracks.get(0);
                if (videoTrack != null && audioTrack != null) {
                    videoTrack.setEnabled(!currentCall.isLocalVideoOff());
                    audioTrack.setEnabled(!currentCall.isLocalAudioOff());
                } else {
                    Logger.logError("VideoCallService", "Unhold failed, cannot find local audio/video track.");
                }
            }
        }
    }

    /**
     * With empty track lists the UI is still told the remote video is ready. It is not told only
     * when a first track is null.
     */
    private void resumeRemoteStream() {
        if (remoteStream == null) {
            FileLogger.logMessage("VideoCall", "Resume Remote Stream failed, Remote stream null");
        } else {
            boolean isRemoteAudioInvalid = remoteStream.audioTracks.isEmpty();
            boolean isRemoteVideoInvalid = remoteStream.videoTracks.isEmpty();
            if (!isRemoteAudioInvalid && !isRemoteVideoInvalid) {
                AudioTrack audioTrack = remoteStream.audioTracks.get(0);
                VideoTrack videoTrack = remoteStream.videoTracks.get(0);
                if (audioTrack != null && videoTrack != null) {
                    audioTrack.setEnabled(true);
                    videoTrack.setEnabled(true);
                } else {
                    Logger.logError("VideoCallService", "Unhold failed, cannot find remote audio/video track.");
                    return;
                }
            }
            scheduleRemoteVideoReady();
        }
    }

    /**
     * The service calls these only through its schedule helpers on the main thread. The EGL
     * context passed is eglBase's, the one the capture pipeline uses.
     */
    public interface VideoCallback {
        void onLocalStreamReady(EglBase.Context context);

        void onHoldChanged(boolean isOnHold);

        void onRemoteStreamReady(EglBase.Context context);

        void onCallEnded(Call2 call);
    }
}
