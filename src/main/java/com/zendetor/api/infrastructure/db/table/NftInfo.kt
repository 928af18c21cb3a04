/*
 * An NFT of the current wallet on one chain (Room table "nft_info"): contract address, token id,
 * name, image and, for ERC-1155, the amount held. The rows of a chain are replaced on each fetch.
 */
package com.zendetor.api.infrastructure.db.table

import androidx.room.Entity

@Entity(tableName = "nft_info", primaryKeys = ["chainName", "chainId", "address", "tokenId"])
data class NftInfo(
    val chainName: String,
    val chainId: Long,
    val address: String,
    val tokenId: String,
    val nftName: String,
    val image: String?,
    val description: String?,
    val isErc1155: Boolean,
    val amount: String,
)
