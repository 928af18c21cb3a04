/*
 * A token's metadata on one chain (Room table "spl_token"): name, symbol, decimals and logo, as the
 * chain RPC reports them for the tokens a wallet holds or asks for.
 */
package com.zendetor.api.infrastructure.db.table

import androidx.room.Entity

@Entity(tableName = "spl_token", primaryKeys = ["chainName", "chainId", "address"])
data class SplToken(
    val chainName: String,
    val chainId: Long,
    val address: String,
    val name: String,
    val symbol: String,
    val decimals: Int,
    val logoURI: String?,
)
