/*
 * Supplies the concrete Room database behind AppDatabase. Each DAO is built lazily against this
 * same instance. Room gets the schema open delegate and one list of nineteen tables, which it both
 * watches for changes and clears. No type converters or automatic migrations are declared, so the
 * manual migrations added when AppDatabase.INSTANCE is built are the only upgrade path. The table
 * names in createInvalidationTracker and clearAllTables match each other and must stay that way
 * when a table is added or removed.
 */
package com.elnonix.manga

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import unnamed.SchemaOpenDelegate
import unnamed.BackCategoryDao
import unnamed.CacheDao
import unnamed.ComicsFlagDao
import unnamed.ComicsHistoryDao
import unnamed.ComicsReadChapterDao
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
 * Room looks up and instantiates this subclass when AppDatabase is built, so it keeps a
 * no-argument constructor.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's lazy is synchronized by default, so each DAO is created once on first use and then
   * shared across threads.
   */
  private val _cacheDao = lazy { CacheDao(this) }

  /**
   * Passing this ties every DAO to this database instance, so its queries run on this file and its
   * invalidation tracker.
   */
  private val _favoriteComicsDao = lazy { FavoriteComicsDao(this) }

  private val _feedbackDao = lazy { FeedbackDao(this) }

  private val _comicsHistoryDao = lazy { ComicsHistoryDao(this) }

  private val _comicsFlagDao = lazy { ComicsFlagDao(this) }

  private val _searchHistoryDao = lazy { SearchHistoryDao(this) }

  private val _comicsReadChapterDao = lazy { ComicsReadChapterDao(this) }

  private val _rewardGiftDao = lazy { RewardGiftDao(this) }

  private val _waitFreeInfoDao = lazy { WaitFreeInfoDao(this) }

  private val _showCpmDao = lazy { ShowCpmDao(this) }

  private val _operateLibraDao = lazy { OperateLibraDao(this) }

  private val _exchangeBookFreeDao = lazy { ExchangeBookFreeDao(this) }

  private val _floatingCloseDao = lazy { FloatingCloseDao(this) }

  private val _backCategoryDao = lazy { BackCategoryDao(this) }

  private val _shortDramaHistoryDao = lazy { ShortDramaHistoryDao(this) }

  private val _shortDramaFavoriteDao = lazy { ShortDramaFavoriteDao(this) }

  private val _novelHistoryDao = lazy { NovelHistoryDao(this) }

  private val _novelReadChapterDao = lazy { NovelReadChapterDao(this) }

  private val _payOrdersDao = lazy { PayOrdersDao(this) }

  /**
   * Room calls this while opening the file; the returned RoomOpenDelegate is what Room uses to
   * create tables on a fresh file and to check an existing one.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = SchemaOpenDelegate(this)
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty: no table has a full-text shadow table and no view depends on a table,
    // so tracking covers only the names passed below.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only tables named here can notify observers; a table left out would never re-run observable
    // queries on it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache", "favorite_comics",
        "feedback", "comics_history", "comics_flag", "search_history", "comics_read_chapter",
        "reward_gift", "wait_free_info", "show_cpm", "operate_libra", "exchange_book_free",
        "floating_close", "back_category", "short_drama_history", "short_drama_favorite",
        "novel_history", "novel_read_chapter", "pay_orders")
  }

  public override fun clearAllTables() {
    // Deletes the rows of the same nineteen tables that the tracker lists; the leading true is
    // Room's foreign-keys flag for this clear.
    super.performClear(true, "cache", "favorite_comics", "feedback", "comics_history", "comics_flag",
        "search_history", "comics_read_chapter", "reward_gift", "wait_free_info", "show_cpm",
        "operate_libra", "exchange_book_free", "floating_close", "back_category",
        "short_drama_history", "short_drama_favorite", "novel_history", "novel_read_chapter", "pay_orders")
  }

  /**
   * Every DAO maps to an empty list, so none requires a type converter to be supplied through the
   * builder.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> =
        mutableMapOf()
    _typeConvertersMap.put(CacheDao::class, emptyList())
    _typeConvertersMap.put(FavoriteComicsDao::class, emptyList())
    _typeConvertersMap.put(FeedbackDao::class, emptyList())
    _typeConvertersMap.put(ComicsHistoryDao::class, emptyList())
    _typeConvertersMap.put(ComicsFlagDao::class, emptyList())
    _typeConvertersMap.put(SearchHistoryDao::class, emptyList())
    _typeConvertersMap.put(ComicsReadChapterDao::class, emptyList())
    _typeConvertersMap.put(RewardGiftDao::class, emptyList())
    _typeConvertersMap.put(WaitFreeInfoDao::class, emptyList())
    _typeConvertersMap.put(ShowCpmDao::class, emptyList())
    _typeConvertersMap.put(OperateLibraDao::class, emptyList())
    _typeConvertersMap.put(ExchangeBookFreeDao::class, emptyList())
    _typeConvertersMap.put(FloatingCloseDao::class, emptyList())
    _typeConvertersMap.put(BackCategoryDao::class, emptyList())
    _typeConvertersMap.put(ShortDramaHistoryDao::class, emptyList())
    _typeConvertersMap.put(ShortDramaFavoriteDao::class, emptyList())
    _typeConvertersMap.put(NovelHistoryDao::class, emptyList())
    _typeConvertersMap.put(NovelReadChapterDao::class, emptyList())
    _typeConvertersMap.put(PayOrdersDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * Empty, like the auto-migration list below: every schema step from 44 to 57 comes from the
   * manual migrations, and versions 1 to 43 are recreated.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecsMap: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The lazy value is cast to the declared DAO type.
   */
  public override fun cacheDao(): CacheDao = _cacheDao.value as CacheDao

  public override fun comicsHistoryDao(): ComicsHistoryDao = _comicsHistoryDao.value as ComicsHistoryDao

  public override fun comicsReadChapterDao(): ComicsReadChapterDao = _comicsReadChapterDao.value as ComicsReadChapterDao

  public override fun exchangeBookFreeDao(): ExchangeBookFreeDao = _exchangeBookFreeDao.value as ExchangeBookFreeDao

  public override fun comicsFlagDao(): ComicsFlagDao = _comicsFlagDao.value as ComicsFlagDao

  public override fun favoriteComicsDao(): FavoriteComicsDao = _favoriteComicsDao.value as FavoriteComicsDao

  public override fun feedbackDao(): FeedbackDao = _feedbackDao.value as FeedbackDao

  public override fun floatingCloseDao(): FloatingCloseDao = _floatingCloseDao.value as FloatingCloseDao

  /**
   * Returns the lazy value without a cast; the lazy is already typed, so this gives the same
   * single shared instance as the casting getters.
   */
  public override fun novelHistoryDao(): NovelHistoryDao = _novelHistoryDao.value

  public override fun novelReadChapterDao(): NovelReadChapterDao = _novelReadChapterDao.value

  public override fun payOrdersDao(): PayOrdersDao = _payOrdersDao.value

  public override fun operateLibraDao(): OperateLibraDao = _operateLibraDao.value as OperateLibraDao

  public override fun rewardGiftDao(): RewardGiftDao = _rewardGiftDao.value as RewardGiftDao

  public override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value as SearchHistoryDao

  public override fun shortDramaFavoriteDao(): ShortDramaFavoriteDao = _shortDramaFavoriteDao.value as ShortDramaFavoriteDao

  public override fun shortDramaHistoryDao(): ShortDramaHistoryDao = _shortDramaHistoryDao.value as ShortDramaHistoryDao

  public override fun showCpmDao(): ShowCpmDao = _showCpmDao.value as ShowCpmDao

  /**
   * The getter is named waitFreeDao but is backed by the WaitFreeInfoDao lazy.
   */
  public override fun waitFreeDao(): WaitFreeInfoDao = _waitFreeInfoDao.value

  public companion object {
    public const val VERSION: Int = 0
  }
}
