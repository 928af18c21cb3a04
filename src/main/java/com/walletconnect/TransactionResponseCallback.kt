/*
 * Answers a browser Web3 request once a transaction attempt ends. Either the signature or the
 * error is wrapped in a ResponseData that carries the request's id, serialized with the handler's
 * Gson and posted back through postResponse.
 */
package com.walletconnect

import com.blankj.utilcode.util.LogUtils
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.web3.browser.data.RequestData
import com.web3.browser.data.ResponseData
import com.web3.browser.data.ResponsePayload
import com.web3.browser.data.RpcError

class TransactionResponseCallback(val request: RequestData, val handler: Web3RequestHandler) :
    TransactionCallback {

    override fun onError(error: ConnectError) {
        LogUtils.d("ethSendTransaction error: " + error.message)

        val resp = ResponseData(
            id = request.id,
            payload = ResponsePayload(
                data = null,
                error = RpcError(
                    code = error.code,
                    message = error.message,
                )
            ),
        )
        // The error code goes to handleSessionError before the JSON reply is posted; the reply
        // itself carries both code and message.
        handler.handleSessionError(error.code)
        val respText = handler.gson.toJson(resp)

        handler.postResponse(request, respText)
    }

    /**
     * On success the signature becomes the payload data and the error stays null.
     */
    override fun onTransaction(signature: String?) {
        val resp = ResponseData(
            id = request.id,
            payload = ResponsePayload(
                data = signature,
                error = null,
            ),
        )

        val respText = handler.gson.toJson(resp)

        handler.postResponse(request, respText)
    }

}
