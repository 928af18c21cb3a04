/*
 * An EVM transaction to sign and send: LegacyTransactionData or EIP1559TransactionData. encode()
 * gives the 0x-prefixed hex of its JSON, the form the smart-account service takes.
 */
package com.zendetor.base.model

import com.google.gson.Gson
import com.zendetor.base.utils.HexUtils
import org.p2p.solanaj.core.ITransactionData

interface EVMTransaction : ITransactionData {
    fun encode(): String = HexUtils.encodeWithPrefix(Gson().toJson(this).toByteArray())
}
