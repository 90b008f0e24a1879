package com.galnonix.oip.display.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galnonix.cts.database.entity.Message2;
import com.galnonix.cts.database.message.MessageEntity;
import com.galnonix.messaging.cts.inbox.AppSpecificMessageHandler;
import com.galnonix.messaging.cts.request.EngagementUidRequest;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.dao.EngagementDao;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.custom.CardProgress;
import com.galnonix.oip.database.entity.custom.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.network.executor.EngagementActionNetworkCall;
import com.galnonix.oip.display.chat.presentable.PresentableMessageFactory;
import com.google.gson.Gson;

import java.util.List;

/**
 * The chat's engagement messages (a promo, a coupon or other engagement the partner shares in the
 * chat, message type 3 carrying the engagement's uid): the engagement is fetched when it isn't
 * stored yet, named in the inbox, and shown in the thread by its type.
 */
public class EngagementMessageHandler implements AppSpecificMessageHandler {

    @Override
    public void onAppSpecificMessagesReceived(Context context, @NonNull List<Message2> messages) {
        EngagementDao engagements = DataProvider.getInstance().getDatabase().getEngagementDao();
        for (Message2 message : messages) {
            String uid = engagementUid(message);
            if (engagements.getEngagementDetailsByUid(uid) == null) {
                // the message's thread is the channel's chat
                Channel channel = DataProvider.getInstance().getDatabase().getChannelDao().getChannelByChatUid(message.getBody());
                new EngagementActionNetworkCall(context).syncEngagement(channel != null ? channel.getUid() : null, uid);
            }
        }
    }

    @Override
    public String getAppSpecificMessageInboxText(Context context, Message2 message) {
        // the inbox hands in no message when its row is gone
        CardProgress card = message == null ? null
                : DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementDetailsByUid(engagementUid(message));
        return card != null ? card.getTitle() : context.getString(AppResources.StringResources.engagement_not_available);
    }

    @Override
    public PresentableMessage getPresentableMessage(Context context, MessageEntity message) {
        Engagement engagement = new Engagement(message);
        CardProgress card = DataProvider.getInstance().getDatabase().getEngagementDao().getEngagementDetailsByUid(engagement.getUid());
        if (card != null) {
            engagement.applyCardProgress(card);
        }
        return PresentableMessageFactory.create(engagement);
    }

    private static String engagementUid(Message2 message) {
        return new Gson().fromJson(message.getForwardedFrom(), EngagementUidRequest.class).engagementUid;
    }
}
