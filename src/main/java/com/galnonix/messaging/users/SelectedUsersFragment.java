/*
 * Shows the selected users as a horizontal strip and passes removals and taps to a
 * SelectedUserListener found on the host activity or parent fragment. onCreateView builds the
 * RecyclerView, its adapter and an ItemTouchHelper for upward swipes. The public add, remove and
 * update methods delegate to the adapter and then hide the strip when it is empty. These methods
 * use the adapter and RecyclerView created in onCreateView, so they must not be called before the
 * view exists.
 */
package com.galnonix.messaging.users;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.exceptions.InterfaceNotImplementedException;
import com.galnonix.messaging.views.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Fragment to show contacts already selected by the user
 */
public class SelectedUsersFragment extends Fragment implements SelectedUsersAdapter.ItemClickListener {
    public static final String TAG = "SelectedUsersFragment";

    private SelectedUserListener listener;
    private RecyclerView recyclerView;
    private SelectedUsersAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity takes precedence over the parent fragment. If neither implements
        // SelectedUserListener, attaching fails with InterfaceNotImplementedException.
        if (getActivity() != null && getActivity() instanceof SelectedUserListener) {
            listener = (SelectedUserListener) getActivity();
        } else if (getParentFragment() != null && getParentFragment() instanceof SelectedUserListener) {
            listener = (SelectedUserListener) getParentFragment();
        } else {
            throw new InterfaceNotImplementedException(getActivity(), getParentFragment(), SelectedUserListener.class);
        }
    }

    public void refreshSelectedContactList() {
        // Rebinds every row without changing the list.
        SelectedUsersFragment.this.adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_selected_users, container, false);

        recyclerView = result.findViewById(R.id.selected_users);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ItemTouchHelper.Callback callback = createSwipeCallback();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        return result;
    }

    private SelectedUsersAdapter createAdapter() {
        return new SelectedUsersAdapter(getContext(), this);
    }

    private void updateEmptyState() {
        // Hides the strip entirely when there are no users and shows it again once one is added.
        recyclerView.setVisibility(getUsers().isEmpty() ? View.GONE : View.VISIBLE);
    }

    private ItemTouchHelper.Callback createSwipeCallback() {
        // No drag directions and only upward swipes, so rows can be swiped away but not reordered;
        // onMove always returns false.
        return new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The row is removed from the adapter before the listener is told, so the listener
                // sees a list that no longer holds that user.
                SelectedUser removedUser = adapter.removeUserAt(viewHolder.getAdapterPosition());
                updateEmptyState();
                listener.onItemRemoved(removedUser);
            }
        };
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public void removeUser(int position) {
        // Unlike a swipe, removing by position does not notify the listener.
        adapter.removeUserAt(position);
        updateEmptyState();
    }

    public void removeUser(SelectedUser user) {
        // Also leaves the listener unnotified; a user not in the list is ignored.
        adapter.removeUser(user);
        updateEmptyState();
    }

    public void addUser(SelectedUser addedUser) {
        // Scrolls to the last item even when the adapter rejects the user as a duplicate.
        adapter.addUser(addedUser);
        updateEmptyState();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void addUsers(Collection<SelectedUser> addedUser) {
        adapter.addUsers(addedUser);
        updateEmptyState();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public ArrayList<SelectedUser> getUsers() {
        return adapter.getUsers();
    }

    public void updateData(Collection<SelectedUser> selectedUserList) {
        // A null or empty collection leaves the old list in place, but the empty-state check still
        // runs.
        adapter.replaceUsers(selectedUserList);
        updateEmptyState();
    }

    @Override
    public void onItemClicked(SelectedUser user) {
        listener.onItemSelected(user);
    }

    public boolean isRecipientAlreadyAdded(SelectedUser user) {
        // Matches by user id and username, not by position or rank.
        return adapter.containsUser(user);
    }

    public interface SelectedUserListener {
        void onItemRemoved(SelectedUser user);

        void onItemSelected(SelectedUser user);
    }
}
