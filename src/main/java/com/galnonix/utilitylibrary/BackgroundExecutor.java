package com.galnonix.utilitylibrary;

/**
 * TaskExecutor2 under the name the app screens use for background work.
 */
public class BackgroundExecutor extends TaskExecutor2 {
}
