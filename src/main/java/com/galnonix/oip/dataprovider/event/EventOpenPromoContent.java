package com.galnonix.oip.dataprovider.event;

import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.dataprovider.DataProvider;

/**
 * Represents a model for opening promo content event.
 */

class EventOpenPromoContent extends EventModel {

    private Integer promoId;

    /**
     * Initializes a new promo content model.
     *
     * @param promoId Promo id that has been opened.
     */
    EventOpenPromoContent(Integer promoId) {
        super(EventCode.PROMO_CONTENT);
        this.promoId = promoId;
    }

    @Override
    boolean doesEventExist() {

        Engagement engagement = DataProvider.getInstance().
                getDatabase().getEngagementDao().getEngagementById(promoId);

        if (engagement != null) {
            // The channel id is taken from the engagement's description; with no engagement it
            // stays null and nothing is sent.
            setChannelId(engagement.getDescription());
        }

        // The stored record is never consulted, so every trigger sends again.
        return false;
    }
}
