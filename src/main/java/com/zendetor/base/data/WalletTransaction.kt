/*
 * A smart-account wallet transaction from a created user-paid transaction. It is kept as the JSON
 * object the service sent and sent back unchanged with its signature.
 */
package com.zendetor.base.data

typealias WalletTransaction = com.google.gson.JsonObject
