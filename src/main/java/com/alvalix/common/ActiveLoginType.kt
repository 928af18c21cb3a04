/*
 * How the user behind a connect adapter signed in, as the analytics "active" event reports it:
 * through the SDK's own auth page (ParticleConnectAdapter) or through an outside wallet.
 */
package com.alvalix.common

import com.zendetor.connect.ParticleConnectAdapter

enum class ActiveLoginType {
    PARTICLE,
    CONNECT_WALLET,
}

fun IConnectAdapter.activeLoginType(): ActiveLoginType {
    return if (this is ParticleConnectAdapter) ActiveLoginType.PARTICLE else ActiveLoginType.CONNECT_WALLET
}
