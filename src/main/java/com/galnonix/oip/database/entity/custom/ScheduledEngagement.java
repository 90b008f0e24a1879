/*
 * Extends LoyaltyCard with scheduling, ordering and display fields, and decides whether the card
 * can be taken now. isAvailable combines three tests: the visible flag must be false, the parent's
 * limit plus current number must not be negative, and the current time must fall inside the
 * parent's start and end dates. isSameAs tightens the parent's check with class, visible and
 * expired. getSubtitle4 falls back to the parent's location when its own value is empty.
 */
package com.galnonix.oip.database.entity.custom;

import android.text.TextUtils;
import com.galnonix.oip.database.entity.contract.Identifiable;

import java.util.Date;

public class ScheduledEngagement extends LoyaltyCard implements Expirable {
    private int order;
    private boolean visible;
    private String title;
    private long startTime;
    private boolean active2;
    private String subtitle4;
    private int count;
    private String footer;
    private int maxCount;
    private String imageUrl;
    private int rank;
    private String link;
    private LoyaltyType schedule;
    private boolean expired;
    private String badge;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle2() {
        return title;
    }

    public void setTitle2(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    
    public boolean isAvailable() {
        // A card whose visible flag is true is never available, whatever its limit and dates.
        return !isVisible() && isWithinLimit() && isWithinSchedule();
    }
    
    public boolean isWithinLimit() {
        // Adds as long, e.g. a limit of -50 with current number 30 gives -20 and fails, while
        // current number 50 gives 0 and passes.
        return getLimit() + getCurrentNumber() >= 0L;
    }
    
    private boolean isWithinSchedule() {
        Date now = new Date();
        // Both bounds are exclusive and the clock is read on every call, so the result changes as
        // time passes; a start time equal to now counts as outside.
        return now.before(getEndDate()) && now.after(getStartDate());
    }

    public boolean isActive2() {
        return active2;
    }

    public void setActive2(boolean active2) {
        this.active2 = active2;
    }

    public void setSubtitle4(String subtitle4) {
        this.subtitle4 = subtitle4;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getImageUrl4() {
        return imageUrl;
    }

    public void setImageUrl4(String imageUrl4) {
        this.imageUrl = imageUrl4;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSchedule(LoyaltyType schedule) {
        this.schedule = schedule;
    }
    
    public boolean isExpired() {
        return expired;
    }
    
    public void setExpired(boolean expired) {
        this.expired = expired;
    }
    
    public void setBadge(String badge) {
        this.badge = badge;
    }
    
    @Override
    public boolean isSameAs(Identifiable other) {
        // && stops at the first false and the class check precedes the casts, so other
        // Identifiable types return false; visible and expired must also match.
        return super.isSameAs(other)
                && getClass() == other.getClass()
                && visible == ((ScheduledEngagement) other).visible
                && expired == ((ScheduledEngagement) other).expired;
    }

    public String getSubtitle() {
        return getDescription();
    }

    /** The thumbnail, which coupon cards show before the image. */
    public String getSubtitle4() {
        // TextUtils.isEmpty treats null and "" alike, so either one returns getLocation() instead.
        return TextUtils.isEmpty(subtitle4) ? getLocation() : subtitle4;
    }
}
