/*
 * Base for actions started by a scanned code. A subclass's perform, meant for a worker thread,
 * resolves a channel by uid and reports through ChannelActionCallback. resolveChannel asks the
 * network first, falls back to the local database, rejects a channel whose uid differs from the
 * one asked for, and syncs any channel it accepts. resolveAndOpen turns that channel into a
 * channel-details intent, or into a failure result when there is none.
 */
package com.galnonix.oip.display.qrcode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.datamanager.ChannelSyncDataManager;
import com.galnonix.oip.dataprovider.network.executor.ChannelDetailsNetworkCall;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;

public abstract class ChannelAction {
  protected String channelUid;

  ChannelAction(String channelUid) {
    this.channelUid = channelUid;
  }

  @WorkerThread
  public abstract void perform(Context context, ChannelActionCallback callback);

  void resolveAndOpen(Context context, ChannelActionCallback callback) {
    Channel channel = resolveChannel(context, channelUid);
    if (channel != null) {
      callback.onIntentReady(ChannelDetailsActivity.createIntent(context, channel, true));
    } else {
      callback.onResult(false, null);
    }
  }

  Channel resolveChannel(Context context, String uid) {
    Channel channel = fetchRemoteChannel(context, uid);
    if (channel == null) {
      channel = findLocalChannel(uid);
    }
    // A mismatch is treated as not found: asking for "A" and getting a channel with uid "B"
    // returns null, so no sync runs and the caller sees a failure.
    if (channel != null && !TextUtils.equals(uid, channel.getUid())) {
      return null;
    }
    if (channel != null) {
      new ChannelSyncDataManager().updateChannelData(channel);
    }

    return channel;
  }

  private Channel findLocalChannel(String uid) {
    return DataProvider.getInstance()
            .getDatabase()
            .getChannelDao()
            .getChannelByUid(uid);
  }

  private Channel fetchRemoteChannel(Context context, String uid) {
    return new ChannelDetailsNetworkCall(context, uid)
            .get();
  }

  public interface ChannelActionCallback {
    /**
     * onResult means nothing could be opened directly; the flag picks the error message and the
     * intent, possibly null, is a fallback to open afterwards.
     */
    void onResult(boolean requestEngagements, Intent intent);

    void onIntentReady(Intent intent);
  }
}
