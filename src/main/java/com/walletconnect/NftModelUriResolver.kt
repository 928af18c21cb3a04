/*
 * Resolves a model URI by loading the asset under models/ through the NFT send fragment.
 */
package com.walletconnect

import com.zendetor.gui.ui.nft_detail.evm.EvmWalletNftDetailSendFragment
import java.nio.Buffer

class NftModelUriResolver(private val fragment: EvmWalletNftDetailSendFragment) : (String) -> Buffer? {
    override fun invoke(uri: String): Buffer? {
        return fragment.loadAssetBuffer("models/$uri")
    }
}
