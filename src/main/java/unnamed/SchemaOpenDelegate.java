/*
 * Builds and checks the SQLite schema of one of two Room databases, chosen in the constructor: an
 * app schema with many tables, or a base schema with two. Room calls this delegate through
 * RoomOpenDelegate. It calls createAllTables on a fresh file and dropAllTables for a destructive
 * rebuild. It calls onPreMigrate and onPostMigrate around migrations, onValidateSchema to compare
 * the live tables with what this class expects, and onOpen once the connection is ready. Every
 * override switches on the variant field. The schema version and identity hash passed to the
 * superclass must agree with the DDL and with the master-table row written in createAllTables.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.elnonix.manga.AppDatabase_Impl;
import com.elnonix.manga.libbase.BaseDatabase_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * All overrides branch on variant instead of using subclasses. Adding or changing a table in
 * either schema therefore means editing the matching case in createAllTables, dropAllTables and
 * onValidateSchema together. A column changed in one place but not the others makes validation
 * fail the next time the file is opened.
 */
public final class SchemaOpenDelegate extends RoomOpenDelegate {
    /**
     * Holds the database that owns this delegate. onOpen casts it back to AppDatabase_Impl or
     * BaseDatabase_Impl according to variant, so this field and variant must stay paired exactly
     * as the two constructors set them.
     */
    public final RoomDatabase database;
    // 0: app database schema, 1: base library database schema
    public final int variant;

    /**
     * Pairs the app database with variant 0, which routes every switch below to its app case.
     */
    public SchemaOpenDelegate(AppDatabase_Impl appDatabase_Impl) {
        // Version 57 and the second argument describe the app schema. The second argument is
        // written verbatim into room_master_table at the end of the app branch of createAllTables,
        // so the two strings must always change together, along with the version.
        super(57, "6d2f1bae5c8054f3b9e7d4c2a1f30b88", "3450c3b5e2d057ebd856d9c11f9fe3dc");
        // Zero selects case 0 in each switch; any other value, including 1, lands in the default
        // branches.
        this.variant = 0;
        this.database = appDatabase_Impl;
    }

    /**
     * Pairs the base database with variant 1 and schema version 1.
     */
    public SchemaOpenDelegate(BaseDatabase_Impl baseDatabase_Impl) {
        // The arguments are the schema version, the identity hash and a legacy hash, in
        // RoomOpenDelegate's order. The identity hash is the same literal that the default branch
        // of createAllTables stores in room_master_table. A change to the base schema therefore
        // means changing both strings and raising the version together.
        super(1, "2f485cf66f0673424e6a324c1fc6b42a", "4b2df80bc48e7761def884bef260e647");
        this.variant = 1;
        this.database = baseDatabase_Impl;
    }

