/*
 * Shows a screen for creating a new group or editing an existing one, with a name field, a member
 * chooser and a save button. The static factories store a mode and, for editing, the group in the
 * arguments, and onCreateView reads them back, so the fragment must be built through newInstance.
 * Name edits and selection changes both run updateSaveButtonState, which decides whether save is
 * enabled; in edit mode part of that check runs through TaskExecutor2. Saving shows a progress
 * dialog and hands the name and selected users to GroupRepository. Its main-thread callback
 * dismisses the dialog and reports success to the GroupActionListener found in onAttach.
 */
package com.galnonix.messaging.groups;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.exceptions.InterfaceNotImplementedException;
import com.galnonix.messaging.users.SelectedUser;
import com.galnonix.messaging.users.SelectedUsersFragment;
import com.galnonix.messaging.views.BaseNewConversationFragment;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.users.UserChooserFragment;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.views.IconFont;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CreateEditGroupFragment extends BaseNewConversationFragment implements UserChooserFragment.PreSelectedUserFetcher {
    public static final String TAG = "CreateEditGroupFragment";

    /**
     * Set only in edit mode, from the arguments in onCreateView; it stays null while creating.
     */
    private User group;
    private IconFont saveButton;
    private GroupActionListener listener;
    private AppCompatEditText nameEditText;
    /**
     * Starts as create but is overwritten by the argument value in onCreateView.
     */
    private int mode = MODE_CREATE;

    public static final int MODE_CREATE = 2;
    public static final int MODE_EDIT = 1;
    public static final String GROUP_EXTRA_KEY = "groupExtraKey";
    public static final String MODE_EXTRA_KEY = "ModeExtraKey";

    /**
     * Receives the outcome of a save and is supplied by the host activity or parent fragment, as
     * resolved in onAttach.
     */
    public interface GroupActionListener {
        void onCreateResult(boolean isSuccessful);

        void onUpdateResult(boolean isSuccessful);
    }

    /**
     * Used in edit mode when the member count alone cannot show whether anything changed, and
     * handed to TaskExecutor2.execute rather than run inline. If any current member of the group
     * is missing from the selection, save is enabled; if every member is still selected, it falls
     * back to comparing the name. Both outcomes are posted to the main thread because they touch
     * the save button.
     */
    private Runnable membershipChecker = new Runnable() {
        @Override
        public void run() {
            List<SelectedUser> users = selectedUsersFragment.getUsers();

            List<User> members = group.getMembers();

            // Example: group members A and B with selection A and C; B is not contained, so save
            // is enabled and the loop stops at once.
            for (User member : members) {
                if (!users.contains(member)) {
                    TaskExecutor2.runOnMainThread(() -> {
                        enableSave();
                    });

                    return;
                }
            }

            TaskExecutor2.runOnMainThread(() -> {
                checkNameChanged();
            });
        }

        private void enableSave() {
            setSaveEnabled(true);
        }

        // Save is enabled only if the field text differs from the stored display name.
        private void checkNameChanged() {
            boolean areEqual = TextUtils.equals(group.getDisplayName(), nameEditText.getText().toString());
            setSaveEnabled(!areEqual);
        }
    };

    /**
     * Create mode needs no group, so only the mode is stored.
     */
    public static CreateEditGroupFragment newInstance() {
        CreateEditGroupFragment fragment = new CreateEditGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MODE_EXTRA_KEY, MODE_CREATE);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The group travels as a Parcelable in the arguments and later supplies both the initial name
     * and the preselected members.
     */
    public static CreateEditGroupFragment newInstance(User group) {
        CreateEditGroupFragment fragment = new CreateEditGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MODE_EXTRA_KEY, MODE_EDIT);
        bundle.putParcelable(GROUP_EXTRA_KEY, group);
        fragment.setArguments(bundle);

        return fragment;
    }

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // setText in onCreateView already fires this watcher, possibly before
        // selectedUsersFragment has been set, hence the null check.
        @Override
        public void afterTextChanged(Editable editable) {
            if (selectedUsersFragment != null) {
                updateSaveButtonState();
            }
        }
    };

    /**
     * Called when the member selection changes; the argument is not used here.
     */
    @Override
    public void onSelectedUsersChange(boolean userGroupWithSelf) {
        updateSaveButtonState();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();

        if (bundle != null) {
            mode = bundle.getInt(MODE_EXTRA_KEY);

            if (mode == MODE_EDIT) {
                group = bundle.getParcelable(GROUP_EXTRA_KEY);
            }
        }

        View view = inflater.inflate(R.layout.create_edit_group_layout, container, false);

        saveButton = view.findViewById(R.id.create_update_group);
        nameEditText = view.findViewById(R.id.group_name);
        // The watcher is attached before the text is set, so filling in the group's name also runs
        // the save-button check.
        nameEditText.addTextChangedListener(nameWatcher);
        nameEditText.setText(group != null ? group.getDisplayName() : "");

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The toolbar becomes the action bar here so that onViewCreated can configure it; the host
        // must be an AppCompatActivity or the cast fails.
        Objects.requireNonNull(((AppCompatActivity)getActivity())).setSupportActionBar(toolbar);

        TextView toolBarTitle = view.findViewById(R.id.toolbar_title);
        toolBarTitle.setText(mode == MODE_EDIT ? R.string.edit_group_title : R.string.create_group_title);

        saveButton.setOnClickListener(v -> {
            onSaveClicked(v);
        });

        return view;
    }

    private void onSaveClicked(final View view) {

            // The activity may be null if the fragment is detached; the keyboard is hidden only
            // when it exists, but the value is passed to the repository either way.
            Activity activity = getActivity();

            if (activity != null) {
                UiUtils.hideKeyboard(activity.getCurrentFocus());
            }

            String name = nameEditText.getText().toString();
            ArrayList<SelectedUser> users = selectedUsersFragment.getUsers();

            // Any mode other than create takes the update path, which reads the id of the group
            // loaded from the arguments.
            if (mode == MODE_CREATE) {
                createGroup(activity, name, users);
            } else {
                updateGroup(activity, group.getUserId(), name, users);
            }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Depends on setSupportActionBar in onCreateView having run first; the built-in title is
        // hidden because the layout's toolbar_title view shows it.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow behaves like the system back button.
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is checked before the parent fragment; if neither implements the
        // listener, attaching throws instead of leaving listener null.
        if (getActivity() != null && getActivity() instanceof GroupActionListener) {
            listener = (GroupActionListener) getActivity();
        } else if (getParentFragment() != null && getParentFragment() instanceof GroupActionListener) {
            listener = (GroupActionListener) getParentFragment();
        } else {
            throw new InterfaceNotImplementedException(this, GroupActionListener.class);
        }
    }

    /**
     * Both lookups go through the child fragment manager, so these fragments must live in this
     * fragment's own layout under these ids.
     */
    @Override
    protected SelectedUsersFragment getSelectedUsersFragment() {
        return (SelectedUsersFragment) getChildFragmentManager().findFragmentById(R.id.selected_users_fragment);
    }

    @Override
    protected UserChooserFragment getUserChooserFragment() {
        return (UserChooserFragment) getChildFragmentManager().findFragmentById(R.id.user_chooser_fragment);
    }

    private void setSaveEnabled(boolean isEnabled) {
        saveButton.setEnabled(isEnabled);
    }

    /**
     * The progress dialog stays up until the repository's callback reaches onCreateFinished on the
     * main thread.
     */
    private void createGroup(Activity activity, String name, List<SelectedUser> users) {
        showProgressDialog(null, getString(R.string.group_progress_creating_group));

        GroupRepository.getInstance().createGroup(activity, name, users, isSuccessful -> {
            onCreateFinished(isSuccessful);
        });
    }

    /**
     * The dialog is dismissed before the listener is told, so the listener reacts with no dialog
     * showing.
     */
    private void onCreateFinished(boolean isSuccessful) {
        dismissProgressDialog();

        listener.onCreateResult(isSuccessful);
    }

    private void updateGroup(Activity activity, String id, String name, List<SelectedUser> users) {
        showProgressDialog(null, getString(R.string.group_progress_updating_group));

        GroupRepository.getInstance().modifyGroup(activity, id, name, users, isSuccessful -> {
            onUpdateFinished(isSuccessful);
        });
    }

    private void onUpdateFinished(boolean isSuccessful) {
        dismissProgressDialog();

        listener.onUpdateResult(isSuccessful);
    }

    @Override
    public void onUsersLoaded() {
        super.onUsersLoaded();

    }

    /**
     * The literal 1 equals MODE_EDIT. In edit mode a non-empty selection whose size differs from
     * the member count enables save at once, for example 3 members and 4 selected; an empty
     * selection or an equal count needs the membership check. In create mode save needs at least
     * one selected user and a non-empty name.
     */
    private void updateSaveButtonState() {
        if (mode == 1) {
            if (selectedUsersFragment.getUsers().size() > 0 && selectedUsersFragment.getUsers().size() != group.getMembers().size() ) {

                setSaveEnabled(true);
            } else {
                // The checker is cancelled through TaskExecutor2 before being executed again, so a
                // new run replaces a queued one when edits come quickly.
                TaskExecutor2.cancelMainThreadTask(membershipChecker);
                TaskExecutor2.execute(membershipChecker);
            }

        } else {

            setSaveEnabled(selectedUsersFragment.getUsers().size() > 0 && nameEditText.length() > 0);
        }
    }

    /**
     * Feeds the chooser its preselection: the group's current members when editing, a new empty
     * list when creating.
     */
    @Override
    public List<User> getSelectedUsers() {
        if (mode == MODE_EDIT) {
            return group.getMembers();
        } else {
            return new ArrayList<>();
        }
    }
}
