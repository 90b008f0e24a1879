/*
 * Shows a searchable list of users, each with its member entries as children, lets the user select
 * entries and reports the selection to a host. onAttach takes the required listeners from the
 * activity or the parent fragment. onCreateView builds the recycler view with a list adapter and a
 * sticky letter-header decoration. onViewCreated either queries the repository or reuses a saved
 * list; the work runs off the main thread and onUsersFetched then updates the views. The selection
 * lives in selectedUsers, which background tasks and main-thread click handlers share, and it is
 * saved across recreation together with the last loaded list.
 */
package com.galnonix.messaging.views.users;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.StickyHeaderBuilder;
import com.galnonix.messaging.StickyHeaderDecoration;
import com.galnonix.messaging.adapters.ExpandableUserListAdapter;
import com.galnonix.messaging.adapters.LetterHeaderAdapter;
import com.galnonix.messaging.adapters.UserListAdapter;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.core.users.UserRepositoryProvider;
import com.galnonix.messaging.exceptions.InterfaceNotImplementedException;
import com.galnonix.messaging.users.SelectedUser;
import com.galnonix.messaging.views.FragmentWithProgressDialog;
import com.galnonix.messaging.views.R;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.galnonix.messaging.views.decoration.SpacesItemDecoration;
import com.galnonix.messaging.views.users.expandable_list.data.MemberListItem;
import com.galnonix.messaging.views.users.expandable_list.data.UserListItemData;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.emojis.EmojiHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The adapter calls back into this fragment through the two click-listener interfaces;
 * onUsersFetched registers the fragment again on each load.
 */
public class UserChooserFragment extends FragmentWithProgressDialog implements ExpandableUserListAdapter.MemberClickListener, ExpandableUserListAdapter.UserClickListener {
    /**
     * Bundle keys for the selection queue and for the last user list loaded from the repository.
     */
    private static final String EXTRA_SELECTED_USERS = "SelectedUsers";
    private static final String EXTRA_ALL_USERS = "AllUsers";

    public static final String TAG = "UserChooserFragment";

    private UserListAdapter userChooserListAdapter;

    private LetterHeaderAdapter stickyHeaderAdapter;

    private EditText searchInputEditText;

    private ProgressBar progressBar;

    private RecyclerView userRecyclerView;

    private TextView noUsersTextView;

    private OnUserChooseListener onUserChooseListener;

    private UsersLoadedListener usersLoadedListener;

    private PreSelectedUserFetcher preSelectedUserFetcher;

    /**
     * A concurrent queue because doPreselectionFilter iterates it and updates its entries on a
     * background thread while click handlers add and remove entries on the main thread. It keeps
     * insertion order, and only setSelected checks for duplicates before adding.
     */
    private Queue<SelectedUser> selectedUsers;

    /**
     * Set by getUsers to the current query, or null when the full list is loaded, and passed to
     * the adapter; clearSearchLabel only clears the input when this is non-empty.
     */
    private String searchFilter;

    // 0 while listing all users, 1 while searching
    private int userLoadingState;

    /**
     * Written on the background thread by getUsers; onSaveInstanceState stores it so recreation
     * can skip the repository query.
     */
    private List<User> userListFromController;

