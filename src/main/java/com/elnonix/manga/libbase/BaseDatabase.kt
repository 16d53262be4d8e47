/*
 * Declares the Room database named "base" with two DAOs and a single process-wide instance built
 * from the application context.
 */
package com.elnonix.manga.libbase

import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.AppContext
import unnamed.ShieldDao
import unnamed.OtherDao

abstract class BaseDatabase : RoomDatabase() {

    abstract fun shieldDao(): ShieldDao
    abstract fun otherDao(): OtherDao

    companion object {
        /**
         * Built on first use of the companion; multi-instance invalidation shares table change
         * notices across instances, and a schema downgrade drops and recreates the data.
         */
        val instance: BaseDatabase =
            Room.databaseBuilder(AppContext.getContext(), BaseDatabase::class.java, "base")
                .enableMultiInstanceInvalidation()
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
    }
}
