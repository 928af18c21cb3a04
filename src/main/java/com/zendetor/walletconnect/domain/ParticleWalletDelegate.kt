/*
 * What dApps send this app as a wallet over wallet-connect (session proposals and requests), as a
 * flow the wallet screens collect.
 */
package com.zendetor.walletconnect.domain

import com.walletconnect.sign.client.Sign
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object ParticleWalletDelegate {
    private val events = MutableSharedFlow<Sign.Model>(extraBufferCapacity = 16)
    val wcEventModels: SharedFlow<Sign.Model> = events.asSharedFlow()
}
