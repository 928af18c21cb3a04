/*
 * Sets up the app's WalletConnect support in one call: it initializes ParticleWalletConnect with
 * the application and dApp metadata, then installs ParticleSignDappDelegate as its dApp delegate.
 */
package com.wallet.connect

import android.app.Application
import com.zendetor.base.model.DAppMetadata
import com.zendetor.walletconnect.ParticleWalletConnect
import org.teldevo.dapp.domain.ParticleSignDappDelegate

object WalletConnectAdapterManager {

    fun init(application: Application, dAppData: DAppMetadata) {
        ParticleWalletConnect.init(
            application,
            dAppData
        )
        ParticleWalletConnect.setDappDelegate(ParticleSignDappDelegate)
    }
}
