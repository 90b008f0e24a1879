package com.eldetor.pro.callstatepresenter.fsm.angle;

import com.eldetor.pro.callstatepresenter.fsm.BaseState;
import com.eldetor.pro.callstatepresenter.fsm.StateCallbacks;

/**
 * States and inputs of the angle machine. RESET shows the rotated controls (activate), HIDDEN hides
 * them (deactivate) and ROTATION reports a new angle (angleChanged).
 */
public class AngleStateConstants {
    public static class AngleStates {
        public static final StateCallbacks idle = new BaseState("Idle");
        public static final StateCallbacks active = new BaseState("Active");
    }

    public static class AngleInputs {
        public static final AngleStateInput activate = new AngleStateInput("Activate");
        public static final AngleStateInput deactivate = new AngleStateInput("Deactivate");
        public static final AngleStateInput angleChanged = new AngleStateInput("AngleChanged");
        public static final AngleStateInput RESET = activate;
        public static final AngleStateInput HIDDEN = deactivate;
        public static final AngleStateInput ROTATION = angleChanged;
    }
}
