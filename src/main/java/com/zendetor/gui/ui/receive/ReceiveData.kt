/*
 * The request to show the receiving address; RouterPath.TokenReceive carries it as a Parcelable.
 * It has no fields: its presence asks the receive sheet to load the address.
 */
package com.zendetor.gui.ui.receive

import android.os.Parcel
import android.os.Parcelable

class ReceiveData : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<ReceiveData> {
        override fun createFromParcel(parcel: Parcel) = ReceiveData()

        override fun newArray(size: Int) = arrayOfNulls<ReceiveData>(size)
    }
}
