/*
 * An error answer of the vendor's services (a JSON-RPC error or a failed HTTP status), thrown by
 * ErrorInterceptor. An IOException, so OkHttp hands it to the caller.
 */
package com.zendetor.api.infrastructure.net.data

import java.io.IOException

class ServerException(val error: Error) : IOException(error.message) {
    data class Error(val code: Int, val message: String, val data: String?)
}
