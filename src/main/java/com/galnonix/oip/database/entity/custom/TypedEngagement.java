package com.galnonix.oip.database.entity.custom;

import com.galnonix.oip.database.entity.contract.Identifiable;

public interface TypedEngagement extends Identifiable {
    /**
     * Implementations return an EngagementType here, not a name string.
     */
    EngagementType getOwnerName();
}
