/*
 * The dApp browser's requests that need no signature: accounts for a page the user approved (once
 * per origin, on the approve sheet), the chain id, and the chain reads the page's JSON-RPC asks
 * for, sent on to the chain as they came.
 */
package com.walletconnect

import com.zendetor.api.getEvm
import com.zendetor.api.infrastructure.db.dao.KVType
import com.zendetor.api.infrastructure.db.table.KeyValue
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.web3.browser.data.RequestData
import com.web3.browser.data.ResponseData
import com.web3.browser.data.ResponsePayload
import com.web3.browser.data.RpcError
import kotlinx.coroutines.launch

private fun reply(request: RequestData, handler: Web3RequestHandler, payload: ResponsePayload) {
    handler.postResponse(request, handler.gson.toJson(ResponseData(request.id, payload)))
}

private suspend fun isApproved(request: RequestData) =
    DBService.kvDao.getItem(KVType.DeepBrowserApprovedAddress.value, request.origin) != null

/** Answers at once for an origin approved before; else the approve sheet asks, and an approval is kept for the origin. */
private suspend fun afterApproval(request: RequestData, handler: Web3RequestHandler, answer: () -> Unit) {
    if (isApproved(request)) return answer()
    val sheet = ConnectApproveFragment.newInstance(handler.fragmentManager, request.origin)
    sheet.listener = object : ConnectApproveListener {
        override fun onApprove() {
            handler.lifecycleScope.launch {
                val address = ParticleWallet.getUserPublicKey(ParticleNetwork)
                DBService.kvDao.insert(KeyValue(KVType.DeepBrowserApprovedAddress.value, request.origin, System.currentTimeMillis(), address))
                answer()
            }
        }

        override fun onDeployed() = onApprove()

        override fun onReject() = reply(request, handler, ResponsePayload(null, RpcError(4001, "User rejected the request")))
    }
    sheet.show(handler.fragmentManager, "connectApprove")
}

suspend fun ethRequestAccounts(request: RequestData, handler: Web3RequestHandler) {
    afterApproval(request, handler) { ethAccounts(request, handler) }
}

fun ethAccounts(request: RequestData, handler: Web3RequestHandler) {
    reply(request, handler, ResponsePayload(listOf(ParticleWallet.getUserPublicKey(ParticleNetwork))))
}

fun ethChainId(request: RequestData, handler: Web3RequestHandler) {
    reply(request, handler, ResponsePayload("0x" + ParticleNetwork.chainId.toString(16)))
}

suspend fun solConnect(request: RequestData, handler: Web3RequestHandler) {
    afterApproval(request, handler) {
        reply(request, handler, ResponsePayload(mapOf("publicKey" to ParticleWallet.getUserPublicKey(ParticleNetwork))))
    }
}

suspend fun forwardToChain(request: RequestData, handler: Web3RequestHandler) {
    val payload = try {
        val output = ParticleNetwork.getEvm().rpc(request.payload.method, request.payload.params as List<Any>)
        ResponsePayload(output.result, output.error?.let { RpcError(it.code, it.errorMsg.orEmpty()) })
    } catch (e: Exception) {
        ResponsePayload(null, RpcError(-32603, e.message ?: request.payload.method))
    }
    reply(request, handler, payload)
}
