/*
 * Runs one fixed SQLite statement, chosen by queryType, against the Database passed to invoke, and
 * turns the result into a Java value; queryArg is bound as the statement's first parameter. Each
 * branch prepares a Cursor2, binds its parameters, looks up column indexes by name, steps through
 * the rows to build entity objects, and closes the cursor in a finally block. Read branches return
 * either an ArrayList of entities or a single entity (null when nothing matches). Write branches
 * step once and return UnitValue.INSTANCE. Any failure is passed through rethrow, so callers of
 * invoke see the original exception even though invoke declares none.
 */
package unnamed;

import com.elnonix.manga.Feedback;
import com.elnonix.manga.RewardGift;

import java.util.ArrayList;

/**
 * Both fields are set once at construction and read on every invoke, so an instance always runs
 * the same statement with the same argument and can be invoked repeatedly.
 */
public final class DatabaseQuery2 implements SingleArgFunction {
    /**
     * Selects the branch in invoke: 0 through 12 each pick a specific statement, and every other
     * value, negatives included, falls through to the default show_cpm lookup.
     */
    public final int queryType;
    /**
     * Bound as parameter 1 of every statement; depending on the branch it is compared with
     * language, anime_id or id. The only statement with a second parameter binds a constant for
     * it.
     */
    public final int queryArg;

