/*
 * Backs a horizontal RecyclerView of selected users, kept as an ArrayList of SelectedUser in
 * display order. Each row shows an abbreviated display name, an avatar and two badges. The row's
 * root view is tagged with its user, so a tap can be forwarded to the ItemClickListener. The add,
 * remove and replace methods keep the list and the RecyclerView change notifications in step. When
 * a view holder is bound, it may show a one-time swipe-up-to-remove tooltip, whose shown and
 * dismissed states are saved through TooltipPreferenceStore.
 */
package com.galnonix.messaging.users;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.signature.ObjectKey;
import com.galnonix.android.viewutil.Tooltip;
import com.galnonix.android.viewutil.TooltipPreferenceStore;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.helpers.BitmapViews;
import com.galnonix.messaging.views.AvatarView;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.ShortNameFormatter;
import com.galnonix.utilitylibrary.views.IconFont;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class SelectedUsersAdapter extends RecyclerView.Adapter<SelectedUsersAdapter.SelectedUserViewHolder> {

    private final Context context;
    private final ItemClickListener listener;
    /**
     * replaceUsers swaps in a new list, so a list reference obtained earlier from getUsers then no
     * longer reflects the adapter.
     */
    private ArrayList<SelectedUser> selectedUsers = new ArrayList<>();

    public interface ItemClickListener {
        void onItemClicked(SelectedUser user);
    }

    static class SelectedUserViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView displayNameView;
        private final AvatarView avatarView;
        private final ImageView upperRightBadge;
        private final IconFont lowerRightBadge;
        /**
         * Set once this holder has shown the tooltip or learned it is not due, so later binds of
         * the same holder skip the preference check.
         */
        private boolean tooltipShown;
        private Tooltip tooltip;

        SelectedUserViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            avatarView = rootView.findViewById(R.id.avatar_view);
            upperRightBadge = rootView.findViewById(R.id.avatar_view_upper_right_badge);
            lowerRightBadge = rootView.findViewById(R.id.avatar_view_lower_right_badge);
            displayNameView = rootView.findViewById(R.id.user_display_name);
        }

        private void bind(Context context, User user) {
            // The tag carries the bound user to onItemViewClicked. The click listener is attached
            // once per holder, while holders are rebound to different users.
            rootView.setTag(user);
            String displayName = user.getDisplayName();
            // Null or empty names are passed through unchanged rather than abbreviated.
            displayNameView.setText(!TextUtils.isEmpty(displayName)
                    ? ShortNameFormatter.abbreviateName(context, displayName)
                    : displayName);

            BitmapViews.bindBitmap(upperRightBadge, user.getTopRightBadge());
            applyBadge(lowerRightBadge, user.getBottomRightBadge(), user.getBottomRightBadgeColor());

            // The photo version is wrapped in a Glide ObjectKey, the type Glide uses as a cache
            // signature, so the avatar can tell a changed photo behind the same URI.
            avatarView.setupAvatar(user.isGroup(),
                    user.getPhotoUri(),
                    new ObjectKey(user.getPhotoVersion()),
                    user.getDisplayName());

            if (!tooltipShown) {
                showSwipeTooltip(displayNameView);
            }
        }

        private void applyBadge(IconFont iconFont, String badge, @ColorInt int color) {
            if (TextUtils.isEmpty(badge)) {
                // Invisible rather than gone, so the badge view keeps its dimensions
                iconFont.setVisibility(View.INVISIBLE);
            } else {
                iconFont.setVisibility(View.VISIBLE);
                iconFont.setText(badge);
                iconFont.setTextColor(color);
            }
        }

        private void showSwipeTooltip(View view) {
            final TooltipPreferenceStore preferenceStore = new TooltipPreferenceStore(view.getContext());
            // The store decides whether the tooltip is still due. When it is not, the flag is
            // still set, so the store is not asked again on every bind.
            if (preferenceStore.shouldShow("SwipeUpToRemoveContact")) {
                // Each holder builds and shows at most one tooltip, anchored below the name view.
                if (tooltip == null) {
                    tooltip = new Tooltip.TooltipBuilder(view.getContext())
                            .anchor(view)
                            .position(0)
                            .gravity(Gravity.BOTTOM)
                            .text(R.string.tooltip_swipe_up_to_remove)
                            .cancelable(true)
                            .onShowListener(shownTooltip -> onTooltipShown(preferenceStore, shownTooltip))
                            .onDismissListener(dismissedTooltip -> onTooltipDismissed(preferenceStore, dismissedTooltip))
                            .build();
                    tooltip.show();
                    tooltipShown = true;
                }
            } else {
                tooltipShown = true;
            }
        }

        /**
         * Marks the key as shown as soon as the tooltip appears, even if it is never dismissed.
         */
        private static void onTooltipShown(TooltipPreferenceStore preferenceStore, Tooltip tooltip) {
            preferenceStore.markShown("SwipeUpToRemoveContact");
        }

        /**
         * Records the dismissal under the same key the shown state uses.
         */
        private static void onTooltipDismissed(TooltipPreferenceStore preferenceStore, Tooltip tooltip) {
            preferenceStore.markDismissed("SwipeUpToRemoveContact");
        }
    }

    SelectedUsersAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelectedUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectedUserViewHolder result = new SelectedUserViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.selected_user_item, parent, false));

        // One listener per created holder; the user is read from the view tag at click time.
        result.rootView.setOnClickListener(this::onItemViewClicked);
        return result;
    }

    private void onItemViewClicked(View view) {
        if (listener != null) {
            // The cast holds because every bound item comes from selectedUsers.
            SelectedUser user = (SelectedUser) view.getTag();
            listener.onItemClicked(user);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedUserViewHolder holder, int position) {
        User user = selectedUsers.get(position);
        holder.bind(context, user);
    }

    /**
     * A user already present, matched by isSameUser, is rejected and false is returned with no
     * notification. Otherwise the user is appended and the new last position is notified; e.g. 2
     * users become 3 and position 2 is inserted.
     */
    boolean addUser(SelectedUser addedUser) {
        boolean containsUser = containsUser(addedUser);
        if (!containsUser) {
            selectedUsers.add(addedUser);
            notifyItemInserted(selectedUsers.size() - 1);
            return true;
        }
        return false;
    }

    /**
     * Appends every element as given, without the duplicate check addUser makes, and notifies the
     * range starting at the old size; e.g. 3 existing users plus 2 new ones inserts positions 3
     * and 4.
     */
    void addUsers(Collection<SelectedUser> addMultipleUsers) {
        int start = selectedUsers.size();
        selectedUsers.addAll(addMultipleUsers);
        notifyItemRangeInserted(start, addMultipleUsers.size());
    }

    void replaceUsers(Collection<SelectedUser> addMultipleUsers) {
        // A null or empty collection leaves the current list untouched. Otherwise the collection
        // is copied, so later changes to the argument do not reach the adapter.
        if (addMultipleUsers != null && !addMultipleUsers.isEmpty()) {
            selectedUsers = new ArrayList<>(addMultipleUsers);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first match by isSameUser; the index counter follows the iterator so the
     * right position is notified. If nothing matches, nothing changes.
     */
    void removeUser(SelectedUser removedUser) {
        Iterator<SelectedUser> iterator = selectedUsers.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            if (iterator.next().isSameUser(removedUser)) {
                iterator.remove();
                notifyItemRemoved(index);
                break;
            }
            ++index;
        }
    }

    boolean containsUser(SelectedUser user) {
        for (User searchUser : selectedUsers) {
            if (searchUser.isSameUser(user)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The position must be in range, or ArrayList.remove throws IndexOutOfBoundsException.
     */
    SelectedUser removeUserAt(int position) {
        SelectedUser result = selectedUsers.remove(position);
        notifyItemRemoved(position);
        return result;
    }

    @Override
    public int getItemCount() {
        return selectedUsers.size();
    }

    /**
     * Returns the live list; changing it directly skips the RecyclerView notifications.
     */
    public ArrayList<SelectedUser> getUsers() {
        return selectedUsers;
    }
}
