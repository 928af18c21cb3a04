/*
 * Supplies a database paging source of the current user's hidden SPL tokens, filtered by chain
 * name and chain ID. Each invoke builds a fresh source, because Paging needs a new one on every
 * refresh.
 */
package com.walletconnect

import androidx.paging.PagingSource
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet

class HiddenTokenPagingFactory private constructor() : Function0<PagingSource<Int, SplToken>> {

    override fun invoke(): PagingSource<Int, SplToken> {
        return DBService.splTokenDao.getPagingSourceHiddenToken(
            ParticleWallet.getUserPublicKey(ParticleNetwork),
            ParticleNetwork.chainName,
            ParticleNetwork.chainId
        )
    }

    companion object {
        @JvmField
        val instance = HiddenTokenPagingFactory()
    }
}
