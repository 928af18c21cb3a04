/*
 * The current user's public key as an extension of ParticleNetwork (see ParticleWallet.getUserPublicKey).
 */
package com.zendetor.gui

import com.zendetor.base.ParticleNetwork

fun ParticleNetwork.getUserPublicKey(): String = ParticleWallet.getUserPublicKey(this)
