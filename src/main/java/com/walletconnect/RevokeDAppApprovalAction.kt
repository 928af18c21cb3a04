/*
 * Revokes a browser dApp's approval by deleting the stored key-value entry for the request origin.
 * It then posts a response with the request id and a null result through the handler.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.dao.KVType
import com.zendetor.api.service.DBService
import com.web3.browser.data.RequestData
import com.web3.browser.data.ResponseData

class RevokeDAppApprovalAction(private val request: RequestData, private val handler : Web3RequestHandler) {
    suspend fun revoke() {
        DBService.kvDao.deleteItem(KVType.DeepBrowserApprovedAddress.value, request.origin)
        val json = handler.gson.toJson(ResponseData(request.id, null))
        handler.postResponse(request, json)
    }
}
