/*
 * Binds rows of a two-level user list in which each parent row is a user and its children are that
 * user's member entries, offering package-private bind helpers for per-row binding while view
 * holder creation is left to subclasses. An integer view mode (0 for multi, 1 for single) decides
 * badge, selection, section and checkbox behaviour. A search query, turned once into a phone or
 * fuzzy pattern, drives name highlighting. updateData swaps mode, query and parent list together,
 * then redraws everything.
 */
package com.galnonix.messaging.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bumptech.glide.signature.ObjectKey;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.helpers.SearchTextUtils;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.users.expandable_list.data.MemberListItem;
import com.galnonix.messaging.views.users.expandable_list.data.UserListItemData;
import com.galnonix.messaging.views.users.expandable_list.view_holders.UserChildViewHolder;
import com.galnonix.messaging.views.users.expandable_list.view_holders.UserParentViewHolder;

import java.util.List;

public abstract class ExpandableUserListAdapter extends ExpandableRecyclerAdapter<UserListItemData, MemberListItem,
        UserParentViewHolder, UserChildViewHolder> {

    /**
     * Compared against viewMode; any other value counts as neither mode, so isSingleMode and
     * isMultiMode can both be false.
     */
    private static final int MULTI_MODE = 0;
    private static final int SINGLE_MODE = 1;

    protected final Context context;
    protected UserClickListener userClickListener;
    protected MemberClickListener memberClickListener;
    protected String searchQuery;

    private int viewMode;

    ExpandableUserListAdapter(Context context, List<UserListItemData> items, int viewMode, String query) {
        super(items);
        // Keeps the application context rather than the one passed in, so the adapter does not
        // hold an Activity; it is only used to resolve colours.
        this.context = context.getApplicationContext();
        this.viewMode = viewMode;
        setSearchQuery(query);
    }

    /**
     * Mode and query are set before the list so that the rows redrawn afterwards bind with the new
     * values; false asks the library not to keep the previous expansion state.
     */
    public void updateData(List<UserListItemData> userList, String query, int viewMode) {
        this.viewMode = viewMode;
        setSearchQuery(query);
        setParentList(userList, false);
        notifyDataSetChanged();
    }

    public void setUserClickListener(UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setMemberClickListener(MemberClickListener memberClickListener) {
        this.memberClickListener = memberClickListener;
    }

    void bindAvatar(UserParentViewHolder holder, UserListItemData item) {
        User user = item.getUserModel();
        holder.getAvatar().setupSingleThumbnailAvatar(user.getPhotoUri(), new ObjectKey(
                user.getPhotoVersion()), user.getDisplayName());
    }

    void bindBadge(UserParentViewHolder holder, UserListItemData item) {
        // INVISIBLE rather than GONE keeps the badge's layout space when it is hidden.
        if (item.hasBadge() && isMultiMode()) {
            holder.getBadgeImageView().setVisibility(View.VISIBLE);
        } else {
            holder.getBadgeImageView().setVisibility(View.INVISIBLE);
        }
    }

    void bindSelection(UserParentViewHolder holder, UserListItemData item) {
        boolean selected = false;
        // The parent mirrors a child's checked state only when it has exactly one child and the
        // adapter is not in single mode; a user with two members always shows unselected.
        if (item.getChildList().size() == 1 && viewMode != SINGLE_MODE) {
            selected = item.getChildList().get(0).isSelected();
        }
        holder.setupSelectionView(selected);
    }

    void bindName(UserParentViewHolder holder, UserListItemData item) {
        Spannable userNameSpan = SearchTextUtils.highlightMatch(item.getUserModel().getDisplayName(),
                searchQuery,
                ContextCompat.getColor(context, R.color.text_marked_color));
        holder.getContactNameTextView().setText(userNameSpan);
    }

    /**
     * In single mode every row except the first gets a separator and no section holder; otherwise
     * the separator marks only the first row of each initial-letter group, never at position 0.
     */
    void bindSection(UserParentViewHolder holder, int position) {
        if (isSingleMode()) {
            holder.getSectionHolder().setVisibility(View.GONE);
            bindSeparator(holder, position);
        } else {
            holder.getSectionHolder().setVisibility(View.VISIBLE);
            if (isNewLetter(position)) {
                bindSeparator(holder, position);
            } else {
                holder.getListItemSeparatorTextView().setVisibility(View.GONE);
            }
        }
    }

    private void bindSeparator(UserParentViewHolder holder, int position) {
        if (position != 0) {
            holder.getListItemSeparatorTextView().setVisibility(View.VISIBLE);
        } else {
            holder.getListItemSeparatorTextView().setVisibility(View.GONE);
        }
    }

    void bindUsernameType(@NonNull UserChildViewHolder holder, @NonNull MemberListItem item) {
        holder.setUsernameType(item.getUsernameType());
    }

    void setBadgeVisibility(UserChildViewHolder holder, boolean visible) {
        holder.getBadgeImageView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * In single mode a hidden checkbox collapses with GONE, while other modes use INVISIBLE so the
     * row keeps the checkbox's space.
     */
    void setCheckBoxVisibility(UserChildViewHolder holder, boolean visible) {
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = isSingleMode() ? View.GONE : View.INVISIBLE;
        }
        holder.getCheckBoxIcon().setVisibility(visibility);
    }

    void bindUsername(UserChildViewHolder holder, MemberListItem item) {
        Spannable userNameSpan = SearchTextUtils.highlightMatch(item.getUsername(), searchQuery,
                ContextCompat.getColor(context, R.color.text_marked_color));
        holder.getUsernameTextView().setText(userNameSpan);
    }

    /**
     * Groups by the first character of the username, not the display name, so the username must be
     * non-empty. items.get runs before the position 0 check, so position must be a valid parent
     * index. Two non-letter initials share a group; otherwise upper-cased initials are compared,
     * so "bob" after "Alice" is true and "Ann" after "adam" is false.
     */
    private boolean isNewLetter(int position) {
        List<UserListItemData> items = getParentList();
        if (items.isEmpty()) {
            return false;
        }

        UserListItemData item1 = items.get(position);

        if (position == 0) {
            return true;
        }
        UserListItemData item2 = items.get(position - 1);

        char letter1 = item1.getUserModel().getUsername().charAt(0);
        char letter2 = item2.getUserModel().getUsername().charAt(0);

        if (!Character.isLetter(letter1) && !Character.isLetter(letter2)) {
            return false;
        } else {
            return Character.toUpperCase(letter1) != Character.toUpperCase(letter2);
        }
    }

    boolean isSingleMode() {
        return viewMode == SINGLE_MODE;
    }

    public boolean isMultiMode() {
        return viewMode == MULTI_MODE;
    }

    /**
     * A null or empty query is stored as given; any other query is replaced by a pattern from
     * SearchTextUtils, and highlightMatch later receives that pattern rather than the typed text.
     */
    private void setSearchQuery(String query) {
        searchQuery = query;
        if (!TextUtils.isEmpty(searchQuery)) {
            // Queries made of digits only (optionally with a leading '+') are treated as phone numbers
            final String prefix = query.startsWith("+") ? "+" : "";
            final String digits = SearchTextUtils.stripPhoneFormatting(query);
            // The leading '+' is put back before the stripped digits so "+" plus digits still
            // passes; the pattern also accepts an empty string, so a query whose stripped form is
            // empty takes the phone branch.
            if ((prefix + digits).matches("(\\+)?[0-9]*")) {
                searchQuery = SearchTextUtils.buildPhoneRegex(query);
            } else {
                searchQuery = SearchTextUtils.buildFuzzyPattern(query);
            }
        }
    }

    public interface UserClickListener {
        void onUserClick(int position, UserListItemData userListItemData);
    }

    public interface MemberClickListener {
        void onMemberClick(int groupPosition, int childPosition, MemberListItem memberListItem, UserListItemData
                userListItemData);
    }
}
