/*
 * Supplies a fresh paging source of stored NFTs on the current chain each time it is invoked,
 * reading the wallet settings anew on every call.
 */
package com.walletconnect

import androidx.paging.PagingSource
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWalletSetting

/**
 * Paging工厂
 */
object NftPagingSourceFactory : Function0<PagingSource<Int, *>> {
    override fun invoke(): PagingSource<Int, *> {
        // A display list takes precedence, and only the configured contract addresses are paged.
        // When it is active, the priority setting is never consulted.
        return if (ParticleWalletSetting.isDisplayNFTContractAddress) {
            DBService.nftInfoDao.getPagingSourceByDisplayNFTContractAddress(
                ParticleNetwork.chainName,
                ParticleNetwork.chainId,
                ParticleWalletSetting.displayNFTContractAddresses
            )
        } else {
            // Without a display list, the priority contract list goes to the DAO query. If neither
            // setting is on, every NFT for the chain and chain id is paged.
            if (ParticleWalletSetting.isPriorityNFTContractAddress) {
                DBService.nftInfoDao.getPagingSourcePriorityNFTContractList(
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    ParticleWalletSetting.priorityNFTContractAddresses
                )
            } else {
                DBService.nftInfoDao.getPagingSource(
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId
                )
            }
        }
    }
}
