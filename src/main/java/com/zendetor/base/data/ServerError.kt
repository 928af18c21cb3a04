/*
 * Holds one nullable Error value as this data class's only field.
 */
package com.zendetor.base.data

data class ServerError(
    val error: Error?
)
