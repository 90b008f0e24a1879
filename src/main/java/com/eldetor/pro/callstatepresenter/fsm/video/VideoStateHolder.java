/*
 * Process-wide singleton that reports whether the call CallManager gives as active has video, and
 * false when no call is active.
 */
package com.eldetor.pro.callstatepresenter.fsm.video;

import com.eldetor.pro.callstatepresenter.call.Call2;
import com.eldetor.pro.callstatepresenter.call.CallManager;

/**
 * Reads whether the active call currently shows video.
 */
public class VideoStateHolder {
    private static final VideoStateHolder instance = new VideoStateHolder();

    public static VideoStateHolder getInstance() {
        return instance;
    }

    public boolean isVideoEnabled() {
        Call2 call = CallManager.getInstance().getActiveCall();
        return call != null && call.isVideoEnabled();
    }
}
