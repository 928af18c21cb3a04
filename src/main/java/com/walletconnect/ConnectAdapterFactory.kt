/*
 * The connect adapter that signs for the selected wallet.
 */
package com.walletconnect

import com.alvalix.common.IConnectAdapter
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.utils.WalletUtils

object ConnectAdapterFactory {
    fun create(wallet: ParticleWallet, walletUtils: WalletUtils): IConnectAdapter? =
        wallet.wallet?.let { walletUtils.getConnectAdapter(it) }
}
