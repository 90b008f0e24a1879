/*
 * Lets the user pick users and groups to receive attachments that the host activity's intent
 * shares or forwards. The intent action sets the toolbar title. The extras are turned into message
 * models by a background AttachmentLoadTask, which returns a state: 0 for success, 1 to 4 for the
 * errors listed at showAttachmentError. On an error the models are cleared and a dialog explains
 * it. On success the forward button is enabled once at least one recipient and one message exist.
 * Two pager tabs, users and groups, feed selections into selectedUsersFragment through the
 * listener callbacks. The forward button hands the recipients and messages to the OnShareListener
 * host.
 */
package com.galnonix.messaging.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.exceptions.InterfaceNotImplementedException;
import com.galnonix.messaging.helpers.AttachmentUtils;
import com.galnonix.messaging.userinfo.dialog.SimpleDialogFragment;
import com.galnonix.messaging.userinfo.dialog.SimpleDialogOptions;
import com.galnonix.messaging.users.SelectedUser;
import com.galnonix.messaging.users.SelectedUsersFragment;
import com.galnonix.messaging.views.BaseNewConversationFragment;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.users.UserChooserFragment;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.galnonix.utilitylibrary.views.IconFont;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShareMessageFragment extends BaseNewConversationFragment
        implements GroupChooserFragment.GroupItemListener, SelectedUsersFragment.SelectedUserListener,
        UserChooserFragment.OnUserChooseListener {

    public static final String TAG = "ShareMessageFragment";

    /**
     * Only these two actions give a toolbar title; any other action makes setupToolbar throw when
     * an action bar exists.
     */
    public static final String SHARE_ATTACHMENT_ACTION = "com.galnonix.messages.actions.SHARE_ATTACHMENT_ACTION";
    public static final String FORWARD_ATTACHMENT_ACTION = "com.galnonix.messages.actions.FORWARD_ATTACHMENT_ACTION";
    /**
     * An extra that holds a precomputed attachment state; in loadExtras only the value 1 skips
     * loading and goes straight to the error dialog.
     */
    public static final String KEY_ATTACHMENT_STATE = "attachment_state";

    public static final int ONE_MB_IN_BYTES = 1024 * 1024;
    public static final String MB = "MB";

    private GroupChooserFragment groupFragment;
    private OnShareListener shareListener;
    private IconFont forwardButton;
    /**
     * Filled by processIntent and processUris on the load task's worker thread, cleared on any
     * nonzero state, and passed as-is to the share listener.
     */
    private ArrayList<MessageModel> messages = new ArrayList<>();
    /**
     * Set only when the load task returns 0; it gates both submitShare and the forward button.
     */
    private boolean attachmentsLoaded;
    public static final String EXTRA_ACTION = "extra_action";
    private ViewPager viewPager;
    private String action;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable
            Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_share_message, container, false);

        // The action must be read before setupToolbar and loadExtras, since both branch on it.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            action = intent.getAction();
        }

        // The child fragment manager nests the two tab fragments inside this fragment.
        SharePagerAdapter pagerAdapter = new SharePagerAdapter(getChildFragmentManager());
        viewPager = layout.findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        setupToolbar(layout);

        // Called from onCreateView, so each time the view is created a new load task starts.
        loadExtras();

        return layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null && getActivity() instanceof OnShareListener) {
            shareListener = (OnShareListener) getActivity();
        } else if (getParentFragment() != null && getParentFragment() instanceof OnShareListener) {
            shareListener = (OnShareListener) getParentFragment();
        } else {
            throw new InterfaceNotImplementedException(getActivity(), getParentFragment(),
                    OnShareListener.class);
        }
    }

    private void loadExtras() {
        Bundle extras = getActivity().getIntent().getExtras();
        // Example: state 1 shows the unsupported dialog with no load task. Any other value,
        // including a missing key (which getInt reads as 0), starts loading.
        if (extras != null && extras.getInt(KEY_ATTACHMENT_STATE) == 1) {
            showAttachmentError(extras.getInt(KEY_ATTACHMENT_STATE));
        } else {
            AttachmentLoadTask task = new AttachmentLoadTask(this, action, extras);
            // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
            // waiting on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    // States: 1 unsupported, 2 too large, 3 too many, 4 other error
    private void showAttachmentError(int attachmentState) {
        StringBuilder builder = new StringBuilder();
        String title = "";

        switch (attachmentState) {
        case 1:
            title = getString(R.string.attachment_is_not_supported);
            builder.append(getString(R.string.unsupported_type_of_attachment));
            break;
        case 2:
            title = getString(R.string.too_large_attachment);
            builder.append(getString(R.string.maximum_attachments_size));
            builder.append(" ");
            // The 10 MB limit here is only display text; the real size check is
            // AttachmentUtils.isFileTooLarge.
            builder.append(10);
            builder.append(" ");
            builder.append(MB);
            break;
        case 3:
            title = getString(R.string.too_many_attachments);
            builder.append(getString(R.string.maximum_attachments_allowed));
            builder.append(" ");
            // This 5 matches the count limit that processIntent applies to multiple URIs.
            builder.append(5);
            break;
        case 4:
            title = getString(R.string.unknown_error);
            builder.append(getString(R.string.an_error_occurred_processing_attachment));
            break;
        // For any state outside 1 to 4, the title and message stay empty but the dialog is still
        // shown.
        default:
            break;
        }

        SimpleDialogFragment fragment = SimpleDialogFragment
                .newInstance(new SimpleDialogOptions.Builder()
                        .setTitle(title)
                        .setMessage(builder.toString())
                        .setPositiveButton(getString(R.string.ok_text)).build(), 3);
        // Not cancelable, so the user has to press the positive button to close it.
        fragment.setCancelable(false);
        fragment.show(getFragmentManager(), "ShareAttachmentErrorDialog", true);
    }

    private void setupToolbar(View layout) {
        ((TabLayout)layout.findViewById(R.id.share_attachment_tab_layout)).setupWithViewPager(viewPager);
        Toolbar toolbar = layout.findViewById(R.id.share_attachment_toolbar);
        forwardButton = toolbar.findViewById(R.id.share_forward_icon_font);
        // Clicks go to submitShare, which ignores them until attachments have loaded.
        forwardButton.setOnClickListener(this::onForwardClick);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Example: a FORWARD action shows the forward-to title; a null or other action throws
            // IllegalStateException.
            if (FORWARD_ATTACHMENT_ACTION.equals(action)) {
                actionBar.setTitle(R.string.forward_to_title);
            } else if (SHARE_ATTACHMENT_ACTION.equals(action)) {
                actionBar.setTitle(R.string.share_with);
            } else {
                throw new IllegalStateException("Missing info for proper configuration");
            }
        }
    }

    private void onForwardClick(View view) {
        submitShare();
    }

    @Override
    protected SelectedUsersFragment getSelectedUsersFragment() {
        // Looked up by id among the child fragments declared in the layout, not created here.
        return (SelectedUsersFragment) getChildFragmentManager()
                .findFragmentById(R.id.selected_users_fragment);
    }

    @Override
    protected UserChooserFragment getUserChooserFragment() {
        // Creates a new instance on every call; the pager adapter later replaces the field with
        // the instance it actually shows.
        userChooserFragment = new UserChooserFragment();
        return userChooserFragment;
    }

    private void updateForwardButton() {
        // All three must hold. Example: attachments loaded and two recipients chosen, but no
        // messages, leaves the button disabled.
        if (attachmentsLoaded && selectedUsersFragment.getUsers().size() > 0 && messages.size() > 0) {
            forwardButton.setEnabled(true);
        } else {
            forwardButton.setEnabled(false);
        }
    }

    @Override
    public void onItemRemoved(SelectedUser selectedUser) {
        // Groups are unchecked in the group tab and users in the user tab, so removing a chip
        // keeps the matching tab in sync.
        if (selectedUser.isGroup()) {
            groupFragment.deselectChosenGroup(selectedUser);
        } else {
            userChooserFragment.deselectChosenUser(selectedUser);
        }

        updateForwardButton();
    }

    @Override
    public void onItemSelected(SelectedUser selectedUser) {
        // Group selections arrive through onGroupItemClick instead, so only non-group entries go
        // to the base handling.
        if (!selectedUser.isGroup()) {
            super.onItemSelected(selectedUser);
        }
    }

    @Override
    public void onSelectedUsersChange(boolean hasKeyboard) {
        updateForwardButton();
    }

    @Override
    public void onItemsChosen(Collection<SelectedUser> users) {
    }

    @Override
    public void onGroupItemClick(SelectedUser selectedUser, boolean selected) {
        // Mirrors the group tab's checked state into the selected-recipients strip.
        if (selected) {
            selectedUsersFragment.addUser(selectedUser);
        } else {
            selectedUsersFragment.removeUser(selectedUser);
        }

        updateForwardButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            UiUtils.hideKeyboard(getActivity().getCurrentFocus());
            getActivity().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Collects the group entries already chosen, so the group tab can start with them checked.
     */
    private ArrayList<SelectedUser> getGroupUsers() {
        ArrayList<SelectedUser> groups = new ArrayList<>();
        List<SelectedUser> users = selectedUsersFragment.getUsers();
        for (SelectedUser selectedUser : users) {
            if (selectedUser.isGroup()) {
                groups.add(selectedUser);
            }
        }

        return groups;
    }

    /**
     * Runs on the load task's worker thread, fills messages and returns the state code that
     * onAttachmentsLoaded acts on.
     */
    private int processIntent(Context context, String action, Bundle extras) {
        // Prevent possible null exception
        if (extras == null) {
            return 4;
        }

        // Without EXTRA_STREAM this returns 0 and adds no messages, so loading succeeds but the
        // forward button stays disabled.
        if (extras.containsKey(Intent.EXTRA_STREAM)) {
            if (FORWARD_ATTACHMENT_ACTION.equals(action)) {
                ArrayList<MessageModel> models = extras
                        .getParcelableArrayList(Intent.EXTRA_STREAM);
                if (models != null) {
                    // States 1, 2 and 3 end the loop at once. Any other state is replaced by the next
                    // attachment's result. Models that are not attachments are added without a
                    // check.
                    int attachmentState = 0;
                    for (MessageModel messageModel : models) {
                        if (messageModel instanceof AttachmentMessageModel) {
                            AttachmentMessageModel attachmentModel = (AttachmentMessageModel) messageModel;
                            attachmentState = validateAttachment(attachmentModel);
                            if (attachmentState == 1 || attachmentState == 2
                                    || attachmentState == 3) {
                                return attachmentState;
                            }
                        }
                        messages.add(messageModel);
                    }
                    // Example: attachments giving states 4 then 0 return 0 with both models added;
                    // a trailing non-attachment keeps the previous state.
                    return attachmentState;
                } else {
                    Logger.logDebug(TAG,
                            "FORWARD_ATTACHMENT_ACTION used without passing message model.");
                    return 4;
                }
            } else {
                // app received a single attachment
                Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
                if (uri != null) {
                    return processUris(context, uri);
                } else {
                    // app received multiple attachments
                    ArrayList<Uri> uris = extras.getParcelableArrayList(Intent.EXTRA_STREAM);

                    // Check for upload limit
                    if (uris != null) {
                        // Example: 6 URIs return 3 before any model is built; 5 URIs go on to
                        // validation.
                        if (uris.size() > 5) {
                            return 3;
                        }
                        // The array is sized exactly so that toArray fills it rather than
                        // allocating a new one.
                        Uri[] arrayUris = new Uri[uris.size()];
                        return processUris(context, uris.toArray(arrayUris));
                    }
                }
            }
        }

        // Also reached when no URI list can be read from the extras.
        return 0;
    }

    /**
     * Each URI becomes an attachment model in messages. States 1, 2 and 3 stop the loop at once.
     * Models added before a failing URI stay in messages until onAttachmentsLoaded clears them.
     */
    private int processUris(Context context, Uri... uris) {
        // Returns the last URI's state, so a run of accepted URIs ends in 0 or 4; an empty array
        // returns 0.
        int state = 0;
        if (uris != null) {
            for (Uri uri : uris) {
                AttachmentMessageModel model = AttachmentUtils
                        .createAttachmentModel(context, uri, false);
                state = validateAttachment(model);

                if (state == 1 || state == 2
                        || state == 3) {
                    return state;
                }

                messages.add(model);
            }
            return state;
        }
        // Reached only when the array itself is null.
        return 4;
    }

    /**
     * Example mapping: a null model gives 1; size -1 gives 4 if the MIME type contains "vcard",
     * else 1; a nonzero size that is too large gives 2; size 0 skips the size check and gives 0.
     * State 3 is never returned here.
     */
    private int validateAttachment(AttachmentMessageModel attachmentModel) {
        if (attachmentModel == null) {
            return 1;
        }

        if (attachmentModel.getFileSize() == -1) {
            if (attachmentModel.getMimeType().contains("vcard")) {
                return 4;
            }

            return 1;
        } else if (attachmentModel.getFileSize() != 0 && AttachmentUtils
                .isFileTooLarge(attachmentModel.getFilePath())) {
            return 2;
        }

        return 0;
    }

    private void submitShare() {
        // Also ignores clicks after a failed load, because attachmentsLoaded stays false on any
        // error.
        if (!attachmentsLoaded) {
            return;
        }
        shareListener.onShare(selectedUsersFragment.getUsers(), messages);
    }

    private class SharePagerAdapter extends FragmentPagerAdapter {

        SharePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After recreation FragmentPagerAdapter reattaches existing fragments without calling
            // getItem, so the fields are refreshed here from whatever instance is returned.
            Object item = super.instantiateItem(container, position);
            if (item instanceof GroupChooserFragment) {
                groupFragment = (GroupChooserFragment) item;
            } else if (item instanceof UserChooserFragment) {
                userChooserFragment = (UserChooserFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The existing instance is reused so the field and the shown page stay the
                    // same object.
                    if (userChooserFragment == null) {
                        userChooserFragment = new UserChooserFragment();
                    }
                    return userChooserFragment;
                case 1:
                    if (groupFragment == null) {
                        // The group page is seeded with the groups currently in the
                        // selected-recipients strip.
                        groupFragment = GroupChooserFragment.newInstance(getGroupUsers());
                    }
                    return groupFragment;
                default:
                    return null;
            }
        }

        /**
         * This method may be called by the ViewPager to obtain a title string to describe the
         * specified page. This method may return null indicating no title for this page.
         *
         * @param position The position of the title requested
         * @return A title for the requested page
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.user);
                case 1:
                    return getString(R.string.group);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Holds the fragment only weakly, so a closed screen can be collected while loading is still
     * running.
     */
    static class AttachmentLoadTask extends AsyncTask<Void, Void, Integer> {

        WeakReference<ShareMessageFragment> fragmentRef;
        String action;
        Bundle extras;

        AttachmentLoadTask(ShareMessageFragment fragment, String receivedAction, Bundle extras) {
            fragmentRef = new WeakReference<>(fragment);
            this.action = receivedAction;
            this.extras = extras;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // If the fragment or its activity is gone, the task reports 4, but onAttachmentsLoaded
            // then returns early anyway.
            ShareMessageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    return fragment.processIntent(activity, action, extras);
                }
            }
            return 4;
        }

        @Override
        protected void onPostExecute(Integer errorState) {
            // onPostExecute runs on the main thread, so UI changes are allowed from here.
            onAttachmentsLoaded(errorState);
        }

        protected void onAttachmentsLoaded(Integer errorState) {
            ShareMessageFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            Activity activity = fragment.getActivity();
            // isDestroyed exists only from API 17, hence the version check; nothing is shown for a
            // finishing or destroyed activity.
            if (activity == null || activity.isFinishing() || AndroidVersion.isAtLeastJellyBeanMr1() && activity
                    .isDestroyed()) {
                return;
            }

            // Any nonzero state drops partly added models. Example: the third URI is too large
            // after two were added, so both are removed and the state 2 dialog appears.
            if (0 != errorState) {
                fragment.messages.clear();
                fragment.showAttachmentError(errorState);
            } else {
                // Success with zero messages still sets the flag, yet updateForwardButton keeps
                // the button disabled.
                fragment.attachmentsLoaded = true;
                fragment.updateForwardButton();
            }
        }
    }

    /**
     * The host receives the chosen recipients and the loaded message models when forward is
     * pressed.
     */
    public interface OnShareListener {
        void onShare(ArrayList<SelectedUser> users, ArrayList<MessageModel> messages);
    }
}
