/*
 * Wraps a WebRTC SurfaceViewRenderer with a mirror setting fixed at construction, and each
 * applyMirror call pushes that setting onto the renderer.
 */
package unnamed;

import org.webrtc.SurfaceViewRenderer;

public final class MirroredRenderer {

    private final SurfaceViewRenderer renderer;
    private final boolean mirror;

    public MirroredRenderer(SurfaceViewRenderer renderer, boolean mirror) {
        this.renderer = renderer;
        this.mirror = mirror;
    }

    public final void applyMirror() {
        renderer.setMirror(mirror);
    }
}
