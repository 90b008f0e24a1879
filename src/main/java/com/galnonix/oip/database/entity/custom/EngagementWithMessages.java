/*
 * Extends LoyaltyCard with display flags and the engagement's detail rows, which Room loads
 * through a relation. Callers set and read the extra fields through plain accessors. isSameAs
 * tightens the parent's sameness check, and getDetails, getDuration and getOffset expose existing
 * values under the launcher's names.
 */
package com.galnonix.oip.database.entity.custom;

import androidx.room.Relation;

import com.galnonix.oip.database.entity.EngagementDetail;
import com.galnonix.oip.database.entity.contract.Identifiable;

import java.util.List;

public class EngagementWithMessages extends LoyaltyCard {
    private String label;
    private String subtitle3;
    private String imageUrl3;
    private boolean enabled;
    private boolean featured;
    private boolean archived;
    private String footer;
    private boolean locked;

    /**
     * Room fills this with the EngagementDetail rows whose engagementId column equals this row's
     * id column.
     */
    @Relation(parentColumn = "id", entityColumn = "engagementId", entity = EngagementDetail.class)
    private List<EngagementDetail> messages;

    public List<EngagementDetail> getMessages() {
        return messages;
    }

    public void setMessages(List<EngagementDetail> messages) {
        this.messages = messages;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSubtitle3() {
        return subtitle3;
    }

    public void setSubtitle3(String subtitle3) {
        this.subtitle3 = subtitle3;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
    
    /**
     * Adds two conditions to the parent's check: the other object must be this exact class, and
     * featured must match. The class check comes before the cast and && stops at the first false,
     * so a different Identifiable type returns false instead of reaching the cast.
     */
    @Override
    public boolean isSameAs(Identifiable other) {
        return super.isSameAs(other)
                && getClass() == other.getClass()
                && featured == ((EngagementWithMessages) other).featured;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** The launcher's name for {@link #getMessages()}: the engagement's Content rows. */
    public List<EngagementDetail> getDetails() {
        return getMessages();
    }

    /** The price in points (negative for a cost); with {@link #getOffset()} it tells whether the user can pay. */
    public long getDuration() {
        // getLimit() + getCurrentNumber() is the same sum that ScheduledEngagement.isWithinLimit
        // tests; e.g. a price of -50 with 80 points held sums to 30, so the user can pay.
        return getLimit();
    }

    /** The points the user holds in the engagement's bucket. */
    public long getOffset() {
        return getCurrentNumber();
    }
}
