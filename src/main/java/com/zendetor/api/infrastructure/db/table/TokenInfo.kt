/*
 * A token a wallet holds or shows on one chain (Room table "token_info"): its balance in the
 * token's smallest unit, decimals, display state and unit (10^decimals, one whole token). The chain's
 * own coin has the address "native". displayState: 1 held and shown, 2 added by the user,
 * -2 hidden by the user, -3 shown again from the hidden list, 0 not shown.
 */
package com.zendetor.api.infrastructure.db.table

import androidx.room.Entity
import java.math.BigInteger

@Entity(tableName = "token_info", primaryKeys = ["publicKey", "chainName", "chainId", "address"])
data class TokenInfo(
    val publicKey: String,
    val chainName: String,
    val chainId: Long,
    val address: String,
    val symbol: String,
    val amount: BigInteger?,
    val decimals: Int,
    val displayState: Int,
    val updateTime: Long,
    val unit: BigInteger,
)
