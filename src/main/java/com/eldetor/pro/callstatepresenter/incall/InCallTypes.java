/*
 * Shared state and event constants for the in-call machine. None is a DisconnectState, and the
 * other four states are BaseStates named by their strings. The events are CallEvents created
 * without a call. Because CallEvent equality goes by name, any CallEvent with a matching name
 * equals one of these.
 */
package com.eldetor.pro.callstatepresenter.incall;

import com.eldetor.pro.callstatepresenter.fsm.BaseState;
import com.eldetor.pro.callstatepresenter.fsm.DisconnectState;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.StateCallbacks;

public class InCallTypes {
    public static class CallStates{
        public static final StateCallbacks none = new DisconnectState("None");
        public static final StateCallbacks incoming = new BaseState("Incoming");
        public static final StateCallbacks outgoing = new BaseState("Outgoing");
        public static final StateCallbacks inCall = new BaseState("InCall");
        public static final StateCallbacks connecting = new BaseState("Connecting");
    }

    public static class CallEvents{
        public static final Input shutdown = new CallEvent("Shutdown");
        /**
         * Unlike shutdown, this field and the event fields after it are not final, so they can be
         * reassigned.
         */
        public static Input callStatusChanged = new CallEvent("CallStatusChanged");
        public static Input callAdded = new CallEvent("CallAdded");
        public static Input callRemoved = new CallEvent("CallRemoved");
        public static Input conferenceCallAdded = new CallEvent("ConferenceCallAdded");
        public static Input conferenceCallRemoved = new CallEvent("ConferenceCallRemoved");
        public static Input voipCheckCallAdded = new CallEvent("VoipCheckCallAdded");
        public static Input voipCheckCallRemoved = new CallEvent("VoipCheckCallRemoved");
    }
}
