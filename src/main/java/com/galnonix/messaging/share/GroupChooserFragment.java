/*
 * Shows the favorite users as a selectable list and reports each selection change to a host that
 * implements GroupItemListener. newInstance stores the preselected entries in the arguments, and
 * onCreateView reads them back. onViewCreated then builds the adapter with an empty user list,
 * those entries and the listener found in onAttach. loadGroups reads the favorites on a background
 * thread and posts them to the main thread, where the adapter receives them. deselectChosenGroup
 * lets the host uncheck an entry when it is removed elsewhere.
 */
package com.galnonix.messaging.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.core.users.UserRepositoryProvider;
import com.galnonix.messaging.exceptions.InterfaceNotImplementedException;
import com.galnonix.messaging.users.SelectedUser;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

public class GroupChooserFragment extends Fragment {

    private GroupChooserAdapter adapter;
    private ArrayList<SelectedUser> selectedGroups;
    private GroupItemListener listener;

    public GroupChooserFragment() {
    }

    public static GroupChooserFragment newInstance(ArrayList<SelectedUser> selectedGroups) {
        GroupChooserFragment fragment = new GroupChooserFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreateView.
        args.putParcelableArrayList("selected_groups_key", selectedGroups);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_group_chooser, container, false);

        if (getArguments()!= null) {
            // When the fragment is built without arguments, selectedGroups stays null and is
            // handed to the adapter that way.
            selectedGroups = getArguments().getParcelableArrayList("selected_groups_key");
        }

        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.groups_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no rows; the rows appear once showGroups delivers the loaded
        // favorites.
        adapter = new GroupChooserAdapter(new ArrayList<User>(), selectedGroups);
        // onAttach runs before onViewCreated in the fragment lifecycle, so the listener has
        // already been resolved here.
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);

        loadGroups();
    }

    private void loadGroups() {
        // The repository read happens off the main thread so it does not block the UI.
        TaskExecutor2.execute(this::fetchGroups);

    }

    private void fetchGroups() {
        final List<User> groups = UserRepositoryProvider.getInstance().getFavoriteUsers();
        // The result is posted back because RecyclerView adapters may only be changed on the main
        // thread.
        TaskExecutor2.runOnMainThread(() -> showGroups(groups));
    }

    private void showGroups(List<User> groups) {
        updateAdapter(groups);
    }

    public void deselectChosenGroup(SelectedUser user) {
        selectedGroups.remove(user);
        // Only the row at the user's stored position is redrawn, so that position must match its
        // row in the adapter.
        adapter.notifyItemChanged(user.getPosition());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is checked first, then the parent fragment; if neither implements the
        // interface, attaching fails at once with an exception.
        if (context instanceof GroupItemListener) {
           listener = (GroupItemListener)context;
        } else  if (getParentFragment() instanceof GroupItemListener){
            listener = (GroupItemListener)getParentFragment();
        } else {
            throw new InterfaceNotImplementedException(getActivity(), GroupItemListener.class);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it is no longer attached to.
        listener = null;
    }

    private void updateAdapter(List<User> users) {
        adapter.setUsers(users);
    }

    public interface GroupItemListener {
        void onGroupItemClick(SelectedUser selectedUser, boolean selected);
    }
}
