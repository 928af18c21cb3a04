/*
 * The token whose transaction records are shown, by its address; RouterPath.TokenTransactionRecords
 * carries it as a Parcelable.
 */
package com.zendetor.gui.ui.token_detail

import android.os.Parcel
import android.os.Parcelable

data class TokenTransactionRecordsParams(val address: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
    }

    companion object CREATOR : Parcelable.Creator<TokenTransactionRecordsParams> {
        override fun createFromParcel(parcel: Parcel) = TokenTransactionRecordsParams(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<TokenTransactionRecordsParams>(size)
    }
}
