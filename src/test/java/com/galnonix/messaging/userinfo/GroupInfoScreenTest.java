package com.galnonix.messaging.userinfo;

import static com.galnonix.messaging.cts.ChatTestSupport.USER_ID;
import static com.galnonix.messaging.cts.ChatTestSupport.onWorker;
import static com.galnonix.messaging.cts.ChatTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.galnonix.ctsmessaging.stub.ChatServerStub;
import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.core.users.UserMedia;
import com.galnonix.messaging.cts.ChatTestSupport;
import com.galnonix.messaging.cts.groups.ChatUserService;
import com.galnonix.messaging.userinfo.listeners.UserInfoCallbacks;
import com.galnonix.messaging.views.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.util.Arrays;

/**
 * A group chat's info screen, as an app embedding the messaging screens opens it: the fragment
 * with its presenter over the chat server (ChatUserService), in a host that takes its callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoScreenTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ChatServerStub server;
    private ChatServerStub.Group trip;
    private ActivityController<InfoHost> host;
    private UserGroupInfoFragment screen;

    /** The embedding app's info screen. */
    public static class InfoHost extends AppCompatActivity implements UserInfoCallbacks {
        boolean done;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onUserChosen(User user) {
        }

        @Override
        public void onUserSelected(@Nullable User user) {
        }

        @Override
        public void onDone() {
            done = true;
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onMemberSelected(User member) {
        }

        @Override
        public void onUserMediaChanged(UserMedia userMedia) {
        }
    }

    @Before
    public void setUp() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        server = ChatTestSupport.startServer();
        ChatTestSupport.initialize(context, server);
        server.registerUser("partner-a", "Anna");
        server.registerUser("partner-b", "Bruno");
        trip = server.partnerCreatesGroup(USER_ID, "Trip", Arrays.asList(USER_ID, "partner-a", "partner-b"));
        User group = onWorker(() -> new ChatUserService(context, USER_ID).getUser(trip.uid));

        screen = new UserGroupInfoFragment();
        Bundle args = new Bundle();
        args.putBoolean(UserGroupInfoFragment.IS_GROUP, true);
        screen.setArguments(args);
        screen.setPresenter(new UserInfoPresenter(new ChatUserService(context, USER_ID), group, USER_ID));
        host = Robolectric.buildActivity(InfoHost.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        TextView title = screen.requireView().findViewById(R.id.fragment_contact_info_toolbar_title_text_view);
        waitFor("the group loaded", () -> "Trip".contentEquals(title.getText()));
    }

    @After
    public void tearDown() {
        host.get().getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        server.stop();
    }

    @Test
    public void showsTheGroupAndLetsItsOwnerRenameAndSilenceIt() throws Exception {
        assertEquals(context.getString(R.string.group_members_counter, 3), text(R.id.group_members_count));
        assertEquals(context.getString(R.string.disable_notifications), text(R.id.fragment_contact_into_options_silence_switch));

        // the owner's pencil opens the name for editing, the tick saves it
        View pencil = screen.requireView().findViewById(R.id.fragment_contact_info_toolbar_icon);
        pencil.performClick();
        ((EditText) screen.requireView().findViewById(R.id.fragment_contact_info_toolbar_title_edit_text)).setText("Trip 2");
        pencil.performClick();
        waitFor("the new name shown", () -> "Trip 2".equals(text(R.id.fragment_contact_info_toolbar_title_text_view)));
        assertEquals("Trip 2", server.group(trip.uid).name);

        screen.requireView().findViewById(R.id.fragment_contact_into_options_container_silence_switch).performClick();
        waitFor("the group silenced", () -> context.getString(R.string.enable_notifications).equals(text(R.id.fragment_contact_into_options_silence_switch)));
        assertTrue(server.group(trip.uid).silenced);
    }

    @Test
    public void aNewGroupPhotoIsTakenCroppedAndUploaded() throws Exception {
        screen.requireView().findViewById(R.id.add_photo_image_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddGroupAvatarFragment panel = (AddGroupAvatarFragment) screen.getChildFragmentManager().findFragmentByTag(AddGroupAvatarFragment.TAG);
        panel.requireView().findViewById(R.id.add_attachment_camera_holder).performClick();

        // the camera app writes its shot to the Uri it was handed
        ShadowActivity.IntentForResult camera = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        try (OutputStream out = context.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap shot = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
            shot.eraseColor(0xFFE53935);
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // then the cropper crops it
        ShadowActivity.IntentForResult crop = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(host.get()).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        waitFor("the photo on the chat server", () -> server.group(trip.uid).photo != null);
        Uri cropped = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri();
        assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File(cropped.getPath()).toPath()), server.group(trip.uid).photo);
    }

    @Test
    public void leavingTheGroupTellsTheChatServerAndClosesTheScreen() throws Exception {
        screen.requireView().findViewById(R.id.fragment_contact_into_options_container_leave_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment question = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag(UserGroupInfoFragment.TAG);
        // "No": leave, keeping the messages
        ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        waitFor("the host told", () -> host.get().done);
        assertEquals(Arrays.asList("partner-a", "partner-b"), server.group(trip.uid).members);
    }

    private String text(int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }
}
