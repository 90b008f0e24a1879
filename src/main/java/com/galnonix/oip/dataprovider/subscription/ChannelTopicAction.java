/*
 * Interprets one push payload addressed to a channel and runs the matching executor steps in a
 * fixed order. The order is: engagement notification, channel fetch, channel update, channel
 * removal, engagement update and removal, then campaign update and removal. Several keys in one
 * payload all run in that single call. The result reports whether every checked network step
 * succeeded, and the first failure returns false and skips the steps after it.
 */
package com.galnonix.oip.dataprovider.subscription;

import java.util.Map;

public final class ChannelTopicAction extends PushTopicAction {
    private final String channelUid;
    private final Map<String, String> data;

    public ChannelTopicAction(String channelUid, Map<String, String> data) {
        super();
        this.channelUid = channelUid;
        this.data = data;
    }

    @Override
    public boolean pushAction() {
        String channelUid = this.channelUid;

        // Without a channel uid nothing runs, and the push counts as failed.
        if (channelUid == null) {
            return false;
        }
        ChannelTopicActionExecutor executor = new ChannelTopicActionExecutor();

        // Any failure in the notification step is ignored and does not affect the return value.
        if (data.containsKey(ChannelPayload.Companion.engagementType)) {
            String engagementType = data.get(ChannelPayload.Companion.engagementType);
            String engagementUid = data.get(ChannelPayload.Companion.engagementUID);
            String isScheduled = data.get(ChannelPayload.Companion.isScheduled);

            // IsScheduled has three states: a missing key gives null, and any present value other
            // than a case-insensitive "true" gives false.
            executor.newPostAndBotNotification(channelUid, engagementType, engagementUid, isScheduled != null ?
                    Boolean.valueOf(Boolean.parseBoolean(isScheduled)) : null);
        }

        if (data.containsKey(ChannelPayload.Companion.actionFetchChannel)) {
            if (!executor.fetchChannel(channelUid)) {
                return false;
            }
        }

        if (data.containsKey(ChannelPayload.Companion.actionChannelUpdated)) {
            if (!executor.channelUpdated(channelUid)) {
                return false;
            }
        }

        // Removal results are not checked, so a removal never causes a false return.
        if (data.containsKey(ChannelPayload.Companion.actionChannelRemoved)) {
            executor.channelRemoved(channelUid);
        }

        if (data.containsKey(ChannelPayload.Companion.actionEngagementUpdated)) {
            if (!executor.engagementUpdated(channelUid,
                    generateUidList(data.get(ChannelPayload.Companion.actionEngagementUpdated)))) {
                return false;
            }
        }

        if (data.containsKey(ChannelPayload.Companion.actionEngagementRemoved)) {
            executor.engagementRemoved(generateUidList(data.get(ChannelPayload.Companion.actionEngagementRemoved)));
        }

        // A campaign update refetches the whole channel with the same call as FetchChannel, so a
        // payload carrying both keys runs the fetch twice.
        if (data.containsKey(ChannelPayload.Companion.actionCampaignUpdated)) {
            if (!executor.fetchChannel(channelUid)) {
                return false;
            }
        }

        if (data.containsKey(ChannelPayload.Companion.actionCampaignRemoved)) {
            executor.loyaltyRemoved(generateUidList(data.get(ChannelPayload.Companion.actionCampaignRemoved)));
        }
        return true;
    }

    /**
     * Holds the payload keys and the engagement type values. Companion repeats each string as a
     * static constant, and both this class and the executor read the Companion copies, so a key
     * changed in one set must be changed in the other.
     */
    public interface ChannelPayload {

        String actionFetchChannel = "FetchChannel";
        String actionChannelUpdated = "ChannelUpdated";
        String actionChannelRemoved = "ChannelRemoved";
        String actionEngagementUpdated = "EngagementUpdated";
        String actionEngagementRemoved = "EngagementRemoved";
        String actionCampaignUpdated = "CampaignUpdated";
        String actionCampaignRemoved = "CampaignRemoved";
        String isScheduled = "IsScheduled";
        String channelName = "ChannelName";
        String channelUID = "ChannelUID";
        String engagementUID = "EngagementUID";
        String engagementType = "EngagementType";
        String valueEngagementTypeBot = "bot_customer_service";
        String valueEngagementTypeLiveStream = "live_stream";
        String valueEngagementTypePost = "post";
        String valueEngagementTypeStory = "story";

        final class Companion {
            static final ChannelTopicAction.ChannelPayload.Companion INSTANCE = new ChannelTopicAction.ChannelPayload.Companion();
            public static final String valueEngagementTypeBot = "bot_customer_service";
            public static final String valueEngagementTypeLiveStream = "live_stream";
            public static final String valueEngagementTypePost = "post";
            public static final String valueEngagementTypeStory = "story";
            public static final String actionFetchChannel = "FetchChannel";
            public static final String actionChannelUpdated = "ChannelUpdated";
            public static final String actionChannelRemoved = "ChannelRemoved";
            public static final String actionEngagementUpdated = "EngagementUpdated";
            public static final String actionEngagementRemoved = "EngagementRemoved";
            public static final String actionCampaignUpdated = "CampaignUpdated";
            public static final String actionCampaignRemoved = "CampaignRemoved";
            public static final String isScheduled = "IsScheduled";
            public static final String engagementType = "EngagementType";
            public static final String channelName = "ChannelName";
            public static final String channelUID = "ChannelUID";
            public static final String engagementUID = "EngagementUID";

            private Companion() {
            }
        }
    }
}
