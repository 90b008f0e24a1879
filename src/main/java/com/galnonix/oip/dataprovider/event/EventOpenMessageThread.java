package com.galnonix.oip.dataprovider.event;

import com.galnonix.oip.database.entity.ChannelBookmark;
import com.galnonix.oip.dataprovider.DataProvider;

/**
 * Represents a model for the open message thread event.
 */

class EventOpenMessageThread extends EventModel {

    /**
     * Returned as "already exists" so that triggerEvent skips sending.
     */
    private static final boolean DO_NOT_TRIGGER_EVENT = true;
    private String chatUid;

    /**
     * Initializes a new chat message model.
     *
     * @param chatUid Chat uid of the opened message thread
     */
    EventOpenMessageThread(String chatUid) {
        super(EventCode.OPEN_MESSAGE_THREAD);
        this.chatUid = chatUid;
    }

    @Override
    boolean doesEventExist() {

        //Find which channel is associated with this chat
        ChannelBookmark bookmark = DataProvider.getInstance().
                getDatabase().getChatDao().getChatByUid(chatUid);

        if (bookmark != null) {
            setChannelId(bookmark.getChannelId());
            // With a bookmark, the base check decides by event code and the resolved channel.
            return super.doesEventExist();
        } else {
            //No channel is associated with this chat, so no event is sent.
            return DO_NOT_TRIGGER_EVENT;
        }

    }
}
