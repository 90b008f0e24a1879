/*
 * Carries a PIN dialog's texts and payment fields through a fragment's argument Bundle as a
 * Parcelable. The four payment fields may be null. The five texts must not be.
 */
package com.galnonix.payment.util

import android.os.Parcel
import android.os.Parcelable

/**
 * What a PIN dialog shows and hands back: the payment it confirms (transaction id, amount, tip)
 * and its texts.
 */
data class PinDialogModel(
    val transactionId: String? = null,
    val amount: String? = null,
    val tipAmount: String? = null,
    val description: String? = null,
    val title: String,
    val message: String,
    val hint: String,
    val positiveButtonText: String,
    val negativeButtonText: String
) : Parcelable {

    /** Each set bit of defaultsMask (1, 2, 4, 8) leaves the matching first four values out. */
    constructor(
        transactionId: String?, amount: String?, tipAmount: String?, description: String?, title: String, message: String,
        hint: String, positiveButtonText: String, negativeButtonText: String, defaultsMask: Int
    ) : this(
        if (defaultsMask and 1 != 0) null else transactionId, if (defaultsMask and 2 != 0) null else amount,
        if (defaultsMask and 4 != 0) null else tipAmount, if (defaultsMask and 8 != 0) null else description,
        title, message, hint, positiveButtonText, negativeButtonText
    )

    /**
     * Writes all nine fields as strings in declaration order. createFromParcel reads them back in
     * that same order, so any added or moved field must change both lists together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(transactionId, amount, tipAmount, description, title, message, hint, positiveButtonText, negativeButtonText)
            .forEach { parcel.writeString(it) }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Named CREATOR so that the class gets the static CREATOR field Android looks up when it
     * unparcels.
     */
    companion object CREATOR : Parcelable.Creator<PinDialogModel> {
        /**
         * The first four reads may give null. The last five are asserted, so a null title,
         * message, hint or button text read back throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = PinDialogModel(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PinDialogModel?> = arrayOfNulls(size)
    }
}
