/*
 * Loads a model by prefixing the given URI with "models/" and delegating to the owning send
 * fragment.
 */
package com.walletconnect

import com.zendetor.gui.ui.nft_detail.sol.SolWalletNftDetailSendFragment

import java.nio.Buffer

class NftModelUriLoader(val fragment: SolWalletNftDetailSendFragment) : Function1<String, Buffer> {
    override fun invoke(uri: String): Buffer {
        return fragment.loadModel("models/$uri")
    }
}
