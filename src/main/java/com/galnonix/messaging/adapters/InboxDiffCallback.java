/*
 * Tells DiffUtil how an old and a new inbox list differ: two rows are the same conversation when
 * their messages' conversation ids match, and unchanged when the models are equal. Both lists are
 * copied at construction, so later edits to the caller's lists do not affect the diff.
 */
package com.galnonix.messaging.adapters;

import androidx.recyclerview.widget.DiffUtil;

import com.galnonix.messaging.display_models.InboxListDisplayModel;

import java.util.ArrayList;
import java.util.List;

public class InboxDiffCallback extends DiffUtil.Callback {

    private final List<InboxListDisplayModel> newItems = new ArrayList<>();
    private final List<InboxListDisplayModel> oldItems = new ArrayList<>();

    InboxDiffCallback(final List<InboxListDisplayModel> newItems, final List<InboxListDisplayModel> oldItems) {
        this.newItems.addAll(newItems);
        this.oldItems.addAll(oldItems);
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
        if (isOutOfRange(oldItemPosition, newItemPosition)) {
            return false;
        }
        // A position outside either list counts as a different item; the old item's conversation
        // id must not be null, since equals is called on it.
        return oldItems.get(oldItemPosition).getDataModel().getMessage().getConversationId().equals(newItems.get(newItemPosition)
                .getDataModel().getMessage().getConversationId());
    }

    @Override
    public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        if (isOutOfRange(oldItemPosition, newItemPosition)) {
            return false;
        }
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    private boolean isOutOfRange(final int oldItemPosition, final int newItemPosition) {
        return oldItems.isEmpty() || newItems.isEmpty() || oldItemPosition >= oldItems.size() || newItemPosition >=
                newItems.size();
    }

}
