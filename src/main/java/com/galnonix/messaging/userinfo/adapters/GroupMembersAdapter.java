/*
 * Shows each member of a group as a row with a name, avatar, owner label, app icon and remove
 * button. The member list and the viewer's ownership come from the group passed to the
 * constructor. The two click listeners are created once and shared by every view holder. Binding
 * stores the row's User as a view tag, and each listener reads it back to know which member was
 * tapped. Removal goes to the presenter together with the whole list, while taps on a row or
 * avatar go to the selection callback.
 */
package com.galnonix.messaging.userinfo.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.signature.ObjectKey;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.userinfo.UserListPresenter;
import com.galnonix.messaging.views.AvatarView;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.TypefaceTextView;
import com.galnonix.utilitylibrary.views.IconFont;

import java.util.List;

public class GroupMembersAdapter extends RecyclerView.Adapter {

    /**
     * Callback for a tap on a row or its avatar; it receives the User stored in that view's tag at
     * bind time.
     */
    public interface MemberClickListener {
        void onMemberSelected(User member);
    }

    private final Context context;
    /**
     * Read once in the constructor from the group, so it decides remove-button visibility for
     * every row until a new adapter is built.
     */
    private boolean isGroupOwner;
    private String currentUsername;
    private UserListPresenter memberRemover;
    /**
     * Same reference that group.getMembers() returned; the item count and positions are read
     * straight from it.
     */
    private List<User> members;
    private MemberClickListener memberSelectListener;

    /**
     * Single instances shared by all holders, so recycled rows never need new listeners; the
     * member comes from the clicked view's tag.
     */
    private final View.OnClickListener onRemoveClickListener = this::onRemoveClick;
    private final View.OnClickListener onMemberClickListener = this::onMemberClick;

    public GroupMembersAdapter(Context context, User group, String currentUsername, UserListPresenter memberRemover, MemberClickListener memberSelectListener) {

        this.members = group.getMembers();
        this.context = context;
        this.memberRemover = memberRemover;
        this.currentUsername = currentUsername;
        isGroupOwner = group.isGroupOwner();
        this.memberSelectListener = memberSelectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    @NonNull
    public GroupMemberViewHolder createMemberViewHolder(@NonNull ViewGroup container, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.group_info_item, container, false);
        return new GroupMemberViewHolder(view, onMemberClickListener, onRemoveClickListener, currentUsername);
    }

    /**
     * Reads the member under group_members_tag, the key that only the remove button is tagged with
     * in onBindViewHolder.
     */
    private void onRemoveClick(View v) {
        User member = (User) v.getTag(R.id.group_members_tag);
        removeMember(member);
    }

    private void onMemberClick(View view) {

        User selectionMember = (User) view.getTag(R.id.group_member_tag);
        memberSelectListener.onMemberSelected(selectionMember);
    }

    /**
     * Passes both the current list and the chosen member to the presenter; this adapter neither
     * edits its own list nor notifies RecyclerView here.
     */
    private void removeMember(User member) {
        memberRemover.setMembers(members, member);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        GroupMemberViewHolder myViewHolder = (GroupMemberViewHolder) holder;

        User member = getMember(position);

        // Tags are rewritten on every bind because holders are reused; otherwise a click would act
        // on the member this holder showed before.
        myViewHolder.removeButton.setTag(R.id.group_members_tag, member);

        myViewHolder.bindName(member);
        myViewHolder.setAdminVisible(member.isGroupOwner());
        myViewHolder.bindAvatar(member);
        myViewHolder.updateRemoveButton(isGroupOwner, member.getUsername(), currentUsername);
        myViewHolder.setAppIconVisible(member.isRegisteredUser());

        // The row and the avatar share group_member_tag, the key onMemberClick reads, so tapping
        // either selects the same member.
        myViewHolder.memberItemView.setTag(R.id.group_member_tag, member);
        myViewHolder.avatarView.setTag(R.id.group_member_tag, member);

    }

    private User getMember(int position) {
        return members.get(position);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    private static class GroupMemberViewHolder extends RecyclerView.ViewHolder {

        final TextView nameView;
        final TypefaceTextView adminStatusView;
        final AvatarView avatarView;
        final IconFont removeButton;
        final ImageView applicationIconView;
        final RelativeLayout memberItemView;
        /**
         * Kept so bindName can show the "me" label on the viewer's own row.
         */
        final String currentUsername;

        GroupMemberViewHolder(View itemView, View.OnClickListener memberListener, View.OnClickListener removeListener, String currentUsername) {
            super(itemView);

            nameView = itemView.findViewById(R.id.text_view_name);
            adminStatusView = itemView.findViewById(R.id.text_view_admin_status);
            avatarView = itemView.findViewById(R.id.profile_image_avatar);
            avatarView.setOnClickListener(memberListener);
            applicationIconView = itemView.findViewById(R.id.application_icon);
            removeButton = itemView.findViewById(R.id.remove_from_group);
            removeButton.setOnClickListener(removeListener);
            memberItemView = itemView.findViewById(R.id.group_member_item_view);
            memberItemView.setOnClickListener(memberListener);
            this.currentUsername = currentUsername;
        }

        private void setAdminVisible(boolean isAdmin) {
            adminStatusView.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        }
        /**
         * Visible only when the viewer owns the group and the row belongs to someone else: owner
         * alice sees the button on bob's row but not on her own, and a non-owner sees it on no
         * row.
         */
        private void updateRemoveButton(boolean isGroupOwner, String memberText, String currentUsername) {

            if (isGroupOwner && !TextUtils.equals(currentUsername, memberText)) {
                removeButton.setVisibility(View.VISIBLE);
            } else {
                removeButton.setVisibility(View.GONE);
            }

        }

        private void setAppIconVisible(boolean isApplicationUser) {
            applicationIconView.setVisibility(isApplicationUser ? View.VISIBLE : View.GONE);
        }

        /**
         * The viewer's own row shows the "me" string; otherwise a user with a null or empty
         * display name and username "bob" shows "bob", and one with display name "Bob B." shows
         * that.
         */
        private void bindName(User user) {

            if (user.getUsername().equals(currentUsername)) {
                nameView.setText(R.string.me);
            } else {
                if (TextUtils.isEmpty(user.getDisplayName())) {
                    nameView.setText(user.getUsername());
                } else {
                    nameView.setText(user.getDisplayName());
                }
            }

        }


        /**
         * Wrapping the photo version in an ObjectKey gives the avatar load a cache signature, so a
         * new version value is treated as a different image rather than served from cache.
         */
        private void bindAvatar(User user) {

            ObjectKey photoVersion = new ObjectKey(user.getPhotoVersion());

            avatarView.setupSingleThumbnailAvatar(user.getPhotoUri(), photoVersion, user.getUsername());
        }
    }

}
