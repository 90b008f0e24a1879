package com.galnonix.utilitylibrary.logging;

/**
 * Logger under the name the in-call screen uses.
 */
public class AppLog extends Logger {
}
