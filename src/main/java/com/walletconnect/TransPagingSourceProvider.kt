/*
 * Supplies a paging source of EVM transaction records from the EVM transaction DAO, filtered by
 * the current user, chain name and chain id. When mint equals Constants.NATIVE, the plain queries
 * are used. Otherwise the ByMint variants add the mint as a filter. The status chooses outgoing,
 * incoming, failed or all records.
 */
package com.walletconnect

import androidx.paging.PagingSource

import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.api.infrastructure.db.table.TransStatus
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.utils.Constants

class TransPagingSourceProvider(val mint: String, val status: TransStatus) :
    Function0<PagingSource<Int, TransInfoEvm>> {
    /**
     * Each call builds a new source, as a Pager factory requires, because an invalidated
     * PagingSource cannot be reused. User and chain are read at call time, so a source created
     * after a chain switch queries the new chain.
     */
    override fun invoke(): PagingSource<Int, TransInfoEvm> {
        return if (mint == Constants.NATIVE) {
            // OUT, IN and FAILED are matched explicitly; every other TransStatus value falls
            // through to the unfiltered getAllTrans.
            when (status) {
                // OUT and IN pass the user's public key twice: first with the chain name and id,
                // then as an extra trailing argument. FAILED and the fallback pass it only once.
                TransStatus.OUT -> DBService.getEvmTransDao().getOutTrans(
                    ParticleNetwork.getUserPublicKey(),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    ParticleNetwork.getUserPublicKey()
                )

                TransStatus.IN -> DBService.getEvmTransDao().getInTrans(
                    ParticleNetwork.getUserPublicKey(),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    ParticleNetwork.getUserPublicKey()
                )

                TransStatus.FAILED -> DBService.getEvmTransDao().getFailTrans(
                    ParticleNetwork.getUserPublicKey(),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                )

                else -> DBService.getEvmTransDao().getAllTrans(
                    ParticleNetwork.getUserPublicKey(),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                )
            }
        } else {
            // Same four-way split as the native branch, with mint appended as the last argument of
            // each query.
            when (status) {
                TransStatus.OUT -> DBService.getEvmTransDao().getOutTransByMint(
                    ParticleNetwork.getUserPublicKey(),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    ParticleNetwork.getUserPublicKey(),
                    mint,
                )

                TransStatus.IN -> DBService.getEvmTransDao().getInTransByMint(
                    ParticleNetwork.getUserPublicKey(),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    ParticleNetwork.getUserPublicKey(),
                    mint,
                )

                TransStatus.FAILED -> DBService.getEvmTransDao().getFailTransByMint(
                    ParticleNetwork.getUserPublicKey(),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    mint,
                )

                else -> DBService.getEvmTransDao().getAllTransByMint(
                    ParticleNetwork.getUserPublicKey(),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    mint,
                )
            }
        }

    }
}
