/*
 * Shows the info screen for one contact or group: the toolbar, the photo, the option rows, the
 * media, and either the member list or the phone numbers, as chosen by the IS_GROUP argument. The
 * host calls setPresenter first. onActivityCreated then attaches that UserInfoPresenter, which
 * hands a GroupInfoPresenter back through setupUserInfo, and the remaining public methods fill in
 * the screen. Clicks go to the GroupInfoPresenter, or out to the UserInfoCallbacks listener taken
 * from the host in onAttach. Confirmation dialogs answer through request codes to onAccepted and
 * onDeclined.
 */
package com.galnonix.messaging.userinfo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.exceptions.InterfaceNotImplementedException;
import com.galnonix.messaging.helpers.CacheKeys;
import com.galnonix.messaging.userinfo.adapters.GroupMembersAdapter;
import com.galnonix.messaging.userinfo.adapters.NumberAdapter;
import com.galnonix.messaging.userinfo.listeners.UserInfoCallbacks;
import com.galnonix.messaging.userinfo.dialog.LeaveGroupDialogFragment;
import com.galnonix.messaging.userinfo.dialog.SimpleDialogFragment;
import com.galnonix.messaging.userinfo.dialog.SimpleDialogOptions;
import com.galnonix.messaging.userinfo.group.GroupInfoPresenter;
import com.galnonix.messaging.userinfo.utility.ActivityUtils;
import com.galnonix.messaging.userinfo.utility.EditTextLimiter;
import com.galnonix.messaging.userinfo.utility.TypefaceEditText;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.TypefaceSingleton;
import com.galnonix.messaging.views.TypefaceTextView;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.emojis.EmojiHelper;
import com.galnonix.utilitylibrary.views.IconFont;
import com.galnonix.utilitylibrary.views.TextFilters;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class UserGroupInfoFragment extends Fragment implements AddGroupAvatarFragment.OnSelectGroupAvatarListener, LeaveGroupDialogFragment.OnGroupLeftListener, SimpleDialogFragment.DialogResultListener, UserInfoContract.UserInfoContractView, UserInfoView<Presenter> {
    public static final String IS_GROUP = "is_group";
    public static final String TAG = "UserGroupInfoFragment";
    /**
     * Child fragment that picks the group photo. Each edit click looks it up again by tag, so one
     * added before a recreation is still found.
     */
    private AddGroupAvatarFragment avatarFragment;
    private LinearLayout addMemberContainer;
    private FloatingActionButton addPhotoButton;
    private LinearLayout blockContainer;
    private TextView blockSwitch;
    private IconFont favoriteIcon;
    private TypefaceEditText groupNameEdit;
    /**
     * Null until setupUserInfo runs. Most click handlers use it without a check, so they rely on
     * that call having happened.
     */
    private GroupInfoPresenter infoPresenter;
    /**
     * Read from the arguments in onCreateView. It picks the layout and whether member or number
     * views are bound, so the views of the other kind stay null.
     */
    private boolean isGroup;
    private TextView mediaCount;
    private RecyclerView mediaRecycler;
    private TextView membersCount;
    private LinearLayout membersHeader;
    private RecyclerView membersRecycler;
    private IconFont shareIcon;
    private LinearLayout silenceContainer;
    private IconFont silenceIcon;
    private TextView silenceSwitch;
    /**
     * Host callbacks. Null after onDetach, and also null when the host is a parent fragment that
     * does not implement UserInfoCallbacks.
     */
    private UserInfoCallbacks listener;
    private ImageView photoView;
    private ProgressBar progressBar;
    /**
     * Must be set through setPresenter before onActivityCreated, which calls attachView on it.
     */
    private UserInfoPresenter presenter;
    private TextView toolbarTitle;
    private IconFont toolbarIcon;
    private TextView optionsTitle;
    private RecyclerView userNumbersRecycler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity host must implement UserInfoCallbacks or attaching fails. A parent-fragment
        // host that does not implement it is accepted silently with no listener.
        if (getActivity() != null) {
            if (getActivity() instanceof UserInfoCallbacks) {
                this.listener = (UserInfoCallbacks) getActivity();
                return;
            }
            throw new InterfaceNotImplementedException(this, UserInfoCallbacks.class);
        } else if (getParentFragment() != null) {
            if (getParentFragment() instanceof UserInfoCallbacks) {
                this.listener = (UserInfoCallbacks) getParentFragment();
            }
        } else {
            throw new InterfaceNotImplementedException(this, UserInfoCallbacks.class);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener means the null-checked handlers do nothing once the fragment is
        // detached.
        this.listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle must exist. A missing flag means a contact layout.
        this.isGroup = getArguments().getBoolean(IS_GROUP, false);
        return inflater.inflate(this.isGroup ? R.layout.fragment_contact_info_group : R.layout.fragment_contact_info_number, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before onActivityCreated, so every view field is bound before the presenter is
        // attached and starts filling them.
        initViews(view);
    }

    public void startPresenter(Presenter infoPresenter) {
        // If the activity is finishing or gone, nothing is attached and no data is loaded. The
        // field is attached, not the parameter, so setupUserInfo stores it first.
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        this.infoPresenter.attachView(this);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void setupUserInfo(GroupInfoPresenter infoPresenter) {
        this.infoPresenter = infoPresenter;
        // The listener is handed over at this moment, so it is whatever onAttach found: possibly
        // null.
        this.infoPresenter.setUserInfoListener(this.listener);
        startPresenter(this.infoPresenter);
    }

    @Override
    public void leaveGroup(boolean clearMessages, boolean deleteGroup) {
        this.infoPresenter.leaveGroupWithOptions(clearMessages, deleteGroup);
    }

    private void initViews(View view) {
        initToolbarViews(view);
        initPhotoViews(view);
        initOptionViews(view);
        initMediaViews(view);
        // Only the views matching the inflated layout are looked up, since the other layout does
        // not contain them.
        if (this.isGroup) {
            initGroupMembersView(view);
        } else {
            initUserNumbersView(view);
        }
    }

    private void initUserNumbersView(View view) {
        this.userNumbersRecycler = (RecyclerView) view.findViewById(R.id.user_numbers_recycler);
    }

    public void populateUserNumbers(NumberAdapter adapter) {
        // The numbers view exists only in the contact layout, so this is only for non-group
        // screens.
        this.userNumbersRecycler.setAdapter(adapter);
    }

    private void initGroupMembersView(View view) {
        this.addMemberContainer = (LinearLayout) view.findViewById(R.id.add_member);
        this.membersHeader = (LinearLayout) view.findViewById(R.id.group_members_header);
        this.membersRecycler = (RecyclerView) view.findViewById(R.id.group_members_recycler);
        this.membersCount = (TextView) view.findViewById(R.id.group_members_count);
        TypefaceTextView addParticipantsTextView = (TypefaceTextView) view.findViewById(R.id.add_participants_text_view);
        addParticipantsTextView.setTypeface(TypefaceSingleton.getInstance().getTypeface(getContext(), TypefaceSingleton.TypefaceStyle.MEDIUM));
        // The member list gets its vertical layout manager here, before populateGroupMembers
        // installs an adapter.
        this.membersRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        setupAddMemberClick();
    }

    private void setupAddMemberClick() {
        this.addMemberContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.this.onAddMemberClicked(view);
            }
        });
    }

    private void onAddMemberClicked(View v) {
        UserInfoCallbacks userInfoCallbacks = this.listener;
        if (userInfoCallbacks != null) {
            // Passes the presenter's loaded user, which is the group itself on this screen, so the
            // host can start adding members to it.
            userInfoCallbacks.onUserSelected(this.infoPresenter.getUser());
        }
    }

    /**
     * With no user loaded yet, nothing changes. Groups never show the star (GONE); contacts
     * show it (VISIBLE) filled or outlined.
     */
    @Override
    public void setupFavoriteStatus() {
        if (this.infoPresenter.getUser() == null) {
            return;
        }
        if (this.infoPresenter.getUser().isGroup()) {
            this.favoriteIcon.setVisibility(View.GONE);
            return;
        }
        boolean isFavorite = this.infoPresenter.getUser().isFavoriteUser();
        this.favoriteIcon.setVisibility(View.VISIBLE);
        this.favoriteIcon.setText(isFavorite ? R.string.icon_star_full : R.string.icon_star_outline);
        this.favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.onFavoriteClicked(view);
            }
        });
    }

    private void initMediaViews(View view) {
        this.mediaCount = (TextView) view.findViewById(R.id.fragment_contact_info_media_count);
        this.mediaRecycler = (RecyclerView) view.findViewById(R.id.fragment_contact_info_media_recycler);
    }

    private void initOptionViews(View view) {
        this.optionsTitle = (TextView) view.findViewById(R.id.fragment_contact_info_options_title_text_view);
        this.silenceSwitch = (TextView) view.findViewById(R.id.fragment_contact_into_options_silence_switch);
        this.blockSwitch = (TextView) view.findViewById(R.id.fragment_contact_into_options_block_switch);
        this.silenceIcon = (IconFont) view.findViewById(R.id.fragment_contact_into_options_icon_silence_switch);
        this.silenceContainer = (LinearLayout) view.findViewById(R.id.fragment_contact_into_options_container_silence_switch);
        this.blockContainer = (LinearLayout) view.findViewById(R.id.fragment_contact_into_options_container_block_switch);
    }

    private void initPhotoViews(View view) {
        this.photoView = (ImageView) view.findViewById(R.id.fragment_contact_info_photo_image_view);
        this.addPhotoButton = (FloatingActionButton) view.findViewById(R.id.add_photo_image_button);
    }

    private void initToolbarViews(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setupToolbar(actionBar, toolbar);
        this.toolbarTitle = (TextView) view.findViewById(R.id.fragment_contact_info_toolbar_title_text_view);
        this.toolbarTitle.setTypeface(TypefaceSingleton.getInstance().getTypeface(getContext(), TypefaceSingleton.TypefaceStyle.MEDIUM));
        this.toolbarIcon = (IconFont) view.findViewById(R.id.fragment_contact_info_toolbar_icon);
        this.favoriteIcon = (IconFont) view.findViewById(R.id.fragment_contact_info_favorite_icon);
        this.groupNameEdit = (TypefaceEditText) view.findViewById(R.id.fragment_contact_info_toolbar_title_edit_text);
        // Lets the group-name field take emoji input before it is ever shown for editing.
        EmojiHelper.applyTo(this.groupNameEdit);
        this.progressBar = (ProgressBar) view.findViewById(R.id.fragment_contact_info_toolbar_progress_bar);
        this.shareIcon = (IconFont) view.findViewById(R.id.fragment_contact_info_toolbar_share_icon);
    }

    private void setupToolbar(ActionBar actionBar, Toolbar toolbar) {
        // The up arrow is only set when the activity actually has an action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        }
    }

    public void setPresenter(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Triggers the chain that leads back to setupUserInfo. A UserInfoPresenter that already
        // has a GroupInfoPresenter just pushes it again, so a recreated view reuses it.
        this.presenter.attachView(this);
    }

    @Override
    public void setupUser(User user) {
        this.toolbarTitle.setText(user.getDisplayName());
        // The contact form of the toolbar: a pencil whose click handler does nothing.
        this.toolbarIcon.setText(R.string.icon_edit_pencil);
        this.toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.onEditProfileClicked(view);
            }
        });
    }

    @Override
    public void setupUsername(final User user) {
        this.toolbarTitle.setText(user.getDisplayName());
        // Variant with an add-to-contacts icon. The click passes this same user to the host
        // through onUserChosen.
        this.toolbarIcon.setText(R.string.icon_add_to_contacts);
        this.toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.this.onAddContactClicked(user, view);
            }
        });
    }

    private void onAddContactClicked(User user, View view) {
        UserInfoCallbacks userInfoCallbacks = this.listener;
        if (userInfoCallbacks != null) {
            userInfoCallbacks.onUserChosen(user);
        }
    }

    @Override
    public void setupGroupName(String name) {
        // Returns the toolbar to display mode with both title and field holding the name.
        this.toolbarTitle.setVisibility(View.VISIBLE);
        this.groupNameEdit.setVisibility(View.GONE);
        this.toolbarTitle.setText(name);
        this.groupNameEdit.setText(name);
        // A visible spinner means a rename started in onEditGroupNameClicked has now completed, so
        // the pencil comes back. Otherwise the icon stays hidden until showEditGroupNameButton.
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
            this.toolbarIcon.setVisibility(View.VISIBLE);
            this.toolbarIcon.setText(R.string.icon_edit_pencil);
        } else {
            this.toolbarIcon.setVisibility(View.GONE);
        }
        UiUtils.hideKeyboard(this.groupNameEdit);
    }

    @Override
    public void showEditGroupNameButton() {
        this.toolbarIcon.setVisibility(View.VISIBLE);
        this.toolbarIcon.setText(R.string.icon_edit_pencil);
        this.toolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.this.onEditGroupNameClicked(view);
            }
        });
    }

    private void onEditGroupNameClicked(View v) {
        // Two-step toggle. The first click opens the field with a confirm icon; the second submits
        // the text.
        if (this.groupNameEdit.getVisibility() == View.VISIBLE) {
            String groupName = this.groupNameEdit.getText().toString();
            // Only an accepted rename swaps the icon for the spinner. A rejected one leaves the
            // field open for correction.
            if (this.infoPresenter.renameGroup(getActivity(), groupName)) {
                this.toolbarIcon.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.VISIBLE);
            }
            UiUtils.hideKeyboard(this.groupNameEdit);
            return;
        }
        this.toolbarIcon.setText(R.string.icon_confirm);
        this.toolbarTitle.setVisibility(View.GONE);
        this.groupNameEdit.setVisibility(View.VISIBLE);
        // Puts the cursor after the current name, e.g. after the sixth character for a
        // six-character name.
        this.groupNameEdit.setSelection(this.groupNameEdit.getText().length());
        this.groupNameEdit.requestFocus();
        UiUtils.showKeyboard(this.groupNameEdit);
    }

    public void setFavoriteButtonAvailability(boolean connectionAvailable) {
        // Keeps the star visible but disables it while there is no connection.
        this.favoriteIcon.setEnabled(connectionAvailable);
    }

    @Override
    public void setupShareButton() {
        this.shareIcon.setVisibility(View.GONE);
    }

    public void setPhotoFromResource(int drawable) {
        if (getContext() == null) {
            return;
        }
        // The drawable is used both as the image and as its placeholder.
        RequestOptions options = new RequestOptions().placeholder(drawable);
        Glide.with(getContext()).load(drawable).apply(options).into(this.photoView);
    }

    public void setPhotoFromUri(User user) {
        if (getContext() == null) {
            return;
        }
        // The Glide signature comes from the username, so cached images for the same URI are kept
        // apart per user. The big default avatar shows while loading.
        RequestOptions options = new RequestOptions().signature(CacheKeys.createObjectKey(user.getUsername())).placeholder(R.drawable.default_avatar_icon_big);
        Glide.with(getContext()).load(user.getPhotoUri()).apply(options).into(this.photoView);
    }

    @Override
    public void onAccepted(int requestCode) {
        // The code is the one showConfirmDialog was given. Any other code is ignored.
        if (requestCode == 102) {
            this.infoPresenter.leaveGroup();
        } else if (requestCode == 103) {
            this.infoPresenter.clearMessages();
        } else if (requestCode == 104) {
            this.infoPresenter.deleteGroup();
        }
    }

    @Override
    public void onCancel(int requestCode) {
    }

    @Override
    public void onNeutral(int requestCode) {
    }

    @Override
    public void onDeclined(int requestCode) {
        // Only declining a request-102 dialog calls clearRemovedUser. Other declines, cancels and
        // neutral answers do nothing.
        if (requestCode == 102) {
            this.infoPresenter.clearRemovedUser();
        }
    }

    public void onLeaveGroup(boolean success) {
        if (success) {
            // Needs a listener; unlike the click handlers, this path does not check for null.
            this.listener.onDone();
        } else {
            UiUtils.showToast(getContext(), R.string.error_leaving_group);
        }
    }

    @Override
    public void onGroupDeleted(boolean success) {
        if (success) {
            this.listener.onReset();
        } else {
            UiUtils.showToast(getContext(), R.string.error_deleting_group);
        }
    }

    @Override
    public void onUserRemovedFromGroup(User group, User removedUser) {
        // Both arguments are ignored, and the whole screen is reloaded through the presenter.
        reload();
    }

    public void onMessageCleared(boolean success) {
        UiUtils.showToast(getContext(), success ? R.string.message_cleared : R.string.error_leaving_group);
    }

    public void showRegisteredUserOptions(User user) {
        this.optionsTitle.setText(R.string.contact_options);
        setupSilenceSwitch(user);
        setupBlockOption(user);
        // The only difference from showNotRegisteredUserOptions is the delete-contact row.
        setupDeleteContactOption();
    }

    public void showNotRegisteredUserOptions(User user) {
        this.optionsTitle.setText(R.string.contact_options);
        setupSilenceSwitch(user);
        setupBlockOption(user);
    }

    public void showGroupOptions(User user) {
        this.optionsTitle.setText(R.string.group_options);
        // For a non-member this disables the silence row. The following setupSilenceSwitch
        // rewrites the label but never re-enables the row, so it stays greyed out.
        updateSilenceOption(user);
        setupSilenceSwitch(user);
        // Groups never show the block row.
        this.blockContainer.setVisibility(View.GONE);
        setupLeaveGroupOption();
        setupDeleteGroupOption();
        setupClearMessagesOption();
    }

    @Override
    public void onGroupSilenced(boolean isSilenced) {
        // A muted user gets the label and icon that offer to turn notifications back on.
        this.silenceSwitch.setText(getSilenceLabel(isSilenced));
        this.silenceIcon.setText(getSilenceMenuLabel(isSilenced));
    }

    private void updateSilenceOption(User user) {
        if (this.infoPresenter.isMember()) {
            setupSilenceSwitch(user);
            return;
        }
        this.silenceSwitch.setText(getString(R.string.enable_notifications));
        setSilenceEnabled(false);
    }

    private void setupSilenceSwitch(final User user) {
        onGroupSilenced(user.isSilenced());
        this.silenceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.this.onSilenceClicked(user, view);
            }
        });
    }

    private void onSilenceClicked(User user, View v) {
        // Asks for the opposite of the user's silenced flag as read at click time.
        this.infoPresenter.setSilenced(user.getUserId(), !user.isSilenced());
    }

    private void setupBlockOption(User user) {
        // A blocked user cannot be muted or unmuted: the silence row is disabled.
        setSilenceEnabled(!user.isBlocked());
        this.blockSwitch.setText(getBlockLabel(user.isBlocked()));
        this.blockContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.onBlockClicked(view);
            }
        });
        this.blockContainer.setVisibility(View.GONE);
    }

    private void setupLeaveGroupOption() {
        // Needs the fragment's view, so option setup must come after onViewCreated.
        LinearLayout containerBlockSwitch = (LinearLayout) getView().findViewById(R.id.fragment_contact_into_options_container_leave_group);
        containerBlockSwitch.setVisibility(View.VISIBLE);
        containerBlockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.this.onLeaveGroupClicked(view);
            }
        });
    }

    private void onLeaveGroupClicked(View v) {
        showLeaveGroupDialog();
    }

    private void setupDeleteGroupOption() {
        LinearLayout containerBlockSwitch = (LinearLayout) getView().findViewById(R.id.fragment_contact_into_options_container_delete_group);
        containerBlockSwitch.setVisibility(View.VISIBLE);
        containerBlockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.this.onDeleteGroupClicked(view);
            }
        });
    }

    private void onDeleteGroupClicked(View v) {
        showConfirmDialog(R.string.delete_group, 103);
    }

    private void setupClearMessagesOption() {
        LinearLayout containerBlockSwitch = (LinearLayout) getView().findViewById(R.id.fragment_contact_into_options_container_clear_messages);
        containerBlockSwitch.setVisibility(View.VISIBLE);
        containerBlockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.this.onClearMessagesClicked(view);
            }
        });
    }

    private void onClearMessagesClicked(View v) {
        showConfirmDialog(R.string.delete_messages, 104);
    }

    private void setupDeleteContactOption() {
        LinearLayout containerBlockSwitch = (LinearLayout) getView().findViewById(R.id.fragment_contact_into_options_container_delete_contact);
        containerBlockSwitch.setVisibility(View.VISIBLE);
        containerBlockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.onDeleteContactClicked(view);
            }
        });
    }

    private String getSilenceLabel(boolean isMuted) {
        if (isMuted) {
            return getString(R.string.enable_notifications);
        }
        return getString(R.string.disable_notifications);
    }

    private String getSilenceMenuLabel(boolean isMuted) {
        if (isMuted) {
            return getString(R.string.icon_context_menu_enable_notification);
        }
        return getString(R.string.icon_context_menu_disable_notification);
    }

    private String getBlockLabel(boolean isBlocked) {
        return getString(isBlocked ? R.string.unblock_contact : R.string.block_contact);
    }

    private void setSilenceEnabled(boolean enabled) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        this.silenceContainer.setEnabled(enabled);
        // An enabled row uses dark grey text and a disabled one light grey. If the fragment has no
        // context, nothing is changed.
        this.silenceSwitch.setTextColor(enabled ? ContextCompat.getColor(context, R.color.grey_dark) : ContextCompat.getColor(context, R.color.grey));
    }

    public void setMediaCount(int mediaAttachmentsCount) {
        // Skips the update when the fragment is not in its activity, since getString would fail
        // then.
        if (isAdded() && !isDetached()) {
            this.mediaCount.setText(getString(R.string.number_in_parenthesis, mediaAttachmentsCount));
            this.mediaCount.setVisibility(View.VISIBLE);
        }
    }

    public void setMediaAdapter(RecyclerView.Adapter mediaAdapter) {
        // An empty adapter only hides the list and is not installed, so any earlier adapter stays
        // attached.
        if (mediaAdapter.getItemCount() > 0) {
            this.mediaRecycler.setVisibility(View.VISIBLE);
            this.mediaRecycler.setAdapter(mediaAdapter);
            return;
        }
        this.mediaRecycler.setVisibility(View.GONE);
    }

    public void populateGroupMembers(GroupMembersAdapter membersAdapter) {
        this.membersRecycler.setAdapter(membersAdapter);
        // The count is read once, when the adapter is set, and is not updated if the adapter
        // changes later.
        this.membersCount.setText(String.format(getString(R.string.group_members_counter), membersAdapter.getItemCount()));
        this.membersCount.setVisibility(View.VISIBLE);
    }

    public void showNoConnectionToast() {
        UiUtils.showToast(getActivity(), getString(R.string.no_internet_connection_available));
    }

    public void showCantRemoveLastParticipantFromGroupToast() {
        UiUtils.showToast(getContext(), R.string.cant_remove_last_participant_from_group);
    }

    public void setUserIsNotMemberOfGroup() {
        // Hides the header row of the member list.
        this.membersHeader.setVisibility(View.GONE);
        UiUtils.showToast(getContext(), R.string.you_are_no_longer_member_of_this_group);
    }

    public void setLimitGroupName() {
        // The warning text is resolved now, not inside the callback, so hitting the limit later
        // does not need getString.
        final String message = getString(R.string.group_limit_warning);
        EditTextLimiter.applyGroupNameLimit(this.groupNameEdit, new TextFilters.LimitListener() {
            @Override
            public final void onLimitHit() {
                UserGroupInfoFragment.this.showToast(message);
            }
        });
    }

    private void showToast(String message) {
        UiUtils.showToast(getContext(), message, Toast.LENGTH_SHORT);
    }

    public void setAddMembersVisibility(boolean isSuperAdmin) {
        this.addMemberContainer.setVisibility(isSuperAdmin ? View.VISIBLE : View.GONE);
    }

    private void onAvatarEditClicked(View v) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The first click adds the picker under its tag. Later clicks find it and toggle it
        // instead of adding another.
        this.avatarFragment = (AddGroupAvatarFragment) fragmentManager.findFragmentByTag("AddGroupAvatarFragment");
        if (this.avatarFragment == null) {
            this.avatarFragment = AddGroupAvatarFragment.newInstance(this.infoPresenter.getUser());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.add_group_avatar_fragment_holder, this.avatarFragment, "AddGroupAvatarFragment");
            transaction.commit();
            return;
        }
        this.avatarFragment.toggleSelectGroupAvatar();
    }

    @Override
    public void saveGroupAvatar(User group, Uri path) {
        // The chosen image goes to the presenter, which owns the upload.
        this.infoPresenter.updateGroupPhoto(group, path);
    }

    @Override
    public void removeGroupAvatar() {
    }

    public void setGroupAvatarFromUri(Uri path) {
        if (getContext() == null) {
            return;
        }
        // Uses the group placeholder instead of the contact one used by setPhotoFromUri.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_group_avatar_icon_big);
        Glide.with(getContext()).load(path).apply(options).into(this.photoView);
    }

    public void setEditPictureButtonVisibility(boolean isVisible) {
        if (isVisible) {
            this.addPhotoButton.show();
        } else {
            this.addPhotoButton.hide();
        }
        // The click handler is installed even when the button is hidden.
        this.addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserGroupInfoFragment.this.onAvatarEditClicked(view);
            }
        });
    }

    private static void onEditProfileClicked(View v) {}
    private static void onFavoriteClicked(View v) {}
    private static void onBlockClicked(View v) {}
    private static void onDeleteContactClicked(View v) {}

    /**
     * Asks to confirm removing the member chosen in the presenter; the answer comes back under
     * request code 102.
     */
    public void showRemoveUserFromGroupDialog() {
        showConfirmDialog(R.string.remove_user_from_group, 102);
    }

    private void showConfirmDialog(final int descriptionId, final int requestCode) {
        if (getFragmentManager() != null) {
            // The request code travels inside the dialog, and the target's own request code is 0.
            // onAccepted and onDeclined read it from there.
            SimpleDialogFragment dialogFragment = SimpleDialogFragment.newInstance(new SimpleDialogOptions.Builder().setTitle(getString(descriptionId)).setMessage(getString(R.string.are_you_sure)).setPositiveButton(getString(R.string.ok_text)).setNegativeButton(getString(R.string.cancel)).build(), requestCode);
            // Not cancelable, so the dialog can only end through OK or Cancel.
            dialogFragment.setCancelable(false);
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), TAG);
        }
    }

    /**
     * Needs a loaded user and a fragment manager. The choice comes back through
     * OnGroupLeftListener.leaveGroup.
     */
    private void showLeaveGroupDialog() {
        if (this.infoPresenter.getUser() != null && getFragmentManager() != null) {
            LeaveGroupDialogFragment dialogFragment = LeaveGroupDialogFragment.Companion.newInstance(this.infoPresenter.getUser().getUserId(), this.infoPresenter.getUser().getDisplayName());
            dialogFragment.setTargetFragment(this, 101);
            dialogFragment.show(getFragmentManager(), TAG);
        }
    }

    public void reload() {
        GroupInfoPresenter groupInfoPresenter = this.infoPresenter;
        // Does nothing before setupUserInfo has supplied a presenter.
        if (groupInfoPresenter != null) {
            groupInfoPresenter.reload();
        }
    }
}
