/*
 * Base of every reply the auth web page sends back: an error when it failed, and the kind of
 * redirect it answers.
 */
package com.zendetor.base.data

open class WebOutput {
    var error: WebError? = null
    var redirectType: String? = null

    class WebError(
        val code: Int,
        val message: String?
    )
}
