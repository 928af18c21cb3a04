/*
 * Switches ParticleNetwork to Biconomy mode by storing a Long-keyed API key map, empty by default,
 * and the mode version in ERC4337Utils.
 */
package com.zendetor.erc4337

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.BiconomyVersion
import com.zendetor.erc4337.utils.ERC4337Utils

object ParticleNetworkBiconomy {

    @JvmStatic
    fun ParticleNetwork.initBiconomyMode(
        apiKeys: Map<Long, String> = mapOf(),
        version: BiconomyVersion
    ) {
        ERC4337Utils.setERC4337ApiKeys(apiKeys)
        ERC4337Utils.setERC4337ModeVersion(version)
    }

}
