package unnamed;

import androidx.room.RoomDatabase;

import com.elnonix.manga.AppDatabase_Impl;
import com.elnonix.manga.libbase.BaseDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/**
 * One open delegate serves two databases, and the variant picks which schema each method creates,
 * drops, validates and opens. Every switch treats 0 as the app schema and any other value as the
 * base library schema. A third constructor with a new variant value would therefore get the base
 * library tables without any error.
 */
public final class SchemaOpenDelegate extends OpenDelegate {
    public final RoomDatabase database;
    // 0: app database schema, 1: base library database schema
    public final int variant;

    public SchemaOpenDelegate(AppDatabase_Impl appDatabase_Impl) {
        // Version 55 and the second argument describe the app schema. The second argument is
        // written verbatim into room_master_table at the end of the app branch of createAllTables,
        // so the two strings must always change together, along with the version.
        super(55, "b7a7176ed7d45d4dbcb31a7552c92806", "346d312df914f67a2d0a23a9c12e86e8");
        // Variant 0 must be paired with an AppDatabase_Impl. onOpen casts the stored database back
        // to that type on this value, so any other pairing throws ClassCastException there.
        this.variant = 0;
        this.database = appDatabase_Impl;
    }

    public SchemaOpenDelegate(BaseDatabase_Impl baseDatabase_Impl) {
        // Version 1 and the second argument describe the base library schema. That same string
        // reappears in the INSERT at the end of the default branch of createAllTables.
        super(1, "2f485cf66f0673424e6a324c1fc6b42a", "4bb5b86804e800ba7776ef596a219a73");
        // Variant 1 must be paired with a BaseDatabase_Impl, because the default branch of onOpen
        // casts to that type.
        this.variant = 1;
        this.database = baseDatabase_Impl;
    }

