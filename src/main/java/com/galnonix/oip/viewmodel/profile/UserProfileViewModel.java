/*
 * Holds the user's profile for the profile screen and sends edits to the server. userData starts
 * from the user in preferences and is replaced whenever the user_data_key preference changes. The
 * listener factories edit the current User and call saveProfile, which then persists or reloads
 * the user. A picked photo passes through a chain: request a storage object, read and resize the
 * bytes on TaskExecutor, upload them, confirm with the uuid and size, then save the returned URL.
 * Any failure along the chain sets loadingState to 3.
 */
package com.galnonix.oip.viewmodel.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.R;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.helpdesk.HelpDeskInitializer;
import com.galnonix.oip.dataprovider.network.executor.ProfileNetworkCall;
import com.galnonix.oip.dataprovider.network.request.RequestConfirmUpload;
import com.galnonix.oip.dataprovider.network.request.RequestStorageObject;
import com.galnonix.oip.dataprovider.network.request.RequestUploadObject;
import com.galnonix.oip.dataprovider.network.response.ResponseConfirmUpload;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.oip.dataprovider.network.response.ResponseStorageObject;
import com.galnonix.oip.dataprovider.network.response.ResponseUser;
import com.galnonix.oip.dataprovider.preferences.LiveSharedPreferences;
import com.galnonix.oip.dataprovider.thread.TaskExecutor;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.display.user.DatePickerFragment;
import com.galnonix.oip.display.user.ProfileGenderDialogFragment;
import com.galnonix.oip.display.user.ProfileTextDialogFragment;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.ImageResizer;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserProfileViewModel extends ViewModel {

    public interface UserResponseListener {

        void onResponseUserReceived(@NonNull ResponseUser responseUser);
    }

    // 1: idle, 2: in progress, 3: failed
    private MutableLiveData<Integer> loadingState;
    private MediatorLiveData<User> userData;

    public UserProfileViewModel() {
        // postValue defers both initial values to the main thread, so getLoadingState and getUser
        // can return null right after construction.
        this.loadingState = new MutableLiveData<Integer>() {{
            postValue(1);
        }};
        this.userData = new MediatorLiveData<User>() {{
            postValue(DataProvider.getInstance().getUserDataFromPreferences());
        }};
        observePreferences(DataProvider.getInstance().getApplicationContext());
    }

    private void observePreferences(Context context) {
        LiveSharedPreferences<String> userDataPreferences = new LiveSharedPreferences<>(
                context.getString(R.string.user_data_key));
        // The preference source delivers only while userData has an active observer; each change
        // parses the JSON into a new User, replacing the instance rather than updating it.
        userData.addSource(userDataPreferences, s -> updateUserFromPreferences(s));
    }

    private void updateUserFromPreferences(String preferenceJson) {
        User user = new User().parse(preferenceJson);
        userData.setValue(user);
    }

    public void updateUserFromResponse(Context context, ResponseUser responseUser ) {
        // Merges into the current User. Name, photo URL and email are overwritten only when
        // non-empty, and gender only when present; an unknown gender code yields null. The date of
        // birth is always replaced and becomes null when the response has none.
        User user = getUser();
        if (!TextUtils.isEmpty(responseUser.name)) {
            user.setName(responseUser.name);
        }

        try {
            // A malformed API date is logged and leaves the previous date in place.
            user.setDateOfBirth(toDisplayDate(responseUser.dateOfBirth));
        } catch (ParseException e) {
            Logger.logErrorDetails("UserProfileViewModel", "Wrong date format!", e);
        }

        Integer gender = responseUser.gender;
        if (gender != null) {
            user.setGender(genderName(context, gender));
        }

        String profilePhotoUrl = responseUser.profilePhotoURL;
        if (!TextUtils.isEmpty(profilePhotoUrl)) {
            user.setUserPhotoUri(profilePhotoUrl);
        }

        String email = responseUser.emailAddress;
        if (!TextUtils.isEmpty(email)) {
            user.setEmail(email);
        }

        // Persisted locally and passed to HelpDeskInitializer; nothing is sent to the server here.
        user.saveToPreferences(context);
        new HelpDeskInitializer().updateUserData(user);
    }

    User getUser() {
        return userData.getValue();
    }

    public LiveData<Integer> getLoadingState() {
        return loadingState;
    }

    @SuppressLint("InlinedApi")
    public boolean ensureReadStoragePermission(int requestCode, Fragment fragment) {
        if (fragment.getContext() == null) {
            return true;
        }
        if (AndroidVersion.supportsRuntimePermissions() && ContextCompat.checkSelfPermission(fragment.getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(
                    new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * A null result removes the photo and saves the profile; otherwise only the first Uri is used,
     * and a Uri with no last path segment is ignored without changing loadingState.
     */
    public void onPhotoPicked(Context context, Parcelable[] result) {
        if (result != null) {
            Uri uri = (Uri) result[ 0 ];
            String fileName = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(fileName)) {
                setLoadingState(2);
                // The picked Uri's string form is wrapped as a file path and turned into a file
                // Uri for reading.
                requestUploadUrl(context, Uri.fromFile(new File(uri.toString())), fileName);
            }
        } else {
            clearUserPhoto(context);
        }
    }

    private void clearUserPhoto(Context context) {
        getUser().setUserPhotoUri("");
        saveProfile(context);
    }

    /**
     * First step of the upload: the server returns a storage object whose URL and uuid the later
     * steps use.
     */
    private void requestUploadUrl(Context context, Uri photoUri, @NonNull String fileName) {
        DataProvider.getInstance().getApiExecutor().execute(
                context,
                new RequestStorageObject(fileName),
                new ApiAction<ResponseStorageObject>() {
                    @Override
                    public void onSuccess(ResponseStorageObject responseStorageObject) {
                        onStorageObjectReceived(responseStorageObject);
                    }

                    void onStorageObjectReceived(ResponseStorageObject responseStorageObject) {
                        //after url fetched - read bytes of photo
                        readPhotoInBackground(context, photoUri, responseStorageObject);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        setLoadingState(3);
                    }
                }
        );
    }

    void readPhotoInBackground(
            Context context,
            Uri photoUri,
            ResponseStorageObject responseStorageObject) {
        // Reading and resizing run off the callback thread; state changes from here go through
        // setLoadingState, which uses postValue.
        TaskExecutor.execute(() -> {
            readPhotoAndUpload(context, photoUri, responseStorageObject);
        });
    }

    private void readPhotoAndUpload(
            Context context,
            Uri photoUri,
            ResponseStorageObject responseStorageObject) {//runs on different thread
        try {
            //reads photo bytes
            byte[] bytes = ViewUtils.readUriBytes(context, photoUri);

            //resizes photo and converts to byte array
            byte[] resizedBytes = new ImageResizer(bytes).resize();

            // The resized bytes, not the original ones, are uploaded, and their length is what
            // confirmPhotoUpload later reports.
            uploadPhotoBytes(context, responseStorageObject, resizedBytes);
        } catch (IOException exception) {
            Logger.logError("UserProfileViewModel", exception.getMessage());
            // Only IOException is caught here; it ends the chain in the failed state.
            setLoadingState(3);
        }
    }

    void uploadPhotoBytes(
            Context context,
            ResponseStorageObject storageObject,
            byte[] bytes) {
        DataProvider.getInstance().getApiExecutor().executeUploadByteStreamAsync(
                context,
                new RequestUploadObject(storageObject.getUrl(), bytes),
                new ApiAction<ResponseEmpty>() {
                    @Override
                    public void onSuccess(ResponseEmpty responseEmpty) {
                        onUploadComplete(responseEmpty);
                    }

                    void onUploadComplete(ResponseEmpty responseEmpty) {
                        // Confirms with the storage uuid and the number of bytes actually
                        // uploaded.
                        confirmPhotoUpload(context, storageObject.getUuid(), bytes.length);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        setLoadingState(3);
                    }
                });
    }

    void confirmPhotoUpload(Context context, String uuid, int payloadSize) {
        DataProvider.getInstance().getApiExecutor().execute(
                context,
                new RequestConfirmUpload(uuid, payloadSize),
                new ApiAction<ResponseConfirmUpload>() {
                    @Override
                    public void onSuccess(ResponseConfirmUpload responseConfirmUpload) {
                        onConfirmed(responseConfirmUpload);
                    }

                    void onConfirmed(ResponseConfirmUpload responseConfirmUpload) {
                        String url = responseConfirmUpload.getUrl();
                        // An empty URL counts as failure; a non-empty one becomes the photo URI
                        // and triggers a full profile save, which sets loadingState again.
                        if (!TextUtils.isEmpty(url)) {
                            getUser().setUserPhotoUri(url);
                            saveProfile(context);
                        } else {
                            setLoadingState(3);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        setLoadingState(3);
                    }
                });
    }

    public ProfileTextDialogFragment.OnTextSubmitListener createNameListener(TextView nameView) {
        // The returned listener applies the submitted name; an empty name is ignored and nothing
        // is saved.
        return (name) -> applyName(nameView, name);
    }

    private void applyName(TextView nameView, String name) {
        if (!TextUtils.isEmpty(name)) {
            getUser().setName(name);
            saveProfile(nameView.getContext());
        }
    }

    public ProfileGenderDialogFragment.OnGenderSelectedListener createGenderListener(TextView genderView) {
        // Unlike the name listener, the gender and date listeners apply any value, including an
        // empty one, and save at once.
        return (genderName) -> applyGender(genderView, genderName);
    }

    private void applyGender(TextView genderView, String genderName) {
        getUser().setGender(genderName);
        saveProfile(genderView.getContext());
    }

    void setLoadingState(int loadingState) {
        // postValue lets this be called from worker threads; several quick calls can be merged, so
        // observers may see only the last value.
        this.loadingState.postValue(loadingState);
    }

    public DatePickerFragment.OnDateSelectedListener createDateListener(TextView dateView) {
        return (date) -> applyDateOfBirth(dateView, date);
    }

    private void applyDateOfBirth(TextView dateView, String date) {
        getUser().setDateOfBirth(date);
        saveProfile(dateView.getContext());
    }

    /**
     * Sends the whole current profile, not only the changed field. If the date cannot be converted
     * to API form, it is sent as null. Any gender other than the localized female or male string
     * is also sent as null.
     */
    void saveProfile(Context context) {

        setLoadingState(2);

        User user = getUser();

        String apiDob = null;
        try {
            apiDob = toApiDate(user.getDateOfBirth());
        } catch (ParseException e) {
            Logger.logErrorDetails("UserProfileViewModel", "Wrong date format!", e);
        }
        Integer codeGender = genderToCode(context, user.getGender());
        new ProfileNetworkCall(context).updateUserData(
                codeGender,
                apiDob,
                user.getName(),
                user.getUserPhotoUri(),
                (success) -> onProfileUpdated(user, context, success));
    }

    /**
     * On success the sent User is written to preferences and the state returns to idle. On failure
     * the User is reloaded from preferences, which drops the unsent edits, and the state becomes
     * failed.
     */
    private void onProfileUpdated(User user, Context context, boolean success) {
        if (success) {
            user.saveToPreferences(context);
            UiUtils.showToast(context, R.string.profile_info_updated);
            setLoadingState(1);
        } else {
            user.initFromPreferences(context);
            setLoadingState(3);
        }
    }

    /**
     * Maps localized gender names to API codes: female gives 0 and male gives 1. Any other text,
     * including null, gives null.
     */
    private Integer genderToCode(Context context, String genderName) {
        if (TextUtils.equals(genderName, context.getString(R.string.female))) {
            return 0;
        }
        if (TextUtils.equals(genderName, context.getString(R.string.male))) {
            return 1;
        }
        return null;
    }


    /**
     * Inverse of genderToCode for codes 0 and 1; any other code returns null.
     */
    public String genderName(Context context, int codeGender) {
        if (codeGender == 0) {
            return context.getString(R.string.female);
        }
        if (codeGender == 1) {
            return context.getString(R.string.male);
        }
        return null;
    }

    /**
     * Converts the display form to the API form, so "25.12.1990" becomes "1990-12-25". Empty input
     * gives an empty string, and unparsable input throws ParseException.
     */
    private String toApiDate(@Nullable String displayDate) throws ParseException {
        if (TextUtils.isEmpty(displayDate)) {
            return "";
        }
        Date date = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                .parse(displayDate);

        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    /**
     * Reverse of toApiDate: "1990-12-25" becomes "25.12.1990", and empty input gives null. The API
     * side uses Locale.ENGLISH and the display side the default locale.
     */
    public String toDisplayDate(String apiDate) throws ParseException {
        if (TextUtils.isEmpty(apiDate)) {
            return null;
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                .parse(apiDate);

        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date);
    }

    /**
     * Exposed as read-only LiveData; observing it is what activates the preference source.
     */
    public LiveData<User> getUserData() {
        return userData;
    }
}
