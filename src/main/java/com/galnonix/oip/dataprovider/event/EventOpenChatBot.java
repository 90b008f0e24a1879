package com.galnonix.oip.dataprovider.event;

import com.galnonix.oip.database.entity.ChannelBookmark;
import com.galnonix.oip.dataprovider.DataProvider;

/**
 * Represents a model for the opening chat bot event.
 */

class EventOpenChatBot extends EventModel {

  /**
   * Used only to find the bookmark that gives this event its channel.
   */
  private String chatUid;

  /**
   * Initializes a new chat bot model.
   *
   * @param chatUid Chat uid of the opened message thread
   */
  EventOpenChatBot(String chatUid) {
    super(EventCode.OPEN_CHAT_BOT);
    this.chatUid = chatUid;
  }

  @Override
  boolean doesEventExist() {

    ChannelBookmark channelBookmark = DataProvider.getInstance().
        getDatabase().getChatDao().getChatByUid(chatUid);

    if (channelBookmark != null) {
      setChannelId(channelBookmark.getChannelId());
      return super.doesEventExist();
    } else {
      // Reported as not sent, so sendEventToServer runs with a null channel id and sends nothing.
      return false;
    }
  }
}
