// The NFT a card of the NFT grid was last bound to: its name, image and row.
package com.walletconnect

import com.zendetor.api.infrastructure.db.table.NftInfo

object NftDetailState {
    var nftName: String? = null
    var image: String? = null
    var nftInfo: NftInfo? = null
}
