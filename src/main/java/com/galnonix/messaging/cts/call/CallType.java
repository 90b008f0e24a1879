/*
 * Three kinds of call that decide a call log message's text and code.
 */
package com.galnonix.messaging.cts.call;

public enum CallType {
    INCOMING_CALL_TYPE,
    OUTGOING_CALL_TYPE,
    MISSED_CALL_TYPE
}
