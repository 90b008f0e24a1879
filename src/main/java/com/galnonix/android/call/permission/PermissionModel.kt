package com.galnonix.android.call.permission

import android.os.Parcel
import android.os.Parcelable

/**
 * A runtime permission as the permission screens show it: icon glyph, label, explanation, the
 * permission's name, and whether it is required (checked).
 */
data class PermissionModel(
    val icon: String?,
    val name: String,
    val description: String,
    val permission: String,
    val isChecked: Boolean
) : Parcelable {

    fun isRequired(): Boolean = isChecked

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(permission)
        dest.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionModel> = object : Parcelable.Creator<PermissionModel> {
            override fun createFromParcel(source: Parcel): PermissionModel = PermissionModel(
                source.readString(), source.readString() ?: "", source.readString() ?: "",
                source.readString() ?: "", source.readByte() != 0.toByte()
            )

            override fun newArray(size: Int): Array<PermissionModel?> = arrayOfNulls(size)
        }
    }
}
