/*
 * Holds the Room schema upgrade steps for the app's SQLite database as one Migration per version
 * pair, from 1→2 through 40→41, collected into a static array that is built once when the class
 * initializes. Each step runs plain SQL through SupportSQLiteDatabase.execSQL. Steps add columns,
 * create or drop tables, and rebuild tables by renaming the old one, creating the new shape,
 * copying rows and dropping the renamed copy. Most statements sit in try blocks that print the
 * exception, and blocks that alter or rebuild a table also drop a table there, so one failing
 * block does not stop the blocks after it. Order matters, because later steps alter tables that
 * earlier steps create or rename.
 */
package com.elnonix.manga;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migrations {

    /**
     * Static initializers run in textual order, so this instance exists before the static block
     * below fills MIGRATIONS; the class keeps no per-instance state.
     */
    public static final Migrations INSTANCE = new Migrations();
    /**
     * Filled exactly once by the static block. Entries are ordered by start version and each
     * advances the schema by one version, so an upgrade from 25 to 28 passes through the 25→26,
     * 26→27 and 27→28 entries in turn.
     */
    public static final Migration[] MIGRATIONS;

    static {
        // Forty anonymous Migration subclasses; each fixes its start and end version in the
        // constructor and does all its work in migrate on the database it receives.
        MIGRATIONS = new Migration[] {
            new Migration(1, 2) {
                // Step 1→2 gives history a LAST_READ_CHAPTER_INFO column and creates
                // subscribeRecommend; the two blocks are independent, so a failed ALTER still lets
                // the CREATE run.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // ADD COLUMN with DEFAULT '' makes every existing history row read '' for
                        // the new column without rewriting it. SQLite rejects the statement if the
                        // column already exists or history is missing, and either case lands in
                        // the catch.
                        database.execSQL("ALTER TABLE history ADD COLUMN LAST_READ_CHAPTER_INFO TEXT DEFAULT ''");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // IF EXISTS keeps this drop from throwing when history was missing to
                        // begin with, but any other error here leaves migrate by exception because
                        // the catch body is not itself guarded.
                        database.execSQL("DROP TABLE IF EXISTS history");
                    }
                    try {
                        // IF NOT EXISTS makes this a no-op when subscribeRecommend already exists,
                        // even with a different column set; IS_READ is NOT NULL and defaults to 0.
                        database.execSQL("CREATE TABLE IF NOT EXISTS subscribeRecommend(_id INTEGER PRIMARY KEY AUTOINCREMENT, MANGA_ID TEXT, EXPOSURE_TIME INTEGER DEFAULT 0, IS_READ INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(2, 3) {
                // Step 2→3 creates mangaFlag, which many later steps extend with columns; a
                // failure is only printed.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // Only MANGA_ID is nullable; WARN reads 0 for any row inserted without it.
                        database.execSQL("CREATE TABLE IF NOT EXISTS mangaFlag(_id INTEGER PRIMARY KEY AUTOINCREMENT, MANGA_ID TEXT, WARN INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(3, 4) {
                // Step 3→4 replaces cache with a fresh, empty table and creates feedback, each in
                // its own try block.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // Dropping first means the following CREATE IF NOT EXISTS always takes
                        // effect, so every row of the previous cache table is discarded rather
                        // than migrated.
                        database.execSQL("DROP TABLE IF EXISTS cache");
                        // NAME is declared without a type, so SQLite gives it no type affinity and
                        // stores values as given; TIME is TEXT with default '0', not an integer.
                        database.execSQL("CREATE TABLE IF NOT EXISTS cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME NOT NULL DEFAULT '', TIME TEXT NOT NULL DEFAULT '0', TAG TEXT NOT NULL DEFAULT '', DATA TEXT NOT NULL DEFAULT '')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // ACTION is an SQLite keyword, so the column name is bracket-quoted and
                        // must be quoted the same way wherever it is read, as the 26→27 copy does.
                        // USER_TYPE defaults to 2 and CONTENT_TYPE to 1; the rest default to 0 or
                        // ''.
                        database.execSQL("CREATE TABLE IF NOT EXISTS feedback (_id INTEGER PRIMARY KEY AUTOINCREMENT, feedbackId TEXT NOT NULL DEFAULT '', USER_TYPE INTEGER NOT NULL DEFAULT 2, USER_NICK_NAME TEXT NOT NULL DEFAULT '', USER_COVER TEXT NOT NULL DEFAULT '', CONTENT TEXT NOT NULL DEFAULT '', CONTENT_TYPE INTEGER NOT NULL DEFAULT 1, [ACTION] TEXT NOT NULL DEFAULT '', ACTION_TYPE INTEGER NOT NULL DEFAULT 0, TIMESTAMP INTEGER NOT NULL DEFAULT 0, STATE INTEGER NOT NULL DEFAULT 0, EMAIL TEXT NOT NULL DEFAULT '', SOURCE_TYPE INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(4, 5) {
                // Step 4→5 rebuilds history into a shape with NOT NULL defaults on MANGA_ID, NAME
                // and the read-speed columns, which ALTER TABLE cannot add to an existing table.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // Renaming first frees the name history for the new table and keeps the
                        // old rows readable as old_history for the copy.
                        database.execSQL("ALTER TABLE history RENAME TO old_history");
                        // CATEGORY_LIST is new here and is not in the copy below, so every
                        // migrated row gets ''.
                        database.execSQL("CREATE TABLE IF NOT EXISTS history(_id INTEGER PRIMARY KEY AUTOINCREMENT, MANGA_ID TEXT NOT NULL DEFAULT '', NAME TEXT NOT NULL DEFAULT '', CATEGORY_LIST TEXT DEFAULT '', COVER TEXT, PIC TEXT, READ_SPEED INTEGER NOT NULL DEFAULT 0, READ_SPEED_POSITION INTEGER NOT NULL DEFAULT 0, LAST_READ_CHAPTER TEXT, LAST_READ_CHAPTER_INFO TEXT)");
                        // _id is left out, so each copied row gets a fresh AUTOINCREMENT id. Under
                        // OR REPLACE, a NULL inserted into a NOT NULL column that has a default
                        // takes the default instead of failing: an old row with MANGA_ID NULL
                        // becomes '' here, and a NULL READ_SPEED becomes 0.
                        database.execSQL("INSERT OR REPLACE INTO history (MANGA_ID, NAME, COVER, PIC, READ_SPEED, READ_SPEED_POSITION, LAST_READ_CHAPTER, LAST_READ_CHAPTER_INFO) SELECT MANGA_ID, NAME, COVER, PIC, READ_SPEED, READ_SPEED_POSITION, LAST_READ_CHAPTER, LAST_READ_CHAPTER_INFO FROM old_history");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the rename already ran, history names the new table at this point, so
                        // this drop together with the finally block removes both copies.
                        database.execSQL("DROP TABLE IF EXISTS history");
                    } finally {
                        // Runs on success and failure alike, so the renamed original never
                        // outlives this step; if the rename itself failed, old_history does not
                        // exist and IF EXISTS makes this a no-op.
                        database.execSQL("DROP TABLE IF EXISTS old_history");
                    }
                }
            }, new Migration(5, 6) {
                // Step 5→6 adds GENDER to subscribeRecommend and puts a unique index on
                // history.MANGA_ID, in two independent blocks.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // Existing rows read GENDER 0; a failed ALTER drops subscribeRecommend
                        // instead.
                        database.execSQL("ALTER TABLE subscribeRecommend ADD COLUMN GENDER INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS subscribeRecommend");
                    }
                    try {
                        // Building a unique index fails if history already holds two rows with the
                        // same MANGA_ID, for example two rows both with 'm1', or if an earlier
                        // catch dropped history. Either way the error is only printed and history
                        // stays without the index.
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_history_manga_id ON history (MANGA_ID)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(6, 7) {
                // Step 6→7 creates requestUrlCache and requestParamsCache in one try, so if the
                // first CREATE throws the second is skipped.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS requestUrlCache(_id INTEGER PRIMARY KEY AUTOINCREMENT, URL TEXT NOT NULL DEFAULT '', METHOD INTEGER NOT NULL DEFAULT 0)");
                        // REQUEST_ID is a plain integer column with no foreign key, so nothing in
                        // the schema ties a parameter row to a requestUrlCache row.
                        database.execSQL("CREATE TABLE IF NOT EXISTS requestParamsCache(_id INTEGER PRIMARY KEY AUTOINCREMENT, REQUEST_ID INTEGER NOT NULL DEFAULT 0, NAME TEXT NOT NULL DEFAULT '', VALUE TEXT NOT NULL DEFAULT '')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(7, 8) {
                // Step 7→8 creates the subscribe table, which the 14→15 step drops again.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // MANGA_ID is NOT NULL with default '', the counters and times are NOT
                        // NULL with default 0, and the text columns after it stay nullable.
                        database.execSQL("CREATE TABLE IF NOT EXISTS subscribe(_id INTEGER PRIMARY KEY AUTOINCREMENT, MANGA_ID TEXT NOT NULL DEFAULT '', PIC TEXT, COVER TEXT, NAME TEXT, LAST_CHAPTER_NAME TEXT, LAST_CP_NAME_INFO TEXT, CP_CHAPTER_INFO TEXT, LAST_CHAPTER_COUNT INTEGER NOT NULL DEFAULT 0, READ_SPEED INTEGER NOT NULL DEFAULT 0, TIMESTAMP INTEGER NOT NULL DEFAULT 0, IS_NEW INTEGER NOT NULL DEFAULT 0, FAVORITE_ID TEXT, READ_CHAPTER_TIME INTEGER NOT NULL DEFAULT 0, UPDATE_TIME INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(8, 9) {
                // Step 8→9 recreates rankType empty. The drop before CREATE IF NOT EXISTS discards
                // any previous rows, and the 15→16 step drops this table again.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("DROP TABLE IF EXISTS rankType");
                        database.execSQL("CREATE TABLE IF NOT EXISTS rankType(_id INTEGER PRIMARY KEY AUTOINCREMENT, TYPE INTEGER NOT NULL DEFAULT 0, NAME TEXT NOT NULL DEFAULT '')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(9, 10) {
                // Step 9→10 adds IS_OPEN_NOTIFICATION to mangaFlag. This and several later steps
                // follow one pattern: a single ALTER, and on any failure mangaFlag is dropped.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // The column is nullable with DEFAULT 0, so existing rows read 0 but later
                        // inserts may still store NULL.
                        database.execSQL("ALTER TABLE mangaFlag ADD COLUMN IS_OPEN_NOTIFICATION INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The catch does not tell a missing table from a duplicate column; either
                        // failure drops mangaFlag with all its rows.
                        database.execSQL("DROP TABLE IF EXISTS mangaFlag");
                    }
                }
            }, new Migration(10, 11) {
                // Step 10→11 adds READER_FAST_FAVORITE_LAST_SHOW_TIME to mangaFlag, reading 0 on
                // existing rows.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE mangaFlag ADD COLUMN READER_FAST_FAVORITE_LAST_SHOW_TIME INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS mangaFlag");
                    }
                }
            }, new Migration(11, 12) {
                // Step 11→12 adds CAN_SHOW_LAST_READ_TAG to history; on failure the whole history
                // table is dropped, not just left without the column.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE history ADD COLUMN CAN_SHOW_LAST_READ_TAG INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS history");
                    }
                }
            }, new Migration(12, 13) {
                // Step 12→13 adds AUTO_UNLOCK_TIPS_LAST_SHOW_TIME to mangaFlag with the same
                // drop-on-failure handling.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE mangaFlag ADD COLUMN AUTO_UNLOCK_TIPS_LAST_SHOW_TIME INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS mangaFlag");
                    }
                }
            }, new Migration(13, 14) {
                // Step 13→14 adds BOOK_CODE_TIPS_LAST_SHOW_TIME to mangaFlag. This column and the
                // other mangaFlag additions before 16→17 are not carried into the table that the
                // 18→19 step rebuilds.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE mangaFlag ADD COLUMN BOOK_CODE_TIPS_LAST_SHOW_TIME INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS mangaFlag");
                    }
                }
            }, new Migration(14, 15) {
                // Step 14→15 drops subscribe and adds LAST_READ_CHAPTER_TIME to history, seeding
                // it from _id.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // The drop shares the try with the history changes, so if it throws, the
                        // ALTER and UPDATE are skipped and the catch drops history.
                        database.execSQL("DROP TABLE IF EXISTS subscribe");
                        // SQLite accepts ADD COLUMN with NOT NULL only when a non-NULL default is
                        // given, which DEFAULT 0 provides.
                        database.execSQL("ALTER TABLE history ADD COLUMN LAST_READ_CHAPTER_TIME INTEGER NOT NULL DEFAULT 0");
                        // Copies each row's _id into the new column, so existing rows keep their
                        // insertion order when sorted by it: rows with _id 3 and 7 get 3 and 7
                        // instead of all tying at 0.
                        database.execSQL("UPDATE history SET LAST_READ_CHAPTER_TIME = _id");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS history");
                    }
                }
            }, new Migration(15, 16) {
                // Step 15→16 drops rankType and adds IS_SHOW to history with default 1, so every
                // existing row reads as shown.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // As in the previous step, the unrelated drop shares the try, so if it
                        // fails history loses its new column and the catch drops the table.
                        database.execSQL("DROP TABLE IF EXISTS rankType");
                        database.execSQL("ALTER TABLE history ADD COLUMN IS_SHOW INTEGER NOT NULL DEFAULT 1");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS history");
                    }
                }
            }, new Migration(16, 17) {
                // Step 16→17 adds a LANGUAGE column, NOT NULL with default 0, to eight tables,
                // each in its own try, so one failure drops only its own table; existing rows all
                // read language 0.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // subscribeRecommend is dropped inside the cache block, so if that drop
                        // throws, cache is dropped by the catch without its ALTER having run.
                        database.execSQL("DROP TABLE IF EXISTS subscribeRecommend");
                        database.execSQL("ALTER TABLE cache ADD COLUMN LANGUAGE INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS cache");
                    }
                    try {
                        // category gains GENDER in 25→26, and the 26→27 rebuild copies both that
                        // column and this one.
                        database.execSQL("ALTER TABLE category ADD COLUMN LANGUAGE INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS category");
                    }
                    try {
                        // The 26→27 rebuild of feedback copies this LANGUAGE column along with the
                        // other feedback fields.
                        database.execSQL("ALTER TABLE feedback ADD COLUMN LANGUAGE INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS feedback");
                    }
                    try {
                        // history's LANGUAGE is copied into comics_history when the 26→27 step
                        // rebuilds the table.
                        database.execSQL("ALTER TABLE history ADD COLUMN LANGUAGE INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS history");
                    }
                    try {
                        // hotSearch gains SEX in 21→22 and becomes hot_search in 26→27, which
                        // reads this LANGUAGE column.
                        database.execSQL("ALTER TABLE hotSearch ADD COLUMN LANGUAGE INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS hotSearch");
                    }
                    try {
                        database.execSQL("ALTER TABLE mangaFlag ADD COLUMN LANGUAGE INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS mangaFlag");
                    }
                    try {
                        // readChapter becomes comics_read_chapter in 26→27, which copies MANGA_ID,
                        // CHAPTER_INDEX, IS_READ and this LANGUAGE.
                        database.execSQL("ALTER TABLE readChapter ADD COLUMN LANGUAGE INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS readChapter");
                    }
                    try {
                        // search_history keeps its name through the 26→27 rebuild, where NAME and
                        // this LANGUAGE are the only columns copied.
                        database.execSQL("ALTER TABLE search_history ADD COLUMN LANGUAGE INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS search_history");
                    }
                }
            }, new Migration(17, 18) {
                // Step 17→18 adds LAST_TOPIC_COUNT to mangaFlag. It is nullable here and becomes
                // NOT NULL in the next step's rebuild.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE mangaFlag ADD COLUMN LAST_TOPIC_COUNT INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS mangaFlag");
                    }
                }
            }, new Migration(18, 19) {
                // Step 18→19 creates rewardGift and then rebuilds mangaFlag down to three data
                // columns.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // ID is separate from the _id row key, so two rows may share an ID here;
                        // the 26→27 rebuild makes ID the primary key and keeps one row per value.
                        database.execSQL("CREATE TABLE IF NOT EXISTS rewardGift(_id INTEGER PRIMARY KEY AUTOINCREMENT, ID INTEGER NOT NULL DEFAULT 0, COVER TEXT, TYPE INTEGER NOT NULL DEFAULT 0, SCORE REAL NOT NULL DEFAULT 0, LANGUAGE INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The rename keeps the rows readable for the copy. Every mangaFlag column
                        // other than MANGA_ID, LAST_TOPIC_COUNT and LANGUAGE stays behind in
                        // old_manga_flag and is discarded by the finally block.
                        database.execSQL("ALTER TABLE mangaFlag RENAME TO old_manga_flag");
                        database.execSQL("CREATE TABLE IF NOT EXISTS mangaFlag(_id INTEGER PRIMARY KEY AUTOINCREMENT, MANGA_ID TEXT NOT NULL DEFAULT '', LAST_TOPIC_COUNT INTEGER NOT NULL DEFAULT 0, LANGUAGE INTEGER NOT NULL DEFAULT 0)");
                        // Under OR REPLACE, a NULL LAST_TOPIC_COUNT from the nullable old column
                        // is stored as the NOT NULL default 0, and a NULL MANGA_ID as ''. No
                        // unique index exists yet, so duplicate MANGA_ID rows are all copied.
                        database.execSQL("INSERT OR REPLACE INTO mangaFlag (MANGA_ID, LAST_TOPIC_COUNT, LANGUAGE) SELECT MANGA_ID, LAST_TOPIC_COUNT, LANGUAGE FROM old_manga_flag");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS mangaFlag");
                    } finally {
                        // Always runs, so old_manga_flag never survives this step, whether the
                        // copy succeeded or not.
                        database.execSQL("DROP TABLE IF EXISTS old_manga_flag");
                    }
                }
            }, new Migration(19, 20) {
                // Step 19→20 adds a nullable LANGUAGE to requestUrlCache, which 26→27 later drops
                // together with requestParamsCache.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE requestUrlCache ADD COLUMN LANGUAGE INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS requestUrlCache");
                    }
                }
            }, new Migration(20, 21) {
                // Step 20→21 adds IS_SHOW_READER_FAVORITE to the rebuilt mangaFlag; 26→27 copies
                // it into comics_flag.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE mangaFlag ADD COLUMN IS_SHOW_READER_FAVORITE INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS mangaFlag");
                    }
                }
            }, new Migration(21, 22) {
                // Step 21→22 adds a nullable SEX to hotSearch. 26→27 copies it into the NOT NULL
                // sex column of hot_search, where a NULL becomes 0 under OR REPLACE.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE hotSearch ADD COLUMN SEX INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS hotSearch");
                    }
                }
            }, new Migration(22, 23) {
                // Step 22→23 creates exploreChannel, which 26→27 drops again without copying its
                // rows.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS exploreChannel(_id INTEGER PRIMARY KEY AUTOINCREMENT, ID INTEGER NOT NULL DEFAULT 0, NAME TEXT NOT NULL DEFAULT '', GENDER INTEGER NOT NULL DEFAULT 0, LANGUAGE INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(23, 24) {
                // Step 23→24 creates novelFlag, novelHistory and novelReadChapter, each in its own
                // try, so one failure does not block the others.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS novelFlag(_id INTEGER PRIMARY KEY AUTOINCREMENT, NOVEL_ID INTEGER NOT NULL DEFAULT 0, IS_SHOW_READER_FAVORITE INTEGER NOT NULL DEFAULT 0, LANGUAGE INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS novelHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT, NOVEL_ID INTEGER NOT NULL DEFAULT 0, NAME TEXT NOT NULL DEFAULT '', CATEGORY_LIST TEXT NOT NULL DEFAULT '', COVER TEXT NOT NULL DEFAULT '', READ_SPEED INTEGER NOT NULL DEFAULT 0, LAST_READ_CHAPTER TEXT NOT NULL DEFAULT '', LAST_READ_CHAPTER_INFO TEXT NOT NULL DEFAULT '', CAN_SHOW_LAST_READ_TAG INTEGER NOT NULL DEFAULT 0, LAST_READ_CHAPTER_TIME INTEGER NOT NULL DEFAULT 0, IS_SHOW INTEGER NOT NULL DEFAULT 1, LANGUAGE INTEGER NOT NULL DEFAULT 0)");
                        // SQLite matches identifiers case-insensitively, so novel_id names the
                        // NOVEL_ID column, and a plain INSERT of a second row for the same novel
                        // is rejected. If the CREATE TABLE above threw, this line is skipped.
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_novel_history_novel_id ON novelHistory (novel_id)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS novelReadChapter(_id INTEGER PRIMARY KEY AUTOINCREMENT, NOVEL_ID INTEGER NOT NULL DEFAULT 0, CHAPTER_INDEX INTEGER NOT NULL DEFAULT 0, IS_READ INTEGER NOT NULL DEFAULT 0, LANGUAGE INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(24, 25) {
                // Step 24→25 creates favoriteManga and favoriteNovel and adds READ_SPEED_POS to
                // novelHistory.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        // USER_ID is TEXT with default '0' rather than ''; every other text column
                        // defaults to ''.
                        database.execSQL("CREATE TABLE IF NOT EXISTS favoriteManga(_id INTEGER PRIMARY KEY AUTOINCREMENT, MANGA_ID TEXT NOT NULL DEFAULT '', NAME TEXT NOT NULL DEFAULT '', COVER TEXT NOT NULL DEFAULT '', LAST_CP_NAME_INFO TEXT NOT NULL DEFAULT '', UP_SIGN INTEGER NOT NULL DEFAULT 0, IS_TOP INTEGER NOT NULL DEFAULT 0, READ_SPEED INTEGER NOT NULL DEFAULT 0, READ_CP_NAME_INFO TEXT NOT NULL DEFAULT '', READ_CHAPTER_TIME INTEGER NOT NULL DEFAULT 0, LAST_CHAPTER_UPDATE_TIME INTEGER NOT NULL DEFAULT 0, LAST_CHAPTER_COUNT INTEGER NOT NULL DEFAULT 0, LAST_PLUS_CHAPTER_COUNT INTEGER NOT NULL DEFAULT 0, USER_ID TEXT NOT NULL DEFAULT '0', LANGUAGE INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS favoriteNovel(_id INTEGER PRIMARY KEY AUTOINCREMENT, NOVEL_ID INTEGER NOT NULL DEFAULT '', NAME TEXT NOT NULL DEFAULT '', COVER TEXT NOT NULL DEFAULT '', LAST_CP_NAME_INFO TEXT NOT NULL DEFAULT '', UP_SIGN INTEGER NOT NULL DEFAULT 0, IS_TOP INTEGER NOT NULL DEFAULT 0, READ_SPEED INTEGER NOT NULL DEFAULT 0, READ_CP_NAME_INFO TEXT NOT NULL DEFAULT '', READ_CHAPTER_TIME INTEGER NOT NULL DEFAULT 0, LAST_CHAPTER_UPDATE_TIME INTEGER NOT NULL DEFAULT 0, LAST_CHAPTER_COUNT INTEGER NOT NULL DEFAULT 0, LAST_PLUS_CHAPTER_COUNT INTEGER NOT NULL DEFAULT 0, USER_ID TEXT NOT NULL DEFAULT '0', LANGUAGE INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // READ_SPEED_POS is nullable with default 0; the 26→27 rebuild copies it
                        // into the NOT NULL novel_history.read_speed_pos.
                        database.execSQL("ALTER TABLE novelHistory ADD COLUMN READ_SPEED_POS INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS novelHistory");
                    }
                }
            }, new Migration(25, 26) {
                // Step 25→26 adds GENDER to category; on failure category is dropped.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE category ADD COLUMN GENDER INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS category");
                    }
                }
            }, new Migration(26, 27) {
                // Step 26→27 drops five tables outright and creates bullet_comment_style. It then
                // rebuilds thirteen tables with lowercase columns, most keyed by id instead of
                // _id. Each rebuild runs a rename, a create, any unique index, an INSERT OR
                // REPLACE copy and a drop of the renamed table in its own try/catch/finally.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    //清理一部分缓存数据
                    database.execSQL("DROP TABLE IF EXISTS exploreChannel");
                    // The five drops and the CREATE below run outside any try, so an error there
                    // leaves migrate by exception before any rebuild starts.
                    database.execSQL("DROP TABLE IF EXISTS favoriteNovel");
                    database.execSQL("DROP TABLE IF EXISTS requestUrlCache");
                    database.execSQL("DROP TABLE IF EXISTS requestParamsCache");
                    database.execSQL("DROP TABLE IF EXISTS issue");
                    // id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid.
                    // index is an SQLite keyword and is bracket-quoted. The 31→32 step drops this
                    // table.
                    database.execSQL("CREATE TABLE IF NOT EXISTS bullet_comment_style(id INTEGER PRIMARY KEY NOT NULL DEFAULT 0, [index] REAL NOT NULL DEFAULT 0, content TEXT NOT NULL DEFAULT '', cover TEXT NOT NULL DEFAULT '', color TEXT NOT NULL DEFAULT '', is_premium INTEGER NOT NULL DEFAULT 0)");
                    try {
                        // cache keeps its name, so the rename is what lets CREATE IF NOT EXISTS
                        // build the new shape instead of finding the old table.
                        database.execSQL("ALTER TABLE cache RENAME TO old_cache");
                        database.execSQL("CREATE TABLE IF NOT EXISTS cache(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL DEFAULT '', data TEXT NOT NULL DEFAULT '', language INTEGER NOT NULL DEFAULT 0)");
                        // The index exists before the copy, so INSERT OR REPLACE keeps one row per
                        // (name, language). For example, old rows ('home', 0, 'A') then ('home',
                        // 0, 'B') leave a single row holding 'B', the one copied last. TIME and
                        // TAG are not carried over.
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_cache_name_language ON cache (name, language)");
                        database.execSQL("INSERT OR REPLACE INTO cache (name, data, language) SELECT NAME, DATA, LANGUAGE FROM old_cache");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the rename succeeded, cache here is the new table, and with the
                        // finally drop of old_cache no cache table remains.
                        database.execSQL("DROP TABLE IF EXISTS cache");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_cache");
                    }

                    try {
                        // category only changes column case and the key name; NAME, GENDER and
                        // LANGUAGE carry over.
                        database.execSQL("ALTER TABLE category RENAME TO old_category");
                        database.execSQL("CREATE TABLE IF NOT EXISTS category (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL DEFAULT '', gender INTEGER NOT NULL DEFAULT 0, language INTEGER NOT NULL DEFAULT 0)");
                        // With no unique index, every old row is copied; a NULL GENDER from the
                        // nullable 25→26 column is stored as 0 under OR REPLACE.
                        database.execSQL("INSERT OR REPLACE INTO category (name, gender, language) SELECT NAME, GENDER, LANGUAGE FROM old_category");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS category");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_category");
                    }

                    try {
                        // mangaFlag moves to the new name comics_flag, and MANGA_ID becomes
                        // comic_id.
                        database.execSQL("ALTER TABLE mangaFlag RENAME TO old_comics_flag");
                        database.execSQL("CREATE TABLE IF NOT EXISTS comics_flag (id INTEGER PRIMARY KEY AUTOINCREMENT, comic_id TEXT NOT NULL DEFAULT '', last_topic_count INTEGER NOT NULL DEFAULT 0, is_show_reader_favorite INTEGER NOT NULL DEFAULT 0, language INTEGER NOT NULL DEFAULT 0)");
                        // The unique comic_id index is in place before the copy, so old rows
                        // sharing a MANGA_ID collapse into the one copied last.
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_comics_flag_comic_id ON comics_flag (comic_id)");
                        // IS_SHOW_READER_FAVORITE was nullable, so a NULL becomes 0 here under OR
                        // REPLACE.
                        database.execSQL("INSERT OR REPLACE INTO comics_flag (comic_id, last_topic_count, is_show_reader_favorite, language) SELECT MANGA_ID, LAST_TOPIC_COUNT, IS_SHOW_READER_FAVORITE, LANGUAGE FROM old_comics_flag");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS mangaFlag");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_comics_flag");
                    }

                    try {
                        // history becomes comics_history; CATEGORY_LIST maps to category and
                        // READ_SPEED_POSITION to read_speed_pos.
                        database.execSQL("ALTER TABLE history RENAME TO old_comics_history");
                        database.execSQL("CREATE TABLE IF NOT EXISTS comics_history (id INTEGER PRIMARY KEY AUTOINCREMENT, comic_id TEXT NOT NULL DEFAULT '', name TEXT NOT NULL DEFAULT '', cover TEXT NOT NULL DEFAULT '', pic TEXT NOT NULL DEFAULT '', category TEXT NOT NULL DEFAULT '', read_speed INTEGER NOT NULL DEFAULT 0, read_speed_pos INTEGER NOT NULL DEFAULT 0, last_read_chapter TEXT NOT NULL DEFAULT '', last_read_chapter_info TEXT NOT NULL DEFAULT '', can_show_last_read_tag INTEGER NOT NULL DEFAULT 0, last_read_chapter_time INTEGER NOT NULL DEFAULT 0, is_show INTEGER NOT NULL DEFAULT 1, language INTEGER NOT NULL DEFAULT 0)");
                        // As in the other rebuilds, only one row per comic_id survives the copy,
                        // the last one copied.
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_comics_history_comic_id ON comics_history (comic_id)");
                        // COVER, PIC, CATEGORY_LIST, LAST_READ_CHAPTER and LAST_READ_CHAPTER_INFO
                        // were nullable. Under OR REPLACE a NULL in any of them is stored as '',
                        // and a NULL CAN_SHOW_LAST_READ_TAG as 0.
                        database.execSQL("INSERT OR REPLACE INTO comics_history (comic_id, name, cover, pic, category, read_speed, read_speed_pos, last_read_chapter, last_read_chapter_info, can_show_last_read_tag, last_read_chapter_time, is_show, language) SELECT MANGA_ID, NAME, COVER, PIC, CATEGORY_LIST, READ_SPEED, READ_SPEED_POSITION, LAST_READ_CHAPTER, LAST_READ_CHAPTER_INFO, CAN_SHOW_LAST_READ_TAG, LAST_READ_CHAPTER_TIME, IS_SHOW, LANGUAGE FROM old_comics_history");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS history");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_comics_history");
                    }

                    try {
                        database.execSQL("ALTER TABLE readChapter RENAME TO old_comics_read_chapter");
                        // comic_id is NOT NULL with no default, so a NULL MANGA_ID cannot be
                        // swapped for a default. SQLite then aborts the INSERT and the catch runs.
                        database.execSQL("CREATE TABLE IF NOT EXISTS comics_read_chapter (id INTEGER PRIMARY KEY AUTOINCREMENT, comic_id TEXT NOT NULL, chapter_index INTEGER NOT NULL DEFAULT 0, is_read INTEGER NOT NULL DEFAULT 0, language INTEGER NOT NULL DEFAULT 0)");
                        // Keeps one row per (comic_id, chapter_index); duplicates collapse into
                        // the one copied last.
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_comics_read_chapter_comic_id_chapter_index ON comics_read_chapter (comic_id, chapter_index)");
                        database.execSQL("INSERT OR REPLACE INTO comics_read_chapter (comic_id, chapter_index, is_read, language) SELECT MANGA_ID, CHAPTER_INDEX, IS_READ, LANGUAGE FROM old_comics_read_chapter");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS readChapter");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_comics_read_chapter");
                    }

                    try {
                        database.execSQL("ALTER TABLE favoriteManga RENAME TO old_favorite_comics");
                        // favorite_comics keeps favoriteManga's column set in lowercase, with
                        // MANGA_ID as comic_id.
                        database.execSQL("CREATE TABLE IF NOT EXISTS favorite_comics (id INTEGER PRIMARY KEY AUTOINCREMENT, comic_id TEXT NOT NULL DEFAULT '', name TEXT NOT NULL DEFAULT '', cover TEXT NOT NULL DEFAULT '', last_cp_name_info TEXT NOT NULL DEFAULT '', up_sign INTEGER NOT NULL DEFAULT 0, is_top INTEGER NOT NULL DEFAULT 0, read_speed INTEGER NOT NULL DEFAULT 0, read_cp_name_info TEXT NOT NULL DEFAULT '', read_chapter_time INTEGER NOT NULL DEFAULT 0, last_chapter_update_time INTEGER NOT NULL DEFAULT 0, last_chapter_count INTEGER NOT NULL DEFAULT 0, last_plus_chapter_count INTEGER NOT NULL DEFAULT 0, user_id TEXT NOT NULL DEFAULT '0', language INTEGER NOT NULL DEFAULT 0)");
                        // Created before the copy, so favorite rows sharing a MANGA_ID collapse
                        // into the one copied last.
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_favorite_comics_comic_id ON favorite_comics (comic_id)");
                        database.execSQL("INSERT OR REPLACE INTO favorite_comics (comic_id, name, cover, last_cp_name_info, up_sign, is_top, read_speed, read_cp_name_info, read_chapter_time, last_chapter_update_time, last_chapter_count, last_plus_chapter_count, user_id, language) SELECT MANGA_ID, NAME, COVER, LAST_CP_NAME_INFO, UP_SIGN, IS_TOP, READ_SPEED, READ_CP_NAME_INFO, READ_CHAPTER_TIME, LAST_CHAPTER_UPDATE_TIME, LAST_CHAPTER_COUNT, LAST_PLUS_CHAPTER_COUNT, USER_ID, LANGUAGE FROM old_favorite_comics");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS favoriteManga");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_favorite_comics");
                    }

                    try {
                        database.execSQL("ALTER TABLE feedback RENAME TO old_feedback");
                        database.execSQL("CREATE TABLE IF NOT EXISTS feedback (id INTEGER PRIMARY KEY AUTOINCREMENT, feedback_id TEXT NOT NULL DEFAULT '', user_type INTEGER NOT NULL DEFAULT 2, user_name TEXT NOT NULL DEFAULT '', user_cover TEXT NOT NULL DEFAULT '', content TEXT NOT NULL DEFAULT '', content_type INTEGER NOT NULL DEFAULT 1, action_val TEXT NOT NULL DEFAULT '', action_type INTEGER NOT NULL DEFAULT 0, timestamp INTEGER NOT NULL DEFAULT 0, state INTEGER NOT NULL DEFAULT 0, email TEXT NOT NULL DEFAULT '', source_type INTEGER NOT NULL DEFAULT 0, language INTEGER NOT NULL DEFAULT 0)");
                        // Created before the copy, so old rows with the same feedback id collapse
                        // into the one copied last.
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_feedback_feedback_id ON feedback (feedback_id)");
                        // The table made by the version-4 step names the id column feedbackId,
                        // the one made from the greenDAO FeedbackDao's schema FEEDBACK_ID.
                        String feedbackId = "FEEDBACK_ID";
                        // LIMIT 0 returns no rows, but the cursor still reports the table's column
                        // names, which is all getColumnIndex needs; it returns -1 for an absent
                        // name. Try-with-resources closes the cursor before the INSERT runs.
                        try (Cursor columns = database.query("SELECT * FROM old_feedback LIMIT 0")) {
                            if (columns.getColumnIndex("feedbackId") >= 0) feedbackId = "feedbackId";
                        }
                        // Only one of two fixed column names is spliced into the SQL.
                        // USER_NICK_NAME maps to user_name and the quoted [ACTION] to action_val.
                        database.execSQL("INSERT OR REPLACE INTO feedback (feedback_id, user_type, user_name, user_cover, content, content_type, action_val, action_type, timestamp, state, email, source_type, language) SELECT " + feedbackId + ", USER_TYPE, USER_NICK_NAME, USER_COVER, CONTENT, CONTENT_TYPE, [ACTION], ACTION_TYPE, TIMESTAMP, STATE, EMAIL, SOURCE_TYPE, LANGUAGE FROM old_feedback");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS feedback");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_feedback");
                    }

                    try {
                        // hotSearch becomes hot_search. LINK_CONTENT must exist in the old table,
                        // or the copy fails and the catch runs.
                        database.execSQL("ALTER TABLE hotSearch RENAME TO old_hot_search");
                        database.execSQL("CREATE TABLE IF NOT EXISTS hot_search (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL DEFAULT '', link_content TEXT NOT NULL DEFAULT '', sex INTEGER NOT NULL DEFAULT 0, language INTEGER NOT NULL DEFAULT 0)");
                        database.execSQL("INSERT OR REPLACE INTO hot_search (name, link_content, sex, language) SELECT NAME, LINK_CONTENT, SEX, LANGUAGE FROM old_hot_search");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS hotSearch");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_hot_search");
                    }

                    try {
                        database.execSQL("ALTER TABLE novelFlag RENAME TO old_novel_flag");
                        // novel_id is an INTEGER PRIMARY KEY, so it aliases the rowid and INSERT
                        // OR REPLACE keeps one row per novel: two old rows with NOVEL_ID 5 leave
                        // only the one copied last.
                        database.execSQL("CREATE TABLE IF NOT EXISTS novel_flag (novel_id INTEGER PRIMARY KEY NOT NULL, is_show_reader_favorite INTEGER NOT NULL DEFAULT 0, language INTEGER NOT NULL DEFAULT 0)");
                        database.execSQL("INSERT OR REPLACE INTO novel_flag (novel_id, is_show_reader_favorite, language) SELECT NOVEL_ID, IS_SHOW_READER_FAVORITE, LANGUAGE FROM old_novel_flag");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS novelFlag");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_novel_flag");
                    }

                    try {
                        database.execSQL("ALTER TABLE novelHistory RENAME TO old_novel_history");
                        // Keyed like novel_flag: novel_id is the primary key, in place of the
                        // separate unique index novelHistory had.
                        database.execSQL("CREATE TABLE IF NOT EXISTS novel_history (novel_id INTEGER PRIMARY KEY NOT NULL, name TEXT NOT NULL DEFAULT '', cover TEXT NOT NULL DEFAULT '', category TEXT NOT NULL DEFAULT '', read_speed INTEGER NOT NULL DEFAULT 0, read_speed_pos INTEGER NOT NULL DEFAULT 0, last_read_chapter TEXT NOT NULL DEFAULT '', last_read_chapter_info TEXT NOT NULL DEFAULT '', can_show_last_read_tag INTEGER NOT NULL DEFAULT 0, last_read_chapter_time INTEGER NOT NULL DEFAULT 0, is_show INTEGER NOT NULL DEFAULT 1, language INTEGER NOT NULL DEFAULT 0)");
                        // CATEGORY_LIST maps to category, and READ_SPEED_POS, nullable since
                        // 24→25, is stored as 0 when NULL.
                        database.execSQL("INSERT OR REPLACE INTO novel_history (novel_id, name, cover, category, read_speed, read_speed_pos, last_read_chapter, last_read_chapter_info, can_show_last_read_tag, last_read_chapter_time, is_show, language) SELECT NOVEL_ID, NAME, COVER, CATEGORY_LIST, READ_SPEED, READ_SPEED_POS, LAST_READ_CHAPTER, LAST_READ_CHAPTER_INFO, CAN_SHOW_LAST_READ_TAG, LAST_READ_CHAPTER_TIME, IS_SHOW, LANGUAGE FROM old_novel_history");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS novelHistory");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_novel_history");
                    }

                    try {
                        database.execSQL("ALTER TABLE novelReadChapter RENAME TO old_novel_read_chapter");
                        // Unlike the two novel tables above, this one keeps a separate
                        // AUTOINCREMENT id and uses a unique (novel_id, chapter_index) index as
                        // its key.
                        database.execSQL("CREATE TABLE IF NOT EXISTS novel_read_chapter(id INTEGER PRIMARY KEY AUTOINCREMENT, novel_id INTEGER NOT NULL DEFAULT 0, chapter_index INTEGER NOT NULL DEFAULT 0, is_read INTEGER NOT NULL DEFAULT 0, language INTEGER NOT NULL DEFAULT 0)");
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_novel_read_chapter_novel_id_chapter_index ON novel_read_chapter (novel_id, chapter_index)");
                        database.execSQL("INSERT OR REPLACE INTO novel_read_chapter (novel_id, chapter_index, is_read, language) SELECT NOVEL_ID, CHAPTER_INDEX, IS_READ, LANGUAGE FROM old_novel_read_chapter");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS novelReadChapter");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_novel_read_chapter");
                    }

                    try {
                        database.execSQL("ALTER TABLE rewardGift RENAME TO old_reward_gift");
                        // The old ID column becomes the primary key id, so old rows sharing an ID
                        // collapse into one; COVER, nullable before, becomes '' when NULL.
                        database.execSQL("CREATE TABLE IF NOT EXISTS reward_gift(id INTEGER PRIMARY KEY NOT NULL, cover TEXT NOT NULL DEFAULT '', type INTEGER NOT NULL DEFAULT 0, score REAL NOT NULL DEFAULT 0, language INTEGER NOT NULL DEFAULT 0)");
                        // score is copied along with the other columns, so each gift keeps its score.
                        database.execSQL("INSERT OR REPLACE INTO reward_gift (id, cover, type, score, language) SELECT ID, COVER, TYPE, SCORE, LANGUAGE FROM old_reward_gift");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS rewardGift");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_reward_gift");
                    }

                    try {
                        // search_history keeps its name and is rebuilt to rename _id to id; NAME
                        // and LANGUAGE are the only columns copied.
                        database.execSQL("ALTER TABLE search_history RENAME TO old_search_history");
                        database.execSQL("CREATE TABLE IF NOT EXISTS search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL DEFAULT '', language INTEGER NOT NULL DEFAULT 0)");
                        database.execSQL("INSERT OR REPLACE INTO search_history (name, language) SELECT NAME, LANGUAGE FROM old_search_history");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // As with cache, this drops the new table if the rename already succeeded.
                        database.execSQL("DROP TABLE IF EXISTS search_history");
                    } finally {
                        database.execSQL("DROP TABLE IF EXISTS old_search_history");
                    }
                }
            }, new Migration(27, 28) {
                // Step 27→28 adds chapter_id, TEXT with default '0', to comics_history and
                // favorite_comics, each in its own try.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE comics_history ADD COLUMN chapter_id TEXT NOT NULL DEFAULT '0'");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS comics_history");
                    }

                    try {
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN chapter_id TEXT NOT NULL DEFAULT '0'");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS favorite_comics");
                    }
                }
            }, new Migration(28, 29) {
                // Step 28→29 adds four integer columns to comics_flag in one try. If the third
                // ALTER throws, the first two have already run, but the catch drops the whole
                // table.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE comics_flag ADD COLUMN saving_card_show_time INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE comics_flag ADD COLUMN auto_unlock_show_time INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE comics_flag ADD COLUMN close_auto_unlock_dialog INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE comics_flag ADD COLUMN square_delete_time INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS comics_flag");
                    }
                }
            }, new Migration(29, 30) {
                // Step 29→30 adds update-state and chapter-count columns to comics_history and
                // favorite_comics in two independent blocks.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE comics_history ADD COLUMN update_state INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE comics_history ADD COLUMN update_is_irregular INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE comics_history ADD COLUMN last_chapter_count INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE comics_history ADD COLUMN last_plus_cp_name_info TEXT NOT NULL DEFAULT ''");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS comics_history");
                    }

                    try {
                        // update_state defaults to 99 here but to 0 in comics_history, so existing
                        // favorite rows read 99 and existing history rows read 0.
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN update_state INTEGER NOT NULL DEFAULT 99");
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN update_is_irregular INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN last_plus_cp_name_info TEXT NOT NULL DEFAULT ''");
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN img TEXT NOT NULL DEFAULT ''");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS favorite_comics");
                    }
                }
            }, new Migration(30, 31) {
                // Step 30→31 adds tag_mark_close_count to comics_flag, dropping the table if the
                // ALTER fails.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE comics_flag ADD COLUMN tag_mark_close_count INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS comics_flag");
                    }
                }
            }, new Migration(31, 32) {
                // Step 31→32 drops bullet_comment_style, created in 26→27. The statement is not
                // wrapped, so an error propagates out of migrate.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("DROP TABLE IF EXISTS bullet_comment_style");
                }
            }, new Migration(32, 33) {
                // Step 32→33 adds is_wait_free to favorite_comics and comics_history, and each
                // failure drops only its own table.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN is_wait_free INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS favorite_comics");
                    }

                    try {
                        database.execSQL("ALTER TABLE comics_history ADD COLUMN is_wait_free INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS comics_history");
                    }
                }
            }, new Migration(33, 34) {
                // Step 33→34 adds four wait-free columns to favorite_comics in one try, all
                // defaulting to 0.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN wait_free_state INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN wait_free_left_time INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN wait_free_interval_time INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN wait_free_type INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS favorite_comics");
                    }
                }
            }, new Migration(34, 35) {
                // Step 34→35 creates ticket_gift_comics with a unique comic_id index; source_type
                // defaults to 2.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS ticket_gift_comics(id INTEGER PRIMARY KEY AUTOINCREMENT, comic_id TEXT NOT NULL DEFAULT '', cover TEXT NOT NULL DEFAULT '', name TEXT NOT NULL DEFAULT '', category TEXT NOT NULL DEFAULT '', is_received INTEGER NOT NULL DEFAULT 0, ticket_count INTEGER NOT NULL DEFAULT 0, ticket_expire_time INTEGER NOT NULL DEFAULT 0, source_type INTEGER NOT NULL DEFAULT 2)");
                        // The index is in the same try, so it is skipped if the CREATE TABLE
                        // throws.
                        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_ticket_gift_comics_comic_id ON ticket_gift_comics (comic_id)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(35, 36) {
                // Step 35→36 adds pic to favorite_comics and creates wait_free_info, each in its
                // own try.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN pic TEXT NOT NULL DEFAULT ''");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS favorite_comics");
                    }

                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS wait_free_info(id INTEGER PRIMARY KEY AUTOINCREMENT, comic_id TEXT NOT NULL DEFAULT '',img TEXT NOT NULL DEFAULT '',cover TEXT NOT NULL DEFAULT '', name TEXT NOT NULL DEFAULT '', is_click INTEGER NOT NULL DEFAULT 0, hot_count INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(36, 37) {
                // Step 36→37 creates show_cpm, whose row key is _id while id is a separate text
                // column with default ''.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS show_cpm(_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT NOT NULL DEFAULT '', language INTEGER NOT NULL DEFAULT 0, create_time INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(37, 38) {
                // Step 37→38 adds five columns to favorite_comics; favorites_id is TEXT with
                // default '', and the rest are integers defaulting to 0.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN state_type INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN is_sub INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN next_chapter_update_time INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN last_plus_chapter_update_time INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE favorite_comics ADD COLUMN favorites_id TEXT NOT NULL DEFAULT ''");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS favorite_comics");
                    }
                }
            }, new Migration(38, 39) {
                // Step 38→39 adds chapter_id and last_chapter_count to novel_history, both
                // integers defaulting to 0, unlike the TEXT chapter_id of the comics tables.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("ALTER TABLE novel_history ADD COLUMN chapter_id INTEGER NOT NULL DEFAULT 0");
                        database.execSQL("ALTER TABLE novel_history ADD COLUMN last_chapter_count INTEGER NOT NULL DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                        database.execSQL("DROP TABLE IF EXISTS novel_history");
                    }
                }
            }, new Migration(39, 40) {
                // Step 39→40 creates operate_libra; a failure is only printed.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS operate_libra(id INTEGER PRIMARY KEY AUTOINCREMENT, page_id INTEGER NOT NULL DEFAULT 0, mdl TEXT NOT NULL DEFAULT '', libra_id INTEGER NOT NULL DEFAULT 0, language INTEGER NOT NULL DEFAULT 0, click_timestamp INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Migration(40, 41) {
                // Step 40→41 is the last entry, so the array ends at version 41. It creates
                // channel_guide, where guide_type defaults to 1 and clicked and closed to 0.
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    try {
                        database.execSQL("CREATE TABLE IF NOT EXISTS channel_guide(id INTEGER PRIMARY KEY AUTOINCREMENT, guide_id INTEGER NOT NULL DEFAULT 0, page_id INTEGER NOT NULL DEFAULT 0, guide_type INTEGER NOT NULL DEFAULT 1, guide_content TEXT NOT NULL DEFAULT '', clicked INTEGER NOT NULL DEFAULT 0, closed INTEGER NOT NULL DEFAULT 0)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
}
