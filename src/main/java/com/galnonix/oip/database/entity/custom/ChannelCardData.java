package com.galnonix.oip.database.entity.custom;

import com.galnonix.oip.database.entity.Channel;

/**
 * A channel row as a card: the channel, the uid of its default chat and whether any of its
 * engagements is new.
 */
public class ChannelCardData extends Channel {
    private String chatUid;

    private boolean areNewItemsAvailable;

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
