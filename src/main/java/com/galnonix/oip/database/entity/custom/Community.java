/*
 * Plain data holder for a community row as Room maps it from query columns. Each @ColumnInfo field
 * takes the named column, while the @Ignore fields cachedCount and dismissed are neither loaded
 * nor stored and live only in memory. Callers fill and read it through getters and setters, with
 * no logic between them.
 */
package com.galnonix.oip.database.entity.custom;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

public class Community {
    /**
     * Room fills id and uid from separate columns; getId/setId and getUid/setUid each touch only
     * their own field.
     */
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "uid")
    private String uid;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "isFollowing")
    private boolean isFollowing;
    @ColumnInfo(name = "chatUid")
    private String chatUid;
    /**
     * In-memory only; it holds whatever a caller last passed to setCachedCount, or 0.
     */
    @Ignore
    private int cachedCount;
    @ColumnInfo(name = "termsOfService")
    private String termsOfService;
    /**
     * Stored as a plain int with no check, so any value the column holds, including 0 or a
     * negative, passes through getMinimumAge unchanged.
     */
    @ColumnInfo(name = "minimumAge")
    private int minimumAge;
    @ColumnInfo(name = "isCommentWallEnabled")
    private boolean isCommentWallEnabled;
    @ColumnInfo(name = "partnerName")
    private String partnerName;
    @ColumnInfo(name = "partnerUid")
    private String partnerUid;
    @ColumnInfo(name = "storeEnabled")
    private boolean storeEnabled;
    /**
     * Raw int from the viewMode column; this class attaches no meaning to its values.
     */
    @ColumnInfo(name = "viewMode")
    private int viewMode;
    /**
     * In-memory only and false on every newly loaded row, so a dismissal lasts only as long as
     * this object.
     */
    @Ignore
    private boolean dismissed = false;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public String getChatUid() {
        return chatUid;
    }

    public void setChatUid(String chatUid) {
        this.chatUid = chatUid;
    }

    public void setCachedCount(int cachedCount) {
        this.cachedCount = cachedCount;
    }
    
    public String getTermsOfService() {
        return termsOfService;
    }
    
    public void setTermsOfService(String termsOfService) {
        this.termsOfService = termsOfService;
    }
    
    public int getMinimumAge() {
        return minimumAge;
    }
    
    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }
    
    public boolean isCommentWallEnabled() {
        return isCommentWallEnabled;
    }
    
    public void setCommentWallEnabled(boolean commentWallEnabled) {
        isCommentWallEnabled = commentWallEnabled;
    }
    
    public String getPartnerUid() {
        return partnerUid;
    }
    
    public void setPartnerUid(String partnerUid) {
        this.partnerUid = partnerUid;
    }
    
    public String getPartnerName() {
        return partnerName;
    }
    
    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }
    
    public boolean isStoreEnabled() {
        return storeEnabled;
    }
    
    public void setStoreEnabled(boolean storeEnabled) {
        this.storeEnabled = storeEnabled;
    }
    
    public int getViewMode() {
        return viewMode;
    }
    
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    public boolean isDismissed() {
        return dismissed;
    }
    
    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
