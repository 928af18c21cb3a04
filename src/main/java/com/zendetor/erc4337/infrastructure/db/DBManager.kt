/*
 * Builds the Room database once, when this object is first used, and lets its queries run on the
 * main thread.
 */
package com.zendetor.erc4337.infrastructure.db

import androidx.room.Room
import com.zendetor.base.ParticleNetwork

object DBManager {
    var database: PNDatabase = Room.databaseBuilder(
        ParticleNetwork.context,
        PNDatabase::class.java,
        PNDatabase.DATABASE_NAME
    ).allowMainThreadQueries().build()
}
