/*
 * Builds a Ums-authorized profile update that sends only the fields the caller supplied. One
 * request can therefore change any subset of gender, date of birth, name and photo URL.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.oip.dataprovider.network.authorization.UmsRequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.google.gson.JsonObject;

public class RequestUpdateProfile extends UmsRequestAuthorizationBase<ResponseEmpty> {

    private Integer gender;
    private String dateOfBirth;
    private String name;
    private String photoUrl;

    public RequestUpdateProfile(final Integer gender, final String dateOfBirth, final String name, final String photoUrl) {
        super("/api/u/user/profile/update", 1, ResponseEmpty.class);

        this.gender = gender;
        this.dateOfBirth = dateOfBirth;
        this.name = name;
        this.photoUrl = photoUrl;
    }

    @Override
    protected void addRequestParameters(final Context context, final JsonObject jsonObject) {

        // Gender is a boxed Integer so that null can mean "not given". A value of 0 is still sent.
        if (gender != null) {
            jsonObject.addProperty("Gender", this.gender);
        }

        // This and the next two string fields are skipped when null or empty, so an empty string
        // is never sent for them.
        if (!TextUtils.isEmpty(this.dateOfBirth)) {
            jsonObject.addProperty("DateOfBirth", this.dateOfBirth);
        }

        if (!TextUtils.isEmpty(this.name)) {
            jsonObject.addProperty("PersonName", this.name);
        }

        if (!TextUtils.isEmpty(this.photoUrl)) {
            jsonObject.addProperty("ProfilePhotoURL", this.photoUrl);
        }
    }
}
