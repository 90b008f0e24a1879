/*
 * Drives an expandable user list where each parent row holds a user and its child rows hold that
 * user's member entries, each of which can be selected. Holders are inflated and given their click
 * handlers once, at creation; binding then writes row tags and data, and each handler reads the
 * adapter position at click time. Child clicks flip a member's selection and can collapse its
 * parent, while parent clicks either toggle a chosen member or flip expansion. `deselectUser`
 * clears a selection from outside the list and refreshes both affected rows. The parent list,
 * `searchQuery` and both click listeners come from `ExpandableUserListAdapter`.
 */
package com.galnonix.messaging.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galnonix.messaging.users.SelectedUser;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.users.expandable_list.data.MemberListItem;
import com.galnonix.messaging.views.users.expandable_list.data.UserListItemData;
import com.galnonix.messaging.views.users.expandable_list.view_holders.UserChildViewHolder;
import com.galnonix.messaging.views.users.expandable_list.view_holders.UserParentViewHolder;

import java.util.List;

public class UserListAdapter extends ExpandableUserListAdapter {

    @NonNull
    @Override
    public UserParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        // Delegates so that the layout choice and the click wiring stay in one method.
        return createParentViewHolder(parentViewGroup, viewType);
    }

    @NonNull
    @Override
    public UserChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        return createChildViewHolder(childViewGroup, viewType);
    }

    public UserListAdapter(Context context, List<UserListItemData> users, int mode, String query) {
        super(context, users, mode, query);
    }

    @NonNull
    public UserParentViewHolder createParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        LayoutInflater parentViewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent's `isMultiMode()` picks the inverted parent layout; otherwise the plain one
        // is used.
        int listItemLayoutId = isMultiMode() ? R.layout.user_parent_list_item_inverted : R.layout.user_parent_list_item;
        // The assert only runs when assertions are enabled; otherwise a null inflater fails at the
        // `inflate` call below.
        assert parentViewInflater != null;
        final UserParentViewHolder viewHolder = new UserParentViewHolder(
                parentViewInflater.inflate(listItemLayoutId, parentViewGroup, false)
        );
        // The listener is attached once per holder, not per bind, so the handler must look up the
        // row position when the click happens.
        setParentClickListener(viewHolder);
        return viewHolder;
    }

    @NonNull
    public UserChildViewHolder createChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        LayoutInflater childViewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert childViewInflater != null;
        final UserChildViewHolder viewHolder = new UserChildViewHolder(
                childViewInflater.inflate(R.layout.user_child_item, childViewGroup, false)
        );
        setChildClickListener(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindParentViewHolder(@NonNull UserParentViewHolder viewHolder, int rank, @NonNull UserListItemData user) {
        // The tags store the row kind, the parent index and an enabled flag on the view itself;
        // `is_enabled` is false whenever `isSingleMode()` is true.
        viewHolder.itemView.setTag(R.id.is_parent, true);
        viewHolder.itemView.setTag(R.id.parent_item_position, rank);
        viewHolder.itemView.setTag(R.id.is_enabled, !isSingleMode());
        // Copies the holder's current expansion into the data item so the model matches what is on
        // screen after recycling.
        user.setItemExpanded(viewHolder.isExpanded());
        bindName(viewHolder, user);
        bindAvatar(viewHolder, user);
        bindBadge(viewHolder, user);
        bindSection(viewHolder, rank);
        bindSelection(viewHolder, user);
    }

    @Override
    public void onBindChildViewHolder(@NonNull UserChildViewHolder childViewHolder, int parentRank, int childRank, @NonNull MemberListItem member) {
        childViewHolder.itemView.setTag(R.id.is_parent, false);
        childViewHolder.itemView.setTag(R.id.parent_item_position, parentRank);
        childViewHolder.itemView.setTag(R.id.is_enabled, !isSingleMode());
        bindUsername(childViewHolder, member);
        bindUsernameType(childViewHolder, member);
        setBadgeVisibility(childViewHolder, member.hasBadge());
        setCheckBoxVisibility(childViewHolder, member.isSelected());
    }

    private void setChildClickListener(UserChildViewHolder childViewHolder) {
        childViewHolder.setOnClickListener(v -> onChildClick(childViewHolder, v));
    }

    private void onChildClick(UserChildViewHolder childViewHolder, View v) {
        // Positions are read at click time, so a recycled holder always resolves to the row it
        // currently shows.
        int parentRank = childViewHolder.getParentAdapterPosition();
        int childRank = childViewHolder.getChildAdapterPosition();
        UserListItemData userListItem = getParentList().get(parentRank);
        MemberListItem memberListItem = userListItem.getChildList().get(childRank);
        // The model is flipped first, so every check below sees the new selection state.
        memberListItem.setSelected(!memberListItem.isSelected());

        if (memberClickListener != null) {
            // Only a deselection with a listener set can collapse the parent; selecting never
            // collapses it.
            if (!memberListItem.isSelected()) {
                collapseIfNoneSelected(userListItem);
            }
            setCheckBoxVisibility(childViewHolder, memberListItem.isSelected());
            memberClickListener.onMemberClick(parentRank, childRank, memberListItem, userListItem);
        } else {
            // Without a member listener only the checkbox follows the model, and no collapse is
            // attempted.
            setCheckBoxVisibility(childViewHolder, memberListItem.isSelected());
        }
    }

    private void setParentClickListener(@NonNull UserParentViewHolder viewHolder) {
        viewHolder.setOnParentItemClickListener(v -> onParentClick(viewHolder, v));
    }

    /**
     * Returns true when the click is used as a selection and false when it becomes an
     * expand/collapse toggle. With exactly one child, that child is used whatever its state. With
     * several children, the last selected one in list order is used. With no selected child, or an
     * empty child list, `userItem` stays null and expansion is flipped instead.
     */
    private boolean onParentClick(UserParentViewHolder viewHolder, View v) {
        int rank = viewHolder.getParentAdapterPosition();
        UserListItemData userListItem = getParentList().get(rank);

        MemberListItem userItem = null;
        if (userListItem.getChildList().size() > 1) {
            for (MemberListItem item : userListItem.getChildList()) {
                if (item.isSelected()) {
                    userItem = item;
                }
            }
        } else if (userListItem.getChildList().size() == 1) {
            userItem = userListItem.getChildList().get(0);
        }
        if (userItem != null) {
            viewHolder.toggleSelection(userItem);
            if (userClickListener != null) {
                userClickListener.onUserClick(rank, userListItem);
            }
            return true;
        }

        // Stores the inverse of the holder's current expansion as the item's new state.
        userListItem.setItemExpanded(!viewHolder.isExpanded());
        return false;
    }

    /**
     * Runs only while the search query is empty; an empty child list counts as all unselected and
     * is collapsed.
     */
    private void collapseIfNoneSelected(UserListItemData userListItem) {
        if (TextUtils.isEmpty(searchQuery)) {
            boolean allChildrenUnselected = true;
            for (MemberListItem member : userListItem.getChildList()) {
                if (member.isSelected()) {
                    allChildrenUnselected = false;
                    break;
                }
            }
            if (allChildrenUnselected) {
                userListItem.setItemExpanded(false);
                collapseParent(userListItem);
            }
        }
    }

    /**
     * With no search query any user passes the check. With a query, the user must match some
     * parent through `isSameUser`; otherwise the call returns without changes.
     */
    public void deselectUser(SelectedUser user) {
        boolean validParentUser = TextUtils.isEmpty(searchQuery);
        if (!validParentUser) {
            for (UserListItemData item : getParentList()) {
                if (item.getUserModel().isSameUser(user)) {
                    validParentUser = true;
                }
            }
        }
        if (!validParentUser) {
            return;
        }
        // The stored position indexes the parent list and the rank indexes that parent's children;
        // indices outside the lists make `List.get` throw.
        int userRank = user.getRank();
        int rank = user.getPosition();
        UserListItemData userListItem = getParentList().get(rank);
        MemberListItem childItem = userListItem.getChildList().get(userRank);
        childItem.setSelected(false);
        collapseIfNoneSelected(userListItem);
        // Both the parent and the child are notified so the checkbox and the parent's selection
        // views rebind.
        notifyParentChanged(rank);
        notifyChildChanged(rank, userRank);
    }
}
