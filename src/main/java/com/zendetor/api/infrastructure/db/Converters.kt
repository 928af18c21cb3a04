/*
 * Room column converters: big integers are stored as their decimal text.
 */
package com.zendetor.api.infrastructure.db

import androidx.room.TypeConverter
import java.math.BigInteger

class Converters {
    @TypeConverter
    fun fromBigInteger(value: BigInteger?): String? = value?.toString()

    @TypeConverter
    fun toBigInteger(value: String?): BigInteger? = value?.let { BigInteger(it) }
}
