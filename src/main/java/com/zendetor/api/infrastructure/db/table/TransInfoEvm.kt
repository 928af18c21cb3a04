/*
 * A transaction in an EVM wallet's history (Room table "trans_info_evm"), as the chain RPC reports
 * it: address is the wallet whose history it is, mint the token moved ("native" for the chain's
 * coin), amounts and fees in hex, status as in Status. The list screens also use it as a section
 * header row. It goes to the detail screen as a Parcelable (its JSON).
 */
package com.zendetor.api.infrastructure.db.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import com.blankj.utilcode.util.GsonUtils

@Entity(tableName = "trans_info_evm", primaryKeys = ["address", "chainName", "chainId", "hash"])
data class TransInfoEvm(
    val hash: String,
    val address: String,
    val chainId: Long,
    val chainName: String,
    val from: String?,
    val to: String?,
    val value: String?,
    val data: String?,
    val gasLimit: String?,
    val gasPrice: String?,
    val maxFeePerGas: String?,
    val maxPriorityFeePerGas: String?,
    val timestamp: Long,
    val nonce: String?,
    val fees: String?,
    val mint: String,
    val blockNumber: Long,
    val status: Int?,
) : Parcelable {

    enum class Status(val num: Int) {
        Pending(1),
        Success(2),
        Failed(3)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(GsonUtils.toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransInfoEvm> {
            override fun createFromParcel(parcel: Parcel): TransInfoEvm = GsonUtils.fromJson(parcel.readString(), TransInfoEvm::class.java)
            override fun newArray(size: Int) = arrayOfNulls<TransInfoEvm>(size)
        }
    }
}
