/*
 * Reads and writes KeyValue rows. The security-account flags are both stored under the
 * HasSetPaymentPassword kind, told apart by their keys.
 */
package com.zendetor.api.infrastructure.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendetor.api.infrastructure.db.table.KeyValue

@Dao
abstract class KVDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(keyValue: KeyValue)

    @Query("DELETE FROM key_value WHERE type = :type AND `key` = :key")
    abstract suspend fun deleteItem(type: String, key: String)

    @Query("SELECT * FROM key_value WHERE type = :type AND `key` = :key")
    abstract suspend fun getItem(type: String, key: String): KeyValue?

    suspend fun hasSetMasterPassword() = getItem(KVType.HasSetPaymentPassword.value, "has_set_master_password")

    suspend fun hasSetPaymentPassword() = getItem(KVType.HasSetPaymentPassword.value, "has_set_payment_password")
}
