/*
 * Receives either a typed WebOutput on success, or a WebServiceError.
 */
package com.zendetor.base.data

interface WebServiceCallback<in T :WebOutput > {
    fun success(output: T)
    fun failure(errMsg: WebServiceError)
}
