/*
 * The answer to a page's request, matched to it by id; a null payload answers with no result.
 */
package com.web3.browser.data

data class ResponseData(val id: Long, val payload: ResponsePayload? = null)
