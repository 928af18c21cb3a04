/*
 * Describes one token fee quote and implements Parcelable by hand, so it can pass through Android
 * Parcels. writeToParcel and Creator.createFromParcel must keep the same field order and types.
 */
package com.zendetor.base.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class Erc4337FeeQuote(
    val address: String,
    val decimal: Int,
    val logoUrl: String,
    val offset: Int,
    val payment: String,
    val refundReceiver: String,
    val symbol: String,
    val tokenBalance: String,
    val tokenGasPrice: BigDecimal,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeInt(decimal)
        out.writeString(logoUrl)
        out.writeInt(offset)
        out.writeString(payment)
        out.writeString(refundReceiver)
        out.writeString(symbol)
        out.writeString(tokenBalance)
        // Parcel has no BigDecimal primitive, so the value is written as Serializable and cast
        // back when read.
        out.writeSerializable(tokenGasPrice)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Erc4337FeeQuote> = Creator()
    }

    class Creator : Parcelable.Creator<Erc4337FeeQuote> {
        override fun createFromParcel(parcel: Parcel): Erc4337FeeQuote {
            // Reads each field in exactly the write order; a null string read fails at the !!
            // assertion.
            return Erc4337FeeQuote(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal
            )
        }

        /**
         * Allocates an all-null array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<Erc4337FeeQuote?> {
            return arrayOfNulls(size)
        }
    }

}
