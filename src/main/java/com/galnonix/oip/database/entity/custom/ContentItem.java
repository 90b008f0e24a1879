package com.galnonix.oip.database.entity.custom;

/**
 * Adds a label, a second subtitle and image URL, and an enabled flag to ContentSummary. The
 * setters do no validation.
 */
public class ContentItem extends ContentSummary {
    private String label;
    private String subtitle2;
    private String imageUrl2;
    private boolean enabled;

    private String chatBotFlowJson;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getEngagementUid() {
        return getUid();
    }

    /** The bot's flow (JSON) that BotFlow runs. */
    public String getFlowId() {
        return chatBotFlowJson;
    }

    public void setChatBotFlowJson(String chatBotFlowJson) {
        this.chatBotFlowJson = chatBotFlowJson;
    }

    /** The text under a chat item's title. */
    public void setSubtitle(String subtitle) {
        setDescription(subtitle);
    }

    /** A bot's uid is its engagement's. */
    public String getBotUid() {
        return getUid();
    }

    /** The picture a bot's chat thread shows: the engagement's image. */
    public String getAvatarUrl() {
        return getImageUrl();
    }
}
