/*
 * View model of the token search screens: refreshTokens() refreshes the wallet's tokens from the
 * chain; tokens shows the wallet's shown tokens while the keyword is empty, else the chain's tokens
 * whose symbol or name holds it, or, for a contract address, the token there (looked up on the
 * chain when the database does not know it).
 */
package com.walletconnect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.zendetor.api.getEvm
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.getUserPublicKey
import kotlinx.coroutines.launch

class TokenSearchViewModel : ViewModel() {
    val keyword = MutableLiveData("")

    val tokens: LiveData<List<SplTokenJoinTokenInfo>> = keyword.switchMap { keyword ->
        val dao = DBService.splTokenDao
        val key = ParticleNetwork.getUserPublicKey()
        when {
            keyword.isEmpty() -> dao.getShownTokens(key, ParticleNetwork.chainName, ParticleNetwork.chainId)
            ParticleNetwork.isEvmChain() && keyword.isValidEvmAddress() -> liveData {
                val address = lookup(keyword)?.address ?: keyword.lowercase()
                emitSource(dao.searchTokensByAddress(key, ParticleNetwork.chainName, ParticleNetwork.chainId, address))
            }
            else -> dao.searchTokens(key, ParticleNetwork.chainName, ParticleNetwork.chainId, "%$keyword%")
        }
    }

    fun refreshTokens() {
        viewModelScope.launch { TokenLoader.loadWalletTokens() }
    }

    /** The token at a contract address: from the database, else from the chain; null when there is none. */
    suspend fun lookup(address: String): SplToken? =
        DBService.splTokenDao.getSplToken(ParticleNetwork.chainName, ParticleNetwork.chainId, address.lowercase())
            ?: runCatching { ParticleNetwork.getEvm().getToken(ParticleNetwork.getUserPublicKey(), address.lowercase()) }.getOrNull()
}
