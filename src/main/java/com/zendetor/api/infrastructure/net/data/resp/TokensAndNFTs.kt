/*
 * What a wallet holds on a chain: the chain's coin (amount in its smallest unit), the tokens held
 * or asked for with their metadata, and the NFTs (chain name and id are filled in by the service).
 */
package com.zendetor.api.infrastructure.net.data.resp

import com.zendetor.api.infrastructure.db.table.NftInfo

data class TokensAndNFTs(
    val nativeAmount: String,
    val tokens: List<Token>,
    val nfts: List<NftInfo>,
) {
    data class Token(
        val address: String,
        val name: String,
        val symbol: String,
        val decimals: Int,
        val logoURI: String?,
        val amount: String,
    )
}
