/*
 * The address book of a wallet on a chain.
 */
package com.zendetor.api.infrastructure.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendetor.api.infrastructure.db.table.AddressInfo

@Dao
interface AddressInfoDao {
    /**
     * REPLACE means that saving a row whose primary key or unique index clashes with a stored one
     * overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(addressInfo: AddressInfo)

    /**
     * Null when the book has no entry for that wallet, chain and address. The address must match
     * exactly, case included.
     */
    @Query("SELECT * FROM address_info WHERE publicKey = :publicKey AND chain = :chain AND address = :address")
    suspend fun getAddressInfoByAddress(publicKey: String, chain: String, address: String): AddressInfo?

    @Query("SELECT * FROM address_info WHERE publicKey = :publicKey AND chain = :chain ORDER BY createdTime")
    suspend fun getAddressInfos(publicKey: String, chain: String): List<AddressInfo>

    /**
     * Deleting an address that is not in the book changes nothing and raises no error.
     */
    @Query("DELETE FROM address_info WHERE publicKey = :publicKey AND chain = :chain AND address = :address")
    suspend fun deleteAddressInfoByAddress(publicKey: String, chain: String, address: String)
}
