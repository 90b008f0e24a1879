/*
 * Tests the share screen hosted in ShareHost, opened by intents carrying a share or forward action
 * with EXTRA_STREAM. setUp grants storage permissions and starts a stub server. It creates a group
 * on the stub that includes the current user, fetches it as a User, and installs a contact
 * repository with two users and that group. Tests write files to external storage, open the
 * screen, and choose a recipient from tab 0 (users) or tab 1 (groups) using waitForList. They then
 * check what onShare delivered. The refusal tests instead check the error dialog and a forward
 * button that stays disabled.
 */
package com.galnonix.messaging.share;

import static com.galnonix.messaging.cts.ChatTestSupport.onWorker;
import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.core.users.UserRepositoryProvider;
import com.galnonix.messaging.cts.ChatTestSupport;
import com.galnonix.messaging.cts.groups.ChatUserService;
import com.galnonix.messaging.helpers.AttachmentUtils;
import com.galnonix.messaging.users.SelectedUser;
import com.galnonix.messaging.views.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a file with chat users or groups, and forwarding messages, from the share screen. The
 * app that embeds the messaging screens hosts it (ShareHost below): it hands in its users and
 * groups, and receives the chosen recipients with the messages to send.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMessageTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ChatServerStub server;
    /**
     * Null until open runs, which tearDown checks before removing the fragment.
     */
    private ActivityController<ShareHost> host;

    /** The embedding app's share screen. */
    public static class ShareHost extends AppCompatActivity implements ShareMessageFragment.OnShareListener {
        /**
         * onShare appends to both lists, so each forward adds its recipients and messages.
         */
        final List<SelectedUser> recipients = new ArrayList<>();
        final List<MessageModel> shared = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            // The fragment is added in onCreate with commitNow, so it exists under TAG as soon as
            // setup returns and open can find it.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShareMessageFragment(), ShareMessageFragment.TAG).commitNow();
        }

        @Override
        public void onShare(ArrayList<SelectedUser> users, ArrayList<MessageModel> messages) {
            recipients.addAll(users);
            shared.addAll(messages);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Permissions are granted before any screen opens, so it can read the shared files.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, server);
        // The group is made by a partner with the current user as a member, so it can be fetched
        // as one of the user's chats.
        ChatServerStub.Group trip = server.partnerCreatesGroup("partner-a", "Trip", Arrays.asList("partner-a", ChatTestSupport.USER_ID));
        User tripGroup = onWorker(() -> new ChatUserService(context, ChatTestSupport.USER_ID).getUser(trip.uid));
        // Tab 0 lists the two users in this order; tab 1 lists the single group.
        UserRepositoryProvider.getInstance().setUserRepository(new ChatTestSupport.AppContacts(
                Arrays.asList(new CtsUser("anna", "Anna", "partner-a"), new CtsUser("bruno", "Bruno", "partner-b")),
                Collections.singletonList(tripGroup)));
    }

    @After
    public void tearDown() {
        if (host != null) {
            // the screen leaves, so its loaders stop with it
            host.get().getSupportFragmentManager().beginTransaction()
                    .remove(host.get().getSupportFragmentManager().findFragmentByTag(ShareMessageFragment.TAG)).commitNow();
        }
        server.stop();
    }

    @Test
    public void aSharedFileGoesToTheChosenUser() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/share.png");
        picture.getParentFile().mkdirs();
        // The file holds only the first four bytes of the PNG signature.
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ShareMessageFragment share = open(new Intent(ShareMessageFragment.SHARE_ATTACHMENT_ACTION)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)));
        View forward = share.requireView().findViewById(R.id.share_forward_icon_font);
        // The share action titles the bar with share_with; the forward action uses
        // forward_to_title.
        assertEquals(context.getString(R.string.share_with), host.get().getSupportActionBar().getTitle().toString());
        assertFalse("no recipient yet", forward.isEnabled());

        // the user tab lists the app's users; Bruno is chosen
        RecyclerView users = waitForList(share, 0, R.id.user_recycler_view, 2);
        // a user without a photo shows the initials, in a colour that can be seen
        TextView initials = users.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.avatar_view_text_component);
        assertEquals("B", initials.getText().toString());
        // The initials use the avatar text colour resource.
        assertEquals(context.getColor(R.color.avatar_text_color), initials.getCurrentTextColor());
        users.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Collections.singletonList("Bruno"), chosenNames(share));
        // Forward enables asynchronously once a recipient is chosen, hence the poll.
        waitFor("the forward button enabled", forward::isEnabled);

        forward.performClick();
        // The recipient carries the chosen user's id, not its display name.
        assertEquals("partner-b", host.get().recipients.get(0).getUserId());
        assertEquals(1, host.get().shared.size());
        // The shared attachment points at the original file's path.
        assertEquals(picture.getPath(), ((AttachmentMessageModel) host.get().shared.get(0)).getFilePath());
    }

    @Test
    public void forwardedMessagesGoToTheChosenGroup() throws Exception {
        File document = new File(Environment.getExternalStorageDirectory(), "Documents/plan.pdf");
        document.getParentFile().mkdirs();
        Files.write(document.toPath(), new byte[] {'%', 'P', 'D', 'F'});
        ArrayList<MessageModel> messages = new ArrayList<>();
        // The attachment model is built on a worker and forwarded as a parcelable list of
        // messages.
        messages.add(onWorker(() -> AttachmentUtils.createAttachmentModel(context, Uri.fromFile(document), false)));
        ShareMessageFragment share = open(new Intent(ShareMessageFragment.FORWARD_ATTACHMENT_ACTION)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, messages));
        assertEquals(context.getString(R.string.forward_to_title), host.get().getSupportActionBar().getTitle().toString());

        // the group tab lists the app's group chats; Trip is chosen
        ((ViewPager) share.requireView().findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView groups = waitForList(share, 1, R.id.groups_recycler_view, 1);
        assertEquals("Trip", ((TextView) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_name)).getText().toString());
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Collections.singletonList("Trip"), chosenNames(share));

        View forward = share.requireView().findViewById(R.id.share_forward_icon_font);
        waitFor("the forward button enabled", forward::isEnabled);
        forward.performClick();
        assertTrue(host.get().recipients.get(0).isGroup());
        assertEquals("Trip", host.get().recipients.get(0).getDisplayName());
        assertEquals(document.getPath(), ((AttachmentMessageModel) host.get().shared.get(0)).getFilePath());
    }

    @Test
    public void moreThanFiveFilesAreRefusedWithANotice() throws Exception {
        ArrayList<Uri> files = new ArrayList<>();
        // Six files, one more than five.
        for (int i = 0; i < 6; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), "Pictures/many" + i + ".png");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
            files.add(Uri.fromFile(file));
        }
        ShareMessageFragment share = open(new Intent(ShareMessageFragment.SHARE_ATTACHMENT_ACTION)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, files));

        // nothing is left to forward, whoever is chosen
        refusedWithNotice(share, R.string.too_many_attachments);
    }

    @Test
    public void aFileOverTenMegabytesAmongTheSharedFilesIsRefusedWithANotice() throws Exception {
        ArrayList<Uri> files = new ArrayList<>();
        for (String name : new String[] {"big", "small"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "Documents/" + name + ".pdf");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {'%', 'P', 'D', 'F'});
            files.add(Uri.fromFile(file));
        }
        // The first file is grown to 10 × 1024 × 1024 + 1 = 10,485,761 bytes, one byte over the
        // limit.
        try (java.io.RandomAccessFile grow = new java.io.RandomAccessFile(files.get(0).getPath(), "rw")) {
            grow.setLength(10 * 1024 * 1024 + 1);
        }
        ShareMessageFragment share = open(new Intent(ShareMessageFragment.SHARE_ATTACHMENT_ACTION)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, files));

        // the small file alone is not forwarded either
        refusedWithNotice(share, R.string.too_large_attachment);
    }

    /** The share screen says why in its notice, and forwards nothing to the user chosen then. */
    private void refusedWithNotice(ShareMessageFragment share, int notice) throws Exception {
        // The notice is a dialog fragment found by tag in the share fragment's manager. Its Dialog
        // exists only once shown, hence the second wait.
        waitFor("the notice", () -> share.getFragmentManager().findFragmentByTag("ShareAttachmentErrorDialog") != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) share.getFragmentManager().findFragmentByTag("ShareAttachmentErrorDialog");
        waitFor("the notice shown", () -> dialog.getDialog() != null);
        assertEquals(context.getString(notice),
                ((TextView) dialog.getDialog().findViewById(R.id.alertTitle)).getText().toString());

        RecyclerView users = waitForList(share, 0, R.id.user_recycler_view, 2);
        // Choosing a user after the refusal must still leave forward disabled.
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(share.requireView().findViewById(R.id.share_forward_icon_font).isEnabled());
    }

    private ShareMessageFragment open(Intent intent) {
        // The intent is passed to buildActivity, so the activity and its fragment see it from
        // onCreate on.
        host = Robolectric.buildActivity(ShareHost.class, intent).setup();
        return (ShareMessageFragment) host.get().getSupportFragmentManager().findFragmentByTag(ShareMessageFragment.TAG);
    }

    /** A tab's list, laid out, once it holds this many rows. */
    private static RecyclerView waitForList(ShareMessageFragment share, int tab, int listId, int rows) throws Exception {
        // Polls until the tab's page has a view, the list has an adapter and the row count is
        // exact.
        waitFor("the tab's rows", () -> {
            RecyclerView list = list(share, tab, listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        RecyclerView list = list(share, tab, listId);
        // Laid out with exact specs, so the rows get view holders that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static RecyclerView list(ShareMessageFragment share, int tab, int listId) {
        for (Fragment page : share.getChildFragmentManager().getFragments()) {
            // Tab 0 is found as the UserChooserFragment page and any other tab as the
            // GroupChooserFragment page.
            boolean isTab = tab == 0 ? page instanceof com.galnonix.messaging.views.users.UserChooserFragment : page instanceof GroupChooserFragment;
            if (isTab && page.getView() != null) {
                return page.getView().findViewById(listId);
            }
        }
        // Returns null while the page has no view yet, which keeps waitForList polling.
        return null;
    }

    /** The names in the chosen-recipients strip. */
    private static List<String> chosenNames(ShareMessageFragment share) {
        // The strip of chosen recipients is a child fragment found by its container id.
        com.galnonix.messaging.users.SelectedUsersFragment strip = (com.galnonix.messaging.users.SelectedUsersFragment)
                share.getChildFragmentManager().findFragmentById(R.id.selected_users_fragment);
        List<String> names = new ArrayList<>();
        for (SelectedUser user : strip.getUsers()) {
            names.add(user.getDisplayName());
        }
        return names;
    }
}
