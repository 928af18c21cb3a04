/*
 * Pairs a failure message with an integer code for callback failure reports.
 */
package com.zendetor.base.data

data class WebServiceError(
    val message: String,
    val code : Int
)
