/*
 * Shows a panel of attachment sources (camera, gallery, music, contacts, documents, location),
 * checks or requests the runtime permissions each one needs, and launches the matching picker for
 * a result. onActivityResult only parks the returned Uris in mAttachments. onResume then hands
 * them to handleAttachmentUri, which builds attachment models on a background task and shows them
 * in a dialog. The pending Uris and the camera file Uri are saved and restored with the instance
 * state. The host activity or parent fragment must implement three listener interfaces, which are
 * checked in onAttach. The dialog's send and cancel events, and recorded audio, are forwarded to
 * that host, and playback callbacks are relayed to the music dialog found by its tag.
 */
package com.galnonix.messaging.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galnonix.messaging.attachment_dialog.BaseAttachmentDialog;
import com.galnonix.messaging.playback.AudioInfo;
import com.galnonix.messaging.playback.AudioListener;
import com.galnonix.messaging.exceptions.InterfaceNotImplementedException;
import com.galnonix.messaging.core.AttachmentMessageModel;
import com.galnonix.messaging.core.settings.Settings;
import com.galnonix.messaging.helpers.AttachmentFiles;
import com.galnonix.messaging.helpers.AttachmentUtils;
import com.galnonix.messaging.views.attachment_dialog.AttachmentDialogFactory;
import com.galnonix.messaging.views.attachment_dialog.MusicAttachmentDialog;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.IntentHelper;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;
import com.fenrania.androidgallery.gallery.view.GalleryActivity;
import com.google.android.gms.common.util.ArrayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AddAttachmentFragment extends Fragment implements View.OnClickListener, BaseAttachmentDialog.AttachmentActionListener<AttachmentMessageModel>, AudioListener {
    public static final String TAG = "AddAttachmentFragment";
    /**
     * Tag under which handleAttachmentUri shows the attachment dialog. The audio callbacks look
     * the dialog up by the same string, so the two uses must stay equal.
     */
    private static final String TAG_DIALOG = "BaseAttachmentDialog";

    /**
     * Bundle keys for the camera file Uri and the pending attachment Uris, written in
     * onSaveInstanceState and read back in onCreate.
     */
    private static final String PHOTO_URI_STRING_EXTRA = "keyPhotoUri";
    private static final String ATTACHMENTS_KEY = "keyAttachments";

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; each value in this
     * group is distinct.
     */
    private static final int REQUEST_CODE_SELECT_GALLERY = 2;
    private static final int REQUEST_CODE_TAKE_PHOTO = 3;
    private static final int REQUEST_CODE_SELECT_MUSIC = 4;
    private static final int REQUEST_CODE_SELECT_CONTACT = 5;
    private static final int REQUEST_CODE_SELECT_LOCATION = 6;
    private static final int REQUEST_CODE_SELECT_DOCUMENT = 7;

    /**
     * Request codes for requestPermissions, matched in onRequestPermissionsResult. Some share
     * values with the activity codes above (2 and 3), which causes no clash because the two groups
     * arrive through different callbacks.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;
    private static final int REQUEST_STORAGE_PERMISSION_DOCUMENT = 2;
    private static final int REQUEST_LOCATION_PERMISSIONS = 3;
    private static final int CAMERA_STORAGE_PERMISSION_REQUEST_CODE = 123;

    private OnAddAttachmentListener mOnAddAttachmentListener;
    private BaseAttachmentDialog.AttachmentActionListener mSendAttachmentController;
    private PermissionRationalListener permissionRationalListener;

    /**
     * File Uri of the image the camera is asked to write. It is the fallback when the camera
     * result carries no data, and it marks that image as one to save in handleAttachmentUri. It is
     * cleared only after the dialog has been shown.
     */
    private Uri mPhotoUri;
    /**
     * Uris waiting to be turned into models; a non-null value makes onResume process them. Every
     * path that finishes handling them, whether shown or rejected, sets this back to null.
     */
    private Uri[] mAttachments;
    private View mTransparentOverlay;
    private View mAddAttachmentHolder;
    /**
     * Camera permissions followed by storage permissions, so that a single hasAllPermissions call
     * or a single request covers both sets for the camera option.
     */
    private static final String[] CAMERA_STORAGE_PERMISSIONS;
    private static final List<String> CAMERA_STORAGE_PERMISSIONS_LIST =new ArrayList<>();
    static {
        CAMERA_STORAGE_PERMISSIONS_LIST.addAll(Arrays.asList(PermissionHelper.cameraPermissions));
        CAMERA_STORAGE_PERMISSIONS_LIST.addAll(Arrays.asList(PermissionHelper.storagePermissions));
        CAMERA_STORAGE_PERMISSIONS=CAMERA_STORAGE_PERMISSIONS_LIST.toArray(new String[CAMERA_STORAGE_PERMISSIONS_LIST.size()]);
    }

    public AddAttachmentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // For each of the three interfaces the activity wins over the parent fragment, so the
        // three roles may come from different hosts. If neither host implements one of them,
        // attaching throws.
        if (getActivity() != null && getActivity() instanceof BaseAttachmentDialog.AttachmentActionListener) {
            mSendAttachmentController = (BaseAttachmentDialog.AttachmentActionListener) getActivity();
        } else if (getParentFragment() != null &&
                getParentFragment() instanceof BaseAttachmentDialog.AttachmentActionListener) {
            mSendAttachmentController = (BaseAttachmentDialog.AttachmentActionListener) getParentFragment();
        } else {
            throw new InterfaceNotImplementedException(this, BaseAttachmentDialog.AttachmentActionListener.class);
        }
        if (getActivity() != null && getActivity() instanceof OnAddAttachmentListener) {
            mOnAddAttachmentListener = (OnAddAttachmentListener) getActivity();
        } else if (getParentFragment() != null &&
                getParentFragment() instanceof OnAddAttachmentListener) {
            mOnAddAttachmentListener = (OnAddAttachmentListener) getParentFragment();
        } else {
            throw new InterfaceNotImplementedException(this, OnAddAttachmentListener.class);
        }
        if (getActivity() != null && getActivity() instanceof PermissionRationalListener) {
            permissionRationalListener = (PermissionRationalListener) getActivity();
        } else if (getParentFragment() != null &&
                getParentFragment() instanceof PermissionRationalListener) {
            permissionRationalListener = (PermissionRationalListener) getParentFragment();
        } else {
            throw new InterfaceNotImplementedException(this, PermissionRationalListener.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable(PHOTO_URI_STRING_EXTRA);
            // A restored array is a plain Parcelable[], so it is copied into a Uri[].
            Parcelable[] attachments = savedInstanceState.getParcelableArray(ATTACHMENTS_KEY);
            // A missing array stays null, so onResume has nothing to handle.
            mAttachments = attachments != null ? Arrays.copyOf(attachments, attachments.length, Uri[].class) : null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A picker's result is delivered before the fragment resumes, so this is where newly
        // returned Uris are processed. Uris restored from saved state but not yet handled are also
        // processed here.
        if (mAttachments != null) {
            handleAttachmentUri(mAttachments);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_add_attachment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View documentHolder = view.findViewById(R.id.add_attachment_document_holder);
        View locationHolder = view.findViewById(R.id.add_attachment_location_holder);
        View contactHolder = view.findViewById(R.id.add_attachment_contact_holder);
        View musicHolder = view.findViewById(R.id.add_attachment_music_holder);
        View galleryHolder = view.findViewById(R.id.add_attachment_gallery_holder);
        View cameraHolder = view.findViewById(R.id.add_attachment_camera_holder);
        mAddAttachmentHolder = view.findViewById(R.id.add_attachment_holder);
        mTransparentOverlay = view.findViewById(R.id.transparent_overlay);

        documentHolder.setOnClickListener(this);
        locationHolder.setOnClickListener(this);
        contactHolder.setOnClickListener(this);
        musicHolder.setOnClickListener(this);
        galleryHolder.setOnClickListener(this);
        cameraHolder.setOnClickListener(this);
        mTransparentOverlay.setOnClickListener(this);

        // The location row is only ever switched to visible here, when Settings reports sound
        // enabled; otherwise it keeps the visibility set in the layout.
        if (Settings.getInstance().isSoundEnabled()) {
            view.findViewById(R.id.location_attachment_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Both values are saved so that a camera file path or a picker result not yet handled
        // survives recreation of the fragment.
        outState.putParcelable(PHOTO_URI_STRING_EXTRA, mPhotoUri);
        outState.putParcelableArray(ATTACHMENTS_KEY, mAttachments);
        super.onSaveInstanceState(outState);
    }

    //region AudioListener
    @Override
    public void onError(@StringRes int errorMessage) {

        Context context = getContext();

        // A value of -1 is handled as a generic error: when a context is available it shows the
        // retry toast and stops. Otherwise the value goes on to the dialog lookup below.
        if (context != null && errorMessage == -1) {
            UiUtils.showToast(context, R.string.error_please_try_again);
            return;
        }

        // The fragment under TAG_DIALOG is cast to MusicAttachmentDialog. When no dialog is
        // showing, the error string resource is shown as a toast instead.
        MusicAttachmentDialog dialog = (MusicAttachmentDialog) getFragmentManager().findFragmentByTag(TAG_DIALOG);
        if (dialog != null) {
            dialog.onError(errorMessage);
        } else {
            UiUtils.showToast(context, errorMessage);
        }
    }

    @Override
    public void onAudioComplete(AudioInfo info) {
        // Each playback callback is forwarded only when info is non-null, info.isInvalid() returns
        // true and the dialog is present; otherwise it is dropped. The same pattern repeats in
        // onAudioUpdate and onAudioPause.
        if (info != null && info.isInvalid()) {
            MusicAttachmentDialog dialog = (MusicAttachmentDialog) getFragmentManager().findFragmentByTag(TAG_DIALOG);
            if (dialog != null) {
                dialog.onAudioComplete(info);
            }
        }
    }

    @Override
    public void onAudioUpdate(AudioInfo info, boolean isPlaying) {
        if (info != null && info.isInvalid()) {
            MusicAttachmentDialog dialog = (MusicAttachmentDialog) getFragmentManager().findFragmentByTag(TAG_DIALOG);
            if (dialog != null) {
                dialog.onAudioUpdate(info, isPlaying);
            }
        }
    }

    @Override
    public void onAudioPause(AudioInfo info) {
        if (info != null && info.isInvalid()) {
            MusicAttachmentDialog dialog = (MusicAttachmentDialog) getFragmentManager().findFragmentByTag(TAG_DIALOG);
            if (dialog != null) {
                dialog.onAudioPause(info);
            }
        }
    }
    //endregion

    //region View.OnClickListener
    @Override
    public void onClick(View v) {
        // Tapping the overlay only toggles the panel. Every source option starts its own flow and
        // then toggles the panel closed.
        int id = v.getId();

        if (id == R.id.transparent_overlay) {
            toggleAddAttachment();
        } else if (id == R.id.add_attachment_camera_holder) {
            // The camera needs camera and storage permissions together. Without them one combined
            // request is made, and onRequestPermissionsResult opens the camera once everything is
            // granted.
            if(PermissionHelper.hasAllPermissions(getActivity(), CAMERA_STORAGE_PERMISSIONS))
                selectCameraForAttachment();
            else
                requestCameraStoregePermissions();
            toggleAddAttachment();
        } else if (id == R.id.add_attachment_contact_holder) {
            selectContactForAttachment();
            toggleAddAttachment();
        } else if (id == R.id.add_attachment_document_holder) {
            selectDocumentForAttachment();
            toggleAddAttachment();
        } else if (id == R.id.add_attachment_gallery_holder) {
            selectGalleryForAttachment();
            toggleAddAttachment();
        } else if (id == R.id.add_attachment_location_holder) {
            selectLocationForAttachment();
            toggleAddAttachment();
        } else if (id == R.id.add_attachment_music_holder) {
            selectMusicForAttachment();
            toggleAddAttachment();
        }
    }

    private void requestCameraStoregePermissions() {
        requestPermissions(CAMERA_STORAGE_PERMISSIONS, CAMERA_STORAGE_PERMISSION_REQUEST_CODE);
    }
    //endregion

    public void toggleAddAttachment() {
        // GONE opens the panel: the overlay is shown, the host is told and the status bar is
        // tinted. Any other state, VISIBLE or INVISIBLE, closes it. It relies on onViewCreated
        // having found mAddAttachmentHolder.
        if (mAddAttachmentHolder.getVisibility() == View.GONE) {
            mAddAttachmentHolder.setVisibility(View.VISIBLE);
            onAttachmentTypeSelectOpen();
        } else {
            mAddAttachmentHolder.setVisibility(View.GONE);
            onAttachmentTypeSelectClosed();
        }
    }

    private void selectLocationForAttachment() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // hasLocationPermissions is checked only when storage is held, so it is true only if both
        // sets are granted. The fallback request asks for location and storage in one call.
        boolean hasStoragePermissions = PermissionHelper.hasAllPermissions(activity, PermissionHelper.storagePermissions);
        boolean hasLocationPermissions = hasStoragePermissions && PermissionHelper.hasAllPermissions(activity, PermissionHelper.locationPermissions);
        if (hasStoragePermissions && hasLocationPermissions) {
            startActivityForResult(new Intent(activity, MapActivity.class), REQUEST_CODE_SELECT_LOCATION);
        } else {
            requestPermissions(ArrayUtils.concat(PermissionHelper.locationPermissions, PermissionHelper.storagePermissions), REQUEST_LOCATION_PERMISSIONS);
        }
    }

    private void selectContactForAttachment() {
        // Opens the system contact picker. Its result goes through the shared branch that takes a
        // single Uri.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactPickerIntent, REQUEST_CODE_SELECT_CONTACT);
    }

    private void selectMusicForAttachment() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any audio MIME type from whatever app handles ACTION_GET_CONTENT.
        intent.setType("audio/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_MUSIC);
    }

    private void selectGalleryForAttachment() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The maximum number of selected images and videos comes from an integer resource.
        // onRequestPermissionsResult repeats the same lookup before it opens the gallery.
        int maxSelection = activity.getResources().getInteger(R.integer.max_number_of_selected_images_videos);
        if (PermissionHelper.hasAllPermissions(activity, PermissionHelper.storagePermissions)) {
            startActivityForResult(GalleryActivity.getGalleryIntent(activity, GalleryActivity.GalleryMode.ALL_MEDIA, maxSelection), REQUEST_CODE_SELECT_GALLERY);
        } else {
            requestPermissions(PermissionHelper.storagePermissions, REQUEST_STORAGE_PERMISSION);
        }
    }

    private void selectCameraForAttachment() {
        Context context = getContext();

        if (context != null) {
            // Creates the target image file first. A null result means it could not be created, so
            // a retry toast is shown and the camera is not launched.
            File photoFile = AttachmentFiles.createCameraImageFile(context);

            if (photoFile == null) {
                UiUtils.showToast(context, context.getString(R.string.error_please_try_again));
                return;
            }

            mPhotoUri = Uri.fromFile(photoFile);
            Intent cameraIntent = IntentHelper.createCameraIntent(AttachmentFiles.getFileUri(context, photoFile));

            // setFlags replaces any flags the intent already had with read and write grants, so
            // the camera app may write to the Uri it was given.
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO);
        }
    }

    private void selectDocumentForAttachment() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (PermissionHelper.hasAllPermissions(activity, PermissionHelper.storagePermissions)) {
            // The picker intent comes from AttachmentUtils. Its result goes through the same
            // single-Uri branch as music and contacts.
            Intent intentWithoutContentFormat = AttachmentUtils.createFilePickerIntent();
            startActivityForResult(intentWithoutContentFormat, REQUEST_CODE_SELECT_DOCUMENT);
        } else {
            requestPermissions(PermissionHelper.storagePermissions, REQUEST_STORAGE_PERMISSION_DOCUMENT);
        }
    }

    private void onAttachmentTypeSelectOpen() {
        mTransparentOverlay.setVisibility(View.VISIBLE);
        mOnAddAttachmentListener.onAddAttachmentDisplayed();
        // While the panel is open, the status bar colour is a blend of status_bar and
        // transparent_black, matching the dimmed overlay. Closing restores plain status_bar.
        // requireNonNull throws if the fragment has no activity.
        UiUtils.setStatusBarColor(
                UiUtils.blendColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.status_bar),
                ContextCompat.getColor(getActivity(), R.color.transparent_black)), getActivity().getWindow());
    }

    private void onAttachmentTypeSelectClosed() {
        mTransparentOverlay.setVisibility(View.GONE);
        mOnAddAttachmentListener.onAddAttachmentClosed();
        UiUtils.setStatusBarColor(
                ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.status_bar), getActivity().getWindow());
    }

    //region ActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves mAttachments as it was, so nothing new is queued for onResume.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_SELECT_GALLERY:
                // The gallery returns a Parcelable array under "all_path". System.arraycopy copies
                // it into a Uri[] and checks each element's type as it goes. For example, three
                // picks give an mAttachments of length 3.
                Parcelable[] paths = Objects.requireNonNull(data.getExtras()).getParcelableArray("all_path");
                mAttachments = new Uri[paths.length];
                System.arraycopy(paths, 0, mAttachments, 0, paths.length);
                break;
            case REQUEST_CODE_TAKE_PHOTO:
                // A Uri returned in the result data is preferred. Otherwise the file Uri saved
                // before launch is used, and if both are absent nothing is queued.
                Uri photoUri = mPhotoUri;
                if (data != null && data.getData() != null) {
                    photoUri = data.getData();
                }
                if (photoUri == null) {
                    return;
                }

                mAttachments = new Uri[]{photoUri};
                break;
            case REQUEST_CODE_SELECT_MUSIC:
            case REQUEST_CODE_SELECT_CONTACT:
            case REQUEST_CODE_SELECT_DOCUMENT:
                // Music, contact and document results each yield exactly one Uri, taken from
                // data.getData().
                mAttachments = new Uri[]{data.getData()};
                break;
            case REQUEST_CODE_SELECT_LOCATION:
                // Only the location branch checks for RESULT_OK explicitly. An empty coordinate
                // string produces a "unable to share location" toast instead of an attachment.
                if (resultCode == Activity.RESULT_OK) {
                    String coordinate = data.getStringExtra("location_lat_lng");

                    if (!TextUtils.isEmpty(coordinate)) {
                        handleLocationAttachment(coordinate);
                    } else {
                        Context context = getContext();
                        if (context != null) {
                            UiUtils.showToast(context, context.getString(R.string.unable_to_share_location));
                        }
                    }
                } else if (resultCode == MapActivity.LOCATION_FAILED_MSG_RESULT_CODE) {
                    // The failure result code carries a message in the same extra key used for
                    // coordinates, and that message is shown as a toast.
                    String message = data.getStringExtra("location_lat_lng");
                    UiUtils.showToast(getContext(), message);
                }
                break;
            default:
                break;
        }
    }
    //endregion

    private void handleAttachmentUri(Uri... uris) {
        // Model building runs as a task through TaskExecutor2. models has one slot per Uri, and
        // each slot is filled in order.
        TaskExecutor2.execute(() -> {
            AttachmentMessageModel[] models = new AttachmentMessageModel[uris.length];

            Context context = getContext();

            // Returning here, before mAttachments is cleared, leaves the Uris pending, so a later
            // onResume tries them again.
            if (context == null) {
                return;
            }

            for (int i = 0; i < uris.length; i++) {
                // Any Uri with a hash fragment rejects the whole batch. The plural message is used
                // when more than one Uri was passed: for example, if the second of two Uris has a
                // fragment, the first model is discarded as well.
                if (AttachmentUtils.hasHashFragment(uris[i])) {
                    UiUtils.showToast(context, AttachmentUtils.isGreaterThanOne(uris.length)
                            ? getString(R.string.unssoported_file_name_multiple_attachments)
                            : getString(R.string.unssoported_file_name));
                    // Each rejection clears mAttachments, so onResume does not repeat the same
                    // error. mPhotoUri is left as it is on these paths.
                    mAttachments = null;
                    return;
                }

                // Only the Uri equal to mPhotoUri, the camera's own file, is built with
                // isSaveAttachment set to true.
                boolean isSaveAttachment = uris[i].equals(mPhotoUri);

                AttachmentMessageModel model = AttachmentUtils.createAttachmentModel(context, uris[i], isSaveAttachment);

                // A null model means the type is unsupported. The message is made of two string
                // resources with the title from Settings between them.
                if (model == null) {
                    UiUtils.showToast(context, getString(R.string.unsupported_type_of_attachment_part_1) +Settings.getInstance().getTitle()+
                            getString(R.string.unsupported_type_of_attachment_part_2));
                    mAttachments = null;
                    return;
                }

                // The size limit is checked on the model's file path, after the model has been
                // built.
                if (AttachmentUtils.isFileTooLarge(model.getFilePath())) {
                    UiUtils.showToast(context, getString(R.string.too_large_attachment));
                    mAttachments = null;
                    return;
                }

                models[i] = model;
            }

            try {
                // The factory picks a dialog from the full model array, and the dialog is shown
                // under TAG_DIALOG. An IllegalStateException from either step is reported with the
                // unsupported-type message.
                AttachmentDialogFactory.getDialog(models).show(getFragmentManager(), TAG_DIALOG, true);
            } catch (IllegalStateException ise) {
                String errorMessageString = (context.getString(R.string.unsupported_type_of_attachment_part_1) +Settings.getInstance().getTitle()+
                        context.getString(R.string.unsupported_type_of_attachment_part_2));
                UiUtils.showToast(getContext(), errorMessageString);
            }
            // Both fields are cleared once the dialog has been attempted, so a later onResume does
            // not show it again.
            mAttachments = null;
            mPhotoUri = null;
        });
    }

    private void handleLocationAttachment(String coordinate) {
        // The coordinate string is wrapped as a file Uri and queued. onResume then passes it
        // through the same checks and dialog as any other attachment.
        mAttachments = new Uri[]{Uri.fromFile(new File(coordinate))};
    }

    /**
     * Closes the panel only if it is VISIBLE and returns true. It returns false, changing nothing,
     * when the panel is GONE or INVISIBLE.
     */
    public boolean hideAttachmentView() {
        if (mAddAttachmentHolder.getVisibility() == View.VISIBLE) {
            mAddAttachmentHolder.setVisibility(View.GONE);
            onAttachmentTypeSelectClosed();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every case follows one pattern. If any permission was denied, the user sees a toast when
        // a rationale should be shown; otherwise the host's showPermissionRational receives the
        // original arrays, and nothing is launched. When everything is granted, the same action
        // the tap would have started is launched.
        Activity activity = getActivity();
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                if (!PermissionHelper.isAllGranted(grantResults)) {
                    String[] deniedPermissions = PermissionHelper.getDeniedPermissions(activity, permissions);
                    if (PermissionHelper.shouldShowRationale(activity, deniedPermissions)) {
                        UiUtils.showToast(activity, R.string.storage_permission_toast);
                    } else {
                        permissionRationalListener.showPermissionRational(activity, permissions, grantResults);
                    }
                    return;
                }
                int maxSelection = activity.getResources().getInteger(R.integer.max_number_of_selected_images_videos);
                startActivityForResult(GalleryActivity.getGalleryIntent(activity, GalleryActivity.GalleryMode.ALL_MEDIA, maxSelection), REQUEST_CODE_SELECT_GALLERY);
                break;
            case REQUEST_LOCATION_PERMISSIONS:
                if (!PermissionHelper.isAllGranted(grantResults)) {
                    String[] deniedPermissions = PermissionHelper.getDeniedPermissions(activity, permissions);
                    if (PermissionHelper.shouldShowRationale(activity, deniedPermissions)) {
                        UiUtils.showToast(activity, R.string.location_permission_toast);
                    } else {
                        permissionRationalListener.showPermissionRational(activity, permissions, grantResults);
                    }
                    return;
                }
                startActivityForResult(new Intent(activity, MapActivity.class), REQUEST_CODE_SELECT_LOCATION);
                break;
            case REQUEST_STORAGE_PERMISSION_DOCUMENT:
                if (!PermissionHelper.isAllGranted(grantResults)) {
                    String[] deniedPermissions = PermissionHelper.getDeniedPermissions(activity, permissions);
                    if (PermissionHelper.shouldShowRationale(activity, deniedPermissions)) {
                        UiUtils.showToast(activity, R.string.storage_permission_toast);
                    } else {
                        permissionRationalListener.showPermissionRational(activity, permissions, grantResults);
                    }
                    return;
                }
                Intent intentWithoutContentFormat = AttachmentUtils.createFilePickerIntent();
                startActivityForResult(intentWithoutContentFormat, REQUEST_CODE_SELECT_DOCUMENT);
                break;
            case CAMERA_STORAGE_PERMISSION_REQUEST_CODE:
                if (!PermissionHelper.isAllGranted(grantResults)) {
                    String[] deniedPermissions = PermissionHelper.getDeniedPermissions(activity, permissions);
                    if (PermissionHelper.shouldShowRationale(activity, deniedPermissions)) {
                        UiUtils.showToast(Objects.requireNonNull(activity), R.string.camera_permission_toast);
                    } else {
                        permissionRationalListener.showPermissionRational(activity, permissions, grantResults);
                    }
                    return;
                }

                // The panel was already toggled in onClick, so only the camera launch happens
                // here.
                selectCameraForAttachment();
                break;
            default:
                // Codes not in the cases above are only logged.
                Logger.logError(TAG, "Unhandled permission request with code: " +
                        requestCode);
                break;
        }
    }
    //region AttachmentActionListener
    public void recordStop(File file, boolean showDialog) {
        // With showDialog, the recording goes through handleAttachmentUri's checks and dialog.
        // Without it, a model is built on a background task and sent straight to the host, and a
        // null model is dropped without any message.
        if(showDialog){
            handleAttachmentUri(Uri.fromFile(file));
        }
        else {
            TaskExecutor2.execute(() -> {
                AttachmentMessageModel messageModel = AttachmentUtils.createAttachmentModel(getActivity(), Uri.fromFile(file), false);
                if (messageModel != null) {
                    mSendAttachmentController.onSendAttachmentMessage(messageModel);
                }
            });
        }
    }

    @Override
    public void onSendAttachmentMessage(AttachmentMessageModel... model) {
        // Send and cancel events from the attachment dialog are passed unchanged to the host found
        // in onAttach.
        mSendAttachmentController.onSendAttachmentMessage(model);
    }

    @Override
    public void onCancelMessage(AttachmentMessageModel... model) {
        mSendAttachmentController.onCancelMessage(model);
    }
    //endregion

    //region OnAddAttachmentListener
    public interface OnAddAttachmentListener {
        /**
         * Called by onAttachmentTypeSelectOpen and onAttachmentTypeSelectClosed, each time the
         * panel is opened or closed.
         */
        void onAddAttachmentDisplayed();

        void onAddAttachmentClosed();
    }
    //endregion

    public interface PermissionRationalListener{
        /**
         * Called when a permission is denied and no rationale should be shown, with the permission
         * and grant-result arrays exactly as the system returned them.
         */
        void showPermissionRational(Context context, String[] permission,int[] grantResult);
    }

}
