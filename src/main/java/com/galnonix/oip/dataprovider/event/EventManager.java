package com.galnonix.oip.dataprovider.event;

import android.content.Context;

import com.galnonix.oip.dataprovider.thread.TaskExecutor;

/**
 * Gateway to all event related operations.
 * This component takes care of triggering events.
 */

public class EventManager {

  /**
   * Created lazily on the first getInstance call.
   */
  private static EventManager instance;

  /**
   * Creates a new instance of an event manager.
   */
  private EventManager() {
    // No operations
  }

  /**
   * Retrieves the singleton instance of the event manager.
   */
  public static EventManager getInstance() {

    if (instance == null) {
      instance = new EventManager();
    }

    return instance;
  }

  /**
   * Triggers the received event if it did not occur.
   *
   * @param model Event to be checked if it was triggered in the past.
   */
  public void triggerEvent(Context context, EventModel model) {

    // Database checks and sending are @WorkerThread, so both run on TaskExecutor instead of the
    // caller's thread.
    Runnable runnable = () -> {
      if (!model.doesEventExist()) {
        // A record is only stored after the server confirms, so triggers made before that
        // confirmation each send again.
        model.sendEventToServer(context);
      }
    };

    TaskExecutor.execute(runnable);
  }

  /**
   * Creates an event that represents a view which announces that user
   * clicked on a link.
   */
  public EventModel createClickOnLinkEvent(int channelId) {
    // The int channel id is boxed to the Integer the model keeps.
    return new EventClickOnLink(channelId);
  }

  /**
   * Creates an event that represents a view which announces the chat to channel.
   */
  public EventModel createChatWithChannelEvent(String chatUid) {
    return new EventChatWithChannel(chatUid);
  }

  /**
   * Creates an event that represents a view which announces displaying of the coupon detail view.
   */
  public EventModel createOpenCouponDetailsEvent(int channelId) {
    return new EventOpenCouponDetails(channelId);
  }

  /**
   * Creates an event that represents a view which announces the message thread.
   */
  public EventModel createOpenMessageThreadEvent(String chatUid) {
    return new EventOpenMessageThread(chatUid);
  }

  /**
   * Creates an event that represents a view which announces that promotional content
   * has been viewed.
   */
  public EventModel createOpenPromoContentEvent(Integer promoId) {
    return new EventOpenPromoContent(promoId);
  }

  /**
   * Creates the open chat bot event; its channel is resolved from the chat's bookmark when it is
   * triggered.
   */
  public EventModel createChatBotEvent(String chatUid) {
    return new EventOpenChatBot(chatUid);
  }

  /**
   * Creates an event that represents an action for the preview coupon section.
   * @param channelId channel id
   * @return EventModel
   */
  public EventModel createScrollToCouponEvent(int channelId) {
    // Creates the preview coupon section event for the given channel.
    return new EventScrollToCoupon(channelId);
  }

  /**
   * Creates an event that represents an action for the preview promo section.
   * @param channelId channel id
   * @return EventModel
   */
  public EventModel createScrollToPromoEvent(int channelId) {
    return new EventScrollToPromo(channelId);
  }
}
