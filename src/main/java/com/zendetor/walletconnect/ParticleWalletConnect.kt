/*
 * Sets up the wallet-connect client for this app as a dApp: init gives the client the dApp's
 * metadata (what outside wallets show of it) and installs the wallet delegate that receives what
 * dApps send this app as a wallet; setDappDelegate installs the delegate that receives the
 * wallets' answers.
 */
package com.zendetor.walletconnect

import android.app.Application
import com.walletconnect.android.Core
import com.walletconnect.android.CoreClient
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import com.zendetor.base.model.DAppMetadata
import com.zendetor.walletconnect.domain.ParticleWalletDelegate

object ParticleWalletConnect {

    fun init(application: Application, dAppData: DAppMetadata) {
        SignClient.initialize(
            Sign.Params.Init(
                Core.Model.AppMetaData(
                    name = dAppData.name,
                    description = dAppData.description,
                    url = dAppData.url,
                    icons = listOf(dAppData.icon),
                )
            )
        )
        SignClient.setWalletDelegate(ParticleWalletDelegate)
    }

    fun setDappDelegate(delegate: SignClient.DappDelegate) {
        SignClient.setDappDelegate(delegate)
    }

    fun isWCUri(uri: String) = uri.startsWith("wc:")

    /** Pairs with the dApp of a wc: URI, this app being the wallet. */
    fun connect(uri: String) {
        CoreClient.Pairing.pair(uri)
    }
}
