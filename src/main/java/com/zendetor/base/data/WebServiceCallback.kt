/*
 * Receives either a possibly null typed WebOutput on success, or a WebServiceError.
 */
package com.zendetor.base.data

interface WebServiceCallback<T :WebOutput > {
    fun success(output: T?)
    fun failure(errMsg: WebServiceError)
}
