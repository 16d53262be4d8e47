/*
 * Carries a set of float balances, a long value, two ints and a subscription flag as a data class
 * that can be passed between Android components through a Parcel.
 */
package com.elnonix.manga.model.account

import android.os.Parcel
import android.os.Parcelable

import com.elnonix.manga.libbase.model.APIModel

data class ModelUserCoin(
    var type: Int = 0,
    var goods: Float = 0f,
    var giftGoods: Float = 0f,
    var ticketGoods: Float = 0f,
    var timeGoods: Long = 0L,
    var plusIdentity: Int = 0,
    var isSub: Boolean = false
) : APIModel(), Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them, so changing either order
     * without the other shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeFloat(goods)
        parcel.writeFloat(giftGoods)
        parcel.writeFloat(ticketGoods)
        parcel.writeLong(timeGoods)
        parcel.writeInt(plusIdentity)
        // The Boolean travels as one byte, 1 or 0, and the Parcel constructor turns any nonzero
        // byte back into true.
        parcel.writeByte(if (isSub) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModelUserCoin> {
        override fun createFromParcel(parcel: Parcel): ModelUserCoin {
            return ModelUserCoin(parcel)
        }

        override fun newArray(size: Int): Array<ModelUserCoin?> {
            return arrayOfNulls(size)
        }
    }
}
