package com.galnonix.oip.database.entity.contract;

import java.util.Date;

/**
 * An item with a start and an end date, sorted by DataProcessor into active, future and expired.
 */
public interface Scheduled {
    Date getStartDate();

    Date getEndDate();
}
