/*
 * Abstract base for roaming status, held as one lazily created process-wide instance; getInstance
 * is the only place that assigns it, and it always creates a DefaultRoamingManager. The base keeps
 * the current state, starting at NOT_AVAILABLE, a default level, and lists for observers and
 * pending callbacks. Subclasses answer the availability, forbidden and roaming queries.
 */
package com.galnonix.roaming;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

public abstract class RoamingManager {

    public enum RoamingState {
        REFRESH_ROAMING_START,
        NOT_AVAILABLE,
        AVAILABLE,
        FORBIDDEN
    }

    /** RoamingManager の シングルトンインスタンス */
    @SuppressLint("StaticFieldLeak")
    private static volatile RoamingManager instance;

    public static RoamingManager getInstance() {
        // Double-checked locking: the lock is taken only while the instance is null. The volatile
        // field makes other threads see the fully constructed object.
        if (instance == null) {
            synchronized (RoamingManager.class) {
                if (instance == null) {
                    instance = new DefaultRoamingManager();
                }
            }
        }
        return instance;
    }

    /** ローミングの状態 */
    protected RoamingState state = RoamingState.NOT_AVAILABLE;

    protected int defaultLevel = 2;

    private final List<Object> observers = new ArrayList<>();

    private final List<Object> pendingCallbacks = new ArrayList<>();

    public abstract boolean isAvailable();

    public abstract boolean isForbidden();

    public abstract boolean isRoaming();
}
