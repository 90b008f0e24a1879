// Stand-in for the WebRTC Android library (org.webrtc, google-webrtc 1.0.x API), which no registry
// here serves: only the members the app calls; no media, camera or network (a device is not rebuilt).

package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * A peer connection without media or network: it writes and takes SDP text, hands out one host
 * candidate once its local description is set, adds the remote stream that the remote description
 * announces, and reports CONNECTED once both descriptions are set and a remote candidate came in.
 */
public class PeerConnection {
    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum CandidateNetworkPolicy { ALL, LOW_COST }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof IceServer)) {
                return false;
            }
            IceServer other = (IceServer) o;
            return urls.equals(other.urls) && Objects.equals(username, other.username) && Objects.equals(password, other.password);
        }

        @Override
        public int hashCode() {
            return Objects.hash(urls, username, password);
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public CandidateNetworkPolicy candidateNetworkPolicy = CandidateNetworkPolicy.ALL;
        public Integer iceCheckMinInterval;
        public Integer iceCheckIntervalWeakConnectivityMs;
        public int iceConnectionReceivingTimeout = -1;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private final long sessionId = Math.abs(new Random().nextLong());

    /**
     * The configuration is ignored, unlike WebRTC, which applies its ICE servers and policies to
     * the native connection.
     */
    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
    }

    /**
     * Calls the observer at once on the calling thread, while WebRTC builds the SDP from its media
     * and calls back later from its signaling thread; here constraints can only add a video line.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, writeSdp(constraints)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, writeSdp(constraints)));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        // Gathering reaches GATHERING but never COMPLETE, and onSignalingChange is never sent. One
        // loopback host candidate is handed out in place of the addresses WebRTC gathers.
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate("0", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 " + (1024 + sessionId % 60000) + " typ host"));
        updateConnection();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // Only the leading v=0 is checked, where WebRTC parses the whole SDP. The remote stream is
        // built once from the m= lines, and later descriptions leave it as it is.
        if (sdp.description == null || !sdp.description.startsWith("v=0")) {
            sdpObserver.onSetFailure("Failed to parse SessionDescription.");
            return;
        }
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        if (remoteStream == null) {
            remoteStream = new MediaStream("remote-" + sessionId);
            if (sdp.description.contains("m=audio")) {
                remoteStream.addTrack(new AudioTrack("remote-audio"));
            }
            if (sdp.description.contains("m=video")) {
                remoteStream.addTrack(new VideoTrack("remote-video"));
            }
            observer.onAddStream(remoteStream);
        }
        updateConnection();
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        updateConnection();
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        for (IceCandidate candidate : candidates) {
            remoteCandidates.remove(candidate);
        }
        return true;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    /**
     * Reports no statistics, unlike WebRTC, which fills reports for the connection or track.
     */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        statsObserver.onComplete(new StatsReport[0]);
        return true;
    }

    public void dispose() {
        localStreams.clear();
        remoteCandidates.clear();
        iceConnectionState = IceConnectionState.CLOSED;
    }

    private void updateConnection() {
        // CONNECTED is set without connectivity checks, as soon as both descriptions and one
        // remote candidate exist. The state never moves to COMPLETED, FAILED or DISCONNECTED; only
        // dispose sets it, to CLOSED.
        if (iceConnectionState == IceConnectionState.NEW && localDescription != null
                && remoteDescription != null && !remoteCandidates.isEmpty()) {
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(iceConnectionState);
        }
    }

    private String writeSdp(MediaConstraints constraints) {
        boolean video = false;
        for (MediaStream stream : localStreams) {
            video |= !stream.videoTracks.isEmpty();
        }
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (pair.getKey().equals("OfferToReceiveVideo")) {
                video |= Boolean.parseBoolean(pair.getValue());
            }
        }
        return "v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"
                + (video ? "m=video 9 UDP/TLS/RTP/SAVPF 96\r\n" : "");
    }
}
