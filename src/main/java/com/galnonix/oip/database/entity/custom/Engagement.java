/*
 * Builds an engagement view model from a stored chat MessageEntity, then lets card progress data
 * fill in its display details. The constructor decodes the message payload as JSON into an
 * EngagementUidRequest for the uid and copies other message fields into engagement fields under
 * different names. applyCardProgress later overwrites title, description, counts, type, links and
 * messages. Until that call, the type is code 0 and the description is the localized "engagement
 * not available" string.
 */
package com.galnonix.oip.database.entity.custom;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galnonix.cts.database.message.MessageEntity;
import com.galnonix.messaging.cts.request.EngagementUidRequest;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.dataprovider.DataProvider;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

public class Engagement {
    private int sortOrder;
    private String uid;
    private Integer priority;
    private String title;
    private String description;
    private Date startDate;
    private Date endDate;
    private boolean active;
    private boolean pinned;
    private String actionUrl;
    private String imageUrl;
    private String thumbnailUrl;
    private String websiteUrl;
    private Integer maxCount;
    private List<EngagementDetail> messages;
    private EngagementType type;
    private int viewCount;
    private String summary;
    private String category;
    private String ownerName;
    private String status;
    
    public Engagement(MessageEntity message) {
        Gson gson = new Gson();
        EngagementUidRequest payload = gson.fromJson(message.getPayload(), EngagementUidRequest.class);
        
        // Message fields are reused for unrelated engagement fields: the message id becomes the
        // sort order that getId returns, the sent flag becomes active and the new flag becomes
        // pinned. Status becomes viewCount, the external id becomes category, the conversation id
        // becomes ownerName and the participant uuid becomes status.
        sortOrder = message.getId();
        uid = payload.engagementUid;
        startDate = message.getTimestamp();
        active = message.isSentMessage();
        pinned = message.isNew();
        viewCount = message.getStatus();
        category = message.getExternalId();
        ownerName = message.getConversationId();
        // A missing sender photo URL becomes an empty summary, so getSummary does not return null
        // for engagements built here.
        summary = message.getSenderPhotoUrl() != null ? message.getSenderPhotoUrl() : "";
        status = message.getParticipantUuid();
        
        // Code 0 is what EngagementType gives "content" and unrecognized strings, and its getLabel
        // shows the unknown label for it.
        type = new EngagementType(0);
        description = DataProvider.getInstance().getApplicationContext().getString(AppResources.StringResources.engagement_not_available);
    }
    
    /**
     * Overwrites each field it touches, copying nulls from cardProgress too; priority takes the
     * progress count.
     */
    public void applyCardProgress(@NonNull CardProgress cardProgress) {
        priority = cardProgress.getCount();
        title = cardProgress.getTitle();
        description = cardProgress.getDescription();
        maxCount = cardProgress.getMaxCount();
        type = cardProgress.getType();
        actionUrl = cardProgress.getActionUrl();
        imageUrl = cardProgress.getImageUrl();
        websiteUrl = cardProgress.getWebsiteUrl();
        messages = cardProgress.getMessages();
    }

    public int getId() {
        return sortOrder;
    }
    
    public String getOwnerName() {
        return ownerName;
    }
    
    /**
     * TextUtils.isEmpty covers both null and "", so callers always get a non-null string.
     */
    public String getDescription() {
        return TextUtils.isEmpty(description) ? "" : description;
    }
    
    public String getKey() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns a copy so that a caller changing the Date cannot change this engagement; null stays
     * null.
     */
    public Date getStartDate() {
        return startDate == null ? null : (Date) startDate.clone();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPinned() {
        return pinned;
    }
    
    public String getActionUrl() {
        return actionUrl;
    }
    
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    
    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public String getUid() {
        return uid;
    }

    public List<EngagementDetail> getMessages() {
        return messages;
    }

    public EngagementType getType() {
        return type;
    }

    public Date getEndDate() {
        return endDate == null ? null : (Date) endDate.clone();
    }

    public String getSummary() {
        return summary;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getCategory() {
        return category;
    }
    
    public String getStatus() {
        return status;
    }
}
