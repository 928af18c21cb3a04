/*
 * Token prices in the user's currency.
 */
package com.zendetor.api.infrastructure.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.zendetor.api.infrastructure.db.table.Rates

@Dao
interface RatesDao {
    /**
     * A price whose key clashes with a stored row replaces that row, so a refresh overwrites old
     * prices instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(rates: List<Rates>)
}
