package com.galnonix.oip.dataprovider.event;

/**
 * Represents a model for any link event.
 */

class EventClickOnLink extends EventModel {

  /**
   * Initializes a new click on link model.
   *
   * @param channelId Id of the channel the clicked link belongs to.
   */
  EventClickOnLink(Integer channelId) {
    // Channel id is known up front, so the base duplicate check applies unchanged.
    super(EventCode.CLICK_LINK, channelId);
  }
}
