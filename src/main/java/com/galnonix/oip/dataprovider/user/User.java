/*
 * Holds the end user's profile and stores it as JSON in preferences. User(Context) parses the
 * stored JSON and copies its fields into the new object. initUser writes a fresh profile.
 * updateUserFromPush overwrites fields from a push payload when its user id matches the stored
 * one, then saves, reloads and hands the reloaded copy to the help desk initializer.
 */
package com.galnonix.oip.dataprovider.user;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galnonix.oip.dataprovider.helpdesk.HelpDeskInitializer;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.viewmodel.profile.UserProfileViewModel;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.text.ParseException;
import java.util.Map;

public class User {

    private static final String TAG = "User";

    @Expose
    private String name;
    @Expose
    private String phoneNumber;
    @Expose
    private String email;
    @Expose
    private String gender;
    @Expose
    private String dateOfBirth;
    @Expose
    private String userPhotoUri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        // Returns "" for a null phone, but equals and hashCode use the raw field. Two users whose
        // phone is null versus "" therefore differ even though their getters match.
        return phoneNumber == null ? "" : phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getUserPhotoUri() {
        return userPhotoUri;
    }

    public void setUserPhotoUri(String userPhotoUri) {
        this.userPhotoUri = userPhotoUri;
    }

    public String serialize() {
        // A plain Gson instance does not filter on @Expose, so every non-static, non-transient
        // field is written.
        return new Gson().toJson(this);
    }

    @Nullable
    public User parse(String serialized) {
        if (!TextUtils.isEmpty(serialized)) {
            return new Gson().fromJson(serialized, User.class);
        }
        return null;
    }

    public User() {

    }

    public User(Context context) {
        // When nothing is stored, parse yields null and all fields stay null.
        initFromUserData(initFromPreferences(context));
    }

    /**
     * Copies fields into this object rather than replacing it, and returns this so calls can
     * chain.
     */
    private User initFromUserData(User user) {
        if(user != null) {
            name = user.name;
            phoneNumber = user.phoneNumber;
            email = user.email;
            gender = user.gender;
            dateOfBirth = user.dateOfBirth;
            userPhotoUri = user.userPhotoUri;
        }
        return this;
    }

    public User initFromPreferences(Context context) {
        // Overwrites this instance's fields and returns this. If no data is stored, the current
        // fields are left unchanged.
        return initFromUserData(parse(PreferenceUtility.getUserData(context)));
    }

    public void saveToPreferences(Context context) {
        PreferenceUtility.setUserData(context, serialize());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        User userEntity = (User) o;

        // TextUtils.equals treats two nulls as equal, so two unset names match.
        if (!TextUtils.equals(name, userEntity.name)) {
            return false;
        }
        if (!TextUtils.equals(phoneNumber, userEntity.phoneNumber)) {
            return false;
        }
        if (!TextUtils.equals(email, userEntity.email)) {
            return false;
        }
        if (!TextUtils.equals(gender, userEntity.gender)) {
            return false;
        }
        if (!TextUtils.equals(dateOfBirth, userEntity.dateOfBirth)) {
            return false;
        }
        return TextUtils.equals(userPhotoUri, userEntity.userPhotoUri);

    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal users get equal hash codes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (dateOfBirth != null ? dateOfBirth.hashCode() : 0);
        result = 31 * result + (userPhotoUri != null ? userPhotoUri.hashCode() : 0);
        return result;
    }

    public static void initUser(Context context, String phoneNumber, String name, String photoUri) {
        User user = new User();
        user.setName(name);
        user.setPhoneNumber(phoneNumber);
        user.setUserPhotoUri(photoUri);
        // Empty strings are stored instead of null, so these keys are present in the saved JSON.
        user.setDateOfBirth("");
        user.setGender("");
        user.setEmail("");

        user.saveToPreferences(context);
    }

    public void updateUserFromPush(Context context, Map<String,String> data){

        String endUserId = PreferenceUtility.getEndUserUID(context);
        String pushEnduserId = data.get("EndUserUID");

        // Two null ids also compare equal here, so a payload without EndUserUID still updates a
        // user with no stored id.
        if (android.text.TextUtils.equals(endUserId, pushEnduserId)) {
            name = data.get("EndUserName");
            userPhotoUri = data.get("ProfilePhotoURL");
            phoneNumber = PreferenceUtility.getMdn(context);
            UserProfileViewModel userProfileViewModel = new UserProfileViewModel();
            try{
                // If the date cannot be parsed, the previous dateOfBirth is kept and the rest of
                // the update proceeds.
                dateOfBirth = userProfileViewModel.toDisplayDate(data.get("DateOfBirth"));
            } catch (ParseException dateException) {
                Logger.logErrorDetails(TAG, "Wrong date format!" , dateException);
            }
            gender = data.get("Gender");
            if(gender != null) {
                // The payload gender is a number converted to a display name. A non-numeric value
                // makes Integer.valueOf throw.
                gender = userProfileViewModel.genderName(context, Integer.valueOf(gender));
            }
            saveToPreferences(context);
            // The help desk receives a fresh instance read back from preferences, not this object.
            User cachedUser = new User().initFromPreferences(context);
            HelpDeskInitializer helpDeskInitializer = new HelpDeskInitializer();
            helpDeskInitializer.updateUserData(cachedUser);
        }
    }

}
