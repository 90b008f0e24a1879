/*
 * Manages push subscriptions on Firebase Cloud Messaging topics and mirrors their results into
 * local storage. For channel topics, the subscribed flag and last push index go into the channel
 * DAO. For tenant topics, the push index goes into preferences. Each completion listener runs on
 * the shared single-thread sync executor, and stored state changes only when the Firebase task
 * succeeds.
 */
package com.galnonix.oip.dataprovider.subscription;

import android.content.Context;
import android.os.Looper;

import com.galnonix.oip.database.dao.ChannelDao;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.SubscriptionActionNetworkCall;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.thread.SyncTaskExecutor;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;


public final class FirebasePushSubscription implements PushSubscription {
    /**
     * Read from the DataProvider database when the object is built, so the database must already
     * be available at construction.
     */
    private final ChannelDao channelDao = DataProvider.getInstance().getDatabase().getChannelDao();

    @Override
    public long getInvalidPushIndex() {
        return PushSubscription.DefaultImpls.getInvalidPushIndex(this);
    }

    @Override
    public boolean isPushIndexValid(long pushIndex) {
        return PushSubscription.DefaultImpls.isPushIndexValid(this, pushIndex);
    }

    @Override
    public void subscribe(String topicUid, long pushIndex) {
        subscribeToTopic(topicUid, pushIndex);
    }

    @Override
    public void subscribe(final String topicUid) {
        // the push index lookup is a blocking network call, so it must not run on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The background runnable calls this same method again, which then takes the other
            // branch.
            TaskExecutor2.execute(new Runnable() {
                @Override
                public final void run() {
                    FirebasePushSubscription.this.subscribe(topicUid);
                }
            });
        } else {
            // Starting from the invalid index forces setupValidPushIndex to ask the server for the
            // topic's current index.
            subscribeToTopic(topicUid, setupValidPushIndex(topicUid, getInvalidPushIndex()));
        }
    }

    private final void subscribeToTopic(final String topicUid, final long pushIndex) {
        FirebaseMessaging.getInstance().subscribeToTopic(topicUid).addOnCompleteListener(SyncTaskExecutor.SINGLE_THREAD_EXECUTOR,
                new OnCompleteListener<Void>() {
               @Override
               public final void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        channelDao.updateSubscribed(topicUid, true);
                        // In this path, the index is stored only after a successful subscribe,
                        // together with the subscribed flag.
                        channelDao.updateLastPushIndex(topicUid, pushIndex);
                    }
                }
            });
    }

    @Override
    public void unsubscribe(final String topicUid) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicUid).addOnCompleteListener(SyncTaskExecutor.SINGLE_THREAD_EXECUTOR,
                new OnCompleteListener<Void>() {
            @Override
            public final void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Only the subscribed flag is cleared, and the last push index stays stored.
                    channelDao.updateSubscribed(topicUid, false);
                }
            }
        }
        );
    }

    /**
     * A valid index is returned unchanged. Otherwise the value comes from a synchronous network
     * call for the topic.
     */
    private final long setupValidPushIndex(String topicUid, long pushIndex) {
        if (!isPushIndexValid(pushIndex)) {
            Context applicationContext = DataProvider.getInstance().getApplicationContext();
            pushIndex = new SubscriptionActionNetworkCall(applicationContext)
                    .getSubscriptionDataForTopicUid(topicUid);
        }
        return pushIndex;
    }

    @Override
    public void subscribeTenant(final Context context, final String tenantUid, final long pushIndex) {
        // Unlike subscribe, this always moves to a background task, even when already off the main
        // thread, and it writes nothing to the channel DAO.
        TaskExecutor2.execute(new Runnable() {
            @Override
            public final void run() {
                FirebaseMessaging.getInstance().subscribeToTopic(tenantUid).addOnCompleteListener(
                        SyncTaskExecutor.SINGLE_THREAD_EXECUTOR, new OnCompleteListener<Void>() {
                    @Override
                    public final void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            PreferenceUtility.setTenantPushIndex(context, pushIndex);
                        }
                    }
                });
            }
        });
    }
}
