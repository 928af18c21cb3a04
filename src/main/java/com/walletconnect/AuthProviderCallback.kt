/*
 * Answers a pending WalletConnect sign request once the wallet finishes it. A SignOutput signature
 * is sent back as a JSON-RPC result for the stored topic and rpcId, while chain-id and accounts
 * outputs get no response; a failure is sent back as a JSON-RPC error. On success or failure alike, a pending
 * RequestFlags.moveTaskToBackPending is cleared and the activity is moved to the back.
 */
package com.walletconnect

import com.blankj.utilcode.util.LogUtils
import com.zendetor.base.data.EthAccounts
import com.zendetor.base.data.EthChainId
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.gui.ui.wallet.WalletMainActivity
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient

class AuthProviderCallback(
    private val tag: String,
    private val activity: WalletMainActivity,
    private val topic: String,
    private val rpcId: Long
): WebServiceCallback<WebOutput> {

    override fun success(output: WebOutput) {
        LogUtils.d("AuthProvider request success", tag, output)
        // Only this branch calls SignClient; any error from respond is just logged.
        if (output is SignOutput) {
            val response = Sign.Params.Response(
                topic,
                Sign.Model.JsonRpcResponse.JsonRpcResult(rpcId, output.signature!!)
            )
            SignClient.respond(response) { error ->
                LogUtils.e(error)
            }
        } else if (output is EthChainId) {

        } else if (output is EthAccounts) {

        }
        // Send the app back once a pending request has been answered
        if (RequestFlags.moveTaskToBackPending) {
            RequestFlags.moveTaskToBackPending = false
            activity.moveTaskToBack(true)
        }
    }

    override fun failure(errMsg: WebServiceError) {
        LogUtils.d("AuthProvider request failure", tag, errMsg)
        // The dApp gets the error as the request's answer; the pending move-to-back still happens.
        val response = Sign.Params.Response(topic, Sign.Model.JsonRpcResponse.JsonRpcError(rpcId, errMsg.code, errMsg.message))
        SignClient.respond(response) { error -> LogUtils.e(error) }
        if (RequestFlags.moveTaskToBackPending) {
            RequestFlags.moveTaskToBackPending = false
            activity.moveTaskToBack(true)
        }
    }

}
