/*
 * Carries out the individual steps requested by a channel push. Every method reaches shared state
 * through the DataProvider singleton, using its application context for network calls and its
 * database for local reads and deletes. The update methods return whether their network step
 * succeeded, so ChannelTopicAction can stop early. The removal methods work on local data and
 * return nothing. newPostAndBotNotification is the path that both fetches engagement details and
 * starts a notification task.
 */
package com.galnonix.oip.dataprovider.subscription;

import android.content.Context;

import com.galnonix.oip.PushFacade;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.datamanager.ChannelSyncDataManager;
import com.galnonix.oip.dataprovider.network.datamanager.EngagementSyncDataManager;
import com.galnonix.oip.dataprovider.network.executor.AuthNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.ChannelDetailsNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.ChannelSyncNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.SubscriptionActionNetworkCall;
import com.galnonix.oip.dataprovider.processor.task.notification.engagement.TaskBotEngagementAvailable;
import com.galnonix.oip.dataprovider.processor.task.notification.engagement.TaskLiveStreamEngagementAvailable;
import com.galnonix.oip.dataprovider.processor.task.notification.engagement.TaskPostEngagementNewContentAvailable;
import com.galnonix.oip.dataprovider.processor.task.notification.engagement.TaskStoryEngagementAvailable;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ChannelTopicActionExecutor {

    public final boolean channelUpdated(String channelUid) {
        // The device session is recreated before the channel details request is made.
        new AuthNetworkCall().recreateDeviceSessionSynchronous(DataProvider.getInstance().getApplicationContext());
        Context applicationContext = DataProvider.getInstance().getApplicationContext();
        return new ChannelDetailsNetworkCall(applicationContext, channelUid).updateChannelDataFromPush();
    }

    public final boolean fetchChannel(String channelUid) {
        Context applicationContext = DataProvider.getInstance().getApplicationContext();
        return new ChannelSyncNetworkCall(applicationContext, channelUid).executeSynchronously();
    }

    public final void channelRemoved(String channelUid) {
        Channel channelByUid = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channelUid);

        // A uid with no local channel does nothing. Otherwise the local data is deleted first, and
        // then the channel's topic is unsubscribed.
        if (channelByUid != null) {
            new ChannelSyncDataManager().deleteAll(CollectionsKt.listOf(channelByUid));
            PushFacade.getPushSubscription().unsubscribe(channelByUid.getUid());
        }
    }

    public final boolean engagementUpdated(String channelUid, List<String> list) {
        SubscriptionActionNetworkCall subscriptionActionNetworkCall = new SubscriptionActionNetworkCall(DataProvider.getInstance().getApplicationContext());

        // A null or empty list counts as success. The loop stops at the first engagement whose
        // details fail to load, leaving earlier ones already collected and later ones untouched.
        if (list != null) {
            for (String engagementUid : list) {
                if (!subscriptionActionNetworkCall.collectEngagementDetails(channelUid, engagementUid)) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void engagementRemoved(List<String> engagementUids) {
        if (engagementUids != null) {
            DataProvider instance = DataProvider.getInstance();
            List engagementList = instance.getDatabase().getEngagementDao().getEngagementsByUids(engagementUids);
            Iterator iterator = engagementList.iterator();

            while (iterator.hasNext()) {
                Engagement engagement = (Engagement) iterator.next();

                EngagementType type = engagement.getType();

                // Community engagements bypass the sync manager. Their two-way chat is cleared and
                // their thread flag is turned off. The iterator then drops them from the list, so
                // deleteAll below receives only the other types.
                if (type.getCode() == EngagementType.TYPE_COMMUNITY) {
                    DataProvider.getInstance().getDatabase().getChatDao().clearTwoWayChatByEngagementUid(engagement.getUid());
                    com.galnonix.messaging.cts.CtsSdk.instance.getCtsThreadInterface().updateThreadFlag(engagement.getUid(), false);
                    iterator.remove();
                }
            }
            new EngagementSyncDataManager(new HashMap()).deleteAll(engagementList);
        }
    }

    public final void loyaltyRemoved(List<String> campaignUids) {
        if (campaignUids != null) {
            DataProvider.getInstance().getDatabase().getLoyaltyDao().deleteLoyaltiesByUids(campaignUids);
        }
    }

    public final void newPostAndBotNotification(String channelUid, String engagementTypeString, String engagementUid, Boolean isScheduled) {
        // The channel is read locally before any network work and passed to the tasks as found. It
        // can be null if the channel is not stored.
        Channel channelByUid = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByUid(channelUid);
        // Null or unrecognised type strings leave the code at 0.
        int engagementType = 0;

        if (engagementTypeString != null) {
            switch (engagementTypeString) {
                case ChannelTopicAction.ChannelPayload.Companion.valueEngagementTypeBot:
                    engagementType = EngagementType.TYPE_BOT_CUSTOMER_SERVICE;
                    break;

                case ChannelTopicAction.ChannelPayload.Companion.valueEngagementTypeLiveStream:
                    engagementType = EngagementType.TYPE_LIVE_STREAM;
                    break;

                case ChannelTopicAction.ChannelPayload.Companion.valueEngagementTypePost:
                    engagementType = EngagementType.TYPE_POST;
                    break;

                case ChannelTopicAction.ChannelPayload.Companion.valueEngagementTypeStory:
                    engagementType = EngagementType.TYPE_STORY;
                    break;

                default:
                    engagementType = 0;
                    break;
            }
        }

        // The session is recreated even when a uid is null and no details are fetched.
        new AuthNetworkCall().recreateDeviceSessionSynchronous(DataProvider.getInstance().getApplicationContext());

        Context applicationContext = DataProvider.getInstance().getApplicationContext();

        SubscriptionActionNetworkCall subscriptionActionNetworkCall = new SubscriptionActionNetworkCall(applicationContext);
        if (engagementUid != null) {
            if (channelUid != null) {
                // The outcome of the details fetch is ignored, and the notification task below
                // starts whether or not it succeeded.
                subscriptionActionNetworkCall.collectEngagementDetails(channelUid, engagementUid);

                if (engagementType == EngagementType.TYPE_POST) {
                    // The post task receives the type code instead of the engagement uid, unlike
                    // the other three tasks.
                    new TaskPostEngagementNewContentAvailable(channelByUid, engagementType).execute();
                } else if (engagementType == EngagementType.TYPE_BOT_CUSTOMER_SERVICE) {
                    new TaskBotEngagementAvailable(channelByUid, engagementUid).execute();
                } else if (engagementType == EngagementType.TYPE_LIVE_STREAM) {
                    new TaskLiveStreamEngagementAvailable(channelByUid, engagementUid, isScheduled).execute();
                } else if (engagementType == EngagementType.TYPE_STORY) {
                    new TaskStoryEngagementAvailable(channelByUid, engagementUid).execute();
                }
            }
        }
    }
}
