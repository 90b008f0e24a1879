/*
 * Binds one parent row of the expandable user list: avatar, name, badge, check-box icon, separator
 * and section holder, all looked up by id. Clicks go to an optional OnParentItemClickListener
 * first. The base class's click handling runs only when no listener is set or the listener does
 * not consume the click. Selection is stored in the MemberListItem model and shown by making the
 * check-box icon visible or gone.
 */
package com.galnonix.messaging.views.users.expandable_list.view_holders;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.galnonix.messaging.views.AvatarView;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.users.expandable_list.data.MemberListItem;
import com.galnonix.utilitylibrary.views.IconFont;

public class UserParentViewHolder extends ParentViewHolder {
    private final View listItemSeparatorView;
    private final FrameLayout sectionHolderFrameLayout;
    private final IconFont checkBoxIconFont;
    private final TextView usernameTextView;
    private final AvatarView avatarView;
    private final ImageView badge;
    private OnParentItemClickListener onParentItemClickListener;

    public UserParentViewHolder(View view) {
        super(view);
        this.listItemSeparatorView = view.findViewById(R.id.list_separator);
        this.sectionHolderFrameLayout = view.findViewById(R.id.sectionHolder);
        this.checkBoxIconFont = view.findViewById(R.id.check_box_icon_item);
        this.usernameTextView = view.findViewById(R.id.name);
        this.avatarView = view.findViewById(R.id.avatar_view);
        this.badge = view.findViewById(R.id.badge_icon);
    }

    /**
     * Despite the name, it returns a plain View, the list separator.
     */
    public View getListItemSeparatorTextView() {
        return this.listItemSeparatorView;
    }

    public TextView getContactNameTextView() {
        return usernameTextView;
    }

    public AvatarView getAvatar() {
        return avatarView;
    }

    public ImageView getBadgeImageView() {
        return badge;
    }

    public FrameLayout getSectionHolder() {
        return this.sectionHolderFrameLayout;
    }

    private void setupIcon(ImageView icon, byte[] bitmap) {
        boolean arrayIsEmpty = (bitmap == null || bitmap.length == 0);
        if (arrayIsEmpty) {
            icon.setImageBitmap(BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length));
        }
        icon.setImageBitmap(BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length));
    }

    public void setOnParentItemClickListener(final OnParentItemClickListener listener) {
        this.onParentItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Short-circuit order matters. A null listener goes straight to the base handling, and a
        // listener returning true consumes the click so the base handling is skipped.
        if (onParentItemClickListener == null || !onParentItemClickListener.onItemClicked(v)) {
            super.onClick(v);
        }
    }

    /**
     * @param memberListItem :
     *                       This method toggles the items model selection state
     */
    public void toggleSelection(MemberListItem memberListItem) {
        // Flips the model first and then reads it back, so the icon reflects the new state. A
        // selected item becomes unselected and its icon is hidden.
        memberListItem.setSelected(!memberListItem.isSelected());
        setupSelectionView(memberListItem.isSelected());
    }

    /**
     * @param shouldShow :
     *                   This method toggles the UI based on the model's selectin state {@link MemberListItem#setSelected(boolean)}
     *                   {@link MemberListItem#isSelected()) }
     */
    public void setupSelectionView(boolean shouldShow) {
        // GONE removes the icon from layout rather than just hiding it, so an unselected row
        // leaves no empty space for it.
        checkBoxIconFont.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Interface for parent item click listeners.
     */
    public interface OnParentItemClickListener {
        /**
         * Return true to consume the click and skip the base class's default handling.
         */
        boolean onItemClicked(View view);
    }
}
