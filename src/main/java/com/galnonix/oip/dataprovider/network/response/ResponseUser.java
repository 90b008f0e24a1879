/*
 * Holds a user's profile as read from JSON: name, email, gender, date of birth, locale and profile
 * photo URL, all as public fields with no conversion.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseUser implements ApiResponse {

    @SerializedName("PersonName")
    @Expose
    public String name;

    @SerializedName("EmailAddress")
    @Expose
    public String emailAddress;

    /**
     * Boxed Integer, so a missing Gender key leaves null instead of 0.
     */
    @SerializedName("Gender")
    @Expose
    public Integer gender;

    @SerializedName("DateOfBirth")
    @Expose
    public String dateOfBirth;

    @SerializedName("Locale")
    @Expose
    public String locale;

    @SerializedName("ProfilePhotoURL")
    @Expose
    public String profilePhotoURL;
}
