/*
 * Shows a list of users as selectable rows, each with a name, an avatar, two badges and a check
 * icon. The selection lives in the selectedUsers list given to the constructor, and this adapter
 * adds to it and removes from it directly. A row click goes from onItemClicked to toggleSelection,
 * which changes that list, redraws the row and reports the change to the listener. setListener has
 * to be called before any row can be clicked, because toggleSelection calls the listener directly.
 */
package com.galnonix.messaging.share;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.helpers.BitmapViews;
import com.galnonix.messaging.users.SelectedUser;
import com.galnonix.messaging.views.AvatarView;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.views.IconFont;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupChooserAdapter extends RecyclerView.Adapter<GroupChooserAdapter.GroupChooserViewHolder> {

    /**
     * Row source; setUsers swaps it out as a whole.
     */
    private List<User> users;
    /**
     * The caller's own list, edited in place by toggleSelection, so the caller sees every addition
     * and removal.
     */
    private ArrayList<SelectedUser> selectedUsers;
    private GroupChooserFragment.GroupItemListener listener;

    GroupChooserAdapter(List<User> users, ArrayList<SelectedUser> selectedUsers) {
        this.users = users;
        this.selectedUsers = selectedUsers;
    }

    public void setListener(GroupChooserFragment.GroupItemListener listener) {
        this.listener = listener;
    }

    void setUsers(List<User> users) {
        this.users = users;
        // The whole list is swapped and no diff is computed, so every visible row rebinds and
        // reads its selection again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupChooserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final GroupChooserViewHolder holder = new GroupChooserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_chooser_list_item, parent, false));
        // The lambda captures the holder, not a position, so the current position is looked up
        // when the click happens.
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
        return holder;
    }

    private void onItemClicked(GroupChooserViewHolder holder, View view) {
        int adapterPosition = holder.getAdapterPosition();
        // NO_POSITION means the holder is no longer tied to a row, for example while it is being
        // removed, so the click is dropped.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        toggleSelection(adapterPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupChooserViewHolder holder, int position) {

        User user = users.get(position);
        // Selection is matched against selectedUsers with isSameUser on every bind and is never
        // stored on the holder, so recycled holders show the right state.
        holder.setChecked(isSelected(user));
        holder.groupName.setText(user.getDisplayName());
        holder.avatarView.setGroupImageAvatar(user.getPhotoUri());
        holder.setBadge(holder.lowerRightBadge, user.getBottomRightBadge(), user.getBottomRightBadgeColor());
        BitmapViews.bindBitmap(holder.upperRightBadge, user.getTopRightBadge());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Scans selectedUsers for the tapped user. On a match it removes that entry and reports false;
     * otherwise it appends a new SelectedUser and reports true. Tapping row 3 twice adds an entry
     * and then removes it again.
     */
    private void toggleSelection(int position) {
        SelectedUser selectedUser;
        boolean isChecked;
        User item = users.get(position);
        Iterator<SelectedUser> itr = selectedUsers.iterator();
        while (itr.hasNext()) {
            selectedUser = itr.next();
            if (selectedUser.isSameUser(item)) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // list.remove would throw during iteration.
                itr.remove();
                isChecked = false;
                notifyItemChanged(position);
                listener.onGroupItemClick(selectedUser, isChecked);
                // Returning after the first match removes at most one entry per click.
                return;
            }
        }

        isChecked = true;
        // The entry records the row position at the moment of selection.
        selectedUser = new SelectedUser(item, position);
        selectedUsers.add(selectedUser);
        notifyItemChanged(position);
        listener.onGroupItemClick(selectedUser, isChecked);
    }

    private boolean isSelected(User user) {
        for (SelectedUser selectedUser : selectedUsers) {
            if (selectedUser.isSameUser(user)) {
                return true;
            }
        }
        return false;
    }

    static class GroupChooserViewHolder extends RecyclerView.ViewHolder {

        private final IconFont checkBox;
        private final TextView groupName;
        private final AvatarView avatarView;
        private final IconFont lowerRightBadge;
        private final ImageView upperRightBadge;

        GroupChooserViewHolder(View itemView) {
            super(itemView);

            this.checkBox = itemView.findViewById(R.id.checkBoxIcon);
            this.groupName = itemView.findViewById(R.id.group_name);
            this.avatarView = itemView.findViewById(R.id.avatar_view);
            this.lowerRightBadge = itemView.findViewById(R.id.avatar_view_lower_right_badge);
            this.upperRightBadge = itemView.findViewById(R.id.avatar_view_upper_right_badge);
        }


        /**
         * GONE takes the check icon out of the layout entirely.
         */
        void setChecked(Boolean isChecked) {
            checkBox.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }

        void setBadge(IconFont badgeView, String text, @ColorInt int textColor) {
            // TextUtils.isEmpty covers null as well as "". INVISIBLE hides the badge but keeps its
            // space.
            if (TextUtils.isEmpty(text)) {
                badgeView.setVisibility(View.INVISIBLE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(text);
                badgeView.setTextColor(textColor);
            }
        }
    }

}
