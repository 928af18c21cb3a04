/*
 * Wraps the string result of an RPC response in a SignOutput and hands it to the callback's
 * success method.
 */
package com.zendetor.erc4337.biconomy

import com.zendetor.base.data.RpcOutput
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback

internal fun SignAndSendCallback.deliverSignedResult(
    callback: WebServiceCallback<SignOutput>,
    resp: RpcOutput<String>
) {
    callback.success(SignOutput(resp.result))
}