    @Override
    public final void createAllTables(SQLiteConnection database) {
        // Case 0 builds the app schema and the default branch builds the base schema. Every
        // statement uses IF NOT EXISTS, so running this on a connection where some tables already
        // exist creates only the missing ones instead of failing on the first existing table.
        switch (this.variant) {
            case 0:
                // Column types, NOT NULL flags and defaults here must line up with the
                // TableInfo.Column entries in onValidateSchema. For example, DEFAULT '' here is
                // expected there as the string "''", quotes included, and DEFAULT 0 as "0".
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL DEFAULT '', `data` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0)");
                // Each index statement follows the table it covers, because SQLite rejects an
                // index on a table that does not exist yet. The unique pair (name, language)
                // allows one cache row per name per language, so a second insert with the same
                // pair fails unless the write uses a conflict strategy.
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_cache_name_language` ON `cache` (`name`, `language`)");
                // update_state defaults to 99 while most other integer columns default to 0, and
                // onValidateSchema expects the string "99" for it. chapter_id and user_id are TEXT
                // columns whose default is the quoted text '0', not the integer 0.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `favorite_comics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `cover` TEXT NOT NULL DEFAULT '', `img` TEXT NOT NULL DEFAULT '', `pic` TEXT NOT NULL DEFAULT '', `last_cp_name_info` TEXT NOT NULL DEFAULT '', `up_sign` INTEGER NOT NULL DEFAULT 0, `is_top` INTEGER NOT NULL DEFAULT 0, `read_speed` INTEGER NOT NULL DEFAULT 0, `chapter_id` TEXT NOT NULL DEFAULT '0', `read_cp_name_info` TEXT NOT NULL DEFAULT '', `read_chapter_time` INTEGER NOT NULL DEFAULT 0, `last_chapter_update_time` INTEGER NOT NULL DEFAULT 0, `last_chapter_count` INTEGER NOT NULL DEFAULT 0, `last_plus_chapter_count` INTEGER NOT NULL DEFAULT 0, `user_id` TEXT NOT NULL DEFAULT '0', `update_state` INTEGER NOT NULL DEFAULT 99, `update_is_irregular` INTEGER NOT NULL DEFAULT 0, `last_plus_cp_name_info` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0, `is_wait_free` INTEGER NOT NULL DEFAULT 0, `wait_free_state` INTEGER NOT NULL DEFAULT 0, `wait_free_left_time` INTEGER NOT NULL DEFAULT 0, `wait_free_interval_time` INTEGER NOT NULL DEFAULT 0, `wait_free_type` INTEGER NOT NULL DEFAULT 0, `state_type` INTEGER NOT NULL DEFAULT 0, `is_sub` INTEGER NOT NULL DEFAULT 0, `next_chapter_update_time` INTEGER NOT NULL DEFAULT 0, `last_plus_chapter_update_time` INTEGER NOT NULL DEFAULT 0, `favorites_id` TEXT NOT NULL DEFAULT '', `exp_time` INTEGER NOT NULL DEFAULT 0, `free_card_exp_time` INTEGER NOT NULL DEFAULT 0, `daily_free_num` INTEGER NOT NULL DEFAULT 0, `is_activated` INTEGER NOT NULL DEFAULT 0)");
                // Unique on comic_id alone, so a comic can have only one favorite_comics row
                // whatever its language column holds.
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_comics_comic_id` ON `favorite_comics` (`comic_id`)");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `feedback` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `feedback_id` TEXT NOT NULL DEFAULT '', `user_type` INTEGER NOT NULL DEFAULT 2, `user_name` TEXT NOT NULL DEFAULT '', `user_cover` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `content_type` INTEGER NOT NULL DEFAULT 1, `action_val` TEXT NOT NULL DEFAULT '', `action_type` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0, `state` INTEGER NOT NULL DEFAULT 0, `email` TEXT NOT NULL DEFAULT '', `source_type` INTEGER NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0)");
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_feedback_feedback_id` ON `feedback` (`feedback_id`)");
                // last_chapter_count is NOT NULL with no DEFAULT, so an insert that omits it
                // fails, and onValidateSchema expects a null default for it. is_show defaults to
                // 1, unlike the other flag columns, which default to 0.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `comics_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `cover` TEXT NOT NULL DEFAULT '', `pic` TEXT NOT NULL DEFAULT '', `category` TEXT NOT NULL DEFAULT '', `chapter_id` TEXT NOT NULL DEFAULT '0', `read_speed` INTEGER NOT NULL DEFAULT 0, `read_speed_pos` INTEGER NOT NULL DEFAULT 0, `last_read_chapter` TEXT NOT NULL DEFAULT '', `last_read_chapter_info` TEXT NOT NULL DEFAULT '', `can_show_last_read_tag` INTEGER NOT NULL DEFAULT 0, `last_read_chapter_time` INTEGER NOT NULL DEFAULT 0, `is_show` INTEGER NOT NULL DEFAULT 1, `update_state` INTEGER NOT NULL DEFAULT 0, `update_is_irregular` INTEGER NOT NULL DEFAULT 0, `last_chapter_count` INTEGER NOT NULL, `last_plus_cp_name_info` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0, `is_wait_free` INTEGER NOT NULL DEFAULT 0, `daily_free_num` INTEGER NOT NULL DEFAULT 0, `is_activated` INTEGER NOT NULL DEFAULT 0)");
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_comics_history_comic_id` ON `comics_history` (`comic_id`)");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `comics_flag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0, `is_show_reader_favorite` INTEGER NOT NULL DEFAULT 0, `saving_card_show_time` INTEGER NOT NULL DEFAULT 0, `auto_unlock_show_time` INTEGER NOT NULL DEFAULT 0, `close_auto_unlock_dialog` INTEGER NOT NULL DEFAULT 0, `last_subscribe_bar_show_time` INTEGER NOT NULL DEFAULT 0, `ad_date` INTEGER NOT NULL DEFAULT 0, `ad_count` INTEGER NOT NULL DEFAULT 0, `last_topic_count` INTEGER NOT NULL DEFAULT 0, `square_delete_time` INTEGER NOT NULL DEFAULT 0, `tag_mark_close_count` INTEGER NOT NULL DEFAULT 0)");
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_comics_flag_comic_id` ON `comics_flag` (`comic_id`)");
                // search_history gets no index, so the same name may be stored any number of
                // times; its expected index set in onValidateSchema is empty to match.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0)");
                // comic_id here has no default, unlike the other comic_id columns. The unique pair
                // (comic_id, chapter_index) below keeps one row per chapter of a comic.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `comics_read_chapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT NOT NULL, `chapter_index` INTEGER NOT NULL DEFAULT 0, `is_read` INTEGER NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0)");
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_comics_read_chapter_comic_id_chapter_index` ON `comics_read_chapter` (`comic_id`, `chapter_index`)");
                // reward_gift is the only app table whose id is a plain INTEGER NOT NULL primary
                // key without AUTOINCREMENT, so each insert supplies the id. Because NOT NULL is
                // written out, the validator expects notNull true for this id, unlike every other
                // id column.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `reward_gift` (`id` INTEGER NOT NULL, `cover` TEXT NOT NULL DEFAULT '', `type` INTEGER NOT NULL DEFAULT 0, `score` REAL NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `wait_free_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `comic_id` TEXT NOT NULL DEFAULT '', `name` TEXT NOT NULL DEFAULT '', `img` TEXT NOT NULL DEFAULT '', `cover` TEXT NOT NULL DEFAULT '', `hot_count` INTEGER NOT NULL DEFAULT 0, `is_click` INTEGER NOT NULL DEFAULT 0)");
                // show_cpm keeps its row key in _id and stores a separate TEXT column named id.
                // floating_close below uses the same split with an INTEGER id.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `show_cpm` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL DEFAULT '', `language` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL DEFAULT 0)");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `operate_libra` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `page_id` INTEGER NOT NULL DEFAULT 0, `mdl` TEXT NOT NULL DEFAULT '', `libra_id` INTEGER NOT NULL DEFAULT 0, `click_timestamp` INTEGER NOT NULL DEFAULT 0, `language` INTEGER NOT NULL DEFAULT 0)");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `exchange_book_free` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `activity_id` INTEGER NOT NULL DEFAULT 0, `is_showed` INTEGER NOT NULL DEFAULT 0, `is_closed` INTEGER NOT NULL DEFAULT 0)");
                // The unique index on activity_id allows one exchange_book_free row per activity
                // value.
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_exchange_book_free_activity_id` ON `exchange_book_free` (`activity_id`)");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `floating_close` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER NOT NULL DEFAULT 0, `close_time` INTEGER NOT NULL DEFAULT 0)");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `back_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `category` TEXT NOT NULL DEFAULT '', `time` INTEGER NOT NULL DEFAULT 0)");
                // Unique on category, so each category string has at most one back_category row.
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_back_category_category` ON `back_category` (`category`)");
                // The two short drama tables declare every column NOT NULL with no defaults, so
                // every insert must supply all values. play_time is REAL and is expected with REAL
                // affinity in onValidateSchema.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `short_drama_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `anime_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `category` TEXT NOT NULL, `episode_index` INTEGER NOT NULL, `episode_id` TEXT NOT NULL, `last_read_time` INTEGER NOT NULL, `total_episode_count` INTEGER NOT NULL, `play_time` REAL NOT NULL, `language` INTEGER NOT NULL)");
                // Unique on anime_id: one history row per anime_id; short_drama_favorite below has
                // the same rule.
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_short_drama_history_anime_id` ON `short_drama_history` (`anime_id`)");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `short_drama_favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `anime_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT NOT NULL, `category` TEXT NOT NULL, `favorite_time` INTEGER NOT NULL, `cp_count` INTEGER NOT NULL, `language` INTEGER NOT NULL)");
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_short_drama_favorite_anime_id` ON `short_drama_favorite` (`anime_id`)");
                // These three table-and-index pairs come from constants on the DAO classes rather
                // than from literals in this file, so their DDL text lives there. Table before
                // index is kept in the same order as for the literal tables above.
                SQLite.execSQL(database, NovelHistoryDao.CREATE_TABLE);
                SQLite.execSQL(database, NovelHistoryDao.CREATE_INDEX);
                SQLite.execSQL(database, NovelReadChapterDao.CREATE_TABLE);
                SQLite.execSQL(database, NovelReadChapterDao.CREATE_INDEX);
                SQLite.execSQL(database, PayOrdersDao.CREATE_TABLE);
                SQLite.execSQL(database, PayOrdersDao.CREATE_INDEX);
                // room_master_table is created last in each branch. Its single row carries the
                // identity hash that Room compares with the delegate's hash when the file is
                // opened later, to detect a schema that does not belong to this version.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 combined with INSERT OR REPLACE keeps a single row: a repeated
                // call overwrites it instead of adding a second hash.
                SQLite.execSQL(database, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d2f1bae5c8054f3b9e7d4c2a1f30b88')");
                // Returning here keeps the app branch from falling through into the base tables
                // below.
                return;
            default:
                // Base schema: two tables, each with a unique index, then the same master-table
                // row written with the base identity hash.
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `user_shield` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` TEXT NOT NULL DEFAULT '')");
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_shield_user_id` ON `user_shield` (`user_id`)");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS `content_shield` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content_id` TEXT NOT NULL DEFAULT '', `type` INTEGER NOT NULL DEFAULT 0)");
                // Unique on the pair (content_id, type), so one content_id may be stored once per
                // type value.
                SQLite.execSQL(database, "CREATE UNIQUE INDEX IF NOT EXISTS `index_content_shield_content_id_type` ON `content_shield` (`content_id`, `type`)");
                SQLite.execSQL(database, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Same id 42 row as in the app branch, but holding the hash passed to the
                // superclass by the base constructor.
                SQLite.execSQL(database, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f485cf66f0673424e6a324c1fc6b42a')");
                return;
        }
    }

    @Override
    public final void dropAllTables(SQLiteConnection database) {
        // Drops the tables of the selected schema when Room rebuilds a database destructively;
        // createAllTables then builds them again. No table here declares a foreign key, so drop
        // order has no effect. IF EXISTS lets this run on a file where only some tables were ever
        // created.
        switch (this.variant) {
            case 0:
                // SQLite drops a table's indexes together with the table, so no separate DROP
                // INDEX statements are needed.
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `cache`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `favorite_comics`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `feedback`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `comics_history`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `comics_flag`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `search_history`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `comics_read_chapter`");
                // novel_history, novel_read_chapter and pay_orders are named literally here, while
                // createAllTables builds them from DAO constants. A table renamed in those
                // constants would also have to be renamed in this list.
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `novel_history`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `novel_read_chapter`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `pay_orders`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `reward_gift`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `wait_free_info`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `show_cpm`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `operate_libra`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `exchange_book_free`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `floating_close`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `back_category`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `short_drama_history`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `short_drama_favorite`");
                return;
            default:
                // The base branch drops only its two tables.
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `user_shield`");
                SQLite.execSQL(database, "DROP TABLE IF EXISTS `content_shield`");
                return;
        }
    }

    /**
     * Empty in both variants: a freshly created schema runs no SQL beyond what createAllTables
     * issued.
     */
    @Override
    public final void onCreate(SQLiteConnection database) {
    }

    @Override
    public final void onOpen(SQLiteConnection database) {
        // Both branches hand the newly opened connection to the owning database's invalidation
        // tracker; they differ only in the type the database field is cast to.
        switch (this.variant) {
            case 0:
                // The cast holds because the variant-0 constructor stores an AppDatabase_Impl. A
                // delegate whose variant and database type disagreed would throw
                // ClassCastException here.
                RoomDatabase roomDatabase = (AppDatabase_Impl) this.database;
                // The connection that was just opened is handed to the invalidation tracker on
                // every open, whether or not tables were created or migrated first.
                // RoomDatabase.internalInitInvalidationTracker is protected (reachable only from the
                // _Impl class); it hands the connection to the tracker's internal init, called here.
                roomDatabase.getInvalidationTracker().internalInit$room_runtime(database);
                return;
            default:
                RoomDatabase baseRoomDatabase = (BaseDatabase_Impl) this.database;
                int baseVersion = BaseDatabase_Impl.version;
                // Same tracker initialisation as case 0, on the base database's tracker.
                baseRoomDatabase.getInvalidationTracker().internalInit$room_runtime(database);
                return;
        }
    }

    /**
     * Nothing runs before migrations in either variant.
     */
    @Override
    public final void onPreMigrate(SQLiteConnection database) {
    }

    @Override
    public final void onPostMigrate(SQLiteConnection database) {
        // Both cases do the same work, so the switch on variant changes nothing in this method.
        switch (this.variant) {
            case 0:
                // DBUtil.dropFtsSyncTriggers removes the triggers Room uses to keep FTS content
                // tables in sync, so none survive a migration. It has nothing to remove when no
                // such triggers exist.
                DBUtil.dropFtsSyncTriggers(database);
                return;
            default:
                DBUtil.dropFtsSyncTriggers(database);
                return;
        }
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection database) {
        // Checks tables one at a time. Each check builds the expected TableInfo, reads the live
        // one with TableInfo.read, and returns a failed result at the first mismatch, so tables
        // after it are not read. A successful result is returned only when every check in the
        // branch has passed.
        switch (this.variant) {
            case 0:
                // Keys are column names; each entry mirrors one column of the cache CREATE
                // statement in createAllTables.
                Map cacheColumns = new LinkedHashMap();
                // Arguments: column name, type affinity, notNull, primary-key position (1 for the
                // single key column, 0 otherwise), default as SQL text, and a flag for where the
                // description comes from. notNull is false for id because the DDL says INTEGER
                // PRIMARY KEY AUTOINCREMENT without NOT NULL.
                cacheColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                // "''" is the SQL text of DEFAULT '' with its quotes kept, as SQLite reports a
                // column default.
                cacheColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", 1));
                cacheColumns.put("data", new TableInfo.Column("data", "TEXT", true, 0, "''", 1));
                cacheColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                // No foreign keys are expected, matching DDL that has no REFERENCES clause.
                LinkedHashSet cacheForeignKeys = new LinkedHashSet();
                Set cacheIndices = new LinkedHashSet();
                // The expected index is unique on name then language, both ASC. Column order
                // counts, so an index on (language, name) would not match.
                cacheIndices.add(new TableInfo.Index("index_cache_name_language", true, Arrays.asList(new String[]{"name", "language"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo cacheExpected = new TableInfo("cache", cacheColumns, cacheForeignKeys, cacheIndices);
                // Reads the live table's columns, foreign keys and indexes from the same
                // connection Room is validating.
                TableInfo cacheFound = TableInfo.read(database, "cache");
                // TableInfo.equals compares the table name, columns, foreign keys and indexes. Any
                // difference from the DDL in createAllTables, such as a changed default or a
                // missing index, lands here.
                if (!cacheExpected.equals(cacheFound)) {
                    // The message embeds both descriptions, so whoever reads the failure can see
                    // which column or index differs.
                    return new RoomOpenDelegate.ValidationResult(false, "cache(com.elnonix.manga.Cache).\n Expected:\n" + cacheExpected + "\n Found:\n" + cacheFound);
                }
                Map favoriteComicsColumns = new LinkedHashMap();
                favoriteComicsColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                favoriteComicsColumns.put("comic_id", new TableInfo.Column("comic_id", "TEXT", true, 0, "''", 1));
                favoriteComicsColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", 1));
                favoriteComicsColumns.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, "''", 1));
                favoriteComicsColumns.put("img", new TableInfo.Column("img", "TEXT", true, 0, "''", 1));
                favoriteComicsColumns.put("pic", new TableInfo.Column("pic", "TEXT", true, 0, "''", 1));
                favoriteComicsColumns.put("last_cp_name_info", new TableInfo.Column("last_cp_name_info", "TEXT", true, 0, "''", 1));
                favoriteComicsColumns.put("up_sign", new TableInfo.Column("up_sign", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("read_speed", new TableInfo.Column("read_speed", "INTEGER", true, 0, "0", 1));
                // chapter_id's default "'0'" keeps the quotes because the DDL declares a TEXT
                // default '0'. The integer columns use the bare "0".
                favoriteComicsColumns.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 0, "'0'", 1));
                favoriteComicsColumns.put("read_cp_name_info", new TableInfo.Column("read_cp_name_info", "TEXT", true, 0, "''", 1));
                favoriteComicsColumns.put("read_chapter_time", new TableInfo.Column("read_chapter_time", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("last_chapter_update_time", new TableInfo.Column("last_chapter_update_time", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("last_chapter_count", new TableInfo.Column("last_chapter_count", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("last_plus_chapter_count", new TableInfo.Column("last_plus_chapter_count", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, "'0'", 1));
                // "99" matches DEFAULT 99 in the favorite_comics DDL; it is the one non-zero
                // integer default in this table.
                favoriteComicsColumns.put("update_state", new TableInfo.Column("update_state", "INTEGER", true, 0, "99", 1));
                favoriteComicsColumns.put("update_is_irregular", new TableInfo.Column("update_is_irregular", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("last_plus_cp_name_info", new TableInfo.Column("last_plus_cp_name_info", "TEXT", true, 0, "''", 1));
                favoriteComicsColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("is_wait_free", new TableInfo.Column("is_wait_free", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("wait_free_state", new TableInfo.Column("wait_free_state", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("wait_free_left_time", new TableInfo.Column("wait_free_left_time", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("wait_free_interval_time", new TableInfo.Column("wait_free_interval_time", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("wait_free_type", new TableInfo.Column("wait_free_type", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("state_type", new TableInfo.Column("state_type", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("is_sub", new TableInfo.Column("is_sub", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("next_chapter_update_time", new TableInfo.Column("next_chapter_update_time", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("last_plus_chapter_update_time", new TableInfo.Column("last_plus_chapter_update_time", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("favorites_id", new TableInfo.Column("favorites_id", "TEXT", true, 0, "''", 1));
                favoriteComicsColumns.put("exp_time", new TableInfo.Column("exp_time", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("free_card_exp_time", new TableInfo.Column("free_card_exp_time", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("daily_free_num", new TableInfo.Column("daily_free_num", "INTEGER", true, 0, "0", 1));
                favoriteComicsColumns.put("is_activated", new TableInfo.Column("is_activated", "INTEGER", true, 0, "0", 1));
                LinkedHashSet favoriteComicsForeignKeys = new LinkedHashSet();
                Set favoriteComicsIndices = new LinkedHashSet();
                // A one-column index uses Collections.singletonList, and the two-column ones use
                // Arrays.asList. Both produce the column-name and order lists TableInfo.Index
                // compares.
                favoriteComicsIndices.add(new TableInfo.Index("index_favorite_comics_comic_id", true, Collections.singletonList("comic_id"), Collections.singletonList("ASC")));
                TableInfo favoriteComicsExpected = new TableInfo("favorite_comics", favoriteComicsColumns, favoriteComicsForeignKeys, favoriteComicsIndices);
                TableInfo favoriteComicsFound = TableInfo.read(database, "favorite_comics");
                if (!favoriteComicsExpected.equals(favoriteComicsFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "favorite_comics(com.elnonix.manga.FavoriteComics).\n Expected:\n" + favoriteComicsExpected + "\n Found:\n" + favoriteComicsFound);
                }
                Map feedbackColumns = new LinkedHashMap();
                feedbackColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                feedbackColumns.put("feedback_id", new TableInfo.Column("feedback_id", "TEXT", true, 0, "''", 1));
                feedbackColumns.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0, "2", 1));
                feedbackColumns.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, "''", 1));
                feedbackColumns.put("user_cover", new TableInfo.Column("user_cover", "TEXT", true, 0, "''", 1));
                feedbackColumns.put("content", new TableInfo.Column("content", "TEXT", true, 0, "''", 1));
                feedbackColumns.put("content_type", new TableInfo.Column("content_type", "INTEGER", true, 0, "1", 1));
                feedbackColumns.put("action_val", new TableInfo.Column("action_val", "TEXT", true, 0, "''", 1));
                feedbackColumns.put("action_type", new TableInfo.Column("action_type", "INTEGER", true, 0, "0", 1));
                feedbackColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "0", 1));
                feedbackColumns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, "0", 1));
                feedbackColumns.put("email", new TableInfo.Column("email", "TEXT", true, 0, "''", 1));
                feedbackColumns.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0, "0", 1));
                feedbackColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                LinkedHashSet feedbackForeignKeys = new LinkedHashSet();
                Set feedbackIndices = new LinkedHashSet();
                feedbackIndices.add(new TableInfo.Index("index_feedback_feedback_id", true, Collections.singletonList("feedback_id"), Collections.singletonList("ASC")));
                TableInfo feedbackExpected = new TableInfo("feedback", feedbackColumns, feedbackForeignKeys, feedbackIndices);
                TableInfo feedbackFound = TableInfo.read(database, "feedback");
                if (!feedbackExpected.equals(feedbackFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "feedback(com.elnonix.manga.Feedback).\n Expected:\n" + feedbackExpected + "\n Found:\n" + feedbackFound);
                }
                Map comicsHistoryColumns = new LinkedHashMap();
                comicsHistoryColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                comicsHistoryColumns.put("comic_id", new TableInfo.Column("comic_id", "TEXT", true, 0, "''", 1));
                comicsHistoryColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", 1));
                comicsHistoryColumns.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, "''", 1));
                comicsHistoryColumns.put("pic", new TableInfo.Column("pic", "TEXT", true, 0, "''", 1));
                comicsHistoryColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, "''", 1));
                comicsHistoryColumns.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 0, "'0'", 1));
                comicsHistoryColumns.put("read_speed", new TableInfo.Column("read_speed", "INTEGER", true, 0, "0", 1));
                comicsHistoryColumns.put("read_speed_pos", new TableInfo.Column("read_speed_pos", "INTEGER", true, 0, "0", 1));
                comicsHistoryColumns.put("last_read_chapter", new TableInfo.Column("last_read_chapter", "TEXT", true, 0, "''", 1));
                comicsHistoryColumns.put("last_read_chapter_info", new TableInfo.Column("last_read_chapter_info", "TEXT", true, 0, "''", 1));
                comicsHistoryColumns.put("can_show_last_read_tag", new TableInfo.Column("can_show_last_read_tag", "INTEGER", true, 0, "0", 1));
                comicsHistoryColumns.put("last_read_chapter_time", new TableInfo.Column("last_read_chapter_time", "INTEGER", true, 0, "0", 1));
                comicsHistoryColumns.put("is_show", new TableInfo.Column("is_show", "INTEGER", true, 0, "1", 1));
                comicsHistoryColumns.put("update_state", new TableInfo.Column("update_state", "INTEGER", true, 0, "0", 1));
                comicsHistoryColumns.put("update_is_irregular", new TableInfo.Column("update_is_irregular", "INTEGER", true, 0, "0", 1));
                // The default is null here because the DDL gives last_chapter_count NOT NULL with
                // no DEFAULT. Putting "0" here would no longer match the live table.
                comicsHistoryColumns.put("last_chapter_count", new TableInfo.Column("last_chapter_count", "INTEGER", true, 0, (String) null, 1));
                comicsHistoryColumns.put("last_plus_cp_name_info", new TableInfo.Column("last_plus_cp_name_info", "TEXT", true, 0, "''", 1));
                comicsHistoryColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                comicsHistoryColumns.put("is_wait_free", new TableInfo.Column("is_wait_free", "INTEGER", true, 0, "0", 1));
                comicsHistoryColumns.put("daily_free_num", new TableInfo.Column("daily_free_num", "INTEGER", true, 0, "0", 1));
                comicsHistoryColumns.put("is_activated", new TableInfo.Column("is_activated", "INTEGER", true, 0, "0", 1));
                LinkedHashSet comicsHistoryForeignKeys = new LinkedHashSet();
                Set comicsHistoryIndices = new LinkedHashSet();
                comicsHistoryIndices.add(new TableInfo.Index("index_comics_history_comic_id", true, Collections.singletonList("comic_id"), Collections.singletonList("ASC")));
                TableInfo comicsHistoryExpected = new TableInfo("comics_history", comicsHistoryColumns, comicsHistoryForeignKeys, comicsHistoryIndices);
                TableInfo comicsHistoryFound = TableInfo.read(database, "comics_history");
                if (!comicsHistoryExpected.equals(comicsHistoryFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "comics_history(com.elnonix.manga.ComicsHistory).\n Expected:\n" + comicsHistoryExpected + "\n Found:\n" + comicsHistoryFound);
                }
                Map comicsFlagColumns = new LinkedHashMap();
                comicsFlagColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                comicsFlagColumns.put("comic_id", new TableInfo.Column("comic_id", "TEXT", true, 0, "''", 1));
                comicsFlagColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                comicsFlagColumns.put("is_show_reader_favorite", new TableInfo.Column("is_show_reader_favorite", "INTEGER", true, 0, "0", 1));
                comicsFlagColumns.put("saving_card_show_time", new TableInfo.Column("saving_card_show_time", "INTEGER", true, 0, "0", 1));
                comicsFlagColumns.put("auto_unlock_show_time", new TableInfo.Column("auto_unlock_show_time", "INTEGER", true, 0, "0", 1));
                comicsFlagColumns.put("close_auto_unlock_dialog", new TableInfo.Column("close_auto_unlock_dialog", "INTEGER", true, 0, "0", 1));
                comicsFlagColumns.put("last_subscribe_bar_show_time", new TableInfo.Column("last_subscribe_bar_show_time", "INTEGER", true, 0, "0", 1));
                comicsFlagColumns.put("ad_date", new TableInfo.Column("ad_date", "INTEGER", true, 0, "0", 1));
                comicsFlagColumns.put("ad_count", new TableInfo.Column("ad_count", "INTEGER", true, 0, "0", 1));
                comicsFlagColumns.put("last_topic_count", new TableInfo.Column("last_topic_count", "INTEGER", true, 0, "0", 1));
                comicsFlagColumns.put("square_delete_time", new TableInfo.Column("square_delete_time", "INTEGER", true, 0, "0", 1));
                comicsFlagColumns.put("tag_mark_close_count", new TableInfo.Column("tag_mark_close_count", "INTEGER", true, 0, "0", 1));
                LinkedHashSet comicsFlagForeignKeys = new LinkedHashSet();
                Set comicsFlagIndices = new LinkedHashSet();
                comicsFlagIndices.add(new TableInfo.Index("index_comics_flag_comic_id", true, Collections.singletonList("comic_id"), Collections.singletonList("ASC")));
                TableInfo comicsFlagExpected = new TableInfo("comics_flag", comicsFlagColumns, comicsFlagForeignKeys, comicsFlagIndices);
                TableInfo comicsFlagFound = TableInfo.read(database, "comics_flag");
                if (!comicsFlagExpected.equals(comicsFlagFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "comics_flag(com.elnonix.manga.ComicsFlag).\n Expected:\n" + comicsFlagExpected + "\n Found:\n" + comicsFlagFound);
                }
                Map searchHistoryColumns = new LinkedHashMap();
                searchHistoryColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                searchHistoryColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", 1));
                searchHistoryColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                LinkedHashSet searchHistoryForeignKeys = new LinkedHashSet();
                // The index set stays empty, matching search_history having no index in
                // createAllTables.
                LinkedHashSet searchHistoryIndices = new LinkedHashSet();
                TableInfo searchHistoryExpected = new TableInfo("search_history", searchHistoryColumns, searchHistoryForeignKeys, searchHistoryIndices);
                TableInfo searchHistoryFound = TableInfo.read(database, "search_history");
                if (!searchHistoryExpected.equals(searchHistoryFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "search_history(com.elnonix.manga.SearchHistory).\n Expected:\n" + searchHistoryExpected + "\n Found:\n" + searchHistoryFound);
                }
                Map comicsReadChapterColumns = new LinkedHashMap();
                comicsReadChapterColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                // comic_id is expected with no default, matching comics_read_chapter's DDL.
                comicsReadChapterColumns.put("comic_id", new TableInfo.Column("comic_id", "TEXT", true, 0, (String) null, 1));
                comicsReadChapterColumns.put("chapter_index", new TableInfo.Column("chapter_index", "INTEGER", true, 0, "0", 1));
                comicsReadChapterColumns.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, "0", 1));
                comicsReadChapterColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                LinkedHashSet comicsReadChapterForeignKeys = new LinkedHashSet();
                Set comicsReadChapterIndices = new LinkedHashSet();
                comicsReadChapterIndices.add(new TableInfo.Index("index_comics_read_chapter_comic_id_chapter_index", true, Arrays.asList(new String[]{"comic_id", "chapter_index"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo comicsReadChapterExpected = new TableInfo("comics_read_chapter", comicsReadChapterColumns, comicsReadChapterForeignKeys, comicsReadChapterIndices);
                TableInfo comicsReadChapterFound = TableInfo.read(database, "comics_read_chapter");
                if (!comicsReadChapterExpected.equals(comicsReadChapterFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "comics_read_chapter(com.elnonix.manga.ComicsReadChapter).\n Expected:\n" + comicsReadChapterExpected + "\n Found:\n" + comicsReadChapterFound);
                }
                Map rewardGiftColumns = new LinkedHashMap();
                // notNull is true, unlike the other id columns, because the reward_gift DDL writes
                // INTEGER NOT NULL and a separate PRIMARY KEY clause.
                rewardGiftColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                rewardGiftColumns.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, "''", 1));
                rewardGiftColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", 1));
                rewardGiftColumns.put("score", new TableInfo.Column("score", "REAL", true, 0, "0", 1));
                rewardGiftColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                // Empty sets are passed inline: no foreign keys and no indexes are expected for
                // reward_gift.
                TableInfo rewardGiftExpected = new TableInfo("reward_gift", rewardGiftColumns, new LinkedHashSet(), new LinkedHashSet());
                TableInfo rewardGiftFound = TableInfo.read(database, "reward_gift");
                if (!rewardGiftExpected.equals(rewardGiftFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "reward_gift(com.elnonix.manga.RewardGift).\n Expected:\n" + rewardGiftExpected + "\n Found:\n" + rewardGiftFound);
                }
                Map waitFreeInfoColumns = new LinkedHashMap();
                waitFreeInfoColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                waitFreeInfoColumns.put("comic_id", new TableInfo.Column("comic_id", "TEXT", true, 0, "''", 1));
                waitFreeInfoColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, "''", 1));
                waitFreeInfoColumns.put("img", new TableInfo.Column("img", "TEXT", true, 0, "''", 1));
                waitFreeInfoColumns.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, "''", 1));
                waitFreeInfoColumns.put("hot_count", new TableInfo.Column("hot_count", "INTEGER", true, 0, "0", 1));
                waitFreeInfoColumns.put("is_click", new TableInfo.Column("is_click", "INTEGER", true, 0, "0", 1));
                TableInfo waitFreeInfoExpected = new TableInfo("wait_free_info", waitFreeInfoColumns, new LinkedHashSet(), new LinkedHashSet());
                TableInfo waitFreeInfoFound = TableInfo.read(database, "wait_free_info");
                if (!waitFreeInfoExpected.equals(waitFreeInfoFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "wait_free_info(com.elnonix.manga.WaitFreeInfo).\n Expected:\n" + waitFreeInfoExpected + "\n Found:\n" + waitFreeInfoFound);
                }
                Map showCpmColumns = new LinkedHashMap();
                // _id is the key column, at position 1. id is an ordinary NOT NULL TEXT column
                // with default "''".
                showCpmColumns.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, (String) null, 1));
                showCpmColumns.put("id", new TableInfo.Column("id", "TEXT", true, 0, "''", 1));
                showCpmColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                showCpmColumns.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, "0", 1));
                TableInfo showCpmExpected = new TableInfo("show_cpm", showCpmColumns, new LinkedHashSet(), new LinkedHashSet());
                TableInfo showCpmFound = TableInfo.read(database, "show_cpm");
                if (!showCpmExpected.equals(showCpmFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "show_cpm(com.elnonix.manga.ShowCPM).\n Expected:\n" + showCpmExpected + "\n Found:\n" + showCpmFound);
                }
                Map operateLibraColumns = new LinkedHashMap();
                operateLibraColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                operateLibraColumns.put("page_id", new TableInfo.Column("page_id", "INTEGER", true, 0, "0", 1));
                operateLibraColumns.put("mdl", new TableInfo.Column("mdl", "TEXT", true, 0, "''", 1));
                operateLibraColumns.put("libra_id", new TableInfo.Column("libra_id", "INTEGER", true, 0, "0", 1));
                operateLibraColumns.put("click_timestamp", new TableInfo.Column("click_timestamp", "INTEGER", true, 0, "0", 1));
                operateLibraColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, "0", 1));
                TableInfo operateLibraExpected = new TableInfo("operate_libra", operateLibraColumns, new LinkedHashSet(), new LinkedHashSet());
                TableInfo operateLibraFound = TableInfo.read(database, "operate_libra");
                if (!operateLibraExpected.equals(operateLibraFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "operate_libra(com.elnonix.manga.OperateLibra).\n Expected:\n" + operateLibraExpected + "\n Found:\n" + operateLibraFound);
                }
                Map exchangeBookFreeColumns = new LinkedHashMap();
                exchangeBookFreeColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                exchangeBookFreeColumns.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", true, 0, "0", 1));
                exchangeBookFreeColumns.put("is_showed", new TableInfo.Column("is_showed", "INTEGER", true, 0, "0", 1));
                exchangeBookFreeColumns.put("is_closed", new TableInfo.Column("is_closed", "INTEGER", true, 0, "0", 1));
                LinkedHashSet exchangeBookFreeForeignKeys = new LinkedHashSet();
                Set exchangeBookFreeIndices = new LinkedHashSet();
                exchangeBookFreeIndices.add(new TableInfo.Index("index_exchange_book_free_activity_id", true, Collections.singletonList("activity_id"), Collections.singletonList("ASC")));
                TableInfo exchangeBookFreeExpected = new TableInfo("exchange_book_free", exchangeBookFreeColumns, exchangeBookFreeForeignKeys, exchangeBookFreeIndices);
                TableInfo exchangeBookFreeFound = TableInfo.read(database, "exchange_book_free");
                if (!exchangeBookFreeExpected.equals(exchangeBookFreeFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "exchange_book_free(com.elnonix.manga.ExchangeBookFree).\n Expected:\n" + exchangeBookFreeExpected + "\n Found:\n" + exchangeBookFreeFound);
                }
                Map floatingCloseColumns = new LinkedHashMap();
                floatingCloseColumns.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, (String) null, 1));
                // In floating_close the non-key id is INTEGER with default "0", unlike show_cpm's
                // TEXT id.
                floatingCloseColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 0, "0", 1));
                floatingCloseColumns.put("close_time", new TableInfo.Column("close_time", "INTEGER", true, 0, "0", 1));
                TableInfo floatingCloseExpected = new TableInfo("floating_close", floatingCloseColumns, new LinkedHashSet(), new LinkedHashSet());
                TableInfo floatingCloseFound = TableInfo.read(database, "floating_close");
                if (!floatingCloseExpected.equals(floatingCloseFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "floating_close(com.elnonix.manga.FloatingClose).\n Expected:\n" + floatingCloseExpected + "\n Found:\n" + floatingCloseFound);
                }
                Map backCategoryColumns = new LinkedHashMap();
                backCategoryColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                backCategoryColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, "''", 1));
                backCategoryColumns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, "0", 1));
                LinkedHashSet backCategoryForeignKeys = new LinkedHashSet();
                Set backCategoryIndices = new LinkedHashSet();
                backCategoryIndices.add(new TableInfo.Index("index_back_category_category", true, Collections.singletonList("category"), Collections.singletonList("ASC")));
                TableInfo backCategoryExpected = new TableInfo("back_category", backCategoryColumns, backCategoryForeignKeys, backCategoryIndices);
                TableInfo backCategoryFound = TableInfo.read(database, "back_category");
                if (!backCategoryExpected.equals(backCategoryFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "back_category(com.elnonix.manga.RetentionCategory).\n Expected:\n" + backCategoryExpected + "\n Found:\n" + backCategoryFound);
                }
                Map shortDramaHistoryColumns = new LinkedHashMap();
                shortDramaHistoryColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                // No short drama column carries a default, so every entry after id passes null,
                // matching DDL that declares them NOT NULL only.
                shortDramaHistoryColumns.put("anime_id", new TableInfo.Column("anime_id", "INTEGER", true, 0, (String) null, 1));
                shortDramaHistoryColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                shortDramaHistoryColumns.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, (String) null, 1));
                shortDramaHistoryColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, (String) null, 1));
                shortDramaHistoryColumns.put("episode_index", new TableInfo.Column("episode_index", "INTEGER", true, 0, (String) null, 1));
                shortDramaHistoryColumns.put("episode_id", new TableInfo.Column("episode_id", "TEXT", true, 0, (String) null, 1));
                shortDramaHistoryColumns.put("last_read_time", new TableInfo.Column("last_read_time", "INTEGER", true, 0, (String) null, 1));
                shortDramaHistoryColumns.put("total_episode_count", new TableInfo.Column("total_episode_count", "INTEGER", true, 0, (String) null, 1));
                // play_time is expected with REAL affinity, matching the REAL type in the DDL;
                // INTEGER here would fail validation.
                shortDramaHistoryColumns.put("play_time", new TableInfo.Column("play_time", "REAL", true, 0, (String) null, 1));
                shortDramaHistoryColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, (String) null, 1));
                LinkedHashSet shortDramaHistoryForeignKeys = new LinkedHashSet();
                Set shortDramaHistoryIndices = new LinkedHashSet();
                shortDramaHistoryIndices.add(new TableInfo.Index("index_short_drama_history_anime_id", true, Collections.singletonList("anime_id"), Collections.singletonList("ASC")));
                TableInfo shortDramaHistoryExpected = new TableInfo("short_drama_history", shortDramaHistoryColumns, shortDramaHistoryForeignKeys, shortDramaHistoryIndices);
                TableInfo shortDramaHistoryFound = TableInfo.read(database, "short_drama_history");
                if (!shortDramaHistoryExpected.equals(shortDramaHistoryFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "short_drama_history(com.elnonix.manga.ShortDramaHistory).\n Expected:\n" + shortDramaHistoryExpected + "\n Found:\n" + shortDramaHistoryFound);
                }
                Map shortDramaFavoriteColumns = new LinkedHashMap();
                shortDramaFavoriteColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                shortDramaFavoriteColumns.put("anime_id", new TableInfo.Column("anime_id", "INTEGER", true, 0, (String) null, 1));
                shortDramaFavoriteColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                shortDramaFavoriteColumns.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, (String) null, 1));
                shortDramaFavoriteColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, (String) null, 1));
                shortDramaFavoriteColumns.put("favorite_time", new TableInfo.Column("favorite_time", "INTEGER", true, 0, (String) null, 1));
                shortDramaFavoriteColumns.put("cp_count", new TableInfo.Column("cp_count", "INTEGER", true, 0, (String) null, 1));
                shortDramaFavoriteColumns.put("language", new TableInfo.Column("language", "INTEGER", true, 0, (String) null, 1));
                LinkedHashSet shortDramaFavoriteForeignKeys = new LinkedHashSet();
                Set shortDramaFavoriteIndices = new LinkedHashSet();
                shortDramaFavoriteIndices.add(new TableInfo.Index("index_short_drama_favorite_anime_id", true, Collections.singletonList("anime_id"), Collections.singletonList("ASC")));
                TableInfo shortDramaFavoriteExpected = new TableInfo("short_drama_favorite", shortDramaFavoriteColumns, shortDramaFavoriteForeignKeys, shortDramaFavoriteIndices);
                TableInfo shortDramaFavoriteFound = TableInfo.read(database, "short_drama_favorite");
                if (!shortDramaFavoriteExpected.equals(shortDramaFavoriteFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "short_drama_favorite(com.elnonix.manga.ShortDramaFavorite).\n Expected:\n" + shortDramaFavoriteExpected + "\n Found:\n" + shortDramaFavoriteFound);
                }
                // Reached only after all eighteen app table checks above have matched.
                return new RoomOpenDelegate.ValidationResult(true, (String) null);
            default:
                // Base schema checks: user_shield, then content_shield, each built and compared
                // the same way as the app tables.
                Map userShieldColumns = new LinkedHashMap();
                userShieldColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                userShieldColumns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, "''", 1));
                LinkedHashSet userShieldForeignKeys = new LinkedHashSet();
                Set userShieldIndices = new LinkedHashSet();
                // Unique single-column index on user_id, matching index_user_shield_user_id in
                // createAllTables.
                userShieldIndices.add(new TableInfo.Index("index_user_shield_user_id", true, Collections.singletonList("user_id"), Collections.singletonList("ASC")));
                TableInfo userShieldExpected = new TableInfo("user_shield", userShieldColumns, userShieldForeignKeys, userShieldIndices);
                TableInfo userShieldFound = TableInfo.read(database, "user_shield");
                if (!userShieldExpected.equals(userShieldFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "user_shield(com.elnonix.manga.libbase.UserShield).\n Expected:\n" + userShieldExpected + "\n Found:\n" + userShieldFound);
                }
                Map contentShieldColumns = new LinkedHashMap();
                contentShieldColumns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, (String) null, 1));
                contentShieldColumns.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 0, "''", 1));
                contentShieldColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", 1));
                LinkedHashSet contentShieldForeignKeys = new LinkedHashSet();
                Set contentShieldIndices = new LinkedHashSet();
                // The two-column unique index is expected as content_id then type, both ASC, in
                // the same order as the CREATE INDEX statement.
                contentShieldIndices.add(new TableInfo.Index("index_content_shield_content_id_type", true, Arrays.asList(new String[]{"content_id", "type"}), Arrays.asList(new String[]{"ASC", "ASC"})));
                TableInfo contentShieldExpected = new TableInfo("content_shield", contentShieldColumns, contentShieldForeignKeys, contentShieldIndices);
                TableInfo contentShieldFound = TableInfo.read(database, "content_shield");
                if (!contentShieldExpected.equals(contentShieldFound)) {
                    return new RoomOpenDelegate.ValidationResult(false, "content_shield(com.elnonix.manga.libbase.ContentShield).\n Expected:\n" + contentShieldExpected + "\n Found:\n" + contentShieldFound);
                }
                // Reached only when both base tables match their expected descriptions.
                return new RoomOpenDelegate.ValidationResult(true, (String) null);
        }
    }
}
