/*
 * Asks GroupRepository, against a stub chat server, to create a group with no members and to
 * modify a group uid the server does not know. Both callbacks must report failure.
 */
package com.galnonix.messaging.groups;

import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.cts.ChatTestSupport;
import com.galnonix.messaging.users.SelectedUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Group chats the chat server refuses (the group screen, GroupScreensTest, goes through GroupRepository). */
@RunWith(RobolectricTestRunner.class)
public class GroupRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects each callback result. Callbacks may arrive asynchronously, hence the wait before
     * asserting.
     */
    private final List<Boolean> results = new ArrayList<>();
    private ChatServerStub server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aGroupTheServerRefusesIsReportedAsFailed() throws Exception {
        GroupRepository.getInstance().createGroup(context, "Empty", Collections.emptyList(), results::add);
        // "no-such-group" was never created on this fresh stub server.
        GroupRepository.getInstance().modifyGroup(context, "no-such-group", "X",
                Collections.singletonList(new SelectedUser(new CtsUser("anna", "Anna", "partner-a"), 0)), results::add);

        waitFor("both reported", () -> results.size() == 2);
        // Both values are false, so the assertion holds whichever callback arrives first.
        assertEquals(Arrays.asList(false, false), results);
    }
}
