/*
 * Shows conversation summaries in a RecyclerView and tracks a multi-selection of them. The adapter
 * edits the list passed to its constructor in place. The selectedItems list is shared with every
 * view holder: their checkbox listeners and avatar long-presses add and remove entries, and
 * bindCheckBox reads it back. Each row's checkbox tag holds its current model, so those listeners
 * know which item they act on. setItems, setItem, clearItemsAsync and setConversationSelected do
 * their work through TaskExecutor2.runOnMainThread, while setSelectionMode, clearSelection and
 * selectAll notify directly on the calling thread.
 */
package com.galnonix.messaging.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galnonix.messaging.InboxListListener;
import com.galnonix.messaging.MultiSelectListener;
import com.galnonix.messaging.core.settings.Settings;
import com.galnonix.messaging.display_models.InboxListDisplayModel;
import com.galnonix.messaging.helpers.CacheKeys;
import com.galnonix.messaging.views.AvatarView;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.views.IconFont;

import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<InboxListDisplayModel> items;
    /**
     * The same list object is handed to every view holder, so a selection made in any row lands
     * here; contains and remove match entries through the model's equals.
     */
    private ArrayList<InboxListDisplayModel> selectedItems = new ArrayList<InboxListDisplayModel>();
    private InboxListListener actionListener;
    private MultiSelectListener multiSelectListener;
    private boolean selectionMode;

    public InboxAdapter(Context context, ArrayList<InboxListDisplayModel> items,
                        InboxListListener listener, MultiSelectListener multiSelectListener) {
        this.context = context;
        this.items = items;
        this.actionListener = listener;
        this.multiSelectListener = multiSelectListener;
    }

    @NonNull
    @Override
    public InboxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        InboxViewHolder inboxViewHolder = new InboxViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inbox_list_item_layout, parent, false), actionListener);
        // Each holder receives the shared selection list and its listeners once at creation, since
        // they do not change from row to row.
        inboxViewHolder.setMultiSelectListener(multiSelectListener, selectedItems);
        inboxViewHolder.setCheckListener();
        return inboxViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InboxViewHolder inboxHolder = (InboxViewHolder) holder;
        InboxListDisplayModel item = items.get(position);
        inboxHolder.senderNameView.setText(item.getConversationName());
        setStatusText(inboxHolder.messageView, item);
        inboxHolder.timestampView.setText(item.getTimestamp());
        inboxHolder.countView.setText(item.getUnreadCountText());
        inboxHolder.countView.setVisibility(item.getUnreadCount());
        inboxHolder.statusText.setText(item.getSenderName());
        inboxHolder.statusText.setTextColor(item.getTextColor());
        inboxHolder.noReplyIcon.setImageDrawable(ContextCompat.getDrawable(context, item.getReplyIcon()));

        bindStatusImage(inboxHolder.upperRightBadge, item);
        bindBadgeIcon(inboxHolder.lowerRightBadge, item);
        bindStatusIcon(inboxHolder.attachmentIcon, item);
        bindStatusText(inboxHolder.statusIcon, item);
        // The tag must be set before bindCheckBox, because setChecked fires the checked-change
        // listener and that listener reads the tag; a recycled holder would otherwise act on its
        // previous item. The checked state comes from selectedItems.contains(item), so during
        // binding the listener finds the list already consistent and calls neither onItemPinned
        // nor onItemMuted.
        inboxHolder.checkBox.setTag(item);
        bindCheckBox(inboxHolder.checkBox, item);
        bindAvatar(inboxHolder.avatarView, item);
    }

    private void setStatusText(TextView messageView, InboxListDisplayModel item) {
        // A model flagged as selected shows the typing string in place of its message text;
        // setConversationSelected sets this flag by conversation id.
        if (item.isSelected()) {
            messageView.setText(R.string.typing);
        } else {
            messageView.setText(item.getMessageText());
        }
    }

    /**
     * A null or empty id is ignored before anything is posted.
     */
    public void setConversationSelected(String conversationId, boolean isSelected) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        TaskExecutor2.runOnMainThread(() -> applyConversationSelected(conversationId, isSelected));
    }

    private void applyConversationSelected(String conversationId, boolean isSelected) {
        // Only the first model whose message carries the id is updated and redrawn; when none
        // matches, nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (conversationId.equals(items.get(i).getDataModel().getMessage().getConversationId())) {
                items.get(i).setSelected(isSelected);
                if (getItemCount() > i) {
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        notifyDataSetChanged();
        this.selectionMode = selectionMode;
    }

    /**
     * Besides emptying the selection, this calls onRefresh on the listener before every row is
     * redrawn.
     */
    public void clearSelection() {
        selectedItems.clear();
        actionListener.onRefresh();
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Ignored outside selection mode; otherwise the selection becomes exactly the current
        // items, replacing earlier picks, and every row redraws with its box checked.
        if (selectionMode) {
            selectedItems.clear();
            selectedItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindAvatar(AvatarView avatarView, InboxListDisplayModel item) {
        // Group conversations get a group image; others get a thumbnail whose cache key CacheKeys
        // builds from the summary, with the conversation name also passed.
        if (item.getDataModel().getMessage().isGroup()) {
            avatarView.setGroupImageAvatar(item.getSenderPhotoUri());
        } else {
            avatarView.setupSingleThumbnailAvatar(item.getSenderPhotoUri(), CacheKeys.createObjectKey(
                    item.getSummary()), item.getConversationName());
        }
    }

    /**
     * The visibility comes from getCountVisibility and is read back, so the image is loaded only
     * when the model made it VISIBLE; the same resource is the placeholder while Glide loads.
     */
    private void bindStatusImage(ImageView imageHolder, InboxListDisplayModel item) {
        imageHolder.setVisibility(item.getCountVisibility());
        if (imageHolder.getVisibility() == View.VISIBLE) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(item.getIconRes());

            Glide.with(context)
                    .load(item.getIconRes())
                    .apply(requestOptions)
                    .into(imageHolder);
        }
    }

    /**
     * As with the status image, text and colour are set only when the view ends up VISIBLE; a
     * hidden view keeps whatever a previous row left in it.
     */
    private void bindBadgeIcon(IconFont badgeHolder, InboxListDisplayModel item) {
        badgeHolder.setVisibility(item.getIconVisibility());
        if (badgeHolder.getVisibility() == View.VISIBLE) {
            badgeHolder.setText(item.getIconText());
            badgeHolder.setTextColor(item.getIconColor());
        }
    }

    private void bindStatusIcon(IconFont attachmentHolder, InboxListDisplayModel item) {
        attachmentHolder.setVisibility(item.getAttachmentVisibility());
        if (attachmentHolder.getVisibility() == View.VISIBLE) {
            attachmentHolder.setText(item.getAttachmentIcon());
        }
    }

    private void bindStatusText(TextView statusTextView, InboxListDisplayModel item) {
        statusTextView.setVisibility(item.getStatusIconVisibility());
        if (statusTextView.getVisibility() == View.VISIBLE) {
            statusTextView.setText(item.getStatusIcon());
            statusTextView.setTextColor(item.getStatusColor());
        }
    }

    private void bindCheckBox(CheckBox checkBox, InboxListDisplayModel item) {
        // In selection mode the box is enabled only for highlighted items and is checked from the
        // shared selection; outside it the box is removed from layout.
        if (selectionMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setEnabled(item.isHighlighted());
            if (selectedItems != null) {
                checkBox.setChecked(selectedItems.contains(item));
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    private InboxListDisplayModel getItem(int position) {
        return items.get(position);
    }

    public void setItems(ArrayList<InboxListDisplayModel> items) {
        TaskExecutor2.runOnMainThread(() -> applyItems(items));
    }

    private void applyItems(ArrayList<InboxListDisplayModel> items) {
        // The old items are copied first because this.items is cleared and refilled in place. The
        // diff is computed before the list changes and dispatched after it, so RecyclerView
        // receives moves and changes that match the new contents.
        ArrayList<InboxListDisplayModel> oldItems = new ArrayList<>(this.items);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new InboxDiffCallback(items, oldItems));
        this.items.clear();
        this.items.addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }

    private void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearItemsAsync() {
        TaskExecutor2.runOnMainThread(this::clearItems);
    }

    public void setItem(int finalIndex, InboxListDisplayModel item) {
        TaskExecutor2.runOnMainThread(() -> replaceItem(finalIndex, item));
    }

    /**
     * The index must be below the list size when the task runs, since ArrayList.set throws
     * otherwise.
     */
    private void replaceItem(int index, InboxListDisplayModel item) {
        items.set(index, item);
        if (getItemCount() > index) {
            notifyItemChanged(index);
        }
    }

    /**
     * Holds one row's views and sends row clicks and long clicks to the InboxListListener. It also
     * wires the avatar long-press and the checkbox listener, both of which edit the adapter's
     * shared selection.
     */
    class InboxViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        AvatarView avatarView;
        IconFont statusIcon;
        IconFont lowerRightBadge;
        IconFont attachmentIcon;
        TextView senderNameView;
        TextView messageView;
        TextView timestampView;
        TextView countView;
        ImageView upperRightBadge;
        CheckBox checkBox;
        FrameLayout statusHolder;
        TextView statusText;
        ImageView noReplyIcon;
        private InboxListListener listener;

        InboxViewHolder(View itemView, InboxListListener itemListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            this.listener = itemListener;

            avatarView = itemView.findViewById(R.id.avatar_view);
            senderNameView = itemView.findViewById(R.id.inbox_list_item_text_view_sender_name);
            messageView = itemView.findViewById(R.id.inbox_list_item_text_view_message);
            timestampView = itemView.findViewById(R.id.inbox_list_item_text_view_timestamp);
            countView = itemView.findViewById(R.id.inbox_list_item_text_view_count);
            upperRightBadge = itemView.findViewById(R.id.avatar_view_upper_right_badge);
            lowerRightBadge = itemView.findViewById(R.id.avatar_view_lower_right_badge);
            attachmentIcon = itemView.findViewById(R.id.inbox_list_item_image_view_attachment);
            statusIcon = itemView.findViewById(R.id.inbox_list_item_image_view_status);
            checkBox = itemView.findViewById(R.id.inbox_list_item_checkbox);
            statusHolder = itemView.findViewById(R.id.inbox_status_holder);
            statusText = itemView.findViewById(R.id.inbox_status_text);
            noReplyIcon = itemView.findViewById(R.id.no_reply);

            // Read from Settings once, when the holder is created; rebinding does not change it.
            statusHolder.setVisibility(Settings.getInstance().isHighlighted() ? View.VISIBLE : View.GONE);
        }

        void setMultiSelectListener(MultiSelectListener multiSelectListener, ArrayList<InboxListDisplayModel>
                selectedItems) {
            if (multiSelectListener != null) {
                // Only a silenced item starts multi-select from the avatar. The handler returns
                // true in every case, so a long-press on the avatar is consumed and does not reach
                // the row's onLongClick.
                avatarView.setOnLongClickListener((view) -> {
                    InboxListDisplayModel item = (InboxListDisplayModel) checkBox.getTag();
                    if (item.isSilenced()) {
                        selectedItems.add(item);
                        multiSelectListener.onMultiSelectTriggered();
                    }
                    return true;
                });
            }
        }

        void setCheckListener() {
            // Uses the adapter's selectedItems field, the same list handed to
            // setMultiSelectListener. The contains checks keep an item from being added twice and
            // make each callback fire only on a real change: onItemPinned when an item enters the
            // selection and onItemMuted when it leaves.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                InboxListDisplayModel item = (InboxListDisplayModel) checkBox.getTag();
                if (isChecked) {
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item);
                        listener.onItemPinned(item.getDataModel());
                    }
                } else {
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                        listener.onItemMuted(item.getDataModel());
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while the item is being removed or before
            // layout catches up; such clicks are logged as non-fatal and dropped instead of
            // indexing the list with -1.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemSelected(getItem(adapterPosition).getDataModel());
            } else {
                Logger.logNonFatal("InboxAdapter",
                        "On item click inbox adapter position is RecyclerView.NO_POSITION (-1)");
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns true only when the listener was told, so an unresolved long press is not
            // consumed.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemLongPressed(getItem(getAdapterPosition()).getDataModel());
                return true;
            } else {
                Logger.logNonFatal("InboxAdapter",
                        "On item long click inbox adapter position is RecyclerView.NO_POSITION (-1)");
            }
            return false;
        }
    }
}
