/*
 * Extends WebRTC's SurfaceViewRenderer to track whether it is initialized, whether it has drawn a
 * first frame, and the last mirror setting. Both init overloads apply aspect-fill scaling and the
 * hardware scaler after the base init. release clears the initialized and first-frame flags, so a
 * later init starts fresh and no frame is reported until a new one renders.
 */
package com.galnonix.android.videocalling.ui;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class OkiSurfaceRenderer extends SurfaceViewRenderer {

    private boolean initialized;
    private boolean firstFrameRendered;
    private boolean mirrored;

    public OkiSurfaceRenderer(Context context) {
        super(context);
    }

    public OkiSurfaceRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        super.init(sharedContext, rendererEvents);
        configureRenderer();
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        super.init(sharedContext, rendererEvents, configAttributes, drawer);
        configureRenderer();
    }

    /**
     * Runs after super.init in both overloads, so the base renderer is already set up.
     */
    private void configureRenderer() {
        initialized = true;
        setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        setEnableHardwareScaler(true);
    }

    @Override
    public void release() {
        super.release();
        initialized = false;
        firstFrameRendered = false;
    }

    /**
     * Set once per init cycle; only release resets it.
     */
    @Override
    public void onFirstFrameRendered() {
        super.onFirstFrameRendered();
        firstFrameRendered = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean hasRenderedFrame() {
        return firstFrameRendered;
    }

    @Override
    public void setMirror(boolean mirror) {
        super.setMirror(mirror);
        // Kept in step with the value passed to the base renderer, so isFrontCamera reflects the last
        // call.
        mirrored = mirror;
    }

    /**
     * True only means the last setMirror call passed true; no camera is inspected here.
     */
    public boolean isFrontCamera() {
        return mirrored;
    }
}
