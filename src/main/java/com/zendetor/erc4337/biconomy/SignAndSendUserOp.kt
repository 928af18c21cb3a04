/*
 * Signs a user-operation hash, stores the signature in the operation, then submits it as a gasless
 * transaction and relays the outcome to the send callback. Signing is callback-driven, the
 * submission runs on an IO coroutine, and every result or error is switched back to the Main
 * dispatcher before the callback is invoked.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WalletUserOp
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.ibiconomy.MessageSigner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun signAndSendUserOp(
    messageSigner: MessageSigner,
    userOpHash: String,
    userOp: WalletUserOp,
    apiKey: String,
    sendCallback: WebServiceCallback<SignOutput>,
) {
    // Only the hash is signed, and a signing failure is passed through unchanged.
    messageSigner.signMessage(userOpHash, object : WebServiceCallback<SignOutput> {
        override fun failure(errMsg: WebServiceError) {
            sendCallback.failure(errMsg)
        }

        override fun success(output: SignOutput) {
            // A new scope is created per call and never kept, so nothing here can cancel the send.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // A null signature throws here and ends up in the catch as a Net Error.
                    userOp.signature = output.signature!!
                    val eoaAddr = messageSigner.eoaAddress()
                    val resp = BiconomyService.rpcSendGaslessTransaction(
                        eoaAddr,
                        userOp,
                        apiKey,
                    )
                    if (resp.isSuccess) {
                        withContext(Dispatchers.Main) {
                            sendCallback.success(SignOutput(resp.result))
                        }
                    } else {
                        // Missing error details default to an empty message and code 0.
                        withContext(Dispatchers.Main) {
                            sendCallback.failure(
                                WebServiceError(
                                    resp.error?.errorMsg ?: "",
                                    resp.error?.code ?: 0
                                )
                            )
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception from the signer or the RPC is logged and reported as a generic
                    // code 500 failure.
                    ex.printStackTrace()
                    withContext(Dispatchers.Main) {
                        sendCallback.failure(
                            WebServiceError(
                                "Net Error",
                                500
                            )
                        )
                    }
                }
            }
        }
    })
}
