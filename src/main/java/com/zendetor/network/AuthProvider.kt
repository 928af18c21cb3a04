/*
 * Routes wallet JSON-RPC requests, given as a method name and a JSON params string, either to
 * ParticleNetworkAuth signing calls or to an immediate answer. Signing methods decode params with
 * the shared Gson instance, hex-encode the payload and pass the callback on, so their result
 * arrives through ParticleNetworkAuth. Chain id and account queries call the callback directly.
 * Any unrecognized method returns without invoking the callback.
 */
package com.zendetor.network

import com.blankj.utilcode.util.LogUtils
import com.github.salomonbrys.kotson.fromJson
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.EthAccounts
import com.zendetor.base.data.EthChainId
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.utils.HexUtils
import com.zendetor.base.utils.str2HexStr
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.signAndSendTransaction
import com.zendetor.network.ParticleNetworkAuth.signMessage
import com.zendetor.network.ParticleNetworkAuth.signTypedData
import com.zendetor.network.service.model.WCMethod
import com.zendetor.network.service.model.jsonrpc.WCEthereumTransaction

object AuthProvider {

    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    fun request(method: String, params: String, callback: WebServiceCallback<WebOutput>) {
        LogUtils.d("AuthProvider", "params:$params")
        if (method == WCMethod.ETH_PERSONAL_SIGN.value) {
            // Params must be a JSON array of strings; only the first element is signed, and an
            // empty array throws IndexOutOfBoundsException.
            val list: List<String> = gson.fromJson(params)
            ParticleNetwork.signMessage(
                HexUtils.encodeWithPrefixIfNeed(list[0]),
                callback
            )
        } else if (method == WCMethod.ETH_SIGN_TYPE_DATA_V1.value) {
            val list: JsonArray = gson.fromJson(params)
            // For V1 and V3 the typed data is the second array element (a string, or JSON that is
            // serialized back to text), turned into UTF-8 bytes and hex-encoded with a prefix.
            val msgStr = HexUtils.encodeWithPrefix((if (list[1].isJsonPrimitive) list[1].asString else list[1].toString()).toByteArray())
            ParticleNetwork.signTypedData(
                msgStr,
                SignTypedDataVersion.V1,
                callback
            )
        } else if (method == WCMethod.ETH_SIGN_TYPE_DATA_V3.value) {
            val list: JsonArray = gson.fromJson(params)
            val msgStr = HexUtils.encodeWithPrefix((if (list[1].isJsonPrimitive) list[1].asString else list[1].toString()).toByteArray())
            ParticleNetwork.signTypedData(
                msgStr,
                SignTypedDataVersion.V3,
                callback
            )
        } else if (method == WCMethod.ETH_SIGN_TYPE_DATA.value ||
            method == WCMethod.ETH_SIGN_TYPE_DATA_V4.value
        ) {
            val list: JsonArray = gson.fromJson(params)
            val typedData = list[1]

            // The second element may arrive as a JSON array or object, which is serialized back to
            // compact JSON text, or as a string that already holds the JSON.
            val typedDataString = if (typedData.isJsonArray) {
                typedData.toString()
            } else if (typedData.isJsonObject) {
                typedData.toString()
            } else {
                typedData.asString
            }
            LogUtils.d("AuthProvider", "typedDataString:$typedDataString")

            val msgStr = HexUtils.encodeWithPrefix(typedDataString.toByteArray())
            ParticleNetwork.signTypedData(
                msgStr,
                SignTypedDataVersion.V4,
                callback
            )
        } else if (method == WCMethod.ETH_SEND_TRANSACTION.value) {
            val list: JsonArray = gson.fromJson(params)
            val rawTransaction = list[0]
            val transaction = gson.fromJson<WCEthereumTransaction>(rawTransaction)
            // Fall back to the current chain when the request carries no chain id
            if (transaction.chainId == null) {
                // Example: a chainId of 137 is "89" in base 16, so the transaction carries "0x89".
                transaction.chainId = "0x${(ParticleNetwork.chainId).toString(16)}"
            }
            LogUtils.d("AuthProvider", "chainId:${transaction.chainId}")
            LogUtils.d("AuthProvider", "transaction:${gson.toJson(transaction)}")
            ParticleNetwork.signAndSendTransaction(
                gson.toJson(transaction).str2HexStr(),
                callback
            )
        } else if (method == WCMethod.ETH_CHAINID.value) {
            callback.success(EthChainId("0x${(ParticleNetwork.chainId).toString(16)}"))
        } else if (method == WCMethod.ETH_ACCOUNTS.value || method == WCMethod.ETH_REQUESTACCOUNTS.value) {
            callback.success(EthAccounts(listOf(ParticleNetwork.getAddress())))
        }
    }
}
