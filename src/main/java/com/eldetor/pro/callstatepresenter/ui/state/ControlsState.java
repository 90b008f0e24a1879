package com.eldetor.pro.callstatepresenter.ui.state;

/**
 * Whether the video call controls are on screen, shared by the video call fragments.
 */
public class ControlsState {
    private static final ControlsState instance = new ControlsState();
    private volatile boolean controlsVisible = true;
    private volatile boolean controlsLocked;

    public static ControlsState getInstance() {
        return instance;
    }

    public boolean areControlsVisible() {
        return controlsVisible;
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
    }

    public boolean areControlsLocked() {
        return controlsLocked;
    }
}
