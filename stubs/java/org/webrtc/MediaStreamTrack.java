// Stand-in for the WebRTC Android library (org.webrtc, google-webrtc 1.0.x API), which no registry
// here serves: only the members the app calls; no media, camera or network (a device is not rebuilt).

package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
    }
}
