/*
 * What the send screen opens with: the token to send, the receiving address if known and the
 * amount. RouterPath.TokenSend carries it as a Parcelable.
 */
package com.zendetor.gui.ui.send

import android.os.Parcel
import android.os.Parcelable
import java.math.BigInteger

data class WalletSendParams(val tokenAddress: String, val to: String?, val amount: BigInteger) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tokenAddress)
        out.writeString(to)
        out.writeSerializable(amount)
    }

    companion object CREATOR : Parcelable.Creator<WalletSendParams> {
        override fun createFromParcel(parcel: Parcel) =
            WalletSendParams(parcel.readString()!!, parcel.readString(), parcel.readSerializable() as BigInteger)

        override fun newArray(size: Int) = arrayOfNulls<WalletSendParams>(size)
    }
}
