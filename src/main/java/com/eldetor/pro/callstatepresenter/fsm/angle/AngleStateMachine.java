package com.eldetor.pro.callstatepresenter.fsm.angle;

import com.eldetor.pro.callstatepresenter.fsm.FsmContext;
import com.eldetor.pro.callstatepresenter.fsm.FsmFactory;
import com.eldetor.pro.callstatepresenter.fsm.Input;
import com.eldetor.pro.callstatepresenter.fsm.StateCallbacks;

/**
 * Process-wide angle machine of the video call screen: active while the rotated controls show.
 */
public class AngleStateMachine extends com.eldetor.pro.callstatepresenter.fsm.FsmManager<AngleStateMachine.AngleStateListener> {
    private static final AngleStateMachine instance = new AngleStateMachine();

    public static AngleStateMachine getInstance() {
        return instance;
    }

    @Override
    protected FsmContext createEngine() {
        return FsmFactory.createAngleFsm();
    }

    public void handleInput(Input input) {
        processInput(input);
    }

    /**
     * currentState still holds the state before the input, so an unchanged state means a new angle.
     */
    @Override
    protected void notifyListener(AngleStateListener listener, StateCallbacks state) {
        int angle = ((AngleEngine.AngleContext) engine).getAngle();
        if (state.equals(currentState)) {
            listener.onAngleChanged(angle);
        } else if (state.equals(AngleStateConstants.AngleStates.active)) {
            listener.onAngleSelected(angle);
        } else {
            listener.onAngleCleared();
        }
    }

    public interface AngleStateListener {
        void onAngleSelected(int angle);

        void onAngleCleared();

        void onAngleChanged(int newAngle);
    }
}
