/*
 * A transaction in a Solana wallet's history (Room table "trans_info"), as the chain RPC reports it:
 * address is the wallet whose history it is, mint the token moved ("native" for SOL), amount in the
 * token's smallest unit, status "success" or "failed". The list screens also use it as a section
 * header row.
 */
package com.zendetor.api.infrastructure.db.table

import androidx.room.Entity

@Entity(tableName = "trans_info", primaryKeys = ["address", "chainName", "chainId", "signature"])
data class TransInfo(
    val signature: String,
    val address: String,
    val blockTime: Long,
    val chainName: String,
    val chainId: Long,
    val fee: Long,
    val mint: String,
    val amount: Long,
    val status: String,
    val err: String?,
    val sender: String,
    val receiver: String,
    val decimals: Int?,
    val symbol: String?,
    val logoURI: String?,
)
