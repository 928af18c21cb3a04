/*
 * A JSON-RPC reply: result on success, error (code and message) on failure.
 */
package com.zendetor.base.data

import com.google.gson.annotations.SerializedName

data class RpcOutput<T>(
    val result: T,
    val error: RpcError?
) {
    val isSuccess: Boolean
        get() = error == null

    data class RpcError(
        val code: Int,
        @SerializedName("message")
        val errorMsg: String?
    )
}
