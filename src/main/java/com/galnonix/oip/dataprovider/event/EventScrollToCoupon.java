package com.galnonix.oip.dataprovider.event;

/**
 * Represents a model for scrolling to the coupon section event.
 */

class EventScrollToCoupon extends EventModel {

  /**
   * Initializes a new coupon preview model.
   *
   * @param channelId Scroll to coupon belong to the specified channel.
   */
  EventScrollToCoupon(Integer channelId) {
    // Channel id comes directly from the caller, so the base check applies.
    super(EventCode.PREVIEW_COUPON_SECTION, channelId);
  }
}
