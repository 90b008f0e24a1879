/*
 * Tests ChatUserService in a Robolectric app against a ChatServerStub that is started and wired in
 * before each test and stopped after it. Each service call runs through onWorker. Results are
 * checked both as return values and as the group or engagement state the stub server records. One
 * test takes a group through reading, renaming, membership, silencing, photo, removing the app
 * user and removing the group, in that order, because each step's assertions build on the earlier
 * ones. The others check that unknown ids, bad files and an unavailable server give null or false,
 * and check partner lookup and local message clearing through the app database.
 */
package com.galnonix.messaging.cts.groups;

import static com.galnonix.messaging.cts.ChatTestSupport.USER_ID;
import static com.galnonix.messaging.cts.ChatTestSupport.db;
import static com.galnonix.messaging.cts.ChatTestSupport.onWorker;
import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.cts.ChatTestSupport;
import com.galnonix.messaging.core.users.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The user and group screens' service (GroupInfoPresenter's calls) against the chat server. */
@RunWith(RobolectricTestRunner.class)
public class ChatUserServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ChatServerStub server;
    private ChatUserService service;

    @Before
    public void setUp() throws Exception {
        // The server must exist before initialize, which is given it, so the app talks to this
        // stub.
        server = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, server);
        // Created only after initialize, with USER_ID as the app's own user, which the group
        // member assertions below refer to.
        service = new ChatUserService(context, USER_ID);
    }

    @After
    public void tearDown() {
        // Each test starts its own stub in setUp, so stopping it here keeps groups and engagements
        // from leaking into the next test.
        server.stop();
    }

    @Test
    public void readsAndChangesAGroupOnTheChatServer() throws Exception {
        server.registerUser("partner-a", "Anna");
        // The member order here is the order getMembers returns below: partner-a (registered as
        // Anna), the app user, then partner-b, who is never registered.
        ChatServerStub.Group group = server.partnerCreatesGroup("partner-a", "Trip", Arrays.asList("partner-a", USER_ID, "partner-b"));

        // Because partner-a created the group, the app user reads it as a group it does not own.
        User read = onWorker(() -> service.getUser(group.uid));
        assertEquals("Trip", read.getDisplayName());
        assertTrue(read.isGroup());
        assertFalse(read.isGroupOwner());
        assertEquals(3, read.getMembers().size());
        assertEquals("Anna", read.getMembers().get(0).getDisplayName());
        assertEquals(USER_ID, read.getMembers().get(1).getUsername());
        // partner-b was never registered on the server, so the third member comes back as not a
        // registered user.
        assertFalse(read.getMembers().get(2).isRegisteredUser());

        // sendMessage with a name and the member list renames the group on the server, from "Trip"
        // to "Trip 2".
        assertTrue(onWorker(() -> service.sendMessage(group.uid, "Trip 2", read.getMembers())));
        assertEquals("Trip 2", server.group(group.uid).name);

        // subList(0, 2) keeps partner-a and the app user and drops partner-b. It is copied into
        // its own list so that later calls get a list apart from read's members.
        ArrayList<User> withoutB = new ArrayList<>(read.getMembers().subList(0, 2));
        // The server's member list becomes exactly the two given members, and the name stays "Trip
        // 2", so changing members does not reset the rename.
        assertTrue(onWorker(() -> service.addMembers(group.uid, withoutB)));
        assertEquals(Arrays.asList("partner-a", USER_ID), server.group(group.uid).members);
        assertEquals("Trip 2", server.group(group.uid).name);

        // setBlocked(true) sets the group's silenced flag on the server, and a fresh getUser reads
        // it back as isSilenced.
        assertTrue(onWorker(() -> service.setBlocked(group.uid, true)));
        assertTrue(server.group(group.uid).silenced);
        assertTrue(onWorker(() -> service.getUser(group.uid)).isSilenced());

        // A three-byte temporary file serves as the photo. The server must receive exactly those
        // bytes, with no re-encoding.
        File photo = File.createTempFile("group", ".png");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        assertTrue(onWorker(() -> service.sendFile(group.uid, "Trip 2", photo, withoutB)));
        assertArrayEquals(new byte[] {1, 2, 3}, server.group(group.uid).photo);

        // isGroup takes the app user out of the group, leaving only partner-a.
        assertTrue(onWorker(() -> service.isGroup(group.uid)));
        assertEquals(Arrays.asList("partner-a"), server.group(group.uid).members);

        // isRegistered removes the group itself, after which the stub no longer knows the uid.
        assertTrue(onWorker(() -> service.isRegistered(group.uid)));
        assertNull(server.group(group.uid));
    }

    @Test
    public void refusedAndUnknownThingsAreReportedAsFailed() throws Exception {
        // The group's only member is partner-a, so the app user's calls on it are refused.
        ChatServerStub.Group group = server.partnerCreatesGroup("partner-a", "Trip", Arrays.asList("partner-a"));

        assertNull(onWorker(() -> service.getUser("no-such-group")));
        assertNull(onWorker(() -> service.findUser("nobody")));
        assertFalse("the app user is no member", onWorker(() -> service.isGroup(group.uid)));
        assertFalse(onWorker(() -> service.isRegistered("no-such-group")));
        assertFalse(onWorker(() -> service.addMembers("no-such-group", new ArrayList<>())));
        // Both a nonexistent path and a zero-length file make sendFile return false.
        assertFalse("a missing photo", onWorker(() -> service.sendFile(group.uid, "Trip", new File("/no/such.png"), new ArrayList<>())));
        File empty = File.createTempFile("empty", ".png");
        assertFalse("an empty photo", onWorker(() -> service.sendFile(group.uid, "Trip", empty, new ArrayList<>())));

        // While the stub is unavailable the call fails. After it is back, the group is still
        // unsilenced and still has its one member, so the failed call changed nothing.
        server.setAvailable(false);
        assertFalse("silencing fails while the server is down", onWorker(() -> service.setBlocked(group.uid, true)));
        server.setAvailable(true);
        assertFalse(server.group(group.uid).silenced);
        assertEquals(1, onWorker(() -> service.getUser(group.uid)).getMembers().size());
    }

    @Test
    public void findsAChatPartnerAndClearsTheConversationHere() throws Exception {
        server.openEngagement("eng-c", "partner-c", "Cleo");
        server.partnerSays("eng-c", "one");
        server.partnerSays("eng-c", "two");
        ChatTestSupport.syncThread(context, "eng-c", "partner-c", "Cleo");
        // Storing synced messages happens asynchronously, so the test polls the local database
        // until both partner messages are in.
        waitFor("the messages stored", () -> messageCount("eng-c") == 2);

        // findUser looks up a partner by username and returns a non-group User carrying the
        // partner's display name.
        User cleo = onWorker(() -> service.findUser("partner-c"));
        assertEquals("Cleo", cleo.getDisplayName());
        assertFalse(cleo.isGroup());

        // setFavorite(uid, false) deletes the thread's local messages but keeps the thread row,
        // whose id stays non-zero. An unknown thread uid makes it return false.
        assertTrue(onWorker(() -> service.setFavorite("eng-c", false)));
        assertEquals(0, messageCount("eng-c"));
        assertTrue("the conversation stays", onWorker(() -> db().threadDao().getThreadIdByUid("eng-c")) != 0);
        assertFalse(onWorker(() -> service.setFavorite("no-such-thread", false)));
    }

    /**
     * Counts the thread's local messages on the worker. The checked exception is wrapped so the
     * method can be used inside waitFor conditions.
     */
    private int messageCount(String threadUid) {
        try {
            return onWorker(() -> db().messageDao().getMessagesByThread(db().threadDao().getThreadIdByUid(threadUid)).size());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
