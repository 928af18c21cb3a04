/*
 * The chain services of the wallet screens, reached from ParticleNetwork.
 */
package com.zendetor.api

import com.zendetor.api.service.EvmService
import com.zendetor.api.service.NetService
import com.zendetor.api.service.SolanaService
import com.zendetor.base.ParticleNetwork

fun ParticleNetwork.getEvm(): EvmService = NetService.evmService

fun ParticleNetwork.getSolana(): SolanaService = NetService.solana
