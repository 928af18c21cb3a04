/*
 * Supplies a paging source of the user's selected tokens joined with rates on the current chain.
 * Wallet settings are re-read each time the factory is invoked. A display token list wins over a
 * priority list, and the priority list wins over the unfiltered selection.
 */
package com.walletconnect

import androidx.paging.PagingSource
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWalletSetting
import com.zendetor.gui.getUserPublicKey
import com.zendetor.gui.utils.Constants

/**
 * Paging工厂
 */
object TokenPagingSourceFactory :
    Function0<PagingSource<Int, TokenInfoJoinSplTokenRates>> {
    override fun invoke(): PagingSource<Int, TokenInfoJoinSplTokenRates> {
        return if (ParticleWalletSetting.isDisplayTokenAddress) {
            DBService.tokenInfoDao.getAllSelectedListByDisplayTokenList(
                ParticleNetwork.getUserPublicKey(),
                ParticleNetwork.chainName,
                ParticleNetwork.chainId,
                ParticleWalletSetting.displayTokenAddresses.toMutableList().also {
                    // The add works on a copy of the settings list, so the native address goes
                    // into the query argument only and the stored setting stays as it was set.
                    it.add(Constants.NATIVE)   // 添加默认链主币地址
                }
            )
        } else {
            if (ParticleWalletSetting.isPriorityTokenAddress) {
                DBService.tokenInfoDao.getAllSelectedListByPriorityTokenList(
                    ParticleNetwork.getUserPublicKey(),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    ParticleWalletSetting.priorityTokenAddresses.toMutableList().also {
                        // As in the display branch, the native address is added to a copy of the
                        // stored priority list before the DAO query runs.
                        it.add(Constants.NATIVE)  // 添加默认链主币地址
                    }
                )
            } else {
                // With no list configured, every selected token for this user, chain name and
                // chain id is paged, without extra filtering.
                DBService.tokenInfoDao.getAllSelectedList(
                    ParticleNetwork.getUserPublicKey(),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId
                )
            }
        }
    }
}
