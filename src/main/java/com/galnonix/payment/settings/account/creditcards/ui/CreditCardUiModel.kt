/*
 * Carries one credit card's display fields from the cards list to its option sheet and dialogs as
 * a Parcelable data class. writeToParcel and createFromParcel must stay in step: five strings in
 * constructor order, then expired, then defaultCard.
 */
package com.galnonix.payment.settings.account.creditcards.ui

import android.os.Parcel
import android.os.Parcelable

/** One credit card as the cards screen lists it; handed to its option sheet and dialogs. */
data class CreditCardUiModel(
    @JvmField val cardId: String,
    @JvmField val nickname: String,
    @JvmField val cardNumber: String,
    @JvmField val cardType: String,
    @JvmField val cardExpires: String,
    @JvmField val expired: Boolean,
    @JvmField val defaultCard: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the strings back in this same order, so reordering either side
        // silently swaps fields, for example nickname and cardNumber.
        listOf(cardId, nickname, cardNumber, cardType, cardExpires).forEach { parcel.writeString(it) }
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats only 1 as true.
        parcel.writeInt(if (expired) 1 else 0)
        parcel.writeInt(if (defaultCard) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CreditCardUiModel> {
        override fun createFromParcel(parcel: Parcel) = CreditCardUiModel(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readInt() == 1, parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<CreditCardUiModel?> = arrayOfNulls(size)
    }
}
