/*
 * Keeps the last known audio route, mute flag and supported-route mask for calls, and tells
 * AudioRouteListener objects when they change. Each CallAudioState passed to
 * onCallAudioStateChanged is split into two parts. The route and mute flag notify listeners only
 * on a real change. The supported-route mask is broadcast every time. One shared instance lives in
 * a static field and is returned by getInstance.
 */
package unnamed;

import android.annotation.TargetApi;
import android.telecom.CallAudioState;

import com.galnonix.utilitylibrary.AndroidVersion;

import java.util.ArrayList;
import java.util.List;

public class CallAudioManager {
    private static final CallAudioManager instance = new CallAudioManager();
    private final List<AudioRouteListener> listeners = new ArrayList<>();

    private boolean muted;
    private int route;
    private int supportedRouteMask;

    public CallAudioManager() {
        // CallAudioState exists only from API 23, so newer devices start on the earpiece with all
        // four routes allowed, while older ones mark route and mask as unknown with -1.
        if (AndroidVersion.isAtLeastMarshmallow()) {
            route = CallAudioState.ROUTE_EARPIECE;
            supportedRouteMask = CallAudioState.ROUTE_EARPIECE | CallAudioState.ROUTE_BLUETOOTH
                    | CallAudioState.ROUTE_WIRED_HEADSET | CallAudioState.ROUTE_SPEAKER;
        } else {
            route = -1;
            supportedRouteMask = -1;
        }
    }

    public static CallAudioManager getInstance() {
        return instance;
    }

    @TargetApi(23)
    public void onCallAudioStateChanged(CallAudioState callAudioState) {
        updateRouteAndMute(callAudioState.getRoute(), callAudioState.isMuted());
        updateSupportedRouteMask(callAudioState.getSupportedRouteMask());
    }

    private void updateRouteAndMute(int route, boolean muted) {
        if (this.route != route) {
            this.route = route;
            for (AudioRouteListener listener : listeners) {
                listener.onRouteChanged(this.route);
            }
        }

        if (this.muted != muted) {
            this.muted = muted;
            for (AudioRouteListener listener : listeners) {
                listener.onMuteChanged(this.muted);
            }
        }
    }

    /**
     * Unlike the route and mute, the mask is stored and sent to every listener on each call, even
     * when it has not changed.
     */
    private void updateSupportedRouteMask(int mask) {
        this.supportedRouteMask = mask;
        for (AudioRouteListener listener : listeners) {
            listener.onSupportedRoutesChanged(this.supportedRouteMask);
        }
    }

    public interface AudioRouteListener {
        void onRouteChanged(int route);

        void onMuteChanged(boolean muted);

        void onSupportedRoutesChanged(int mask);
    }
}
