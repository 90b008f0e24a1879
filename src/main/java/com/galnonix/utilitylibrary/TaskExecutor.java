package com.galnonix.utilitylibrary;

/**
 * TaskExecutor2 under the name the messaging and call code use.
 */
public class TaskExecutor extends TaskExecutor2 {
}
