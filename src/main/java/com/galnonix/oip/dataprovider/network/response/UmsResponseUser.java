/*
 * Holds a user record read from JSON, including account name, phone number, external ID and
 * status, as public fields that Gson fills without any conversion.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UmsResponseUser implements ApiResponse {
    @SerializedName("UserUID")
    @Expose
    public String userUID;

    @SerializedName("PersonName")
    @Expose
    public String personName;

    @SerializedName("EmailAddress")
    @Expose
    public String emailAddress;

    /**
     * gender and status are primitive ints, so missing keys read as 0. The boxed gender in
     * ResponseUser becomes null instead.
     */
    @SerializedName("Gender")
    @Expose
    public int gender;

    @SerializedName("DateOfBirth")
    @Expose
    public String dateOfBirth;

    @SerializedName("AccountName")
    @Expose
    public String accountName;

    @SerializedName("PhoneNumber")
    @Expose
    public String phoneNumber;

    @SerializedName("ExternalID")
    @Expose
    public String externalID;
    @SerializedName("ProfilePhotoURL")

    @Expose
    public String profilePhotoURL;
    @SerializedName("Status")

    @Expose
    public int status;
}
