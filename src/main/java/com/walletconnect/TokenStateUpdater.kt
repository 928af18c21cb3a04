/*
 * Toggles the stored display state of one SPL token for the current user, chain name and chain id,
 * and stamps the change with the current time.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.getUserPublicKey

class TokenStateUpdater(private val tokenInfo: SplTokenJoinTokenInfo) {
    suspend fun update() {
        // With no stored row for this token there is nothing to update; the !! throws if splToken
        // is null.
        val currentState = DBService.tokenInfoDao.getWalletTokenByAddress(
            ParticleNetwork.getUserPublicKey(), ParticleNetwork.chainName, ParticleNetwork.chainId,
            tokenInfo.splToken!!.address
        ) ?: return
        // State -2 becomes -3, every other state becomes -2
        val newState = if (currentState.displayState == -2) -3 else -2
        DBService.tokenInfoDao.updateState(
            ParticleNetwork.getUserPublicKey(),
            ParticleNetwork.chainName,
            ParticleNetwork.chainId,
            tokenInfo.splToken!!.address,
            newState, System.currentTimeMillis()
        )
    }
}
