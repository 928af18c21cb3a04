/*
 * Opens the swap screen only if at least one displayed token exists for the current user, chain
 * name and chain id. It suspends, so it needs a coroutine.
 */
package com.zendetor.gui.ui.wallet.fragment

import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.router.PNRouter

class SwapNavigation {
    companion object {
        suspend fun navigate() {
            val dao = DBService.tokenInfoDao
            val publicAddress = ParticleNetwork.getUserPublicKey()
            val chainName = ParticleNetwork.chainName
            val chainId = ParticleNetwork.chainId
            val count =
                dao.getAllDisplayedCount(publicAddress, chainName, chainId)
            // A count of zero skips navigation silently.
            if (count > 0) {
                PNRouter.navigatorSwap()
            }
        }
    }
}
