/*
 * Reacts to channel-follow and channel-unfollow pushes by comparing them against the local channel
 * table. For a followed push, both ChannelUID and SequenceNumber are required. When the local
 * check returns false, the channel is synced and then subscribed with the sequence number as its
 * push index. For an unfollowed push, a true local check leads to fetching the channel details and
 * then unsubscribing. Both callbacks call PushFacade without looking at the success flag.
 */
package com.galnonix.oip.dataprovider.firebase;

import android.content.Context;

import com.galnonix.oip.PushFacade;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.ChannelDetailsNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.ChannelSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.network.executor.NetworkOperationFinishedCallback;

import java.util.Map;

public class ChannelFollowPushReceiver {
    private final Context context;

    public ChannelFollowPushReceiver(Context context) {
        this.context = context;
    }

    public final void channelFollowed(Map<String, String> data) {
        // A missing key throws NullPointerException. FirebaseManager.handleMessageData catches it
        // and logs it as a non-fatal.
        String uid = data.get("ChannelUID");
        if (uid == null) {
            throw new NullPointerException();
        }
        String channelUid = uid;
        String sequenceNumber = data.get("SequenceNumber");
        if (sequenceNumber == null) {
            throw new NullPointerException();
        }
        // The sequence number must be a decimal long; for example, "42" becomes the push index
        // 42L.
        long pushIndex = Long.parseLong(sequenceNumber);
        if (!isFollowingChannel(channelUid)) {
            // The subscription happens only inside the sync callback, so it always follows the
            // network call rather than running alongside it.
            new ChannelSyncNetworkCall(this.context, channelUid).execute(updatePushIndexCallback(channelUid, pushIndex));
        }
    }

    private final NetworkActionWithStatusCallback updatePushIndexCallback(final String channelUid, final long pushIndex) {
        return new NetworkActionWithStatusCallback() {
            @Override
            public void operationFinished(boolean success) {
                // This runs whether success is true or false, so the subscription is attempted
                // even after a failed sync.
                PushFacade.getPushSubscription().subscribe(channelUid, pushIndex);
            }
        };
    }

    public final void channelUnfollowed(Map<String, String> data) {
        String uid = data.get("ChannelUID");
        if (uid == null) {
            throw new NullPointerException();
        }
        final String channelUid = uid;
        // The inverse of the follow case. The details call and the unsubscribe run only when the
        // local check returns true.
        if (isFollowingChannel(channelUid)) {
            new ChannelDetailsNetworkCall(this.context, channelUid).execute(true, new NetworkOperationFinishedCallback() {
                @Override
                public final void operationFinished(boolean success) {
                    // As with the follow callback, the unsubscribe ignores the success flag.
                    PushFacade.getPushSubscription().unsubscribe(channelUid);
                }
            });
        }
    }

    private final boolean isFollowingChannel(String channelUid) {
        Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channelUid);
        // Returns true only when the channel row exists locally and its hidden flag is set. An
        // unknown UID gives false.
        return channel != null && channel.getHidden();
    }
}
