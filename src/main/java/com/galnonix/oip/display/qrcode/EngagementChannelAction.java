/*
 * Handles a scanned engagement code in stages. It first resolves the channel, then picks one of
 * three paths from the channel's hidden flag and whether it has an icon URL or a positive number.
 * The network paths finish through createStatusCallback. On success, that callback hands off to a
 * background task that loads the engagement and chooses between the points screen and channel
 * details. The channel field set in perform is read by every later step, so perform must run
 * before any of those steps.
 */
package com.galnonix.oip.display.qrcode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.Screen;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.CardProgress;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkActionWithStatusCallback;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.engagement.EngagementLauncher;

/**
 * Resolves the channel of a scanned engagement code and either opens the channel page with the
 * engagement, or first follows the channel / activates the engagement and then opens the result.
 */

public class EngagementChannelAction extends ChannelAction {
  private String engagementUid;
  /**
   * Set by perform and read by the status callback and the intent builders. When it is null,
   * perform reports failure at once and starts no network call.
   */
  Channel channel;

  public EngagementChannelAction(String channelUid, String engagementUid) {
    super(channelUid);
    this.engagementUid = engagementUid;
  }

  @Override
  public void perform(Context context, ChannelActionCallback callback) {
    channel = resolveChannel(context, channelUid);

    // An unknown channel reports failure with no intent, so the handler shows the
    // channel-unavailable message.
    if (channel == null) {
      callback.onResult(false, null);
    } else if (!channel.getHidden()) {
      if (hasEngagementOrReward()) {
        openWithEngagement(context, callback);
      } else {
        followAndActivate(context, callback);
      }
    } else {
      // A hidden channel is not followed; only the engagement is activated for it.
      activateEngagement(context, callback);
    }
  }

  private boolean hasEngagementOrReward() {
    // True when the icon URL is non-empty or the number is above zero. Such a channel opens
    // directly, with no network call.
    return !TextUtils.isEmpty(channel.getIconUrl()) || channel.getNumber() > 0;
  }

  private void openWithEngagement(Context context, ChannelActionCallback callback) {
    Intent intent = ChannelDetailsActivity.createIntent(context, channel, true);
    intent.putExtra("engagement_uid", engagementUid);
    callback.onIntentReady(intent);
  }

  private void followAndActivate(Context context, final ChannelActionCallback callback) {
    NetworkActionWithStatusCallback networkActionWithStatusCallback = createStatusCallback(context, callback);
    new EngagementActionNetworkCall(context).followChannelAndActivateEngagement(channelUid, engagementUid, networkActionWithStatusCallback);
  }

  private void activateEngagement(Context context, final ChannelActionCallback callback) {
    NetworkActionWithStatusCallback networkActionWithStatusCallback = createStatusCallback(context, callback);
    new EngagementActionNetworkCall(context).activateEngagementForUid(0, engagementUid, channelUid, networkActionWithStatusCallback);
  }

  private NetworkActionWithStatusCallback createStatusCallback(final Context context, final ChannelActionCallback callback) {
    return new NetworkActionWithStatusCallback() {
      @Override
      public void operationFinished(boolean isSuccessful) {
        // The context is mapped back to its activity. A missing activity is handled the same way
        // as a failed request and takes the error branch below.
        FragmentActivity activity = (FragmentActivity) ViewUtils.getActivityRef(context).get();
        if (isSuccessful && activity != null) {
          runInBackground(activity, callback);
        } else {
          // Failure still carries a channel-details intent, so the error dialog shows the
          // engagement-not-available message and then opens the channel once the user acts.
          callback.onResult(true, ChannelDetailsActivity.createIntent(context, channel, true));
        }
      }
    };
  }

  void runInBackground(final FragmentActivity activity, final ChannelActionCallback callback) {
    // checkPointsAndOpen runs as a separate TaskExecutor task and not inside the network callback
    // itself.
    TaskExecutor.execute(() -> checkPointsAndOpen(activity, callback));
  }

  private void checkPointsAndOpen(FragmentActivity activity, ChannelActionCallback callback) {
    EngagementLauncher launcher = new EngagementLauncher(engagementUid, channelUid);
    if (hasPointsEngagement(launcher)) {
      callback.onIntentReady(CommentWallActivity.Companion.createIntent(activity, Screen.POINTS));
    } else {
      openDetails(activity, callback);
    }
  }

  private boolean hasPointsEngagement(EngagementLauncher launcher) {
    CardProgress card = launcher.getEngagement();
    // Only an engagement whose type code equals 15 opens the points screen. A missing engagement
    // or type falls back to the details page with the engagement uid attached.
    return card != null && card.getType() != null && card.getType().getCode() == 15;
  }

  private void openDetails(FragmentActivity activity, ChannelActionCallback callback) {
    Intent intent = ChannelDetailsActivity.createIntent(activity, channel, true);
    intent.putExtra("engagement_uid", engagementUid);
    callback.onIntentReady(intent);
  }
}
