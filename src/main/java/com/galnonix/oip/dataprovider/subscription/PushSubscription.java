/*
 * Contract for subscribing to and unsubscribing from channel and tenant push topics, with a push
 * index kept per subscription.
 */
package com.galnonix.oip.dataprovider.subscription;

import android.content.Context;

import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;

public interface PushSubscription {

    long getInvalidPushIndex();

    boolean isPushIndexValid(long pushIndex);

    void subscribe(String topicUid, long pushIndex);

    void subscribe(String topicUid);

    void subscribeTenant(Context context, String topicUid, long pushIndex);

    void unsubscribe(String topicUid);

    /**
     * Shared defaults: the invalid index is the sentinel from PreferenceUtility, and any other
     * value counts as valid.
     */
    final class DefaultImpls {
        public static long getInvalidPushIndex(PushSubscription $this) {
            return PreferenceUtility.INVALID_PUSH_INDEX;
        }

        public static boolean isPushIndexValid(PushSubscription $this, long pushIndex) {
            return pushIndex != $this.getInvalidPushIndex();
        }
    }
}
