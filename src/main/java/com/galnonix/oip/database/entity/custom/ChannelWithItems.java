/*
 * Holds the values of one channel's details card in setter-filled fields, with its banner rows;
 * getters expose the name, description, subscriber count as text, share URL, follow and mute
 * flags, website, language, image URL and the rows. The subscriber text is the only value derived
 * from another field.
 */
package com.galnonix.oip.database.entity.custom;

import com.galnonix.oip.database.entity.ChannelMetadata;

import java.util.List;

/**
 * One channel for its details card, with its banner rows. ChannelDaoImpl.observeChannelDetails
 * fills it from the Channel row: numberOfFollowers as subscribers, icon as shareUrl,
 * isCarrierChannel as followed, isFollowing as muted, defaultBannerPath as website, partnerName as
 * language, partnerUid as region, isCommentWallEnabled as new, storeEnabled as verified, isLocked
 * as private and lockReasons as imageUrl.
 */
public class ChannelWithItems {
    private int id;
    private String name;
    private String description;
    private long subscribers;
    private String shareUrl;
    private boolean followed;
    private boolean muted;
    private String website;
    private String language;
    private String region;
    private boolean isNew;
    private boolean verified;
    private boolean isPrivate;
    private String imageUrl;
    /**
     * Kept as the list object handed to setItems, not a copy, and null until setItems runs;
     * getItems returns that same object.
     */
    private List<ChannelMetadata> items;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubscribers(long subscribers) {
        this.subscribers = subscribers;
    }

    /**
     * Plain decimal digits with no grouping or abbreviation: 12500 subscribers give "12500", and
     * an unset count gives "0".
     */
    public String getSubscriberText() {
        return String.valueOf(subscribers);
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Both flags default to false until their setters run, so an unfilled card reads as not
     * followed and not muted.
     */
    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<ChannelMetadata> getItems() {
        return items;
    }

    public void setItems(List<ChannelMetadata> items) {
        this.items = items;
    }
}
