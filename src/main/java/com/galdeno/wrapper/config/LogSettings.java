package com.galdeno.wrapper.config;

/**
 * Logging switch of the database wrapper: SqlStatement logs its SQL when debug is on.
 */
public class LogSettings {
    public static boolean debug = false;
}
