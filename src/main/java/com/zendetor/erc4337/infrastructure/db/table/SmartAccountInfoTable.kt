/*
 * Maps a smart account record onto a Room table row and makes it Parcelable so it can be passed
 * through Android Parcels. Each constructor property overrides a SmartAccountInfo member and also
 * becomes a column. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order and with matching types, because a Parcel is read back by position.
 */
package com.zendetor.erc4337.infrastructure.db.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.zendetor.base.model.SmartAccountInfo

@Entity(tableName = "biconomy_smart_account_info", primaryKeys = ["eoa_address", "chain_id"])
data class SmartAccountInfoTable(
    @ColumnInfo(name = "chain_id")
    override val chainId: Long,
    @ColumnInfo(name = "created_at")
    override val createdAt: Long,
    @ColumnInfo(name = "entry_point_address")
    override val entryPointAddress: String,
    @ColumnInfo(name = "eoa_address")
    override val eoaAddress: String,
    @ColumnInfo(name = "factory_address")
    override val factoryAddress: String,
    @ColumnInfo(name = "fallback_handler_address")
    override val fallBackHandlerAddress: String,
    @ColumnInfo(name = "implementation_address")
    override val implementationAddress: String,
    override val index: Int,
    @ColumnInfo(name = "is_deployed")
    override val isDeployed: Boolean,
    override val owner: String,
    @ColumnInfo(name = "smart_account_address")
    override val smartAccountAddress: String,
    @ColumnInfo(name = "updated_at")
    override val updatedAt: Long,
    override val version: String,
) : SmartAccountInfo(chainId, createdAt, entryPointAddress, eoaAddress, factoryAddress, fallBackHandlerAddress, implementationAddress, index, isDeployed, owner, smartAccountAddress, updatedAt, version), Parcelable {

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them in exactly this
     * order. Adding or reordering a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(chainId)
        parcel.writeLong(createdAt)
        parcel.writeString(entryPointAddress)
        parcel.writeString(eoaAddress)
        parcel.writeString(factoryAddress)
        parcel.writeString(fallBackHandlerAddress)
        parcel.writeString(implementationAddress)
        parcel.writeInt(index)
        // The boolean is written as an int: 1 for true and 0 for false. On reading, any non-zero
        // value counts as true.
        parcel.writeInt(if (isDeployed) 1 else 0)
        parcel.writeString(owner)
        parcel.writeString(smartAccountAddress)
        parcel.writeLong(updatedAt)
        parcel.writeString(version)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how the Android Parcelable
         * mechanism finds it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SmartAccountInfoTable> = Creator()
    }

    class Creator : Parcelable.Creator<SmartAccountInfoTable> {
        override fun createFromParcel(parcel: Parcel): SmartAccountInfoTable {
            // Every string is written from a non-null property. A null read here means the parcel
            // did not come from writeToParcel, and the !! throws.
            return SmartAccountInfoTable(
                chainId = parcel.readLong(),
                createdAt = parcel.readLong(),
                entryPointAddress = parcel.readString()!!,
                eoaAddress = parcel.readString()!!,
                factoryAddress = parcel.readString()!!,
                fallBackHandlerAddress = parcel.readString()!!,
                implementationAddress = parcel.readString()!!,
                index = parcel.readInt(),
                isDeployed = parcel.readInt() != 0,
                owner = parcel.readString()!!,
                smartAccountAddress = parcel.readString()!!,
                updatedAt = parcel.readLong(),
                version = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SmartAccountInfoTable?> {
            // The slots start as null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }
}
