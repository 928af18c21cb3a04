/*
 * Builds the PagingSource behind a transaction list by choosing one of eight transDao queries from
 * a mint and a TransStatus. The class is itself a () -> PagingSource function, so it can be handed
 * to a pager as its source factory and invoked again each time the list is invalidated. Every
 * invoke reads the user's public key and the current chain name and id afresh from ParticleWallet
 * and ParticleNetwork. A newly created source therefore follows a wallet or chain switch without
 * the factory being rebuilt.
 */
package com.walletconnect

import androidx.paging.PagingSource
import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.api.infrastructure.db.table.TransStatus
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.utils.Constants

class TransactionPagingSourceFactory(
    private val mint: String,
    private val status: TransStatus
) : () -> PagingSource<Int, TransInfo> {
    override fun invoke(): PagingSource<Int, TransInfo> {
        // Constants.NATIVE selects the queries without a mint filter; any other mint value goes to
        // the ByMint variants as their last argument.
        return if (mint == Constants.NATIVE) {
            when (status) {
                // The OUT and IN queries take the public key twice, once first and again in the
                // final address slot, while FAILED and the fallback take it only once.
                TransStatus.OUT -> DBService.transDao.getOutTrans(
                    ParticleWallet.getUserPublicKey(ParticleNetwork),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    ParticleWallet.getUserPublicKey(ParticleNetwork)
                )
                TransStatus.IN -> DBService.transDao.getInTrans(
                    ParticleWallet.getUserPublicKey(
                        ParticleNetwork
                    ),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    ParticleWallet.getUserPublicKey(ParticleNetwork)
                )
                TransStatus.FAILED -> DBService.transDao.getFailTrans(
                    ParticleWallet.getUserPublicKey(
                        ParticleNetwork
                    ),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId
                )
                else -> DBService.transDao.getAllTrans(
                    ParticleWallet.getUserPublicKey(
                        ParticleNetwork
                    ),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId
                )
            }
        } else {
            // The same four-way split as above, with mint appended so that only transactions for
            // that token are paged.
            when (status) {
                TransStatus.OUT -> DBService.transDao.getOutTransByMint(
                    ParticleWallet.getUserPublicKey(ParticleNetwork),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    ParticleWallet.getUserPublicKey(ParticleNetwork),
                    mint
                )
                TransStatus.IN -> DBService.transDao.getInTransByMint(
                    ParticleWallet.getUserPublicKey(
                        ParticleNetwork
                    ),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    ParticleWallet.getUserPublicKey(ParticleNetwork),
                    mint
                )
                TransStatus.FAILED -> DBService.transDao.getFailTransByMint(
                    ParticleWallet.getUserPublicKey(
                        ParticleNetwork
                    ),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    mint
                )
                else -> DBService.transDao.getAllTransByMint(
                    ParticleWallet.getUserPublicKey(
                        ParticleNetwork
                    ),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    mint
                )
            }
        }
    }

}
