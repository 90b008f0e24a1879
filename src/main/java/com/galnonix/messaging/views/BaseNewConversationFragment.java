/*
 * Keeps two child fragments in step: a chooser list of users and a strip of users already picked.
 * onViewCreated fetches both through the abstract getters and stores them. After that, choices
 * made in the chooser update the strip, and removals or taps in the strip act back on the chooser.
 * After each change to the selection, onSelectedUsersChange reports whether at least one user is
 * still selected. No callback may arrive before onViewCreated, because both fields stay null until
 * then.
 */
package com.galnonix.messaging.views;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.messaging.SelectedUsersListener;
import com.galnonix.messaging.users.SelectedUser;
import com.galnonix.messaging.users.SelectedUsersFragment;
import com.galnonix.messaging.views.users.UserChooserFragment;

import java.util.Collection;

public abstract class BaseNewConversationFragment extends FragmentWithProgressDialog implements
		SelectedUsersListener, SelectedUsersFragment.SelectedUserListener, UserChooserFragment.OnUserChooseListener,
		UserChooserFragment.UsersLoadedListener {

	protected SelectedUsersFragment selectedUsersFragment;

	protected UserChooserFragment userChooserFragment;

	protected abstract SelectedUsersFragment getSelectedUsersFragment();

	protected abstract UserChooserFragment getUserChooserFragment();

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		selectedUsersFragment = getSelectedUsersFragment();
		userChooserFragment = getUserChooserFragment();
	}

	@Override
	public void onItemChosen(SelectedUser selectedUser, boolean isSelected) {
		if (isSelected) {
			selectedUsersFragment.addUser(selectedUser);
		} else {
			selectedUsersFragment.removeUser(selectedUser);
		}
		// The flag is read back from the strip after the add or remove, so it reflects the whole
		// selection rather than the single user that changed.
		onSelectedUsersChange(!selectedUsersFragment.getUsers().isEmpty());
	}

	@Override
	public void onItemsChosen(Collection<SelectedUser> selectedUsers) {
		selectedUsersFragment.updateData(selectedUsers);
		// Here emptiness is judged from the passed collection itself, not re-read from the strip.
		onSelectedUsersChange(!selectedUsers.isEmpty());
	}

	@Override
	public void onItemRemoved(SelectedUser selectedUser) {
		userChooserFragment.deselectChosenUser(selectedUser);
		onSelectedUsersChange(!selectedUsersFragment.getUsers().isEmpty());
	}

	@Override
	public void onItemSelected(SelectedUser selectedUser) {
		userChooserFragment.scrollToChosenContact(selectedUser);
	}

	@Override
	public void onUsersLoaded() {
		selectedUsersFragment.refreshSelectedContactList();
	}
}
