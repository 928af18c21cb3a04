/*
 * Refreshes the current user's tokens for the active chain. On EVM chains it builds an address
 * list and asks the evm service to fetch tokens and NFTs for it. The list is made from the stored
 * non-native TokenInfo addresses for this user, chain name and chain id, plus the display and
 * priority addresses from ParticleWalletSetting when those switches are on. On other chains it
 * calls the solana fetch and returns. After the EVM fetch, when display addresses are enabled,
 * each display address that has a stored SplToken but no TokenInfo row for this wallet gets a new
 * TokenInfo row.
 */
package com.walletconnect

import com.zendetor.api.getEvm
import com.zendetor.api.getSolana
import com.zendetor.api.infrastructure.db.table.SplToken
import com.zendetor.api.infrastructure.db.table.TokenInfo
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ParticleWalletSetting
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.math.pow

object TokenLoader {

    suspend fun loadWalletTokens(){

        if (ParticleNetwork.isEvmChain()) {

            val tokenAddressList = mutableListOf<String>()

            val tokenInfoList = DBService.tokenInfoDao.getAllTokenInfo(
                ParticleWallet.getUserPublicKey(ParticleNetwork),
                ParticleNetwork.chainName,
                ParticleNetwork.chainId
            )

            tokenInfoList.forEach {
                // The entry whose address is the literal "native" is left out, so only the other
                // stored addresses reach the fetch call.
                if (it.tokenInfo.address != "native") {
                    tokenAddressList.add(it.tokenInfo.address)
                }
            }

            with(ParticleWalletSetting) {
                if (isDisplayTokenAddress) {
                    // Addresses are appended without de-duplication, so one found both in storage
                    // and in settings appears twice in the list.
                    tokenAddressList.addAll(displayTokenAddresses)
                }

                if (isPriorityTokenAddress) {
                    tokenAddressList.addAll(priorityTokenAddresses)
                }
            }

            ParticleNetwork.getEvm().getTokensAndNFTsWithTokenAddress(
                ParticleWallet.getUserPublicKey(ParticleNetwork),
                tokenAddressList
            )

        } else {
            //solana tokens
            ParticleNetwork.getSolana().getTokensAndNFTs(ParticleWallet.getUserPublicKey(ParticleNetwork))
            // Non-EVM chains stop here, so the display-token backfill below runs only on EVM
            // chains.
            return
        }

        if(!ParticleWalletSetting.isDisplayTokenAddress)
            return

        val tokenInfoDao = DBService.tokenInfoDao
        val splTokenDao = DBService.splTokenDao

        val splTokenList = mutableListOf<SplToken>()

        for (tokenAddress in ParticleWalletSetting.displayTokenAddresses) {
            val splToken = splTokenDao.getSplToken(
                ParticleNetwork.chainName,
                ParticleNetwork.chainId,
                tokenAddress
            )
            // Display addresses with no SplToken row for this chain name and id are skipped
            // silently.
            splToken?.let {
                splTokenList.add(it)
            }
        }

        if (splTokenList.isEmpty())
            return


        splTokenList.forEach {

            var tokenInfo = tokenInfoDao.getWalletTokenByAddress(
                ParticleWallet.getUserPublicKey(ParticleNetwork),
                ParticleNetwork.chainName,
                ParticleNetwork.chainId,
                it.address
            )

            // Only missing rows are created, and an existing TokenInfo for this wallet and address
            // is left untouched.
            if (tokenInfo==null) {
                //add it
                tokenInfo = TokenInfo(
                    ParticleWallet.getUserPublicKey(ParticleNetwork),
                    ParticleNetwork.chainName,
                    ParticleNetwork.chainId,
                    it.address,
                    it.symbol,
                    BigInteger.valueOf(0),
                    it.decimals,
                    1,
                    System.currentTimeMillis(),
                    BigDecimal.valueOf(10.0.pow(it.decimals)).toBigInteger()
                )
                // The new row has a zero balance and 10^decimals as its last value, so decimals 6
                // gives 1000000.
                tokenInfoDao.insert(tokenInfo)
            }
        }
    }
}
