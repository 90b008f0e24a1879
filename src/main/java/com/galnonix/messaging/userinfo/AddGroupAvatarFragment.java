/*
 * Lets the user pick a group avatar from the camera or the gallery, crops it, and hands the
 * cropped Uri to a host that implements OnSelectGroupAvatarListener. A camera or gallery click
 * checks permissions and either launches the picker or requests the permissions;
 * onRequestPermissionsResult launches it once they are granted. onActivityResult sends the picked
 * image to startCrop, and the crop result comes back through onActivityResult to saveGroupAvatar
 * with the group read from the arguments. The option panel and a translucent overlay are toggled
 * together, and the status bar color changes to match; onBackPressed lets the host close the panel
 * first.
 */
package com.galnonix.messaging.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galnonix.messaging.core.users.User;
import com.galnonix.messaging.helpers.AttachmentFiles;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.IntentUtils;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.fenrania.androidgallery.gallery.view.GalleryActivity;
import com.google.android.gms.common.util.ArrayUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.Objects;

public class AddGroupAvatarFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "AddGroupAvatarFragment";
    private View selectGroupAvatarHolder;
    private View transparentOverlay;
    /**
     * Set in launchCamera before capture starts. onActivityResult falls back to it when the result
     * intent carries no data Uri.
     */
    private Uri cameraImageUri;

    /**
     * Read from the arguments in onViewCreated and passed back unchanged to saveGroupAvatar.
     */
    private User group;
    private OnSelectGroupAvatarListener listener;

    /**
     * Stores the group under "extra_key_group", the key onViewCreated reads.
     */
    public static AddGroupAvatarFragment newInstance(User group) {
        Bundle args = new Bundle();
        args.putParcelable("extra_key_group", group);
        AddGroupAvatarFragment addGroupAvatarFragment = new AddGroupAvatarFragment();
        addGroupAvatarFragment.setArguments(args);
        return addGroupAvatarFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is checked first, so it wins if both the activity and the parent fragment
        // implement the interface. Any other host fails here at attach time with
        // ClassCastException.
        if (getActivity() != null && getActivity() instanceof OnSelectGroupAvatarListener) {
            listener = (OnSelectGroupAvatarListener) getActivity();
        } else if (getParentFragment() != null && getParentFragment() instanceof OnSelectGroupAvatarListener) {
            listener = (OnSelectGroupAvatarListener) getParentFragment();
        } else {
            throw new ClassCastException("Activity or Target fragment have to implement OnSelectGroupAvatarListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_group_avatar_fragment_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects arguments set by newInstance.
        group = getArguments().getParcelable("extra_key_group");

        View add_attachment_gallery_holder = view.findViewById(R.id.add_attachment_gallery_holder);
        View add_attachment_camera_holder = view.findViewById(R.id.add_attachment_camera_holder);
        View removeAvatarHolder = view.findViewById(R.id.remove_group_avatar_holder);
        removeAvatarHolder.setVisibility(View.GONE);
        selectGroupAvatarHolder = view.findViewById(R.id.select_group_avatar_holder);
        transparentOverlay = view.findViewById(R.id.transparent_overlay);

        add_attachment_gallery_holder.setOnClickListener(this);
        add_attachment_camera_holder.setOnClickListener(this);
        removeAvatarHolder.setOnClickListener(this);
        transparentOverlay.setOnClickListener(this);

        // The fragment opens with the overlay shown and the status bar tinted to match.
        showOverlay();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.transparent_overlay) {
            toggleSelectGroupAvatar();
        } else if (id == R.id.add_attachment_camera_holder) {
            // The camera path needs both the camera and the storage permissions, requested
            // together under code 10 so that onRequestPermissionsResult can start the camera.
            if (!PermissionHelper.hasAllPermissions(getActivity(), PermissionHelper.cameraPermissions)
                    || !PermissionHelper.hasAllPermissions(getActivity(), PermissionHelper.storagePermissions)) {

                requestPermissions(ArrayUtils.concat(PermissionHelper.cameraPermissions, PermissionHelper.storagePermissions), 10);
            } else {
                launchCamera();
            }
            // The panel is toggled whether the camera launched or is waiting on a permission
            // prompt.
            toggleSelectGroupAvatar();
        } else if (id == R.id.add_attachment_gallery_holder) {
            if (!PermissionHelper.hasAllPermissions(getActivity(), PermissionHelper.storagePermissions)) {
                requestPermissions(PermissionHelper.storagePermissions, 11);
            } else {
                openGallery();
            }
            toggleSelectGroupAvatar();
        } else if (id == R.id.remove_group_avatar_holder) {
            removeAvatar();
            toggleSelectGroupAvatar();
        }
    }

    private void launchCamera() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        File file = AttachmentFiles.createCameraImageFile(context);
        // With no file to write to there is nothing to capture into, so the user is told to retry.
        if (file == null) {
            UiUtils.showToast(context, context.getString(R.string.error_please_try_again));
            return;
        }
        // Save the cameraImagePath for the result
        cameraImageUri = Uri.fromFile(file);
        // The capture intent gets the Uri from AttachmentFiles.getFileUri, while the saved
        // cameraImageUri is the plain file Uri later given to the crop step.
        startActivityForResult(IntentUtils.getCaptureImageIntent(AttachmentFiles.getFileUri(context, file)), 5);
    }

    private void openGallery() {
        startActivityForResult(GalleryActivity.getGalleryIntent(getActivity(), GalleryActivity.GalleryMode.IMAGES, 1),
                4);
    }

    private void removeAvatar() {
        listener.removeGroupAvatar();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            // Only a full grant starts the camera; any denial leaves the screen as it is.
            if (PermissionHelper.isAllGranted(grantResults)) {
                launchCamera();
            }
        } else if (requestCode == 11) {
            if (PermissionHelper.isAllGranted(grantResults)) {
                openGallery();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Applies to every request code, the crop step included.
        if (resultCode == Activity.RESULT_CANCELED) {
            // Ignore result if canceled by user
            return;
        }

        switch (requestCode) {
            // Camera result: a data Uri in the result intent is preferred over the saved file Uri;
            // if neither exists, nothing happens.
            case 5:
                Uri resultUri = cameraImageUri;
                if (data != null && data.getData() != null) {
                    resultUri = data.getData();
                }
                if (resultUri == null) {
                    return;
                }
                startCrop(resultUri);
                break;
            case 4:
                // Gallery result: the first entry of the "all_path" array is read as a file path
                // and turned into a file Uri.
                Parcelable[] selectedPhotoPath = Objects.requireNonNull(
                        data.getExtras()).getParcelableArray("all_path");
                assert selectedPhotoPath != null;
                startCrop(Uri.fromFile(new File(selectedPhotoPath[0].toString())));
                break;
            // startCrop uses this request code, so this case handles the cropped image.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // Results that are neither canceled nor OK are ignored here.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                onSelectedGroupAvatar(result.getUri());
                break;
            default:
                break;
        }
    }

    public void onSelectedGroupAvatar(Uri uri) {
        listener.saveGroupAvatar(group, uri);
    }

    /**
     * The current visibility of the panel decides the direction, and the overlay follows it so
     * that both stay in step.
     */
    public void toggleSelectGroupAvatar() {
        if (selectGroupAvatarHolder.getVisibility() == View.GONE) {
            selectGroupAvatarHolder.setVisibility(View.VISIBLE);
            showOverlay();
        } else {
            selectGroupAvatarHolder.setVisibility(View.GONE);
            hideOverlay();
        }
    }

    private void hideOverlay() {
        transparentOverlay.setVisibility(View.GONE);
        // Hiding restores the plain status_bar color; showOverlay blends it with transparent_black
        // so the bar matches the dimmed content.
        UiUtils.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.status_bar),
                getActivity().getWindow());
    }

    private void showOverlay() {
        transparentOverlay.setVisibility(View.VISIBLE);
        UiUtils.setStatusBarColor(
                UiUtils.blendColors(ContextCompat.getColor(getActivity(), R.color.status_bar),
                        ContextCompat.getColor(getActivity(), R.color.transparent_black)),
                getActivity().getWindow());
    }

    private void startCrop(Uri imageUri) {
        CropImage.ActivityBuilder activityBuilder = CropImage.activity(imageUri)
                .setActivityTitle(getString(R.string.crop_group_avatar));
        // The crop result comes back through onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        startActivityForResult(activityBuilder.getIntent(getContext()), CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * True means an open panel was just closed, so the host should consume the back press; false
     * leaves it to the host.
     */
    public boolean onBackPressed() {
        return hideGroupAvatarPanel();
    }

    private boolean hideGroupAvatarPanel() {
        if (selectGroupAvatarHolder.getVisibility() == View.VISIBLE) {
            selectGroupAvatarHolder.setVisibility(View.GONE);
            hideOverlay();
            return true;
        }
        return false;
    }

    /**
     * The host screen implements this; onAttach looks for it on the activity, then on the parent
     * fragment.
     */
    public interface OnSelectGroupAvatarListener {
        void saveGroupAvatar(User group, Uri resultUri);

        void removeGroupAvatar();
    }
}
