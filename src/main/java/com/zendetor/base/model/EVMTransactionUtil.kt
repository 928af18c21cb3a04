/*
 * Builds an EVMTransaction from JSON by reading its type field. A missing or empty type and type 0
 * give a legacy transaction, type 2 gives EIP-1559, and any other type throws.
 */
package com.zendetor.base.model

import org.json.JSONObject

object EVMTransactionUtil {

    fun createTransactionWithJson(json: String): EVMTransaction {
        val jobj = JSONObject(json)
        val transactionType = jobj.optString("type")
        // optString yields an empty string for a missing key, so untyped JSON is parsed as legacy.
        return if (transactionType.isEmpty()) {
            TxData.fromJson(json).toLegacyTransactionData()
        } else {
            if (transactionType.startsWith("0x")) {
                // Matching is by exact string, so "0x02" or "0X2" fall to the else branch and
                // throw.
                when (transactionType) {
                    "0x0" -> TxData.fromJson(json).toLegacyTransactionData()
                    "0x2" -> FeeMarketEIP1559TxData.fromJson(json).toEIP1559TransactionData()
                    else -> throw RuntimeException("not support type:$transactionType")
                }
            } else {
                // decimal type is rewritten as hex before parsing
                when (transactionType.toInt()) {
                    // For example, type "2" is rewritten to "0x2" and the JSON is re-serialized
                    // before parsing. A non-numeric type such as "abc" makes toInt throw
                    // NumberFormatException first.
                    0 -> {
                        jobj.put("type", "0x0")
                        TxData.fromJson(jobj.toString()).toLegacyTransactionData()
                    }
                    2 -> {
                        jobj.put("type", "0x2")
                        FeeMarketEIP1559TxData.fromJson(jobj.toString()).toEIP1559TransactionData()
                    }
                    else -> throw RuntimeException("not support type:$transactionType")
                }
            }
        }
    }
}
