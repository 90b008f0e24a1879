/*
 * Receives a list of WebRTC ICE servers, typed as T or any subtype of T.
 */
package unnamed;

import java.util.List;

import org.webrtc.PeerConnection;

public interface IceServerCallback<T extends PeerConnection.IceServer> {

    public void onIceServersReceived(List<? extends T> servers);
}