    /**
     * The queue and filter are set here so neither is null before the first load.
     */
    public UserChooserFragment() {
        selectedUsers = new ConcurrentLinkedQueue<>();
        searchFilter = "";
    }

    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence constraint, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence constraint, int start, int before, int count) {
            // The state chosen here is read later as the adapter's loader type and, through
            // isSearchState, when list items are built.
            if (TextUtils.isEmpty(constraint)) {
                userLoadingState = 0;
            } else {
                userLoadingState = 1;
            }
        }

        public void afterTextChanged(Editable s) {
            String searchString = s.toString();
            // Each edit starts a new background query; an emptied field passes "", which getUsers
            // treats like null and loads all users.
            getUsers(searchString);
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.user_chooser_fragment, container, false);
        searchInputEditText = fragment.findViewById(R.id.searchInput);
        UiUtils.disableSoftInputOnFocus(searchInputEditText);
        noUsersTextView = fragment.findViewById(R.id.no_user_layout);
        progressBar = fragment.findViewById(R.id.user_loader);
        userRecyclerView = fragment.findViewById(R.id.user_recycler_view);
        Context context = getContext();
        // Without a context the bare view is returned, and neither the recycler view nor the
        // search action is set up.
        if (context == null) {
            return fragment;
        }
        initRecyclerView(context);
        // Handles only the keyboard's search action, closing the keyboard and returning true to
        // consume it; other actions return false.
        searchInputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchInputEditText.clearFocus();
                UiUtils.hideKeyboard(searchInputEditText);
                return true;
            }
            return false;
        });
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh start always queries. On recreation the saved selection is restored first, so
        // doPreselectionFilter can reapply it. The saved list is reused when present, and the
        // repository is queried only when no list was saved.
        if (savedInstanceState == null) {
            getUsers();
        } else {
            selectedUsers.addAll(savedInstanceState.getParcelableArrayList(EXTRA_SELECTED_USERS));
            userListFromController = savedInstanceState.getParcelableArrayList(EXTRA_ALL_USERS);
            if (userListFromController == null) {
                getUsers();
            } else {
                restoreState(userListFromController);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is attached only while resumed, so text the EditText restores earlier in the
        // lifecycle does not start a query; onPause removes it again.
        searchInputEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The queue is copied into an ArrayList because the bundle stores parcelable lists.
        outState.putParcelableArrayList(EXTRA_SELECTED_USERS, new ArrayList<>(selectedUsers));
        List<User> users = userListFromController;
        if (users != null) {
            // The list is only stored once a load has set it; without it, onViewCreated queries
            // again.
            outState.putParcelableArrayList(EXTRA_ALL_USERS, new ArrayList<>(users));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        searchInputEditText.removeTextChangedListener(textWatcher);
    }

    private void initRecyclerView(@NonNull Context context) {
        userRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Older versions get a bottom-spacing decoration and have nested scrolling turned off;
        // recent versions keep nested scrolling on.
        if (!AndroidVersion.isRecentVersion()) {
            userRecyclerView.addItemDecoration(new SpacesItemDecoration(context, R.dimen.user_chooser_bottom_padding));
        }
        userRecyclerView.setNestedScrollingEnabled(AndroidVersion.isRecentVersion());
        userRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag hides the keyboard so the list is not covered while scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    UiUtils.hideKeyboard(recyclerView);
                }
            }
        });
        // The adapter and the header adapter start with the same empty list; onUsersFetched later
        // gives both the loaded items.
        List<UserListItemData> usersData = new ArrayList<>();
        userChooserListAdapter = new UserListAdapter(getActivity(), usersData, getContactLoaderType(), searchFilter);
        userRecyclerView.setAdapter(userChooserListAdapter);
        StickyHeaderDecoration itemDecorator = getStickyHeaderItemDecorator(usersData);
        userRecyclerView.addItemDecoration(itemDecorator);
    }


    private StickyHeaderDecoration getStickyHeaderItemDecorator(List<UserListItemData> userListItemData) {
        // Kept in a field so onUsersFetched can pass each new item list to the headers.
        stickyHeaderAdapter = new LetterHeaderAdapter(getContext(), userListItemData);
        return new StickyHeaderBuilder()
                .setAdapter(userChooserListAdapter)
                .setHeaderAdapter(stickyHeaderAdapter)
                .build();
    }

    /**
     * Each user becomes one parent item. A user with members gets one child per member, and a user
     * without members gets a single child for itself, so every parent has at least one child. For
     * example, a group of three gives three children and a single user gives one. Every child
     * starts unselected, and the search flag is read when this runs.
     */
    private ArrayList<UserListItemData> repackUsers(List<User> users) {
        ArrayList<UserListItemData> usersData = new ArrayList<>();
        for (User userModel : users) {
            ArrayList<MemberListItem> memberListItems = new ArrayList<>();
            List<User> userModels = userModel.getMembers();
            if (userModels.size() > 0) {
                for (User innerUserModel : userModels) {
                    memberListItems.add(new MemberListItem(innerUserModel, false));
                }
            } else {
                memberListItems.add(new MemberListItem(userModel, false));
            }
            UserListItemData userListItemData = new UserListItemData(userModel, isSearchState());
            userListItemData.setMemberListItems(memberListItems);
            usersData.add(userListItemData);
        }
        return usersData;
    }

    private void notifyItemChosen(SelectedUser selectedUser, boolean chosen) {
        // With no listener the method returns before the search text is touched.
        if (onUserChooseListener == null) {
            return;
        }
        // Clearing a non-empty search here triggers the text watcher, which reloads the full list
        // with the new selection applied.
        clearSearchLabel();
        onUserChooseListener.onItemChosen(selectedUser, chosen);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        Fragment parent = getParentFragment();
        // The activity is checked before the parent fragment. A host without OnUserChooseListener
        // or UsersLoadedListener makes attach throw, while PreSelectedUserFetcher is optional and
        // stays null.
        if (activity instanceof OnUserChooseListener) {
            onUserChooseListener = (OnUserChooseListener) activity;
        } else if (parent instanceof OnUserChooseListener) {
            onUserChooseListener = (OnUserChooseListener) parent;
        } else {
            throw new InterfaceNotImplementedException(activity, parent, OnUserChooseListener.class);
        }

        if (activity instanceof UsersLoadedListener) {
            usersLoadedListener = (UsersLoadedListener) activity;
        } else if (parent instanceof UsersLoadedListener) {
            usersLoadedListener = (UsersLoadedListener) parent;
        } else {
            throw new InterfaceNotImplementedException(activity, parent, UsersLoadedListener.class);
        }

        if (activity instanceof PreSelectedUserFetcher) {
            preSelectedUserFetcher = (PreSelectedUserFetcher) activity;
        } else if (parent instanceof PreSelectedUserFetcher) {
            preSelectedUserFetcher = (PreSelectedUserFetcher) parent;
        }
    }

    private void getUsers() {
        getUsers(null);
    }

    private void getUsers(String searchString) {
        // The filter is set on the calling thread before the task runs, so onUsersFetched passes
        // the matching filter to the adapter.
        searchFilter = searchString;
        // put it in the background
        TaskExecutor2.execute(() -> {
            // get all users, or only those matching the search filter
            if (TextUtils.isEmpty(searchString)) {
                userListFromController = UserRepositoryProvider.getInstance().getAllUsers();
            } else {
                userListFromController = UserRepositoryProvider.getInstance().getUsersByGroup(searchString);
            }
            // repack the users into list items for the adapter
            List<UserListItemData> usersData = repackUsers(userListFromController);
            // set if there are pre-selected items
            if (preSelectedUserFetcher != null) {
                // Users the host marks as preselected are added to the queue and flagged in the
                // new items.
                setSelected(preSelectedUserFetcher.getSelectedUsers(), usersData);
            }
            // if any other selected from previous filtering operations,
            // restore the selection state
            if (selectedUsers != null && !selectedUsers.isEmpty()) {
                // Positions from an earlier list are stale after filtering, so each stored
                // selection is matched again and gets its new indices.
                doPreselectionFilter(usersData);
            }
            // put the UI updating onto the main thread
            TaskExecutor2.runOnMainThread(() -> onUsersFetched(usersData));
        });
    }

    private void restoreState(List<User> users) {
        // Restoring skips both the repository and the host's preselected users, and only reapplies
        // the saved selection to the saved list.
        TaskExecutor2.execute(() -> {
            // repack the users into list items for the adapter
            List<UserListItemData> usersData = repackUsers(users);
            // if any other selected from previous filtering operations,
            // restore the selection state
            if (selectedUsers != null && !selectedUsers.isEmpty()) {
                doPreselectionFilter(usersData);
            }
            // put the UI updating onto the main thread
            TaskExecutor2.runOnMainThread(() -> onUsersFetched(usersData));
        });
    }

    public void deselectChosenUser(SelectedUser selectedUser) {
        // The entry leaves the queue in every case; the adapter is only told when it has items,
        // and removal relies on SelectedUser equality.
        selectedUsers.remove(selectedUser);
        if (userChooserListAdapter != null && !userChooserListAdapter.getParentList().isEmpty()) {
            userChooserListAdapter.deselectUser(selectedUser);
        }
    }

    public void scrollToChosenContact(SelectedUser user) {
        // Only acts in multi mode and when the list has items.
        if (userChooserListAdapter != null && userChooserListAdapter.isMultiMode() && !userChooserListAdapter.getParentList().isEmpty()) {
            int positionToScroll = user.getPosition();
            // expanded items before the chosen one also show their children
            // in the recycler view, so their child counts are added
            int parentCount = Math.min(user.getPosition(), userChooserListAdapter.getParentList().size());
            for (int i = 0; i < parentCount; i++) {
                UserListItemData data = userChooserListAdapter.getParentList().get(i);
                if (data.isItemExpanded()) {
                    positionToScroll += data.getChildList().size();
                }
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) userRecyclerView.getLayoutManager();
            // An offset of 0 puts the chosen row at the top of the list.
            layoutManager.scrollToPositionWithOffset(positionToScroll, 0);
        }
    }

    @Override
    public void onUserClick(int parentPosition, UserListItemData user) {
        // The first child is always present after repackUsers, and its selection state decides
        // between adding and removing; the SelectedUser is built from the parent user with rank 0.
        MemberListItem member = user.getChildList().get(0);
        SelectedUser selectedUser = getSelectedContactModel(user, 0, parentPosition);
        addOrRemoveSelectedContact(member.isSelected(), selectedUser);
    }

    @Override
    public void onMemberClick(int parentPosition, int memberPosition, MemberListItem member, UserListItemData singleUserFromParent) {
        // A member click records the member itself together with its parent and member positions.
        SelectedUser selectedUser = new SelectedUser(member, parentPosition, memberPosition);
        addOrRemoveSelectedContact(member.isSelected(), selectedUser);
    }

    private void addOrRemoveSelectedContact(boolean isSelected, SelectedUser selectedUser) {
        // isSelected is the item's state after the click: true adds the user to the queue, false
        // removes it, and the host is notified either way.
        if (isSelected) {
            selectedUsers.add(selectedUser);
        } else {
            selectedUsers.remove(selectedUser);
        }
        notifyItemChosen(selectedUser, isSelected);
    }

    private void clearSearchLabel() {
        if (!TextUtils.isEmpty(searchFilter)) {
            searchInputEditText.setText("");
        }
        UiUtils.hideKeyboard(searchInputEditText);
        searchInputEditText.clearFocus();
    }

    /**
     * childCount is passed through as SelectedUser's third argument, which onUserClick sets to 0.
     */
    private SelectedUser getSelectedContactModel(UserListItemData user, int childCount, int parentPosition) {
        return new SelectedUser(user.getUserModel(), parentPosition, childCount);
    }

    private void onUsersFetched(List<UserListItemData> usersData) {
        // Runs on the main thread after each load or restore and passes the current filter and
        // loader type with the new items.
        userChooserListAdapter.updateData(usersData, searchFilter, getContactLoaderType());
        stickyHeaderAdapter.setUserItems(usersData);
        userChooserListAdapter.setMemberClickListener(this);
        userChooserListAdapter.setUserClickListener(this);
        progressBar.setVisibility(View.GONE);
        // The whole data set is marked changed because the list is replaced rather than edited.
        userChooserListAdapter.notifyDataSetChanged();
        userChooserListAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int parentPosition) {
                // when the last item is expanded, scroll to the end
                // of the recycler view
                if (parentPosition == userChooserListAdapter.getParentList().size() - 1) {
                    userRecyclerView.smoothScrollToPosition(userRecyclerView.getAdapter().getItemCount() - 1);
                }
            }

            @Override
            public void onParentCollapsed(int parentPosition) {

            }
        });
        // report the current selection to the listener
        onUserChooseListener.onItemsChosen(selectedUsers);

        // An empty result hides the recycler view and shows the no-users text instead.
        if (usersData.isEmpty()) {
            showEmptyState();
        } else {
            hideEmptyState();
        }
        usersLoadedListener.onUsersLoaded();
    }

    /**
     * For each stored selection, every parent is searched. The break leaves only the member loop,
     * so a user found under several parents is marked in each, and its position and rank end at
     * the last match. For example, a user who is a member of parent 1 and also appears as parent 4
     * is marked twice and keeps position 4.
     */
    private void doPreselectionFilter(List<UserListItemData> usersData) {
        for (SelectedUser selectedUser : selectedUsers) {
            for (UserListItemData contactItem : usersData) {
                for (MemberListItem member : contactItem.getChildList()) {
                    if (selectedUser.isSameUser(member)) {
                        int parentPosition = usersData.indexOf(contactItem);
                        int childPosition = contactItem.getChildList().indexOf(member);

                        selectedUser.setPosition(parentPosition);
                        selectedUser.setRank(childPosition);

                        member.setSelected(true);
                        break;
                    }
                }
            }
        }
    }


    /**
     * The parameter hides the field, so the queue is reached through this. A new SelectedUser is
     * built for each match and is added only if the queue does not already contain an equal one.
     */
    private void setSelected(List<User> selectedUsers, List<UserListItemData> usersData) {
        for (User selectedUser : selectedUsers) {
            for (UserListItemData contactItem : usersData) {
                for (MemberListItem member : contactItem.getChildList()) {
                    if (selectedUser.isSameUser(member)) {
                        int parentPosition = usersData.indexOf(contactItem);
                        int childPosition = contactItem.getChildList().indexOf(member);
                        SelectedUser preSelected = new SelectedUser(selectedUser, parentPosition, childPosition);
                        if (!this.selectedUsers.contains(preSelected)) {
                            this.selectedUsers.add(preSelected);
                        }
                        member.setSelected(true);
                        break;
                    }
                }
            }
        }
    }

    private void hideEmptyState() {
        noUsersTextView.setVisibility(View.GONE);
        userRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        userRecyclerView.setVisibility(View.GONE);
        noUsersTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The loader type is the raw 0 or 1 search state.
     */
    private int getContactLoaderType() {
        return userLoadingState;
    }

    private boolean isSearchState() {
        return userLoadingState == 1;
    }

    public interface OnUserChooseListener {

        /**
         * Called once for each click that changes the selection, after the search input has been
         * cleared.
         */
        void onItemChosen(SelectedUser selectedUser, boolean chosen);

        /**
         * Called after each load with the full current selection.
         */
        void onItemsChosen(Collection<SelectedUser> users);
    }

    public interface UsersLoadedListener {
        void onUsersLoaded();
    }

    public interface PreSelectedUserFetcher {
        /**
         * Optional source of users selected when the list loads; getUsers queries it each time it
         * runs.
         */
        List<User> getSelectedUsers();
    }
}
