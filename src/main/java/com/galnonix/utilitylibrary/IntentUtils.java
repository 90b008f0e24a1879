package com.galnonix.utilitylibrary;

/**
 * IntentHelper under the name the group avatar screen uses.
 */
public class IntentUtils extends IntentHelper {
}
