package com.galnonix.oip.database.entity.custom;

/**
 * An engagement of a list or grid: its type decides the card, and the RecurrenceFilter reads its
 * validity (Expirable).
 */
public interface TypedEngagement extends Expirable {
    /**
     * Implementations return an EngagementType here, not a name string.
     */
    EngagementType getOwnerName();

    /** The grids' name for {@link #getOwnerName()}. */
    default EngagementType getType() {
        return getOwnerName();
    }
}
