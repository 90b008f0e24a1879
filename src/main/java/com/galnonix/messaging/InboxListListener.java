package com.galnonix.messaging;

import com.galnonix.messaging.display_models.InboxListDisplayModel;

/**
 * Allows registered controllers to quick list related action triggered by users
 * Also notifies change in data
 * Allows components to react or perform additional tasks
 */

public interface InboxListListener {

    /**
     * Every item callback receives the data model of the row the user acted on.
     */
    void onItemSelected(InboxListDisplayModel.InboxListDataModel selectedItem);

    void onItemLongPressed(InboxListDisplayModel.InboxListDataModel selectedItem);

    void onItemPinned(InboxListDisplayModel.InboxListDataModel selectedItem);

    void onItemMuted(InboxListDisplayModel.InboxListDataModel selectedItem);

    void onRefresh();

    void onEmptyStateShown();
}
