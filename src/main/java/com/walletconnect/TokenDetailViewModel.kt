/*
 * Backs a token detail screen. fetchTokenInfo loads the joined token-and-rate row for an address
 * from the local database, scoped to the current user, chain name and chain id. It then publishes
 * that row through tokenInfo.
 */
package com.walletconnect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ui.token_detail.TokenTransactionRecordsParams
import kotlinx.coroutines.launch

class TokenDetailViewModel: BaseViewModel() {

    var params: TokenTransactionRecordsParams? = null
    val tokenInfo = MutableLiveData<TokenInfoJoinSplTokenRates>()

    fun fetchTokenInfo(address: String) {
        viewModelScope.launch {
            val tokenInfo = DBService.tokenInfoDao.getTokenInfoJoinByAddress(
                ParticleWallet.getUserPublicKey(ParticleNetwork),
                ParticleNetwork.chainName,
                ParticleNetwork.chainId,
                address
            )
            // A missing row leaves the previous value untouched; setting value directly works
            // because viewModelScope runs on the main thread.
            if (tokenInfo != null) {
                this@TokenDetailViewModel.tokenInfo.value = tokenInfo
            }
        }
    }

}
