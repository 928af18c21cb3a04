/*
 * Receives the outcome of signing and, on success, submits the signed user-paid transaction
 * through BiconomyService with the signer's EOA address. The send result, or any exception, is
 * then passed to sendCallback on the main dispatcher.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WalletTransaction
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.ibiconomy.MessageSigner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignAndSendCallback(
    private val messageSigner: MessageSigner,
    private val walletTransaction: WalletTransaction,
    private val sendCallback: WebServiceCallback<SignOutput>
) : WebServiceCallback<SignOutput> {

    override fun success(output: SignOutput) {
        // Submit the signed user-paid transaction off the main thread, report back on main
        CoroutineScope(Dispatchers.IO).launch {
            try {

                // A null signature throws at this point, and the catch below reports it as a
                // failure with code 500.
                val respSend =
                    BiconomyService.rpcSendUserPaidTransaction(
                        messageSigner.eoaAddress(),
                        walletTransaction,
                        output.signature!!
                    )


                if (respSend.isSuccess) {
                    withContext(Dispatchers.Main) {
                        sendCallback.success(SignOutput(respSend.result))
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        reportSendResultFailure(sendCallback, respSend)
                    }
                }
            } catch (e: Exception) {
                // Any exception from the signature check or from the send call ends up as a 500
                // failure on sendCallback.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    reportSendError(sendCallback,e)
                }
            }
        }
    }

    /**
     * A signing failure skips the send entirely and is forwarded unchanged on the calling thread.
     */
    override fun failure(errMsg: WebServiceError) {
        sendCallback.failure(errMsg)
    }
}
