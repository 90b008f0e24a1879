/*
 * Builds the CallInfo for a call wake-up from the ids carried by the push.
 */
package com.galnonix.messaging.cts.firebase;

import android.content.Context;

public interface WakeUpDataProvider {
    CallInfo createWakeUpData(Context context, String callId, String threadUid, String groupUid);
}