    @Override
    public final void createAllTables(Database database) {
        switch (this.variant) {
            case 0:
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL DEFAULT '', `data` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0)");
                // The unique key is (name, language), so the same name can be cached once for each
                // language. A second row with the same pair violates the index.
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_cache_name_language` ON `cache` (`name`, `language`)");
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `favorite_comics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `cover` TEXT NOT NULL DEFAULT '', `img` TEXT NOT NULL DEFAULT '', `pic` TEXT NOT NULL DEFAULT '', `last_cp_name_info` TEXT NOT NULL DEFAULT '', `up_sign` INTEGER NOT NULL DEFAULT 0, `is_top` INTEGER NOT NULL DEFAULT 0, `read_speed` INTEGER NOT NULL DEFAULT 0, `chapter_id` TEXT NOT NULL DEFAULT '0', `read_cp_name_info` TEXT NOT NULL DEFAULT '', `read_chapter_time` INTEGER NOT NULL DEFAULT 0, `last_chapter_update_time` INTEGER NOT NULL DEFAULT 0, `last_chapter_count` INTEGER NOT NULL DEFAULT 0, `last_plus_chapter_count` INTEGER NOT NULL DEFAULT 0, `user_id` TEXT NOT NULL DEFAULT '0', `update_state` INTEGER NOT NULL DEFAULT 99, `update_is_irregular` INTEGER NOT NULL DEFAULT 0, `last_plus_cp_name_info` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0, `is_wait_free` INTEGER NOT NULL DEFAULT 0, `wait_free_state` INTEGER NOT NULL DEFAULT 0, `wait_free_left_time` INTEGER NOT NULL DEFAULT 0, `wait_free_interval_time` INTEGER NOT NULL DEFAULT 0, `wait_free_type` INTEGER NOT NULL DEFAULT 0, `state_type` INTEGER NOT NULL DEFAULT 0, `is_sub` INTEGER NOT NULL DEFAULT 0, `next_chapter_update_time` INTEGER NOT NULL DEFAULT 0, `last_plus_chapter_update_time` INTEGER NOT NULL DEFAULT 0, `favorites_id` TEXT NOT NULL DEFAULT '', `exp_time` INTEGER NOT NULL DEFAULT 0, `free_card_exp_time` INTEGER NOT NULL DEFAULT 0, `daily_free_num` INTEGER NOT NULL DEFAULT 0, `is_activated` INTEGER NOT NULL DEFAULT 0)");
                // Only one favorite row may exist per comic_id; a duplicate insert conflicts with
                // this index.
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_comics_comic_id` ON `favorite_comics` (`comic_id`)");
                // In feedback, user_type defaults to 2 and content_type to 1. onValidateSchema
                // expects these same defaults.
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `feedback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `feedback_id` TEXT NOT NULL DEFAULT '', `user_type` INTEGER NOT NULL DEFAULT 2, `user_name` TEXT NOT NULL DEFAULT '', `user_cover` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `content_type` INTEGER NOT NULL DEFAULT 1, `action_val` TEXT NOT NULL DEFAULT '', `action_type` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, `state` INTEGER NOT NULL DEFAULT 0, `email` TEXT NOT NULL DEFAULT '', `source_type` INTEGER NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0)");
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_feedback_feedback_id` ON `feedback` (`feedback_id`)");
                // In comics_history, is_show defaults to 1, and last_chapter_count has no DEFAULT,
                // so inserts must set it.
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `comics_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `cover` TEXT NOT NULL DEFAULT '', `pic` TEXT NOT NULL DEFAULT '', `category` TEXT NOT NULL DEFAULT '', `chapter_id` TEXT NOT NULL DEFAULT '0', `read_speed` INTEGER NOT NULL DEFAULT 0, `read_speed_pos` INTEGER NOT NULL DEFAULT 0, `last_read_chapter` TEXT NOT NULL DEFAULT '', `last_read_chapter_info` TEXT NOT NULL DEFAULT '', `can_show_last_read_tag` INTEGER NOT NULL DEFAULT 0, `last_read_chapter_time` INTEGER NOT NULL DEFAULT 0, `is_show` INTEGER NOT NULL DEFAULT 1, `update_state` INTEGER NOT NULL DEFAULT 0, `update_is_irregular` INTEGER NOT NULL DEFAULT 0, `last_chapter_count` INTEGER NOT NULL, `last_plus_cp_name_info` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0, `is_wait_free` INTEGER NOT NULL DEFAULT 0, `daily_free_num` INTEGER NOT NULL DEFAULT 0, `is_activated` INTEGER NOT NULL DEFAULT 0)");
                // Only one history row may exist per comic_id.
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_comics_history_comic_id` ON `comics_history` (`comic_id`)");
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `comics_flag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0, `is_show_reader_favorite` INTEGER NOT NULL DEFAULT 0, `saving_card_show_time` INTEGER NOT NULL DEFAULT 0, `auto_unlock_show_time` INTEGER NOT NULL DEFAULT 0, `close_auto_unlock_dialog` INTEGER NOT NULL DEFAULT 0, `last_subscribe_bar_show_time` INTEGER NOT NULL DEFAULT 0, `ad_date` INTEGER NOT NULL DEFAULT 0, `ad_count` INTEGER NOT NULL DEFAULT 0, `last_topic_count` INTEGER NOT NULL DEFAULT 0, `square_delete_time` INTEGER NOT NULL DEFAULT 0, `tag_mark_close_count` INTEGER NOT NULL DEFAULT 0)");
                // Only one flag row may exist per comic_id, whatever its language.
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_comics_flag_comic_id` ON `comics_flag` (`comic_id`)");
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0)");
                // Here comic_id has no DEFAULT, unlike every other comic_id column, so inserts
                // must set it.
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `comics_read_chapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL DEFAULT 0, `is_read` INTEGER NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0)");
                // There is one row per chapter_index within a comic. Marking the same chapter a
                // second time hits this unique index.
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_comics_read_chapter_comic_id_chapter_index` ON `comics_read_chapter` (`comic_id`, `chapter_index`)");
                // This is the only table whose id is not AUTOINCREMENT. Rows are keyed by the id
                // the caller gives, and inserting an id that already exists collides on the
                // primary key.
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `reward_gift` (`id` INTEGER NOT NULL, `cover` TEXT NOT NULL DEFAULT '', `type` INTEGER NOT NULL DEFAULT 0, `score` REAL NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `wait_free_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `img` TEXT NOT NULL DEFAULT '', `cover` TEXT NOT NULL DEFAULT '', `hot_count` INTEGER NOT NULL DEFAULT 0, `is_click` INTEGER NOT NULL DEFAULT 0)");
                // `_id` is the generated key. `id` is a plain TEXT column with no unique index, so
                // several rows may share one id.
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `show_cpm` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL DEFAULT 0)");
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `operate_libra` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `page_id` INTEGER NOT NULL DEFAULT 0, `mdl` TEXT NOT NULL DEFAULT '', `libra_id` INTEGER NOT NULL DEFAULT 0, `click_timestamp` INTEGER NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0)");
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `exchange_book_free` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `activity_id` INTEGER NOT NULL DEFAULT 0, `is_showed` INTEGER NOT NULL DEFAULT 0, `is_closed` INTEGER NOT NULL DEFAULT 0)");
                // Only one row may exist per activity_id.
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_exchange_book_free_activity_id` ON `exchange_book_free` (`activity_id`)");
                // `_id` is the generated key. `id` here is an ordinary INTEGER with no index, so
                // repeats are allowed.
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `floating_close` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL DEFAULT 0, `close_time` INTEGER NOT NULL DEFAULT 0)");
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `back_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `category` TEXT NOT NULL DEFAULT '', `time` INTEGER NOT NULL DEFAULT 0)");
                // Only one row may exist per category.
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_back_category_category` ON `back_category` (`category`)");
                // No column in this table has a DEFAULT, so every insert must give all columns.
                // The unique index allows one history row per anime_id.
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `short_drama_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `anime_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `category` TEXT NOT NULL, `episode_index` INTEGER NOT NULL, `episode_id` TEXT NOT NULL, `last_read_time` INTEGER NOT NULL, `total_episode_count` INTEGER NOT NULL, `play_time` REAL NOT NULL, `language` INTEGER NOT NULL)");
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_short_drama_history_anime_id` ON `short_drama_history` (`anime_id`)");
                // As with the history table, there are no defaults, and the unique index allows
                // one favorite row per anime_id.
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `short_drama_favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `anime_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `category` TEXT NOT NULL, `favorite_time` INTEGER NOT NULL, `cp_count` INTEGER NOT NULL, `language` INTEGER NOT NULL)");
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_short_drama_favorite_anime_id` ON `short_drama_favorite` (`anime_id`)");
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This row ties the stored database to this code. The hash must stay identical to
                // the second argument passed to super in the first constructor. Any change to a
                // table, column default or index here, or in onValidateSchema, needs a new hash in
                // both places, or the stored and expected values disagree. INSERT OR REPLACE on
                // the fixed id 42 keeps exactly one row, so a repeated create overwrites the
                // earlier value instead of adding a second row.
                DescriptionFormatter.execSql(database, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7a7176ed7d45d4dbcb31a7552c92806')");
                return;
            default:
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `user_shield` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT NOT NULL DEFAULT '')");
                // Only one shield row may exist per user_id.
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_shield_user_id` ON `user_shield` (`user_id`)");
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS `content_shield` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content_id` TEXT NOT NULL DEFAULT '', `type` INTEGER NOT NULL DEFAULT 0)");
                // The key is unique on the pair (content_id, type), so one content_id can be
                // stored once for each type.
                DescriptionFormatter.execSql(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_content_shield_content_id_type` ON `content_shield` (`content_id`, `type`)");
                DescriptionFormatter.execSql(database, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The same rule applies to the base library schema. This hash must equal the
                // second argument passed to super in the second constructor, and reusing id 42
                // keeps a single row however often this branch runs.
                DescriptionFormatter.execSql(database, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f485cf66f0673424e6a324c1fc6b42a')");
                return;
        }
    }

    @Override
    public final void dropAllTables(Database database) {
        switch (this.variant) {
            case 0:
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `cache`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `favorite_comics`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `feedback`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `comics_history`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `comics_flag`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `search_history`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `comics_read_chapter`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `reward_gift`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `wait_free_info`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `show_cpm`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `operate_libra`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `exchange_book_free`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `floating_close`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `back_category`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `short_drama_history`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `short_drama_favorite`");
                return;
            default:
                // The base library branch drops its two tables, and their unique indexes are
                // removed with them.
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `user_shield`");
                DescriptionFormatter.execSql(database, "DROP TABLE IF EXISTS `content_shield`");
                return;
        }
    }

    @Override
    public final void onCreate(Database database) {
    }

    @Override
    public final void onOpen(Database database) {
        switch (this.variant) {
            case 0:
                // This cast relies only on the constructor pairing; nothing else checks that the
                // stored database matches the variant.
                RoomDatabase roomDatabase = (AppDatabase_Impl) this.database;
                int appVersion = AppDatabase_Impl.VERSION;
                // The connection that was just opened is handed to the invalidation tracker on
                // every open, whether or not tables were created or migrated first.
                roomDatabase.internalInitInvalidationTracker(database);
                return;
            default:
                RoomDatabase baseRoomDatabase = (BaseDatabase_Impl) this.database;
                int baseVersion = BaseDatabase_Impl.version;
                // The base library database gets the same invalidation tracker setup on every
                // open.
                baseRoomDatabase.internalInitInvalidationTracker(database);
                return;
        }
    }

    @Override
    public final void onPreMigrate(Database database) {
    }

    @Override
    public final void onPostMigrate(Database database) {
        // Both variants make the same call after migration.
        switch (this.variant) {
            case 0:
                androidx.room.util.a.a(database);
                return;
            default:
                androidx.room.util.a.a(database);
                return;
        }
    }

    @Override
    public final SourceApplicationInfo onValidateSchema(Database database) {
        // Each table in the live database is checked against the shape createAllTables produces.
        // The checks run in the order below and return at the first mismatch, so the message names
        // only that table and later tables are not inspected. The result built with true and a
        // null message is reached only when every table matched.
        switch (this.variant) {
            case 0:
                Map cacheColumns = new LinkedHashMap();
                // Each column descriptor mirrors its CREATE statement. The first argument is 1
                // only on the column declared PRIMARY KEY. The default string is the SQL default
                // text with its quotes kept, for example "''" for DEFAULT ''. The last flag is
                // true exactly where the column is NOT NULL. The AUTOINCREMENT id is declared
                // without NOT NULL, so its flag is false.
                cacheColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                cacheColumns.put("name", new TableColumn(0, 1, "name", "TEXT", "''", true));
                cacheColumns.put("data", new TableColumn(0, 1, "data", "TEXT", "''", true));
                cacheColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", "0", true));
                LinkedHashSet cacheForeignKeys = new LinkedHashSet();
                Set cacheIndices = new LinkedHashSet();
                // Index columns and their ASC orders are listed in the same order as in CREATE
                // INDEX, (name, language). The two lists must keep equal length, one order per
                // column.
                cacheIndices.add(new TableIndex("index_cache_name_language", true, ListUtils.listOf(new String[]{"name", "language"}), ListUtils.listOf(new String[]{"ASC", "ASC"})));
                // The expected schema carries the table name, columns, foreign keys and indices. A
                // change to any of these in createAllTables must be copied here, or an up-to-date
                // database fails this check.
                TableSchema cacheExpected = new TableSchema("cache", cacheColumns, cacheForeignKeys, cacheIndices);
                TableSchema cacheFound = BaseModel.readTableInfo(database, "cache");
                if (!cacheExpected.equals(cacheFound)) {
                    // The message gives the table, the entity class in parentheses, and then both
                    // schemas. Every failure below uses the same first argument and the same false
                    // flag.
                    return new SourceApplicationInfo(0, ListIndexException.concat("cache(com.elnonix.manga.Cache).\n Expected:\n", cacheExpected, "\n Found:\n", cacheFound), false);
                }
                Map favoriteComicsColumns = new LinkedHashMap();
                favoriteComicsColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                favoriteComicsColumns.put("comic_id", new TableColumn(0, 1, "comic_id", "TEXT", "''", true));
                favoriteComicsColumns.put("name", new TableColumn(0, 1, "name", "TEXT", "''", true));
                favoriteComicsColumns.put("cover", new TableColumn(0, 1, "cover", "TEXT", "''", true));
                favoriteComicsColumns.put("img", new TableColumn(0, 1, "img", "TEXT", "''", true));
                favoriteComicsColumns.put("pic", new TableColumn(0, 1, "pic", "TEXT", "''", true));
                favoriteComicsColumns.put("last_cp_name_info", new TableColumn(0, 1, "last_cp_name_info", "TEXT", "''", true));
                favoriteComicsColumns.put("up_sign", new TableColumn(0, 1, "up_sign", "INTEGER", "0", true));
                favoriteComicsColumns.put("is_top", new TableColumn(0, 1, "is_top", "INTEGER", "0", true));
                favoriteComicsColumns.put("read_speed", new TableColumn(0, 1, "read_speed", "INTEGER", "0", true));
                // The default keeps its quotes, as in "'0'", to match DEFAULT '0' on a TEXT
                // column. user_id below follows the same pattern.
                favoriteComicsColumns.put("chapter_id", new TableColumn(0, 1, "chapter_id", "TEXT", "'0'", true));
                favoriteComicsColumns.put("read_cp_name_info", new TableColumn(0, 1, "read_cp_name_info", "TEXT", "''", true));
                favoriteComicsColumns.put("read_chapter_time", new TableColumn(0, 1, "read_chapter_time", "INTEGER", "0", true));
                favoriteComicsColumns.put("last_chapter_update_time", new TableColumn(0, 1, "last_chapter_update_time", "INTEGER", "0", true));
                favoriteComicsColumns.put("last_chapter_count", new TableColumn(0, 1, "last_chapter_count", "INTEGER", "0", true));
                favoriteComicsColumns.put("last_plus_chapter_count", new TableColumn(0, 1, "last_plus_chapter_count", "INTEGER", "0", true));
                favoriteComicsColumns.put("user_id", new TableColumn(0, 1, "user_id", "TEXT", "'0'", true));
                // favorite_comics.update_state defaults to 99, while comics_history.update_state
                // defaults to 0. Each table is validated against its own value, so copying one
                // block into the other would fail.
                favoriteComicsColumns.put("update_state", new TableColumn(0, 1, "update_state", "INTEGER", "99", true));
                favoriteComicsColumns.put("update_is_irregular", new TableColumn(0, 1, "update_is_irregular", "INTEGER", "0", true));
                favoriteComicsColumns.put("last_plus_cp_name_info", new TableColumn(0, 1, "last_plus_cp_name_info", "TEXT", "''", true));
                favoriteComicsColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", "0", true));
                favoriteComicsColumns.put("is_wait_free", new TableColumn(0, 1, "is_wait_free", "INTEGER", "0", true));
                favoriteComicsColumns.put("wait_free_state", new TableColumn(0, 1, "wait_free_state", "INTEGER", "0", true));
                favoriteComicsColumns.put("wait_free_left_time", new TableColumn(0, 1, "wait_free_left_time", "INTEGER", "0", true));
                favoriteComicsColumns.put("wait_free_interval_time", new TableColumn(0, 1, "wait_free_interval_time", "INTEGER", "0", true));
                favoriteComicsColumns.put("wait_free_type", new TableColumn(0, 1, "wait_free_type", "INTEGER", "0", true));
                favoriteComicsColumns.put("state_type", new TableColumn(0, 1, "state_type", "INTEGER", "0", true));
                favoriteComicsColumns.put("is_sub", new TableColumn(0, 1, "is_sub", "INTEGER", "0", true));
                favoriteComicsColumns.put("next_chapter_update_time", new TableColumn(0, 1, "next_chapter_update_time", "INTEGER", "0", true));
                favoriteComicsColumns.put("last_plus_chapter_update_time", new TableColumn(0, 1, "last_plus_chapter_update_time", "INTEGER", "0", true));
                favoriteComicsColumns.put("favorites_id", new TableColumn(0, 1, "favorites_id", "TEXT", "''", true));
                favoriteComicsColumns.put("exp_time", new TableColumn(0, 1, "exp_time", "INTEGER", "0", true));
                favoriteComicsColumns.put("free_card_exp_time", new TableColumn(0, 1, "free_card_exp_time", "INTEGER", "0", true));
                favoriteComicsColumns.put("daily_free_num", new TableColumn(0, 1, "daily_free_num", "INTEGER", "0", true));
                favoriteComicsColumns.put("is_activated", new TableColumn(0, 1, "is_activated", "INTEGER", "0", true));
                LinkedHashSet favoriteComicsForeignKeys = new LinkedHashSet();
                Set favoriteComicsIndices = new LinkedHashSet();
                // A single-column index is described by one column and one ASC order. Its name
                // must match the CREATE UNIQUE INDEX statement exactly.
                favoriteComicsIndices.add(new TableIndex("index_favorite_comics_comic_id", true, Nat256Helper.singletonList("comic_id"), Nat256Helper.singletonList("ASC")));
                TableSchema favoriteComicsExpected = new TableSchema("favorite_comics", favoriteComicsColumns, favoriteComicsForeignKeys, favoriteComicsIndices);
                TableSchema favoriteComicsFound = BaseModel.readTableInfo(database, "favorite_comics");
                if (!favoriteComicsExpected.equals(favoriteComicsFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("favorite_comics(com.elnonix.manga.FavoriteComics).\n Expected:\n", favoriteComicsExpected, "\n Found:\n", favoriteComicsFound), false);
                }
                Map feedbackColumns = new LinkedHashMap();
                feedbackColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                feedbackColumns.put("feedback_id", new TableColumn(0, 1, "feedback_id", "TEXT", "''", true));
                feedbackColumns.put("user_type", new TableColumn(0, 1, "user_type", "INTEGER", "2", true));
                feedbackColumns.put("user_name", new TableColumn(0, 1, "user_name", "TEXT", "''", true));
                feedbackColumns.put("user_cover", new TableColumn(0, 1, "user_cover", "TEXT", "''", true));
                feedbackColumns.put("content", new TableColumn(0, 1, "content", "TEXT", "''", true));
                feedbackColumns.put("content_type", new TableColumn(0, 1, "content_type", "INTEGER", "1", true));
                feedbackColumns.put("action_val", new TableColumn(0, 1, "action_val", "TEXT", "''", true));
                feedbackColumns.put("action_type", new TableColumn(0, 1, "action_type", "INTEGER", "0", true));
                feedbackColumns.put("timestamp", new TableColumn(0, 1, "timestamp", "INTEGER", "0", true));
                feedbackColumns.put("state", new TableColumn(0, 1, "state", "INTEGER", "0", true));
                feedbackColumns.put("email", new TableColumn(0, 1, "email", "TEXT", "''", true));
                feedbackColumns.put("source_type", new TableColumn(0, 1, "source_type", "INTEGER", "0", true));
                feedbackColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", "0", true));
                LinkedHashSet feedbackForeignKeys = new LinkedHashSet();
                Set feedbackIndices = new LinkedHashSet();
                feedbackIndices.add(new TableIndex("index_feedback_feedback_id", true, Nat256Helper.singletonList("feedback_id"), Nat256Helper.singletonList("ASC")));
                TableSchema feedbackExpected = new TableSchema("feedback", feedbackColumns, feedbackForeignKeys, feedbackIndices);
                TableSchema feedbackFound = BaseModel.readTableInfo(database, "feedback");
                if (!feedbackExpected.equals(feedbackFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("feedback(com.elnonix.manga.Feedback).\n Expected:\n", feedbackExpected, "\n Found:\n", feedbackFound), false);
                }
                Map comicsHistoryColumns = new LinkedHashMap();
                comicsHistoryColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                comicsHistoryColumns.put("comic_id", new TableColumn(0, 1, "comic_id", "TEXT", "''", true));
                comicsHistoryColumns.put("name", new TableColumn(0, 1, "name", "TEXT", "''", true));
                comicsHistoryColumns.put("cover", new TableColumn(0, 1, "cover", "TEXT", "''", true));
                comicsHistoryColumns.put("pic", new TableColumn(0, 1, "pic", "TEXT", "''", true));
                comicsHistoryColumns.put("category", new TableColumn(0, 1, "category", "TEXT", "''", true));
                comicsHistoryColumns.put("chapter_id", new TableColumn(0, 1, "chapter_id", "TEXT", "'0'", true));
                comicsHistoryColumns.put("read_speed", new TableColumn(0, 1, "read_speed", "INTEGER", "0", true));
                comicsHistoryColumns.put("read_speed_pos", new TableColumn(0, 1, "read_speed_pos", "INTEGER", "0", true));
                comicsHistoryColumns.put("last_read_chapter", new TableColumn(0, 1, "last_read_chapter", "TEXT", "''", true));
                comicsHistoryColumns.put("last_read_chapter_info", new TableColumn(0, 1, "last_read_chapter_info", "TEXT", "''", true));
                comicsHistoryColumns.put("can_show_last_read_tag", new TableColumn(0, 1, "can_show_last_read_tag", "INTEGER", "0", true));
                comicsHistoryColumns.put("last_read_chapter_time", new TableColumn(0, 1, "last_read_chapter_time", "INTEGER", "0", true));
                comicsHistoryColumns.put("is_show", new TableColumn(0, 1, "is_show", "INTEGER", "1", true));
                comicsHistoryColumns.put("update_state", new TableColumn(0, 1, "update_state", "INTEGER", "0", true));
                comicsHistoryColumns.put("update_is_irregular", new TableColumn(0, 1, "update_is_irregular", "INTEGER", "0", true));
                // Unlike its neighbours, this column has no DEFAULT in the CREATE statement, so
                // the expected default is null. Because the column is NOT NULL, every insert must
                // supply it. Adding a DEFAULT there means updating this line too.
                comicsHistoryColumns.put("last_chapter_count", new TableColumn(0, 1, "last_chapter_count", "INTEGER", (String) null, true));
                comicsHistoryColumns.put("last_plus_cp_name_info", new TableColumn(0, 1, "last_plus_cp_name_info", "TEXT", "''", true));
                comicsHistoryColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", "0", true));
                comicsHistoryColumns.put("is_wait_free", new TableColumn(0, 1, "is_wait_free", "INTEGER", "0", true));
                comicsHistoryColumns.put("daily_free_num", new TableColumn(0, 1, "daily_free_num", "INTEGER", "0", true));
                comicsHistoryColumns.put("is_activated", new TableColumn(0, 1, "is_activated", "INTEGER", "0", true));
                LinkedHashSet comicsHistoryForeignKeys = new LinkedHashSet();
                Set comicsHistoryIndices = new LinkedHashSet();
                comicsHistoryIndices.add(new TableIndex("index_comics_history_comic_id", true, Nat256Helper.singletonList("comic_id"), Nat256Helper.singletonList("ASC")));
                TableSchema comicsHistoryExpected = new TableSchema("comics_history", comicsHistoryColumns, comicsHistoryForeignKeys, comicsHistoryIndices);
                TableSchema comicsHistoryFound = BaseModel.readTableInfo(database, "comics_history");
                if (!comicsHistoryExpected.equals(comicsHistoryFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("comics_history(com.elnonix.manga.ComicsHistory).\n Expected:\n", comicsHistoryExpected, "\n Found:\n", comicsHistoryFound), false);
                }
                Map comicsFlagColumns = new LinkedHashMap();
                comicsFlagColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                comicsFlagColumns.put("comic_id", new TableColumn(0, 1, "comic_id", "TEXT", "''", true));
                comicsFlagColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", "0", true));
                comicsFlagColumns.put("is_show_reader_favorite", new TableColumn(0, 1, "is_show_reader_favorite", "INTEGER", "0", true));
                comicsFlagColumns.put("saving_card_show_time", new TableColumn(0, 1, "saving_card_show_time", "INTEGER", "0", true));
                comicsFlagColumns.put("auto_unlock_show_time", new TableColumn(0, 1, "auto_unlock_show_time", "INTEGER", "0", true));
                comicsFlagColumns.put("close_auto_unlock_dialog", new TableColumn(0, 1, "close_auto_unlock_dialog", "INTEGER", "0", true));
                comicsFlagColumns.put("last_subscribe_bar_show_time", new TableColumn(0, 1, "last_subscribe_bar_show_time", "INTEGER", "0", true));
                comicsFlagColumns.put("ad_date", new TableColumn(0, 1, "ad_date", "INTEGER", "0", true));
                comicsFlagColumns.put("ad_count", new TableColumn(0, 1, "ad_count", "INTEGER", "0", true));
                comicsFlagColumns.put("last_topic_count", new TableColumn(0, 1, "last_topic_count", "INTEGER", "0", true));
                comicsFlagColumns.put("square_delete_time", new TableColumn(0, 1, "square_delete_time", "INTEGER", "0", true));
                comicsFlagColumns.put("tag_mark_close_count", new TableColumn(0, 1, "tag_mark_close_count", "INTEGER", "0", true));
                LinkedHashSet comicsFlagForeignKeys = new LinkedHashSet();
                Set comicsFlagIndices = new LinkedHashSet();
                comicsFlagIndices.add(new TableIndex("index_comics_flag_comic_id", true, Nat256Helper.singletonList("comic_id"), Nat256Helper.singletonList("ASC")));
                TableSchema comicsFlagExpected = new TableSchema("comics_flag", comicsFlagColumns, comicsFlagForeignKeys, comicsFlagIndices);
                TableSchema comicsFlagFound = BaseModel.readTableInfo(database, "comics_flag");
                if (!comicsFlagExpected.equals(comicsFlagFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("comics_flag(com.elnonix.manga.ComicsFlag).\n Expected:\n", comicsFlagExpected, "\n Found:\n", comicsFlagFound), false);
                }
                Map searchHistoryColumns = new LinkedHashMap();
                searchHistoryColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                searchHistoryColumns.put("name", new TableColumn(0, 1, "name", "TEXT", "''", true));
                searchHistoryColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", "0", true));
                LinkedHashSet searchHistoryForeignKeys = new LinkedHashSet();
                // search_history has no index, so the expected index set stays empty and duplicate
                // names are allowed.
                LinkedHashSet searchHistoryIndices = new LinkedHashSet();
                TableSchema searchHistoryExpected = new TableSchema("search_history", searchHistoryColumns, searchHistoryForeignKeys, searchHistoryIndices);
                TableSchema searchHistoryFound = BaseModel.readTableInfo(database, "search_history");
                if (!searchHistoryExpected.equals(searchHistoryFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("search_history(com.elnonix.manga.SearchHistory).\n Expected:\n", searchHistoryExpected, "\n Found:\n", searchHistoryFound), false);
                }
                Map comicsReadChapterColumns = new LinkedHashMap();
                comicsReadChapterColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                // Here comic_id is NOT NULL with no default, so the expected default is null. In
                // the other tables comic_id defaults to ''.
                comicsReadChapterColumns.put("comic_id", new TableColumn(0, 1, "comic_id", "TEXT", (String) null, true));
                comicsReadChapterColumns.put("chapter_index", new TableColumn(0, 1, "chapter_index", "INTEGER", "0", true));
                comicsReadChapterColumns.put("is_read", new TableColumn(0, 1, "is_read", "INTEGER", "0", true));
                comicsReadChapterColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", "0", true));
                LinkedHashSet comicsReadChapterForeignKeys = new LinkedHashSet();
                Set comicsReadChapterIndices = new LinkedHashSet();
                comicsReadChapterIndices.add(new TableIndex("index_comics_read_chapter_comic_id_chapter_index", true, ListUtils.listOf(new String[]{"comic_id", "chapter_index"}), ListUtils.listOf(new String[]{"ASC", "ASC"})));
                TableSchema comicsReadChapterExpected = new TableSchema("comics_read_chapter", comicsReadChapterColumns, comicsReadChapterForeignKeys, comicsReadChapterIndices);
                TableSchema comicsReadChapterFound = BaseModel.readTableInfo(database, "comics_read_chapter");
                if (!comicsReadChapterExpected.equals(comicsReadChapterFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("comics_read_chapter(com.elnonix.manga.ComicsReadChapter).\n Expected:\n", comicsReadChapterExpected, "\n Found:\n", comicsReadChapterFound), false);
                }
                Map rewardGiftColumns = new LinkedHashMap();
                // reward_gift.id is declared INTEGER NOT NULL without AUTOINCREMENT. So this is
                // the one id column whose last flag is true, and its values come from the caller
                // rather than from SQLite.
                rewardGiftColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, true));
                rewardGiftColumns.put("cover", new TableColumn(0, 1, "cover", "TEXT", "''", true));
                rewardGiftColumns.put("type", new TableColumn(0, 1, "type", "INTEGER", "0", true));
                // score is REAL with DEFAULT 0. The default text "0" carries no decimal point,
                // just as it is written in the CREATE statement.
                rewardGiftColumns.put("score", new TableColumn(0, 1, "score", "REAL", "0", true));
                rewardGiftColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", "0", true));
                // Tables without indices or foreign keys are given fresh empty sets.
                TableSchema rewardGiftExpected = new TableSchema("reward_gift", rewardGiftColumns, new LinkedHashSet(), new LinkedHashSet());
                TableSchema rewardGiftFound = BaseModel.readTableInfo(database, "reward_gift");
                if (!rewardGiftExpected.equals(rewardGiftFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("reward_gift(com.elnonix.manga.RewardGift).\n Expected:\n", rewardGiftExpected, "\n Found:\n", rewardGiftFound), false);
                }
                Map waitFreeInfoColumns = new LinkedHashMap();
                waitFreeInfoColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                waitFreeInfoColumns.put("comic_id", new TableColumn(0, 1, "comic_id", "TEXT", "''", true));
                waitFreeInfoColumns.put("name", new TableColumn(0, 1, "name", "TEXT", "''", true));
                waitFreeInfoColumns.put("img", new TableColumn(0, 1, "img", "TEXT", "''", true));
                waitFreeInfoColumns.put("cover", new TableColumn(0, 1, "cover", "TEXT", "''", true));
                waitFreeInfoColumns.put("hot_count", new TableColumn(0, 1, "hot_count", "INTEGER", "0", true));
                waitFreeInfoColumns.put("is_click", new TableColumn(0, 1, "is_click", "INTEGER", "0", true));
                TableSchema waitFreeInfoExpected = new TableSchema("wait_free_info", waitFreeInfoColumns, new LinkedHashSet(), new LinkedHashSet());
                TableSchema waitFreeInfoFound = BaseModel.readTableInfo(database, "wait_free_info");
                if (!waitFreeInfoExpected.equals(waitFreeInfoFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("wait_free_info(com.elnonix.manga.WaitFreeInfo).\n Expected:\n", waitFreeInfoExpected, "\n Found:\n", waitFreeInfoFound), false);
                }
                Map showCpmColumns = new LinkedHashMap();
                // The generated key here is `_id`, which is why it is the only column with a first
                // argument of 1. `id` is an ordinary TEXT column.
                showCpmColumns.put("_id", new TableColumn(1, 1, "_id", "INTEGER", (String) null, false));
                showCpmColumns.put("id", new TableColumn(0, 1, "id", "TEXT", "''", true));
                showCpmColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", "0", true));
                showCpmColumns.put("create_time", new TableColumn(0, 1, "create_time", "INTEGER", "0", true));
                TableSchema showCpmExpected = new TableSchema("show_cpm", showCpmColumns, new LinkedHashSet(), new LinkedHashSet());
                TableSchema showCpmFound = BaseModel.readTableInfo(database, "show_cpm");
                if (!showCpmExpected.equals(showCpmFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("show_cpm(com.elnonix.manga.ShowCPM).\n Expected:\n", showCpmExpected, "\n Found:\n", showCpmFound), false);
                }
                Map operateLibraColumns = new LinkedHashMap();
                operateLibraColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                operateLibraColumns.put("page_id", new TableColumn(0, 1, "page_id", "INTEGER", "0", true));
                operateLibraColumns.put("mdl", new TableColumn(0, 1, "mdl", "TEXT", "''", true));
                operateLibraColumns.put("libra_id", new TableColumn(0, 1, "libra_id", "INTEGER", "0", true));
                operateLibraColumns.put("click_timestamp", new TableColumn(0, 1, "click_timestamp", "INTEGER", "0", true));
                operateLibraColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", "0", true));
                TableSchema operateLibraExpected = new TableSchema("operate_libra", operateLibraColumns, new LinkedHashSet(), new LinkedHashSet());
                TableSchema operateLibraFound = BaseModel.readTableInfo(database, "operate_libra");
                if (!operateLibraExpected.equals(operateLibraFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("operate_libra(com.elnonix.manga.OperateLibra).\n Expected:\n", operateLibraExpected, "\n Found:\n", operateLibraFound), false);
                }
                Map exchangeBookFreeColumns = new LinkedHashMap();
                exchangeBookFreeColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                exchangeBookFreeColumns.put("activity_id", new TableColumn(0, 1, "activity_id", "INTEGER", "0", true));
                exchangeBookFreeColumns.put("is_showed", new TableColumn(0, 1, "is_showed", "INTEGER", "0", true));
                exchangeBookFreeColumns.put("is_closed", new TableColumn(0, 1, "is_closed", "INTEGER", "0", true));
                LinkedHashSet exchangeBookFreeForeignKeys = new LinkedHashSet();
                Set exchangeBookFreeIndices = new LinkedHashSet();
                exchangeBookFreeIndices.add(new TableIndex("index_exchange_book_free_activity_id", true, Nat256Helper.singletonList("activity_id"), Nat256Helper.singletonList("ASC")));
                TableSchema exchangeBookFreeExpected = new TableSchema("exchange_book_free", exchangeBookFreeColumns, exchangeBookFreeForeignKeys, exchangeBookFreeIndices);
                TableSchema exchangeBookFreeFound = BaseModel.readTableInfo(database, "exchange_book_free");
                if (!exchangeBookFreeExpected.equals(exchangeBookFreeFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("exchange_book_free(com.elnonix.manga.ExchangeBookFree).\n Expected:\n", exchangeBookFreeExpected, "\n Found:\n", exchangeBookFreeFound), false);
                }
                Map floatingCloseColumns = new LinkedHashMap();
                // In floating_close, `_id` is the key and `id` is an INTEGER that defaults to 0.
                floatingCloseColumns.put("_id", new TableColumn(1, 1, "_id", "INTEGER", (String) null, false));
                floatingCloseColumns.put("id", new TableColumn(0, 1, "id", "INTEGER", "0", true));
                floatingCloseColumns.put("close_time", new TableColumn(0, 1, "close_time", "INTEGER", "0", true));
                TableSchema floatingCloseExpected = new TableSchema("floating_close", floatingCloseColumns, new LinkedHashSet(), new LinkedHashSet());
                TableSchema floatingCloseFound = BaseModel.readTableInfo(database, "floating_close");
                if (!floatingCloseExpected.equals(floatingCloseFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("floating_close(com.elnonix.manga.FloatingClose).\n Expected:\n", floatingCloseExpected, "\n Found:\n", floatingCloseFound), false);
                }
                Map backCategoryColumns = new LinkedHashMap();
                backCategoryColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                backCategoryColumns.put("category", new TableColumn(0, 1, "category", "TEXT", "''", true));
                backCategoryColumns.put("time", new TableColumn(0, 1, "time", "INTEGER", "0", true));
                LinkedHashSet backCategoryForeignKeys = new LinkedHashSet();
                Set backCategoryIndices = new LinkedHashSet();
                backCategoryIndices.add(new TableIndex("index_back_category_category", true, Nat256Helper.singletonList("category"), Nat256Helper.singletonList("ASC")));
                TableSchema backCategoryExpected = new TableSchema("back_category", backCategoryColumns, backCategoryForeignKeys, backCategoryIndices);
                TableSchema backCategoryFound = BaseModel.readTableInfo(database, "back_category");
                if (!backCategoryExpected.equals(backCategoryFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("back_category(com.elnonix.manga.RetentionCategory).\n Expected:\n", backCategoryExpected, "\n Found:\n", backCategoryFound), false);
                }
                Map shortDramaHistoryColumns = new LinkedHashMap();
                shortDramaHistoryColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                // Both short_drama tables declare every column NOT NULL with no DEFAULT. So every
                // expected default in these two blocks is null, and each insert must give every
                // column.
                shortDramaHistoryColumns.put("anime_id", new TableColumn(0, 1, "anime_id", "INTEGER", (String) null, true));
                shortDramaHistoryColumns.put("name", new TableColumn(0, 1, "name", "TEXT", (String) null, true));
                shortDramaHistoryColumns.put("cover", new TableColumn(0, 1, "cover", "TEXT", (String) null, true));
                shortDramaHistoryColumns.put("category", new TableColumn(0, 1, "category", "TEXT", (String) null, true));
                shortDramaHistoryColumns.put("episode_index", new TableColumn(0, 1, "episode_index", "INTEGER", (String) null, true));
                shortDramaHistoryColumns.put("episode_id", new TableColumn(0, 1, "episode_id", "TEXT", (String) null, true));
                shortDramaHistoryColumns.put("last_read_time", new TableColumn(0, 1, "last_read_time", "INTEGER", (String) null, true));
                shortDramaHistoryColumns.put("total_episode_count", new TableColumn(0, 1, "total_episode_count", "INTEGER", (String) null, true));
                // play_time is stored as REAL, so the type string must read "REAL" to match the
                // CREATE statement.
                shortDramaHistoryColumns.put("play_time", new TableColumn(0, 1, "play_time", "REAL", (String) null, true));
                shortDramaHistoryColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", (String) null, true));
                LinkedHashSet shortDramaHistoryForeignKeys = new LinkedHashSet();
                Set shortDramaHistoryIndices = new LinkedHashSet();
                shortDramaHistoryIndices.add(new TableIndex("index_short_drama_history_anime_id", true, Nat256Helper.singletonList("anime_id"), Nat256Helper.singletonList("ASC")));
                TableSchema shortDramaHistoryExpected = new TableSchema("short_drama_history", shortDramaHistoryColumns, shortDramaHistoryForeignKeys, shortDramaHistoryIndices);
                TableSchema shortDramaHistoryFound = BaseModel.readTableInfo(database, "short_drama_history");
                if (!shortDramaHistoryExpected.equals(shortDramaHistoryFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("short_drama_history(com.elnonix.manga.ShortDramaHistory).\n Expected:\n", shortDramaHistoryExpected, "\n Found:\n", shortDramaHistoryFound), false);
                }
                Map shortDramaFavoriteColumns = new LinkedHashMap();
                shortDramaFavoriteColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                shortDramaFavoriteColumns.put("anime_id", new TableColumn(0, 1, "anime_id", "INTEGER", (String) null, true));
                shortDramaFavoriteColumns.put("name", new TableColumn(0, 1, "name", "TEXT", (String) null, true));
                shortDramaFavoriteColumns.put("cover", new TableColumn(0, 1, "cover", "TEXT", (String) null, true));
                shortDramaFavoriteColumns.put("category", new TableColumn(0, 1, "category", "TEXT", (String) null, true));
                shortDramaFavoriteColumns.put("favorite_time", new TableColumn(0, 1, "favorite_time", "INTEGER", (String) null, true));
                shortDramaFavoriteColumns.put("cp_count", new TableColumn(0, 1, "cp_count", "INTEGER", (String) null, true));
                shortDramaFavoriteColumns.put("language", new TableColumn(0, 1, "language", "INTEGER", (String) null, true));
                LinkedHashSet shortDramaFavoriteForeignKeys = new LinkedHashSet();
                Set shortDramaFavoriteIndices = new LinkedHashSet();
                shortDramaFavoriteIndices.add(new TableIndex("index_short_drama_favorite_anime_id", true, Nat256Helper.singletonList("anime_id"), Nat256Helper.singletonList("ASC")));
                TableSchema shortDramaFavoriteExpected = new TableSchema("short_drama_favorite", shortDramaFavoriteColumns, shortDramaFavoriteForeignKeys, shortDramaFavoriteIndices);
                TableSchema shortDramaFavoriteFound = BaseModel.readTableInfo(database, "short_drama_favorite");
                if (!shortDramaFavoriteExpected.equals(shortDramaFavoriteFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("short_drama_favorite(com.elnonix.manga.ShortDramaFavorite).\n Expected:\n", shortDramaFavoriteExpected, "\n Found:\n", shortDramaFavoriteFound), false);
                }
                // This is reached only after all sixteen app tables have matched.
                return new SourceApplicationInfo(0, (String) null, true);
            default:
                // The base library schema has two tables, each checked with its unique index.
                Map userShieldColumns = new LinkedHashMap();
                userShieldColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                userShieldColumns.put("user_id", new TableColumn(0, 1, "user_id", "TEXT", "''", true));
                LinkedHashSet userShieldForeignKeys = new LinkedHashSet();
                Set userShieldIndices = new LinkedHashSet();
                // The name and column must match CREATE UNIQUE INDEX `index_user_shield_user_id`
                // exactly, or validation fails.
                userShieldIndices.add(new TableIndex("index_user_shield_user_id", true, Nat256Helper.singletonList("user_id"), Nat256Helper.singletonList("ASC")));
                TableSchema userShieldExpected = new TableSchema("user_shield", userShieldColumns, userShieldForeignKeys, userShieldIndices);
                TableSchema userShieldFound = BaseModel.readTableInfo(database, "user_shield");
                if (!userShieldExpected.equals(userShieldFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("user_shield(com.elnonix.manga.libbase.UserShield).\n Expected:\n", userShieldExpected, "\n Found:\n", userShieldFound), false);
                }
                Map contentShieldColumns = new LinkedHashMap();
                contentShieldColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", (String) null, false));
                contentShieldColumns.put("content_id", new TableColumn(0, 1, "content_id", "TEXT", "''", true));
                contentShieldColumns.put("type", new TableColumn(0, 1, "type", "INTEGER", "0", true));
                LinkedHashSet contentShieldForeignKeys = new LinkedHashSet();
                Set contentShieldIndices = new LinkedHashSet();
                // This composite key must keep the column order of the CREATE INDEX for
                // content_shield: content_id first, then type.
                contentShieldIndices.add(new TableIndex("index_content_shield_content_id_type", true, ListUtils.listOf(new String[]{"content_id", "type"}), ListUtils.listOf(new String[]{"ASC", "ASC"})));
                TableSchema contentShieldExpected = new TableSchema("content_shield", contentShieldColumns, contentShieldForeignKeys, contentShieldIndices);
                TableSchema contentShieldFound = BaseModel.readTableInfo(database, "content_shield");
                if (!contentShieldExpected.equals(contentShieldFound)) {
                    return new SourceApplicationInfo(0, ListIndexException.concat("content_shield(com.elnonix.manga.libbase.ContentShield).\n Expected:\n", contentShieldExpected, "\n Found:\n", contentShieldFound), false);
                }
                // This is reached only after both base library tables have matched.
                return new SourceApplicationInfo(0, (String) null, true);
        }
    }
}
