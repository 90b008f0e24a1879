/*
 * Builds the angle machine's contexts on the transition table inherited from StateEngineBase. Each
 * AngleContext keeps the current state, a single observer and the last angle. handleInput asks the
 * engine for the next state, and a transition action may call setAngle along the way. The observer
 * then hears of the step when the state changed or when a different angle was stored.
 */
package com.eldetor.pro.callstatepresenter.fsm.angle;

import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.StateCallbacks;
import com.eldetor.pro.callstatepresenter.fsm.StateEngineBase;
import com.eldetor.pro.callstatepresenter.fsm.StateObserver;

/**
 * Transition table of the angle machine; its contexts also hold the last angle.
 */
public class AngleEngine extends StateEngineBase {
    @Override
    public FsmContext createContext(StateCallbacks initialState) {
        return new AngleContext(this, initialState);
    }

    /**
     * The observer hears of a state change, and of an angle change in the same state.
     */
    public static class AngleContext implements FsmContext {
        private final AngleEngine engine;
        private StateCallbacks state;
        private StateObserver observer;
        private int angle;
        private boolean angleUpdated;

        AngleContext(AngleEngine engine, StateCallbacks state) {
            this.engine = engine;
            this.state = state;
        }

        @Override
        public StateCallbacks getCurrentState() {
            return state;
        }

        @Override
        public void handleInput(Input input) {
            StateCallbacks previous = state;
            state = engine.transition(this, input);
            // An angle change with no state change still notifies. angleUpdated is cleared only
            // when an observer exists, so without one the flag carries over to the next input.
            if ((!previous.equals(state) || angleUpdated) && observer != null) {
                angleUpdated = false;
                observer.onStateUpdated(state);
            }
        }

        @Override
        public void addObserver(StateObserver observer) {
            // Replaces any earlier observer, because only one is held.
            this.observer = observer;
        }

        public int getAngle() {
            return angle;
        }

        void setAngle(int angle) {
            // The flag is overwritten, not combined. Example: with 90 stored, a new 180 sets it
            // true and a new 90 sets it false, so an equal angle clears a pending change.
            angleUpdated = this.angle != angle;
            this.angle = angle;
        }
    }
}
