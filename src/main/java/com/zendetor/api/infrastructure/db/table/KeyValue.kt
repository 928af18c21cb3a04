/*
 * A stored setting of the wallet screens (Room table "key_value"): a value under a kind (KVType)
 * and a key, with the time it was written.
 */
package com.zendetor.api.infrastructure.db.table

import androidx.room.Entity

@Entity(tableName = "key_value", primaryKeys = ["type", "key"])
data class KeyValue(
    val type: String,
    val key: String,
    val updateTime: Long,
    val value: String,
)
