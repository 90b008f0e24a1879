package com.galnonix.oip.dataprovider.event;

/**
 * Represents a model for the coupon details event.
 */

class EventOpenCouponDetails extends EventModel {

  /**
   * Initializes a new coupon details model.
   *
   * @param channelId Coupon details belong to the specified channel.
   */
  EventOpenCouponDetails(Integer channelId) {
    // Channel id comes directly from the caller, so the base check applies.
    super(EventCode.COUPON_DETAILS, channelId);
  }
}
