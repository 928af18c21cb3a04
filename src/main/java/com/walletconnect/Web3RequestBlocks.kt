/*
 * The dApp browser's requests that need no signature: accounts for an approved page, the chain
 * id, and the chain reads the page's JSON-RPC asks for, sent on to the chain as they came.
 */
package com.walletconnect

import com.zendetor.api.getEvm
import com.zendetor.api.infrastructure.db.dao.KVType
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.web3.browser.data.RequestData
import com.web3.browser.data.ResponseData
import com.web3.browser.data.ResponsePayload
import com.web3.browser.data.RpcError

private fun reply(request: RequestData, handler: Web3RequestHandler, payload: ResponsePayload) {
    handler.postResponse2(request, handler.gson.toJson(ResponseData(request.id, payload)))
}

private suspend fun isApproved(request: RequestData) =
    DBService.kvDao.getItem(KVType.DeepBrowserApprovedAddress.value, request.origin) != null

suspend fun ethRequestAccounts(request: RequestData, handler: Web3RequestHandler) {
    if (isApproved(request)) ethAccounts(request, handler)
    else reply(request, handler, ResponsePayload(null, RpcError(4001, "User rejected the request")))
}

fun ethAccounts(request: RequestData, handler: Web3RequestHandler) {
    reply(request, handler, ResponsePayload(listOf(ParticleWallet.getUserPublicKey(ParticleNetwork))))
}

fun ethChainId(request: RequestData, handler: Web3RequestHandler) {
    reply(request, handler, ResponsePayload("0x" + ParticleNetwork.chainId.toString(16)))
}

suspend fun solConnect(request: RequestData, handler: Web3RequestHandler) {
    if (isApproved(request)) {
        reply(request, handler, ResponsePayload(mapOf("publicKey" to ParticleWallet.getUserPublicKey(ParticleNetwork))))
    } else {
        reply(request, handler, ResponsePayload(null, RpcError(4001, "User rejected the request")))
    }
}

suspend fun forwardToChain(request: RequestData, handler: Web3RequestHandler) {
    val payload = try {
        ResponsePayload(ParticleNetwork.getEvm().rpc(request.payload.method, request.payload.params as List<Any>).result)
    } catch (e: Exception) {
        ResponsePayload(null, RpcError(-32603, e.message ?: request.payload.method))
    }
    reply(request, handler, payload)
}
