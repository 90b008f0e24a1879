package com.galnonix.oip.dataprovider.event;

import com.galnonix.oip.dataprovider.DataProvider;

/**
 * Represents a model for the chat with channel event.
 */

class EventChatWithChannel extends EventModel {

  private String chatUid;

  /**
   * Initializes a new chat with channel model.
   *
   * @param chatUid Chat uid of the opened chat
   */
  EventChatWithChannel(String chatUid) {
    super(EventCode.CHAT_WITH_CHANNEL);
    this.chatUid = chatUid;
  }

  @Override
  boolean doesEventExist() {
    // The constructor has no channel id, so it is resolved from the chat's bookmark before the
    // base lookup uses it.
    Integer channelId = DataProvider.getInstance().getDatabase().getChatDao()
        .getChatByUid(chatUid).getChannelId();

    setChannelId(channelId);
    return super.doesEventExist();
  }
}
