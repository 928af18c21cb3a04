/*
 * Told whether ParticleNetworkAuth.setChainInfo switched the chain (after creating a wallet for it
 * when the user had none).
 */
package com.zendetor.network.service

interface ChainChangeCallBack {
    fun success()
    fun failure()
}