    /**
     * Lists the short drama history rows whose language equals queryArg, newest last_read_time
     * first, and builds one ShortDramaHistory per row with the same column mapping as branch 10.
     * It declares Exception, so branch 12 wraps the call in its catch and passes failures to
     * rethrow.
     */
    private final Object queryShortDramaHistory(Object obj) throws Exception {
        final int arg = this.queryArg;
        Database database = (Database) obj;
        // Placeholders are numbered from 1, and the value must be bound before the first step() so
        // that the query runs with it.
        Cursor2 cursor2 = database.prepare("SELECT * FROM short_drama_history WHERE language = ? ORDER BY last_read_time DESC");
        try {
            cursor2.bindLong(1, arg);
            // Indexes are looked up by column name once, before stepping, so the row loop does not
            // depend on where SELECT * places each column.
            int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(cursor2, "id");
            int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(cursor2, "anime_id");
            int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(cursor2, "name");
            int columnIndexOrThrow4 = ComicUtils.getColumnIndexOrThrow(cursor2, "cover");
            int columnIndexOrThrow5 = ComicUtils.getColumnIndexOrThrow(cursor2, "category");
            int columnIndexOrThrow6 = ComicUtils.getColumnIndexOrThrow(cursor2, "episode_index");
            int columnIndexOrThrow7 = ComicUtils.getColumnIndexOrThrow(cursor2, "episode_id");
            int columnIndexOrThrow8 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_read_time");
            int columnIndexOrThrow9 = ComicUtils.getColumnIndexOrThrow(cursor2, "total_episode_count");
            int columnIndexOrThrow10 = ComicUtils.getColumnIndexOrThrow(cursor2, "play_time");
            int columnIndexOrThrow11 = ComicUtils.getColumnIndexOrThrow(cursor2, "language");
            ArrayList arrayList = new ArrayList();
            // step() moves to the next row and returns false after the last one; a query with no
            // matches leaves the list empty rather than returning null.
            while (cursor2.step()) {
                // The id column may hold NULL, in which case isNull yields a null Long instead of
                // 0. Integer columns are read as long and cast with (int), which keeps only the
                // low 32 bits, so a stored 4294967297 becomes 1. play_time is read as a double and
                // narrowed to float.
                arrayList.add(new ShortDramaHistory(cursor2.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow)), (int) cursor2.getLong(columnIndexOrThrow2), cursor2.getText(columnIndexOrThrow3), cursor2.getText(columnIndexOrThrow4), cursor2.getText(columnIndexOrThrow5), (int) cursor2.getLong(columnIndexOrThrow6), cursor2.getText(columnIndexOrThrow7), cursor2.getLong(columnIndexOrThrow8), (int) cursor2.getLong(columnIndexOrThrow9), (float) cursor2.getDouble(columnIndexOrThrow10), (int) cursor2.getLong(columnIndexOrThrow11)));
            }
            return arrayList;
        } finally {
            // Closing in finally releases the statement whether the loop finishes or a getter
            // throws. The list is complete by then, so the returned value does not depend on the
            // open cursor.
            cursor2.close();
        }
    }

    /**
     * queryArg comes before queryType, as in the other constructor; passing them in the opposite
     * order would run a different branch with a different bound value.
     */
    public DatabaseQuery2(final int queryArg, final ComicsDataHolder comicsDataHolder, final int queryType) {
        this.queryType = queryType;
        this.queryArg = queryArg;
    }

    @Override
    public final Object invoke(final Object obj) {
        // The fields are copied to locals once, and every case reads only these locals.
        final int type = this.queryType;
        // Returned by the write branches (0, 7, 8 and 11) in place of a row result. As a result,
        // only the single-row lookups that find nothing make invoke return null.
        final UnitValue unit = UnitValue.INSTANCE;
        final int arg = this.queryArg;
        // Each case is self-contained: it prepares, binds, reads and closes its own cursor, and
        // any Throwable raised inside goes through rethrow so it leaves invoke unchanged.
        switch (type) {
            case 0:
                try {
                    Database database = (Database) obj;
                    // Hides every visible comic history row of the language by setting is_show to
                    // 0; the is_show != 0 condition skips rows that are already hidden. For
                    // example, with arg 2, the rows (language 2, is_show 1) and (language 2,
                    // is_show 0) both end at 0, and language 3 rows are untouched.
                    Cursor2 cursor2 = database.prepare("UPDATE comics_history SET is_show = 0 WHERE is_show != 0 AND language= ?");
                    try {
                        cursor2.bindLong(1, arg);
                        // A single step() executes the UPDATE; since no rows come back, its
                        // boolean result is not used.
                        cursor2.step();
                        return unit;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 1:
                try {
                    Database database = (Database) obj;
                    // Lists up to 30 visible comic history entries of the language that are not
                    // fully read, meaning read_speed is below last_chapter_count. Each must also
                    // have at least as many comics_read_chapter rows as the second parameter, and
                    // results come newest last_read_chapter_time first. The INNER JOIN yields one
                    // row per read chapter, and DISTINCT collapses these because every selected
                    // column comes from comics_history. A comic with three read-chapter rows
                    // therefore joins into three identical rows but returns once, while a comic
                    // with read_speed 12 and last_chapter_count 12 is excluded.
                    Cursor2 cursor2 = database.prepare("SELECT DISTINCT(comics_history.id), comics_history.* FROM comics_history INNER JOIN comics_read_chapter ON comics_history.comic_id=comics_read_chapter.comic_id WHERE comics_history.is_show = 1 AND comics_history.language= ? AND  comics_history.read_speed < comics_history.last_chapter_count AND (SELECT COUNT(comics_read_chapter.id) FROM comics_read_chapter WHERE comics_read_chapter.comic_id = comics_history.comic_id) >= ? ORDER BY comics_history.last_read_chapter_time DESC LIMIT 30");
                    try {
                        cursor2.bindLong(1, arg);
                        // The minimum read-chapter count is fixed at 1, so any comic with at least
                        // one comics_read_chapter row qualifies; the INNER JOIN alone already
                        // requires one.
                        cursor2.bindLong(2, 1L);
                        int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(cursor2, "id");
                        int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(cursor2, "comic_id");
                        int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(cursor2, "name");
                        int columnIndexOrThrow4 = ComicUtils.getColumnIndexOrThrow(cursor2, "cover");
                        int columnIndexOrThrow5 = ComicUtils.getColumnIndexOrThrow(cursor2, "pic");
                        int columnIndexOrThrow6 = ComicUtils.getColumnIndexOrThrow(cursor2, "category");
                        int columnIndexOrThrow7 = ComicUtils.getColumnIndexOrThrow(cursor2, "chapter_id");
                        int columnIndexOrThrow8 = ComicUtils.getColumnIndexOrThrow(cursor2, "read_speed");
                        int columnIndexOrThrow9 = ComicUtils.getColumnIndexOrThrow(cursor2, "read_speed_pos");
                        int columnIndexOrThrow10 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_read_chapter");
                        int columnIndexOrThrow11 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_read_chapter_info");
                        int columnIndexOrThrow12 = ComicUtils.getColumnIndexOrThrow(cursor2, "can_show_last_read_tag");
                        int columnIndexOrThrow13 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_read_chapter_time");
                        int columnIndexOrThrow14 = ComicUtils.getColumnIndexOrThrow(cursor2, "is_show");
                        int columnIndexOrThrow15 = ComicUtils.getColumnIndexOrThrow(cursor2, "update_state");
                        int columnIndexOrThrow16 = ComicUtils.getColumnIndexOrThrow(cursor2, "update_is_irregular");
                        int columnIndexOrThrow17 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_chapter_count");
                        int columnIndexOrThrow18 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_plus_cp_name_info");
                        int columnIndexOrThrow19 = ComicUtils.getColumnIndexOrThrow(cursor2, "language");
                        int columnIndexOrThrow20 = ComicUtils.getColumnIndexOrThrow(cursor2, "is_wait_free");
                        int columnIndexOrThrow21 = ComicUtils.getColumnIndexOrThrow(cursor2, "daily_free_num");
                        int columnIndexOrThrow22 = ComicUtils.getColumnIndexOrThrow(cursor2, "is_activated");
                        final ArrayList arrayList = new ArrayList();
                        while (cursor2.step()) {
                            // Boolean fields come from integer columns and are true for any
                            // non-zero value; the category text is passed through
                            // FeatureDispatcher.splitCsv before construction. The argument order
                            // must match the ComicHistory constructor, because many neighbouring
                            // parameters share a type and a swap would still compile.
                            arrayList.add(new ComicHistory(cursor2.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow)), cursor2.getText(columnIndexOrThrow2), cursor2.getText(columnIndexOrThrow3), cursor2.getText(columnIndexOrThrow4), cursor2.getText(columnIndexOrThrow5), FeatureDispatcher.splitCsv(cursor2.getText(columnIndexOrThrow6)), cursor2.getText(columnIndexOrThrow7), (int) cursor2.getLong(columnIndexOrThrow8), (int) cursor2.getLong(columnIndexOrThrow9), cursor2.getText(columnIndexOrThrow10), cursor2.getText(columnIndexOrThrow11), ((int) cursor2.getLong(columnIndexOrThrow12)) != 0, cursor2.getLong(columnIndexOrThrow13), ((int) cursor2.getLong(columnIndexOrThrow14)) != 0, (int) cursor2.getLong(columnIndexOrThrow15), ((int) cursor2.getLong(columnIndexOrThrow16)) != 0, (int) cursor2.getLong(columnIndexOrThrow17), cursor2.getText(columnIndexOrThrow18), (int) cursor2.getLong(columnIndexOrThrow19), ((int) cursor2.getLong(columnIndexOrThrow20)) != 0, (int) cursor2.getLong(columnIndexOrThrow21), ((int) cursor2.getLong(columnIndexOrThrow22)) != 0));
                        }
                        return arrayList;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 2:
                try {
                    Database database = (Database) obj;
                    // Unlike branch 1, this returns every visible entry of the language, with no
                    // join, completion filter or row limit, but uses the same
                    // last_read_chapter_time order and the same column mapping.
                    Cursor2 cursor2 = database.prepare("SELECT * FROM comics_history WHERE is_show = 1 AND language= ? ORDER BY last_read_chapter_time DESC");
                    try {
                        final int languageId = arg;
                        cursor2.bindLong(1, languageId);
                        int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(cursor2, "id");
                        int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(cursor2, "comic_id");
                        int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(cursor2, "name");
                        int columnIndexOrThrow4 = ComicUtils.getColumnIndexOrThrow(cursor2, "cover");
                        int columnIndexOrThrow5 = ComicUtils.getColumnIndexOrThrow(cursor2, "pic");
                        int columnIndexOrThrow6 = ComicUtils.getColumnIndexOrThrow(cursor2, "category");
                        int columnIndexOrThrow7 = ComicUtils.getColumnIndexOrThrow(cursor2, "chapter_id");
                        int columnIndexOrThrow8 = ComicUtils.getColumnIndexOrThrow(cursor2, "read_speed");
                        int columnIndexOrThrow9 = ComicUtils.getColumnIndexOrThrow(cursor2, "read_speed_pos");
                        int columnIndexOrThrow10 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_read_chapter");
                        int columnIndexOrThrow11 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_read_chapter_info");
                        int columnIndexOrThrow12 = ComicUtils.getColumnIndexOrThrow(cursor2, "can_show_last_read_tag");
                        int columnIndexOrThrow13 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_read_chapter_time");
                        int columnIndexOrThrow14 = ComicUtils.getColumnIndexOrThrow(cursor2, "is_show");
                        int columnIndexOrThrow15 = ComicUtils.getColumnIndexOrThrow(cursor2, "update_state");
                        int columnIndexOrThrow16 = ComicUtils.getColumnIndexOrThrow(cursor2, "update_is_irregular");
                        int columnIndexOrThrow17 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_chapter_count");
                        int columnIndexOrThrow18 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_plus_cp_name_info");
                        int columnIndexOrThrow19 = ComicUtils.getColumnIndexOrThrow(cursor2, "language");
                        int columnIndexOrThrow20 = ComicUtils.getColumnIndexOrThrow(cursor2, "is_wait_free");
                        int columnIndexOrThrow21 = ComicUtils.getColumnIndexOrThrow(cursor2, "daily_free_num");
                        int columnIndexOrThrow22 = ComicUtils.getColumnIndexOrThrow(cursor2, "is_activated");
                        final ArrayList arrayList = new ArrayList();
                        while (cursor2.step()) {
                            arrayList.add(new ComicHistory(cursor2.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow)), cursor2.getText(columnIndexOrThrow2), cursor2.getText(columnIndexOrThrow3), cursor2.getText(columnIndexOrThrow4), cursor2.getText(columnIndexOrThrow5), FeatureDispatcher.splitCsv(cursor2.getText(columnIndexOrThrow6)), cursor2.getText(columnIndexOrThrow7), (int) cursor2.getLong(columnIndexOrThrow8), (int) cursor2.getLong(columnIndexOrThrow9), cursor2.getText(columnIndexOrThrow10), cursor2.getText(columnIndexOrThrow11), ((int) cursor2.getLong(columnIndexOrThrow12)) != 0, cursor2.getLong(columnIndexOrThrow13), ((int) cursor2.getLong(columnIndexOrThrow14)) != 0, (int) cursor2.getLong(columnIndexOrThrow15), ((int) cursor2.getLong(columnIndexOrThrow16)) != 0, (int) cursor2.getLong(columnIndexOrThrow17), cursor2.getText(columnIndexOrThrow18), (int) cursor2.getLong(columnIndexOrThrow19), ((int) cursor2.getLong(columnIndexOrThrow20)) != 0, (int) cursor2.getLong(columnIndexOrThrow21), ((int) cursor2.getLong(columnIndexOrThrow22)) != 0));
                        }
                        return arrayList;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 3:
                try {
                    Database database = (Database) obj;
                    // Returns the feedback rows whose state is 1 for the language, in whatever
                    // order the database yields, since the query has no ORDER BY.
                    Cursor2 cursor2 = database.prepare("SELECT * FROM feedback WHERE state = 1 AND language=?");
                    try {
                        cursor2.bindLong(1, arg);
                        final int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(cursor2, "id");
                        int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(cursor2, "feedback_id");
                        int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(cursor2, "user_type");
                        int columnIndexOrThrow4 = ComicUtils.getColumnIndexOrThrow(cursor2, "user_name");
                        int columnIndexOrThrow5 = ComicUtils.getColumnIndexOrThrow(cursor2, "user_cover");
                        int columnIndexOrThrow6 = ComicUtils.getColumnIndexOrThrow(cursor2, "content");
                        int columnIndexOrThrow7 = ComicUtils.getColumnIndexOrThrow(cursor2, "content_type");
                        int columnIndexOrThrow8 = ComicUtils.getColumnIndexOrThrow(cursor2, "action_val");
                        int columnIndexOrThrow9 = ComicUtils.getColumnIndexOrThrow(cursor2, "action_type");
                        int columnIndexOrThrow10 = ComicUtils.getColumnIndexOrThrow(cursor2, "timestamp");
                        int columnIndexOrThrow11 = ComicUtils.getColumnIndexOrThrow(cursor2, "state");
                        int columnIndexOrThrow12 = ComicUtils.getColumnIndexOrThrow(cursor2, "email");
                        int columnIndexOrThrow13 = ComicUtils.getColumnIndexOrThrow(cursor2, "source_type");
                        int columnIndexOrThrow14 = ComicUtils.getColumnIndexOrThrow(cursor2, "language");
                        final ArrayList arrayList = new ArrayList();
                        while (cursor2.step()) {
                            // timestamp stays a full long while the other integer columns are
                            // narrowed to int; id is the only column that becomes null when the
                            // stored value is NULL.
                            arrayList.add(new Feedback(cursor2.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow)), cursor2.getText(columnIndexOrThrow2), (int) cursor2.getLong(columnIndexOrThrow3), cursor2.getText(columnIndexOrThrow4), cursor2.getText(columnIndexOrThrow5), cursor2.getText(columnIndexOrThrow6), (int) cursor2.getLong(columnIndexOrThrow7), cursor2.getText(columnIndexOrThrow8), (int) cursor2.getLong(columnIndexOrThrow9), cursor2.getLong(columnIndexOrThrow10), (int) cursor2.getLong(columnIndexOrThrow11), cursor2.getText(columnIndexOrThrow12), (int) cursor2.getLong(columnIndexOrThrow13), (int) cursor2.getLong(columnIndexOrThrow14)));
                        }
                        return arrayList;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 4:
                try {
                    Database database = (Database) obj;
                    // Here queryArg is compared with the id column, not with language. The row key
                    // is the separate _id column, which is the nullable value passed first to
                    // FloatingCloseRecord. Every match is returned, so the list may hold several
                    // records for one id.
                    Cursor2 cursor2 = database.prepare("SELECT * FROM floating_close WHERE id = ?");
                    try {
                        cursor2.bindLong(1, arg);
                        final int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(cursor2, "_id");
                        int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(cursor2, "id");
                        int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(cursor2, "close_time");
                        final ArrayList arrayList = new ArrayList();
                        while (cursor2.step()) {
                            arrayList.add(new FloatingCloseRecord(cursor2.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow)), (int) cursor2.getLong(columnIndexOrThrow2), cursor2.getLong(columnIndexOrThrow3)));
                        }
                        return arrayList;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 5:
                try {
                    Database database = (Database) obj;
                    // Reward gifts of the language, with no defined order.
                    Cursor2 cursor2 = database.prepare("SELECT *  FROM reward_gift WHERE language = ?");
                    try {
                        cursor2.bindLong(1, arg);
                        int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(cursor2, "id");
                        int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(cursor2, "cover");
                        int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(cursor2, "type");
                        int columnIndexOrThrow4 = ComicUtils.getColumnIndexOrThrow(cursor2, "score");
                        int columnIndexOrThrow5 = ComicUtils.getColumnIndexOrThrow(cursor2, "language");
                        final ArrayList arrayList = new ArrayList();
                        while (cursor2.step()) {
                            // Unlike the other branches, id is read with getLong and no isNull
                            // check, so a NULL would not become null here; score is read as a
                            // double and narrowed to float.
                            arrayList.add(new RewardGift(cursor2.getLong(columnIndexOrThrow), cursor2.getText(columnIndexOrThrow2), (int) cursor2.getLong(columnIndexOrThrow3), (float) cursor2.getDouble(columnIndexOrThrow4), (int) cursor2.getLong(columnIndexOrThrow5)));
                        }
                        return arrayList;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 6:
                try {
                    Database database = (Database) obj;
                    // Search entries of the language, with the highest id first.
                    Cursor2 cursor2 = database.prepare("SELECT * FROM search_history WHERE language = ? ORDER BY id DESC");
                    try {
                        cursor2.bindLong(1, arg);
                        int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(cursor2, "id");
                        int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(cursor2, "name");
                        int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(cursor2, "language");
                        final ArrayList arrayList = new ArrayList();
                        while (cursor2.step()) {
                            // SearchHistory takes name and language first and the nullable id
                            // last, whereas the other entities here take id first.
                            arrayList.add(new SearchHistory(cursor2.getText(columnIndexOrThrow2), (int) cursor2.getLong(columnIndexOrThrow3), cursor2.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow))));
                        }
                        return arrayList;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 7:
                try {
                    Database database = (Database) obj;
                    // Removes every favorite whose anime_id equals queryArg, in all languages.
                    Cursor2 cursor2 = database.prepare("DELETE FROM short_drama_favorite WHERE anime_id = ?");
                    try {
                        cursor2.bindLong(1, arg);
                        cursor2.step();
                        return unit;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 8:
                try {
                    Database database = (Database) obj;
                    // Removes all favorites of one language; rows of other languages stay.
                    Cursor2 cursor2 = database.prepare("DELETE FROM short_drama_favorite WHERE language = ?");
                    try {
                        cursor2.bindLong(1, arg);
                        cursor2.step();
                        return unit;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 9:
                try {
                    Database database = (Database) obj;
                    // Favorites of the language, most recent favorite_time first, with one
                    // ShortDramaFavorite per row.
                    Cursor2 cursor2 = database.prepare("SELECT * FROM short_drama_favorite WHERE language = ? ORDER BY favorite_time DESC");
                    try {
                        cursor2.bindLong(1, arg);
                        int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(cursor2, "id");
                        int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(cursor2, "anime_id");
                        int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(cursor2, "name");
                        int columnIndexOrThrow4 = ComicUtils.getColumnIndexOrThrow(cursor2, "cover");
                        int columnIndexOrThrow5 = ComicUtils.getColumnIndexOrThrow(cursor2, "category");
                        int columnIndexOrThrow6 = ComicUtils.getColumnIndexOrThrow(cursor2, "favorite_time");
                        int columnIndexOrThrow7 = ComicUtils.getColumnIndexOrThrow(cursor2, "cp_count");
                        int columnIndexOrThrow8 = ComicUtils.getColumnIndexOrThrow(cursor2, "language");
                        final ArrayList arrayList = new ArrayList();
                        while (cursor2.step()) {
                            arrayList.add(new ShortDramaFavorite(cursor2.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow)), (int) cursor2.getLong(columnIndexOrThrow2), cursor2.getText(columnIndexOrThrow3), cursor2.getText(columnIndexOrThrow4), cursor2.getText(columnIndexOrThrow5), cursor2.getLong(columnIndexOrThrow6), (int) cursor2.getLong(columnIndexOrThrow7), (int) cursor2.getLong(columnIndexOrThrow8)));
                        }
                        return arrayList;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 10:
                try {
                    Database database = (Database) obj;
                    // Looks up history for one anime id regardless of language, with no ORDER BY.
                    Cursor2 cursor2 = database.prepare("SELECT * FROM short_drama_history WHERE anime_id = ?");
                    try {
                        cursor2.bindLong(1, arg);
                        int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(cursor2, "id");
                        int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(cursor2, "anime_id");
                        int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(cursor2, "name");
                        int columnIndexOrThrow4 = ComicUtils.getColumnIndexOrThrow(cursor2, "cover");
                        int columnIndexOrThrow5 = ComicUtils.getColumnIndexOrThrow(cursor2, "category");
                        int columnIndexOrThrow6 = ComicUtils.getColumnIndexOrThrow(cursor2, "episode_index");
                        int columnIndexOrThrow7 = ComicUtils.getColumnIndexOrThrow(cursor2, "episode_id");
                        int columnIndexOrThrow8 = ComicUtils.getColumnIndexOrThrow(cursor2, "last_read_time");
                        int columnIndexOrThrow9 = ComicUtils.getColumnIndexOrThrow(cursor2, "total_episode_count");
                        int columnIndexOrThrow10 = ComicUtils.getColumnIndexOrThrow(cursor2, "play_time");
                        int columnIndexOrThrow11 = ComicUtils.getColumnIndexOrThrow(cursor2, "language");
                        // Only one step() is taken: it yields a ShortDramaHistory for the first
                        // row, or null when no row matches. If several rows share the anime_id,
                        // the database decides which one comes first.
                        return cursor2.step() ? new ShortDramaHistory(cursor2.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow)), (int) cursor2.getLong(columnIndexOrThrow2), cursor2.getText(columnIndexOrThrow3), cursor2.getText(columnIndexOrThrow4), cursor2.getText(columnIndexOrThrow5), (int) cursor2.getLong(columnIndexOrThrow6), cursor2.getText(columnIndexOrThrow7), cursor2.getLong(columnIndexOrThrow8), (int) cursor2.getLong(columnIndexOrThrow9), (float) cursor2.getDouble(columnIndexOrThrow10), (int) cursor2.getLong(columnIndexOrThrow11)) : null;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 11:
                try {
                    Database database = (Database) obj;
                    // Deletes the history rows of that anime id in every language.
                    Cursor2 cursor2 = database.prepare("DELETE FROM short_drama_history WHERE anime_id = ?");
                    try {
                        cursor2.bindLong(1, arg);
                        cursor2.step();
                        return unit;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 12:
                try {
                    // Delegates to queryShortDramaHistory, which reads queryArg from the field
                    // itself; the catch sends its declared Exception through rethrow.
                    return queryShortDramaHistory(obj);
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            // Reached for queryType 13 and above and for negative values.
            default:
                try {
                    Database database = (Database) obj;
                    // Fetches only the newest show_cpm row of the language by create_time,
                    // producing a ShowCPM, or null when the language has no rows.
                    Cursor2 cursor2 = database.prepare("SELECT * FROM show_cpm WHERE language = ? ORDER BY create_time DESC LIMIT 1");
                    try {
                        cursor2.bindLong(1, arg);
                        int columnIndexOrThrow = ComicUtils.getColumnIndexOrThrow(cursor2, "_id");
                        int columnIndexOrThrow2 = ComicUtils.getColumnIndexOrThrow(cursor2, "id");
                        int columnIndexOrThrow3 = ComicUtils.getColumnIndexOrThrow(cursor2, "language");
                        int columnIndexOrThrow4 = ComicUtils.getColumnIndexOrThrow(cursor2, "create_time");
                        return cursor2.step() ? new ShowCPM(cursor2.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor2.getLong(columnIndexOrThrow)), cursor2.getText(columnIndexOrThrow2), (int) cursor2.getLong(columnIndexOrThrow3), cursor2.getLong(columnIndexOrThrow4)) : null;
                    } finally {
                        cursor2.close();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
        }
    }

    /**
     * Same field assignments as the other constructor, with queryArg again passed first.
     */
    public DatabaseQuery2(final int queryArg, final int queryType) {
        this.queryType = queryType;
        this.queryArg = queryArg;
    }

    // Rethrows any throwable without wrapping it or declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original throwable propagates unchanged.
        // The declared RuntimeException return exists only so callers can write throw rethrow(...)
        // and let the compiler see each branch end.
        throw (T) thrown;
    }
}
