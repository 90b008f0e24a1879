/*
 * Opens a channel's live stream from a link. The link's path is parsed for a channel id and a
 * stream id. When both are found, the channel is looked up on a background thread and the comment
 * wall is opened in direct-stream mode. Any other link, and an intent with no data, leads to
 * onboarding. The activity finishes on every path except one: a link that is present but has an
 * empty stream id or no channel id.
 */
package com.galnonix.oip.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.galnonix.oip.Screen;
import com.galnonix.oip.database.dao.LoyaltyDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.display.channel.details.CommentWallActivity;
import com.galnonix.utilitylibrary.BackgroundExecutor;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

public final class LiveStreamDeepLinkActivity extends FragmentActivity {
    private final String channelPathKey;
    private final String liveStreamPathKey;

    /**
     * The path keys are matched case-sensitively against whole path segments.
     */
    public LiveStreamDeepLinkActivity() {
        this.channelPathKey = "channel";
        this.liveStreamPathKey = "livestream";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processIntent();
    }

    private final void processIntent() {
        String channelUid = null;
        String streamId = null;
        Intent activityIntent = getIntent();
        Uri queryData = activityIntent.getData();
        if (queryData != null) {
            List<String> pathElements = queryData.getPathSegments();
            // The channel id follows the first segment starting with the channel key
            Iterator<String> iterator = pathElements.iterator();
            do {
                if (!iterator.hasNext()) {
                    channelUid = null;
                    break;
                }
                String pathSegment = iterator.next();
                // This is a prefix match, so a segment such as "channels" also counts, and the id
                // is then read from the segment after it.
                if (StringsKt.startsWith(pathSegment, channelPathKey, false)) {
                    channelUid = pathSegment;
                    break;
                }
            } while (true);
            // With no match the key itself is searched; if it is also absent, or nothing follows
            // the matched segment, there is no channel id.
            if (channelUid == null) {
                channelUid = channelPathKey;
            }
            // For the path /channel/abc/livestream/x/123, the segments are [channel, abc,
            // livestream, x, 123]. indexOf gives 0, so channelId is "abc". The live stream key is
            // at index 2, so the stream id is read at index 4 and is "123".
            int channelIndex = pathElements.indexOf(channelUid);
            String channelId = channelIndex >= 0 && channelIndex + 1 < pathElements.size()
                    ? pathElements.get(channelIndex + 1) : null;
            // The stream id sits two segments after the live stream key
            if (pathElements.contains(liveStreamPathKey)) {
                // No stream id when fewer than two segments follow the key.
                int streamIndex = pathElements.indexOf(liveStreamPathKey) + 2;
                if (streamIndex < pathElements.size()) {
                    streamId = pathElements.get(streamIndex);
                }
            }
            // Links without a stream id or channel id, and intents with no data at all, fall back
            // to onboarding.
            if (!TextUtils.isEmpty(streamId) && channelId != null) {
                // The second argument of openLiveStreamChannel is named channelUid, and it
                // receives the channel id parsed from the path.
                openLiveStreamChannel(streamId, channelId);
                return;
            } else {
                openOnboarding();
                return;
            }
        }
        // Reached only when the intent carries no data.
        openOnboarding();
    }

    private final void openOnboarding() {
        LiveStreamDeepLinkActivity activity = this;
        startActivity(new Intent(activity, OnboardingActivity.class));
        finish();
    }

    /**
     * The database lookups run off the main thread. The activity is started and finished from the
     * background task.
     */
    private final void openLiveStreamChannel(final String streamId, final String channelUid) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                DataProvider dataProvider = DataProvider.getInstance();
                Channel channel = dataProvider.getDatabase().getChannelDao().getChannelByUid(channelUid);
                LoyaltyDao loyaltyDao = DataProvider.getInstance().getDatabase().getLoyaltyDao();
                // The key and code of the first loyalty that has a channel are passed along with
                // the route, or null when there is no such loyalty.
                Loyalty firstLoyalty = loyaltyDao.getFirstLoyaltyWithChannel();
                // When the channel is not in the local database, nothing is opened and the
                // activity just finishes.
                if (channel != null) {
                    LiveStreamDeepLinkActivity.this.startActivity(CommentWallActivity.IntentFactory.createRouteIntent$default(CommentWallActivity.intentFactory,
                            LiveStreamDeepLinkActivity.this, Screen.DIRECT_STREAM, channel.getUid(), channel.getSubtitle(), null, channel.getGroup(), streamId, null, (firstLoyalty != null ? firstLoyalty.getKey() : null), (firstLoyalty != null ? firstLoyalty.getCode() : null), 144, null));
                }
                LiveStreamDeepLinkActivity.this.finish();
            }
        });
    }
}
