/*
 * Opens the send screen for the native token, but only when the database holds at least one
 * displayed token for the current user's public key, chain name and chain id. navigate suspends,
 * so it must be called from a coroutine.
 */
package com.zendetor.gui.ui.wallet.fragment

import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.router.PNRouter
import com.zendetor.gui.router.RouterPath
import com.zendetor.gui.ui.send.WalletSendParams
import com.zendetor.gui.utils.Constants

import java.math.BigInteger

class TokenSendNavigation {
    companion object {
        suspend fun navigate() {
            val dao = DBService.tokenInfoDao
            val publicAddress = ParticleNetwork.getUserPublicKey()
            val chainName = ParticleNetwork.chainName
            val chainId = ParticleNetwork.chainId

            val count =
                dao.getAllDisplayedCount(publicAddress, chainName, chainId)

            // With zero displayed tokens nothing happens and the caller gets no signal.
            if (count > 0) {
                val tokenAddress = Constants.NATIVE
                val balance = BigInteger.ZERO
                // The balance is sent as zero and the second argument as an empty string, so the
                // send screen gets no real balance from here.
                val params = WalletSendParams(tokenAddress, "", balance)
                PNRouter.build(RouterPath.TokenSend, params).navigation()
            }
        }
    }
}
