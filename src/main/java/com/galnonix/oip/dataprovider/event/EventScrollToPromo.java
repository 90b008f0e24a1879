package com.galnonix.oip.dataprovider.event;

/**
 * Represents a model for scrolling to the promo section event.
 */

class EventScrollToPromo extends EventModel {

  /**
   * Initializes a new promo preview model.
   *
   * @param channelId Scroll to promo belong to the specified channel id.
   */
  EventScrollToPromo(Integer channelId) {
    // Channel id comes directly from the caller, so the base check applies.
    super(EventCode.PREVIEW_PROMO_SECTION, channelId);
  }
}
