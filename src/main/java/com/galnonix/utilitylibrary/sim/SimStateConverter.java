package com.galnonix.utilitylibrary.sim;

/**
 * SimCardManager under the name the capability service calls the slot lookup by; it shares SimCardManager's controller.
 */
public class SimStateConverter extends SimCardManager {
    private static final SimStateConverter instance = new SimStateConverter();

    public static SimStateConverter getInstance() {
        return instance;
    }
}
