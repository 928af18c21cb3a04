/*
 * Passes fee quote typed data to the MessageSigner. The signer, the wallet transaction and the
 * caller's callback are wrapped in a SignAndSendCallback, which receives the signing result.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WalletTransaction
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.ibiconomy.MessageSigner

// Signs the fee quote typed data; the callback passes the result on to sendCallback.
internal fun signFeeQuoteMessage(
    messageSigner: MessageSigner,
    hexMessage: String,
    walletTransaction: WalletTransaction,
    sendCallback: WebServiceCallback<SignOutput>
) {
    messageSigner.signTypedData(hexMessage, SignAndSendCallback(messageSigner, walletTransaction, sendCallback))
}
