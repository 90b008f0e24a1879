/*
 * Callback told the uid of a thread that has a draft message.
 */
package com.galnonix.messaging.cts.listener;

public interface DraftMessageListener {

    void onDraftMessageExists(String threadUid);
}
