/*
 * View model of the token lists: selecting a token adds it to the wallet when the wallet has no
 * row for it, else hides it or shows a hidden one again (TokenStateUpdater).
 */
package com.walletconnect

import androidx.lifecycle.ViewModel
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.api.infrastructure.db.table.TokenInfo
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.getUserPublicKey
import java.math.BigInteger

class TokenViewModel : ViewModel() {
    suspend fun selectToken(token: SplTokenJoinTokenInfo) {
        if (token.displayState == null || token.displayState == 0) addToken(token.splToken!!) else TokenStateUpdater(token).update()
    }

    /** Shows the token as added by the user (2), then loads the wallet's balances of its tokens. */
    suspend fun addToken(token: SplToken) {
        val key = ParticleNetwork.getUserPublicKey()
        val amount = DBService.tokenInfoDao.getWalletTokenByAddress(key, token.chainName, token.chainId, token.address)?.amount
        DBService.tokenInfoDao.insert(
            TokenInfo(key, token.chainName, token.chainId, token.address, token.symbol, amount ?: BigInteger.ZERO, token.decimals, 2,
                System.currentTimeMillis(), BigInteger.TEN.pow(token.decimals))
        )
        runCatching { TokenLoader.loadWalletTokens() }
    }
}
