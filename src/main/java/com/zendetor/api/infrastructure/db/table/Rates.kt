/*
 * A token's price in the user's currency on one chain (Room table "rates"), stored when tokens are
 * fetched and read by the token joins.
 */
package com.zendetor.api.infrastructure.db.table

import androidx.room.Entity

@Entity(tableName = "rates", primaryKeys = ["chainName", "chainId", "address"])
data class Rates(
    val chainName: String,
    val chainId: Long,
    val address: String,
    val currency: String,
    val price: Double,
    val updateTime: Long,
)
