/*
 * Payload of a system message: Gson fills it from JSON through the SerializedName keys, and
 * Android components pass it as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order: status, user uid, user name, partner name, out-partner name, partner uid,
 * out-partner uid. equals compares all seven fields with null-safe TextUtils.equals, and hashCode
 * mixes in only the non-empty strings.
 */
package com.galnonix.ctsmessaging.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SystemMessageValue implements Parcelable
{
    @SerializedName("Status")
    public int status;

    @SerializedName("UserUid")
    public String userUid;

    @SerializedName("UserName")
    public String userName;

    @SerializedName("PartnerUserName")
    public String partnerUserName;

    @SerializedName("OutPartnerUserName")
    public String outPartnerUserName;

    @SerializedName("PartnerUserUid")
    public String partnerUserUid;

    @SerializedName("OutPartnerUserUid")
    public String outPartnerUserUid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.userUid);
        dest.writeString(this.userName);
        dest.writeString(this.partnerUserName);
        dest.writeString(this.outPartnerUserName);
        dest.writeString(this.partnerUserUid);
        dest.writeString(this.outPartnerUserUid);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value into the wrong field.
     */
    protected SystemMessageValue(Parcel in) {
        this.status = in.readInt();
        this.userUid = in.readString();
        this.userName = in.readString();
        this.partnerUserName = in.readString();
        this.outPartnerUserName = in.readString();
        this.partnerUserUid = in.readString();
        this.outPartnerUserUid = in.readString();
    }

    public static final Parcelable.Creator<SystemMessageValue> CREATOR = new Parcelable.Creator<SystemMessageValue>() {
        @Override
        public SystemMessageValue createFromParcel(Parcel source) {
            return new SystemMessageValue(source);
        }

        @Override
        public SystemMessageValue[] newArray(int size) {
            return new SystemMessageValue[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Requires exactly the same runtime class, so an instance of a subclass never equals a
        // plain SystemMessageValue.
        if (o == null || getClass() != o.getClass()) return false;
        SystemMessageValue other = (SystemMessageValue) o;

        if (status != other.status) return false;
        if (!TextUtils.equals(userUid, other.userUid)) return false;
        if (!TextUtils.equals(userName, other.userName)) return false;
        if (!TextUtils.equals(partnerUserName, other.partnerUserName)) return false;
        if (!TextUtils.equals(partnerUserUid, other.partnerUserUid)) return false;
        if (!TextUtils.equals(outPartnerUserUid, other.outPartnerUserUid)) return false;
        if (!TextUtils.equals(outPartnerUserName, other.outPartnerUserName)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from status and folds in each non-empty string with the 31 multiplier, skipping
        // both null and empty strings. Example: status 2 with only userName "a" set gives 31*2 +
        // 97 = 159.
        int result = status;
        if (!TextUtils.isEmpty(userUid)) result = 31 * result + userUid.hashCode();
        if (!TextUtils.isEmpty(userName)) result = 31 * result + userName.hashCode();
        if (!TextUtils.isEmpty(partnerUserName)) result = 31 * result + partnerUserName.hashCode();
        if (!TextUtils.isEmpty(outPartnerUserName)) result = 31 * result + outPartnerUserName.hashCode();
        if (!TextUtils.isEmpty(outPartnerUserName)) result = 31 * result + outPartnerUserName.hashCode();
        if (!TextUtils.isEmpty(partnerUserUid)) result = 31 * result + partnerUserUid.hashCode();
        if (!TextUtils.isEmpty(outPartnerUserUid)) result = 31 * result + outPartnerUserUid.hashCode();
        return result;
    }
}
