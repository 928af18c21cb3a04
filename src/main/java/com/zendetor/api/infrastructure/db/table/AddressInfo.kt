/*
 * An address-book entry of a wallet on one chain (Room table "address_info"): the address, the
 * name the user gave it, when it was made and changed, and a kind (0 for a saved entry).
 */
package com.zendetor.api.infrastructure.db.table

import androidx.room.Entity

@Entity(tableName = "address_info", primaryKeys = ["publicKey", "chain", "address"])
data class AddressInfo(
    val publicKey: String,
    val chain: String,
    val address: String,
    val name: String,
    val createdTime: Long,
    val updateTime: Long,
    val type: Int,
)
