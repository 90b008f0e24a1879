/*
 * Hosts a layout that embeds a selected-users fragment and a user-chooser fragment, which the base
 * class reaches through the two getters by child fragment id. Changes in the selection are passed
 * on to the listener given to init.
 */
package com.galnonix.messaging.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.messaging.SelectedUsersListener;
import com.galnonix.messaging.users.SelectedUsersFragment;
import com.galnonix.messaging.views.users.UserChooserFragment;

public class UserChooserSelectedUsersConnectFragment extends BaseNewConversationFragment implements UserChooserFragment.UsersLoadedListener
{

    private SelectedUsersListener selectedUsersCallback;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The view from the base class is discarded; this fragment returns its own inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.user_chooser_selected_users_connect_fragment, container, false);
        return view;
    }

    @Override protected SelectedUsersFragment getSelectedUsersFragment()
    {
        // Returns null while the layout's child fragment is not attached.
        return (SelectedUsersFragment) getChildFragmentManager().findFragmentById(R.id.selected_users_fragment);
    }

    @Override protected UserChooserFragment getUserChooserFragment()
    {
        return (UserChooserFragment) getChildFragmentManager().findFragmentById(R.id.user_chooser_fragment);
    }

    /**
     * Must be called before any selection change arrives, because onSelectedUsersChange uses the
     * callback without a null check.
     */
    public void init(SelectedUsersListener selectedUsersCallback)
    {
        this.selectedUsersCallback = selectedUsersCallback;
    }

    @Override public void onSelectedUsersChange(boolean isTextSearchActive)
    {
        selectedUsersCallback.onSelectedUsersChange(isTextSearchActive);
    }

    @Override public void onUsersLoaded()
    {

    }
}
