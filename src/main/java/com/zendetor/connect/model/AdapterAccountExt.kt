/*
 * Fetches smart account info for all of an adapter account's public addresses in one Biconomy
 * service call.
 */
@file:JvmName("AdapterAccountKt")

package com.zendetor.connect.model

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.SmartAccountInfo

suspend fun AdapterAccount.getSmartAccounts(): List<SmartAccountInfo> {
    return ParticleNetwork.getBiconomyService()
        .getSmartAccounts(accounts.map { it.publicAddress })
}
