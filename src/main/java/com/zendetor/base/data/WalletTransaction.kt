/*
 * A smart-account wallet transaction from a created user-paid transaction. It is kept as the JSON
 * object the service sent and sent back unchanged with its signature.
 */
package com.zendetor.base.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(WalletTransaction.Adapter::class)
class WalletTransaction(val json: JsonObject) {

    class Adapter : JsonSerializer<WalletTransaction>, JsonDeserializer<WalletTransaction> {
        override fun serialize(src: WalletTransaction, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            src.json

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): WalletTransaction =
            WalletTransaction(json.asJsonObject)
    }
}
