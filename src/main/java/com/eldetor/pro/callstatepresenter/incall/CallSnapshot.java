/*
 * Copies the fields of a Call2 once, at construction, so that the machine can compare a call's
 * earlier and later values. Equality checks the state and the hold, mute, conference and video
 * flags. It ignores the id, the direction and the disconnect cause. InCallUpdatedCallAction relies
 * on this to decide whether an update is worth a notification.
 */
package com.eldetor.pro.callstatepresenter.incall;

import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.DisconnectCause;

public class CallSnapshot {
    private final String id;
    private final int state;
    private final boolean incoming;
    private final boolean conference;
    private final boolean muted;
    private final boolean onHold;
    private final DisconnectCause disconnectCause;
    private final boolean video;

    /**
     * Each field is read once. Later changes to the Call2 do not show in this snapshot.
     */
    public CallSnapshot(Call2 call) {
        this.id = call.getId();
        this.state = call.getState();
        this.incoming = call.isIncoming();
        this.disconnectCause = call.getDisconnectCause();
        this.onHold = call.isOnHold();
        this.muted = call.isMuted();
        this.conference = call.isConference();
        this.video = call.isVideo();
    }


    @Override
    public boolean equals(Object o) {
        if(!(o instanceof CallSnapshot)){
            return false;
        }

        CallSnapshot other = (CallSnapshot)o;
        // The id is not compared, so snapshots of two different calls with matching flags are
        // equal.
        return state == other.getState() && onHold == other.isOnHold() && muted == other.muted
        && conference == other.conference && video == other.video;
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public DisconnectCause getDisconnectCause() {
        return disconnectCause;
    }

    public boolean isOnHold() {
        return onHold;
    }
}
