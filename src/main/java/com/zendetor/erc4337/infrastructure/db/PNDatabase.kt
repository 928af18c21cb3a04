/*
 * Declares the Room database that stores smart account rows in a single table and exposes its DAO.
 * Room generates the implementation of the abstract members.
 */
package com.zendetor.erc4337.infrastructure.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zendetor.erc4337.infrastructure.db.dao.SmartAccountInfoDao
import com.zendetor.erc4337.infrastructure.db.table.SmartAccountInfoTable

/**
 * A change to SmartAccountInfoTable's columns requires a higher DATABASE_VERSION, or Room fails
 * when it opens an existing database file.
 */
@Database(entities = [SmartAccountInfoTable::class], version = PNDatabase.DATABASE_VERSION, exportSchema = false)
abstract class PNDatabase : RoomDatabase() {
    abstract fun smartAccountInfoDao(): SmartAccountInfoDao

    companion object {
        /**
         * The file name DBManager opens the database under.
         */
        const val DATABASE_NAME = "pn_biconomy.db"
        const val DATABASE_VERSION = 1
    }
}
