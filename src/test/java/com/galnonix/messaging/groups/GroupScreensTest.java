/*
 * Tests the group create and edit fragment and the user chooser with its strip of chosen users,
 * hosted in GroupHost. setUp starts a stub server and installs an app contact repository with two
 * users and no groups, in a fixed order the tests rely on. GroupHost records every create or
 * update result and every selection change, and the tests assert on those lists. A test calls open
 * first. chooserList then waits for and lays out the chooser's rows so they can be clicked, and
 * chosenNames reads the strip, both through the screen's child fragments.
 */
package com.galnonix.messaging.groups;

import static com.galnonix.messaging.cts.ChatTestSupport.USER_ID;
import static com.galnonix.messaging.cts.ChatTestSupport.onWorker;
import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.SelectedUsersListener;
import com.galnonix.messaging.adapters.ExpandableUserListAdapter;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.core.users.UserRepositoryProvider;
import com.galnonix.messaging.cts.ChatTestSupport;
import com.galnonix.messaging.cts.groups.ChatUserService;
import com.galnonix.messaging.users.SelectedUser;
import com.galnonix.messaging.users.SelectedUsersFragment;
import com.galnonix.messaging.views.R;
import com.galnonix.messaging.views.UserChooserSelectedUsersConnectFragment;
import com.galnonix.messaging.views.users.UserChooserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Making and changing a group chat from the group screen, and choosing users with the chooser
 * and its strip of chosen users, hosted as an app embedding the messaging screens hosts them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ChatServerStub server;
    /**
     * Set by open; tearDown uses it to reach the fragment manager.
     */
    private ActivityController<GroupHost> host;
    /**
     * The fragment under test. tearDown removes it before stopping the server, and skips that when
     * no test opened one.
     */
    private Fragment screen;

    /** The embedding app's group screen. */
    public static class GroupHost extends AppCompatActivity implements CreateEditGroupFragment.GroupActionListener, SelectedUsersListener {
        final List<Boolean> results = new ArrayList<>();
        final List<Boolean> selectionChanges = new ArrayList<>();

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the fragments' AppCompat and Material
            // widgets inflate under it.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onCreateResult(boolean isSuccessful) {
            // Create and update results share one list, so a test counts one result whichever path
            // the screen took.
            results.add(isSuccessful);
        }

        @Override
        public void onUpdateResult(boolean isSuccessful) {
            results.add(isSuccessful);
        }

        @Override
        public void onSelectedUsersChange(boolean anySelected) {
            selectionChanges.add(anySelected);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, server);
        // The list order fixes the chooser rows: position 0 is the first user and position 1 the
        // second.
        UserRepositoryProvider.getInstance().setUserRepository(new ChatTestSupport.AppContacts(
                Arrays.asList(new CtsUser("partner-a", "Anna", "partner-a"), new CtsUser("partner-b", "Bruno", "partner-b")),
                Collections.emptyList()));
    }

    @After
    public void tearDown() {
        if (screen != null) {
            host.get().getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        }
        server.stop();
    }

    @Test
    public void aNewGroupIsMadeOnTheChatServerWithTheChosenUsers() throws Exception {
        open(CreateEditGroupFragment.newInstance());
        View save = screen.requireView().findViewById(R.id.create_update_group);
        ((EditText) screen.requireView().findViewById(R.id.group_name)).setText("Team");
        RecyclerView users = chooserList();
        // Save stays disabled with a name typed while no member is chosen.
        assertFalse("no member yet", save.isEnabled());

        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        users.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The strip lists the chosen users in the order they were clicked.
        assertEquals(Arrays.asList("Anna", "Bruno"), chosenNames());
        assertTrue(save.isEnabled());
        save.performClick();

        waitFor("the result reported", () -> host.get().results.size() == 1);
        assertEquals(Boolean.TRUE, host.get().results.get(0));
        // The stub holds only the one group just made, so its first group is this one.
        ChatServerStub.Group made = server.groups().iterator().next();
        assertEquals("Team", made.name);
        assertEquals(Arrays.asList("partner-a", "partner-b"), made.members);
    }

    @Test
    public void aGroupsNameAndMembersAreChangedOnTheChatServer() throws Exception {
        server.registerUser("partner-a", "Anna");
        server.registerUser("partner-b", "Bruno");
        // The group is created on the stub side with both users, so the screen opens with existing
        // members.
        ChatServerStub.Group team = server.partnerCreatesGroup(USER_ID, "Team", Arrays.asList("partner-a", "partner-b"));
        // The group is read back as a User on a worker, the form newInstance takes for editing.
        User group = onWorker(() -> new ChatUserService(context, USER_ID).getUser(team.uid));

        // the group's members come chosen
        open(CreateEditGroupFragment.newInstance(group));
        RecyclerView users = chooserList();
        waitFor("the members chosen", () -> chosenNames().equals(Arrays.asList("Anna", "Bruno")));
        View save = screen.requireView().findViewById(R.id.create_update_group);

        // Clicking an already chosen row deselects it, leaving only the first member.
        users.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Collections.singletonList("Anna"), chosenNames());
        ((EditText) screen.requireView().findViewById(R.id.group_name)).setText("Team B");
        // Save may become enabled only after the name change is seen, so it is polled rather than
        // asserted.
        waitFor("save enabled", save::isEnabled);
        save.performClick();

        waitFor("the result reported", () -> host.get().results.size() == 1);
        assertEquals(Boolean.TRUE, host.get().results.get(0));
        // The server's member list and name both reflect the edit.
        assertEquals(Collections.singletonList("partner-a"), server.group(team.uid).members);
        assertEquals("Team B", server.group(team.uid).name);
    }

    @Test
    public void theChooserAndTheStripOfChosenUsersStayInStep() throws Exception {
        UserChooserSelectedUsersConnectFragment chooser = new UserChooserSelectedUsersConnectFragment();
        open(chooser);
        // init hands the host in as the selection listener after the fragment is added.
        chooser.init(host.get());
        RecyclerView users = chooserList();
        // once loaded, the chooser reports its (empty) selection
        assertEquals(Collections.singletonList(false), host.get().selectionChanges);
        host.get().selectionChanges.clear();

        users.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Collections.singletonList("Bruno"), chosenNames());
        // choosing again takes the user off the strip
        users.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Collections.emptyList(), chosenNames());
        // One change per click: true on choosing, false on taking the user off again.
        assertEquals(Arrays.asList(true, false), host.get().selectionChanges);

        // the search keeps the users whose name matches
        ((EditText) screen.requireView().findViewById(R.id.searchInput)).setText("ann");
        // The lowercase query leaves one parent entry in the expandable adapter.
        waitFor("the search result", () -> ((ExpandableUserListAdapter) listed().getAdapter()).getParentList().size() == 1);
        // The list is fetched and laid out again, because after filtering position 0 is the only
        // match.
        chooserList().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Collections.singletonList("Anna"), chosenNames());
    }

    private void open(Fragment fragment) {
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        host = Robolectric.buildActivity(GroupHost.class).setup();
        screen = fragment;
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** The chooser's list, laid out, once it lists the app's two users. */
    private RecyclerView chooserList() throws Exception {
        RecyclerView list = listed();
        // Waits until the adapter exists and has rows, because the users load asynchronously.
        waitFor("the users listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Exact 1000 by 2000 specs give the list room to lay out its rows, so
        // findViewHolderForAdapterPosition returns holders for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private RecyclerView listed() {
        // The chooser is a child fragment of the screen, found by its container id.
        UserChooserFragment chooser = (UserChooserFragment) screen.getChildFragmentManager().findFragmentById(R.id.user_chooser_fragment);
        return chooser.requireView().findViewById(R.id.user_recycler_view);
    }

    private List<String> chosenNames() {
        SelectedUsersFragment strip = (SelectedUsersFragment) screen.getChildFragmentManager().findFragmentById(R.id.selected_users_fragment);
        List<String> names = new ArrayList<>();
        // Names are read from the strip's users in their stored order.
        for (SelectedUser user : strip.getUsers()) {
            names.add(user.getDisplayName());
        }
        return names;
    }
}
