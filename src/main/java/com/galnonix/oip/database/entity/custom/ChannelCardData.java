package com.galnonix.oip.database.entity.custom;

import com.galnonix.oip.database.entity.Channel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A channel row as a card: the channel, the uid of its default chat and whether any of its
 * engagements is new.
 */
public class ChannelCardData extends Channel {
    private String chatUid;

    private boolean areNewItemsAvailable;

    public ChannelCardData() {
    }

    /**
     * A card of the given channel: every column of the channel row is copied.
     */
    public ChannelCardData(Channel channel) {
        for (Field field : Channel.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                try {
                    field.set(this, field.get(channel));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public String getChatUid() {
        return chatUid;
    }

    public void setChatUid(String chatUid) {
        this.chatUid = chatUid;
    }

    public boolean getAreNewItemsAvailable() {
        return areNewItemsAvailable;
    }

    public void setAreNewItemsAvailable(boolean areNewItemsAvailable) {
        this.areNewItemsAvailable = areNewItemsAvailable;
    }

    public String getBannerUrl() {
        return getSummary();
    }

    public boolean getFollowed() {
        return getHidden();
    }

    public boolean isLocked() {
        return getSubscribed();
    }

    /** A locked channel is open to the user once followed (after its access is granted). */
    public boolean hasAccess() {
        return !isLocked() || getFollowed();
    }
}
