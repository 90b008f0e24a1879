package com.galnonix.utilitylibrary.sim;

import android.content.Context;

/**
 * SimCardManager under the name the call library calls the SIM lookups by; it shares
 * SimCardManager's controller.
 */
public class SimManager extends SimCardManager {
    private static final SimManager instance = new SimManager();

    public static SimManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        initialize(context);
    }
}
