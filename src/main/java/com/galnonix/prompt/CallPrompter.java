package com.galnonix.prompt;

/**
 * Decides whether a paid (SIP) call first waits for the prepaid funds check. The check always
 * applies: no setting here lets a call skip it.
 */
public class CallPrompter {
    private static final CallPrompter instance = new CallPrompter();

    public static CallPrompter getInstance() {
        return instance;
    }

    public boolean shouldShowPrepaidCheck() {
        return true;
    }
}
