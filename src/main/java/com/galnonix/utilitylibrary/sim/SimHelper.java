package com.galnonix.utilitylibrary.sim;

/**
 * SimCardManager under the name the capability service and video calls call the slot lookups by; it shares SimCardManager's controller.
 */
public class SimHelper extends SimCardManager {
    private static final SimHelper instance = new SimHelper();

    public static SimHelper getInstance() {
        return instance;
    }
}
