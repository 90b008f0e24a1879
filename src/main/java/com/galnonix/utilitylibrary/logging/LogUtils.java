package com.galnonix.utilitylibrary.logging;

/**
 * Logger under the name the validation dialogs use.
 */
public class LogUtils extends Logger {
}
