/*
 * Answers a balance request from the web page: it reads the current user's EVM balance, wraps it
 * with the request's id so the reply can be matched to the request, serialises it with the
 * responder's Gson and posts it back.
 */
package com.walletconnect

import com.zendetor.api.getEvm
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.web3.browser.data.RequestData
import com.web3.browser.data.ResponseData
import com.web3.browser.data.ResponsePayload

class EthBalanceResponder(
    private val request: RequestData,
    private val responder: Web3RequestHandler
) {
    suspend fun respond() {
        val balance = ParticleNetwork.getEvm().ethGetBalance(ParticleWallet.getUserPublicKey(ParticleNetwork))
        val response = ResponseData(request.id, ResponsePayload(balance))
        val json = responder.gson.toJson(response)
        responder.postResponse(request, json)
    }
}
