package com.galnonix.oip.database.entity.custom;

import java.util.Date;

/**
 * Extends EngagementWithMessages with one extra count, and the engagement's file and chat flags
 * that the launcher routes by.
 */
public class CardProgress extends EngagementWithMessages {

    private int count;

    private String fileUrl;

    private boolean showBots;

    private boolean disableChat;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setShowBots(boolean showBots) {
        this.showBots = showBots;
    }

    public void setDisableChat(boolean disableChat) {
        this.disableChat = disableChat;
    }

    /** The engagement's type, whose code the launcher dispatches on. */
    public EngagementType getTypeInfo() {
        return getType();
    }

    /** Activated once: the launcher consumes it after opening. */
    public boolean isSingleUse() {
        return getMaxNumberOfActivations() == 1;
    }

    /** A chat engagement that shows bots. */
    public boolean isBot() {
        return showBots;
    }

    /** A bot chat whose own chat is disabled opens its bot preview. */
    public boolean isPreviewAvailable() {
        return disableChat;
    }

    /** The downloadable file a wallpaper, sticker or locked card shows. */
    public String getPreviewImageUrl() {
        return fileUrl;
    }

    /** The date the engagement ends, which the content previews print as its expiry. */
    public Date getFinePrint() {
        return getEndDate();
    }

    /** The lock reasons (JSON) of a locked engagement. */
    public String getLockMessage() {
        return getLockReasons();
    }

    public String getUnlockInfo() {
        return getWebsiteUrl();
    }

    public int getEntityStatus() {
        return isRedeemed() ? 1 : 0;
    }
}
