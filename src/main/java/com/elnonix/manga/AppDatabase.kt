package com.elnonix.manga

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.AppMigration
import unnamed.CacheDao
import unnamed.ComicsFlagDao
import unnamed.ComicsHistoryDao
import unnamed.ComicsReadChapterDao
import unnamed.AppContext
import unnamed.ExchangeBookFreeDao
import unnamed.FavoriteComicsDao
import unnamed.FeedbackDao
import unnamed.FloatingCloseDao
import unnamed.NovelHistoryDao
import unnamed.NovelReadChapterDao
import unnamed.OperateLibraDao
import unnamed.PayOrdersDao
import unnamed.RewardGiftDao
import unnamed.SearchHistoryDao
import unnamed.ShortDramaFavoriteDao
import unnamed.ShortDramaHistoryDao
import unnamed.ShowCpmDao
import unnamed.WaitFreeInfoDao

/**
 * Database Management
 *
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun cacheDao(): CacheDao

    abstract fun comicsFlagDao(): ComicsFlagDao

    abstract fun comicsHistoryDao(): ComicsHistoryDao

    abstract fun comicsReadChapterDao(): ComicsReadChapterDao

    abstract fun exchangeBookFreeDao(): ExchangeBookFreeDao

    abstract fun favoriteComicsDao(): FavoriteComicsDao

    abstract fun feedbackDao(): FeedbackDao

    abstract fun floatingCloseDao(): FloatingCloseDao

    abstract fun novelHistoryDao(): NovelHistoryDao

    abstract fun novelReadChapterDao(): NovelReadChapterDao

    abstract fun operateLibraDao(): OperateLibraDao

    abstract fun payOrdersDao(): PayOrdersDao

    abstract fun rewardGiftDao(): RewardGiftDao

    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun shortDramaFavoriteDao(): ShortDramaFavoriteDao

    abstract fun shortDramaHistoryDao(): ShortDramaHistoryDao

    abstract fun showCpmDao(): ShowCpmDao

    abstract fun waitFreeDao(): WaitFreeInfoDao


    companion object {
        /** 55 to 56: the novel reading history and read chapters move into this database. */
        internal val NOVEL_TABLES = object : Migration(55, 56) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(NovelHistoryDao.CREATE_TABLE)
                db.execSQL(NovelHistoryDao.CREATE_INDEX)
                db.execSQL(NovelReadChapterDao.CREATE_TABLE)
                db.execSQL(NovelReadChapterDao.CREATE_INDEX)
            }
        }

        /** 56 to 57: the local order store of the subscription payments (pay_orders). */
        internal val PAY_ORDERS = object : Migration(56, 57) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(PayOrdersDao.CREATE_TABLE)
                db.execSQL(PayOrdersDao.CREATE_INDEX)
            }
        }

        /**
         * Built eagerly when the companion is first touched, so ContextHolder must already hold a
         * context by then (AppContext.init in BaseApp.onCreate). The database file is named "offline".
         */
        val INSTANCE: AppDatabase = Room.databaseBuilder(
            AppContext.getContext(),
            AppDatabase::class.java,
            "offline"
        ).run {
            // Each migration advances exactly one version, chaining 44 through 57. List order does
            // not matter because Room picks migrations by their start and end versions.
            addMigrations(
                AppMigration(51, 52, 17),
                AppMigration(50, 51, 16),
                AppMigration(49, 50, 15),
                AppMigration(48, 49, 14),
                AppMigration(47, 48, 13),
                AppMigration(46, 47, 12),
                AppMigration(45, 46, 11),
                AppMigration(44, 45, 10),
                AppMigration(52, 53, 18),
                AppMigration(53, 54, 19),
                AppMigration(54, 55, 20),
                NOVEL_TABLES,
                PAY_ORDERS,
            )
            // Writes made by another process's instance of this database also notify observers in
            // this process.
            enableMultiInstanceInvalidation()
            // Versions older than the first migration are recreated instead of migrated
            fallbackToDestructiveMigrationFrom(*(1..43).toList().toIntArray())
            // Opening with an older schema version drops all tables and recreates them, losing
            // stored data.
            fallbackToDestructiveMigrationOnDowngrade()
            // The built database is the result of run and becomes INSTANCE.
            build()
        }

        /** The event modules' A/B experiments (operate_libra), read by the event log. */
        fun eventDao(): OperateLibraDao = INSTANCE.operateLibraDao()

        /** The customer-service chat's messages. */
        val feedbackDao: FeedbackDao get() = INSTANCE.feedbackDao()

        /** The comics reading history. */
        fun historyDao(): ComicsHistoryDao = INSTANCE.comicsHistoryDao()

        /** The user's shelf of favourite comics. */
        fun favoriteComicsDao(): FavoriteComicsDao = INSTANCE.favoriteComicsDao()

        /** The search keywords. */
        fun searchHistoryDao(): SearchHistoryDao = INSTANCE.searchHistoryDao()

        /** The chapters read in each comic. */
        fun chapterReadDao(): ComicsReadChapterDao = INSTANCE.comicsReadChapterDao()

        /** The favourite short dramas. */
        fun shortDramaFavoriteDao(): ShortDramaFavoriteDao = INSTANCE.shortDramaFavoriteDao()

        /** The same database under the names the novel screens use. */
        val db: AppDatabase get() = INSTANCE
        val instance: AppDatabase get() = INSTANCE

        /** The watched short dramas. */
        fun shortDramaHistoryDao(): ShortDramaHistoryDao = INSTANCE.shortDramaHistoryDao()
    }
}
