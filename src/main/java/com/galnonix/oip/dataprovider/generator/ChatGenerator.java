/*
 * Creates one support chat for the channel found by getCocaColaChannelName(). It first inserts a
 * ChannelBookmark row through the chat DAO and then a community-type Engagement that points at the
 * same channel. The bookmark's generated id feeds the engagement uid, so the bookmark insert must
 * come first. Both logo assets are copied to the cache directory and their paths are stored in the
 * engagement.
 */
package com.galnonix.oip.dataprovider.generator;

import android.content.Context;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.ChannelBookmark;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.custom.EngagementType;

public final class ChatGenerator extends AbstractGenerator {

    public ChatGenerator(Context context) {
        super(context);
    }

    @Override
    public void generate() throws Throwable {
        createCocaColaSupportChat();
    }

    public int createCocaColaSupportChat() throws Throwable {
        Channel channel = getDb().getChannelDao().getChannelByName(getCocaColaChannelName());

        boolean pin = false;
        int entityId = insertChatEntity(pin, channel);

        // Insert engagement
        createChatEngagement(channel, entityId, "Coca Cola Support Chat",
                exportFileFromAssets("mock-data/coca-cola-logo-big.png"), exportFileFromAssets("mock-data/coca-cola-logo-small.png"), false);

        return entityId;
    }

    private void createChatEngagement(Channel channel, int entityId, String name, String bigLogoPath, String smallLogoPath, boolean considerChatActive) {
        Engagement engagement = new Engagement();
        engagement.setName(name);
        // The category and region fields carry the file paths of the big and small logos.
        engagement.setCategory(bigLogoPath);
        engagement.setRegion(smallLogoPath);
        engagement.setType(new EngagementType(EngagementType.TYPE_COMMUNITY));
        engagement.setChannelId(channel.getDatabaseId());
        engagement.setActive(true);

        if (considerChatActive) {
            engagement.setUid(channel.getUid());
        } else {
            engagement.setUid("uid" + entityId);
        }

        engagement.setChannelUID(channel.getUid());
        getDb().getEngagementDao().insertEngagement(engagement);
    }

    private int insertChatEntity(boolean pinned, Channel channel) {
        ChannelBookmark channelBookmark = new ChannelBookmark();
        channelBookmark.setPinned(pinned);
        channelBookmark.setUid(channel.getUid());
        channelBookmark.setChannelId(channel.getDatabaseId());
        // The DAO's long row id is narrowed to int for use as entityId.
        return (int) getDb().getChatDao().insert(channelBookmark);
    }
}
