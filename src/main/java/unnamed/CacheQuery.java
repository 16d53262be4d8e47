/*
 * Runs one of several fixed database operations, or a match test, chosen by queryType when invoke
 * is called, with key and language as the bound parameters. For every branch except 2, the
 * argument to invoke must be a DbConnection. Those branches prepare one SQL statement, bind key
 * and language, and step it. They then map the rows into Cache, FavoriteComics or ShowCPM objects,
 * a count or an id, and close the statement in a finally block. Branch 2 instead takes a
 * ModelCodeDetail and returns whether its type and bookId match. Any Throwable raised inside is
 * rethrown unchanged through sneakyThrow, so checked exceptions leave invoke without being
 * declared.
 */
package unnamed;

import com.elnonix.manga.Cache;
import com.elnonix.manga.FavoriteComics;
import com.elnonix.manga.increase.free_code.ModelCodeDetail;

import java.util.ArrayList;

/**
 * Holds one request's parameters. No field changes after construction, so invoke may be called
 * again and reruns the same branch with the same bindings each time.
 */
public final class CacheQuery implements Invokable {
    /**
     * Branch selector for invoke. The values 0 through 8 pick a specific case, and every other
     * value, including negatives, falls to the default show_cpm lookup.
     */
    public final int queryType;
    /**
     * Bound as the language parameter in most branches. Branch 4 instead binds it as the new
     * is_sub value, and branch 2 compares it with detail.type, so its meaning depends on
     * queryType. The int widens to long unchanged when bound, e.g. 3 binds as 3L.
     */
    public final int language;
    /**
     * Text parameter whose role shifts by branch: cache name in 0 and 1, user id in 3, 5, 6 and 7,
     * and comic id in 4. It is the mdl in 8, the show_cpm id in the default branch, and the
     * expected bookId in 2.
     */
    public final String key;

    /**
     * Takes language before key, while the second constructor takes key first. Both store the same
     * three fields, so callers must match the argument order of whichever constructor they pick.
     */
    public CacheQuery(int language, String key, int queryType) {
        this.queryType = queryType;
        this.language = language;
        this.key = key;
    }

    /**
     * obj must be a DbConnection for every branch except 2, which needs a ModelCodeDetail. A
     * mismatched type raises ClassCastException, which the catch below passes on unchanged.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            // Shared by branch 0 and the default branch to carry the row's primary key. Branch 8
            // returns result without assigning it, so it yields null when nothing is found.
            Long rowId = null;
            Object result = null;
            // queryType is fixed at construction, so a given CacheQuery always takes the same
            // branch.
            switch (this.queryType) {
                case 0:
                    {
                        // The connection is only used here and is not closed; only the statement
                        // it prepares is closed by this branch.
                        DbConnection db = (DbConnection) obj;
                        // Only the first matching row is read below, so if several cache rows
                        // share this name and language, the rest are ignored.
                        DbStatement statement = db.prepare("SELECT * FROM cache WHERE name= ? AND language=?");
                        // Binding happens inside try so the statement is still closed if a bind
                        // call fails.
                        try {
                            // Position 1 is the name placeholder and position 2 the language
                            // placeholder, in the order they appear in the SQL.
                            statement.bindText(1, this.key);
                            statement.bindLong(2, this.language);
                            // Column positions are looked up by name before stepping, so the
                            // mapping does not depend on the column order that SELECT * produces.
                            int idIndex = StatementColumns.getColumnIndexOrThrow(statement, "id");
                            int nameIndex = StatementColumns.getColumnIndexOrThrow(statement, "name");
                            int dataIndex = StatementColumns.getColumnIndexOrThrow(statement, "data");
                            int languageIndex = StatementColumns.getColumnIndexOrThrow(statement, "language");
                            // step returns false when no row matches, which leaves result null, so
                            // callers get null rather than an empty Cache.
                            if (statement.step()) {
                                // A NULL id leaves rowId null and the Cache is built with a null
                                // key; otherwise the long is boxed into rowId.
                                if (!statement.isNull(idIndex)) {
                                    rowId = statement.getLong(idIndex);
                                    result = rowId;
                                }
                                // name and data are read with no null check, and whatever getText
                                // yields goes straight into the Cache.
                                String name = statement.getText(nameIndex);
                                String data = statement.getText(dataIndex);
                                // The stored language is narrowed from long to int, keeping the
                                // low 32 bits. For example, 2 stays 2, while 4294967298 would also
                                // become 2.
                                int cacheLanguage = (int) statement.getLong(languageIndex);
                                result = new Cache(rowId, name, data, cacheLanguage);
                            }
                        } finally {
                            // Closing in finally releases the statement whether the reads succeed
                            // or throw, before the value is returned or the exception propagates.
                            statement.close();
                        }
                        return result;
                    }
                case 1:
                    {
                        DbConnection db = (DbConnection) obj;
                        // Deletes every cache row with this name and language. Zero matches is not
                        // an error, and the branch still returns normally.
                        DbStatement statement = db.prepare("DELETE FROM cache WHERE name= ? AND language=?");
                        try {
                            // Binds the same two parameters in the same order as branch 0, so the
                            // delete removes every row that branch 0's query would match.
                            statement.bindText(1, this.key);
                            statement.bindLong(2, this.language);
                            // A single step runs the DELETE to completion. Its boolean result is
                            // ignored because a DELETE produces no rows to read.
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        // Write branches return UnitValue.INSTANCE instead of a row count, so
                        // callers cannot tell how many rows changed.
                        return UnitValue.INSTANCE;
                    }
                case 2:
                    {
                        // This branch touches no database. It is a match test against a
                        // ModelCodeDetail, with language and key reused as the expected type and
                        // bookId.
                        ModelCodeDetail detail = (ModelCodeDetail) obj;
                        // The int comparison runs first, so Objects2.areEqual is called only when
                        // the types match; for example, type 1 against language 2 gives false
                        // without comparing bookId. The boolean is boxed to Boolean because invoke
                        // returns Object.
                        return detail.type == this.language && Objects2.areEqual(detail.bookId, this.key);
                    }
                case 3:
                    {
                        DbConnection db = (DbConnection) obj;
                        // Selects the user's favorites in one language whose up_sign is positive.
                        // Rows with zero or negative up_sign are dropped by the SQL, not by Java.
                        DbStatement statement = db.prepare("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ? AND up_sign > 0");
                        ArrayList comics;
                        try {
                            // Here key is the user id, bound to the user_id placeholder that comes
                            // first in the SQL.
                            statement.bindText(1, this.key);
                            statement.bindLong(2, this.language);
                            // All 35 column positions are resolved once before the loop, so each
                            // row needs only indexed reads.
                            int idIndex = StatementColumns.getColumnIndexOrThrow(statement, "id");
                            int comicIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "comic_id");
                            int nameIndex = StatementColumns.getColumnIndexOrThrow(statement, "name");
                            int coverIndex = StatementColumns.getColumnIndexOrThrow(statement, "cover");
                            int imgIndex = StatementColumns.getColumnIndexOrThrow(statement, "img");
                            int picIndex = StatementColumns.getColumnIndexOrThrow(statement, "pic");
                            int lastCpNameInfoIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_cp_name_info");
                            int upSignIndex = StatementColumns.getColumnIndexOrThrow(statement, "up_sign");
                            int isTopIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_top");
                            int readSpeedIndex = StatementColumns.getColumnIndexOrThrow(statement, "read_speed");
                            int chapterIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "chapter_id");
                            int readCpNameInfoIndex = StatementColumns.getColumnIndexOrThrow(statement, "read_cp_name_info");
                            int readChapterTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "read_chapter_time");
                            int lastChapterUpdateTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_chapter_update_time");
                            int lastChapterCountIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_chapter_count");
                            int lastPlusChapterCountIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_plus_chapter_count");
                            int userIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "user_id");
                            int updateStateIndex = StatementColumns.getColumnIndexOrThrow(statement, "update_state");
                            int updateIsIrregularIndex = StatementColumns.getColumnIndexOrThrow(statement, "update_is_irregular");
                            int lastPlusCpNameInfoIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_plus_cp_name_info");
                            int languageIndex = StatementColumns.getColumnIndexOrThrow(statement, "language");
                            int isWaitFreeIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_wait_free");
                            int waitFreeStateIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_state");
                            int waitFreeLeftTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_left_time");
                            int waitFreeIntervalTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_interval_time");
                            int waitFreeTypeIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_type");
                            int stateTypeIndex = StatementColumns.getColumnIndexOrThrow(statement, "state_type");
                            int isSubIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_sub");
                            int nextChapterUpdateTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "next_chapter_update_time");
                            int lastPlusChapterUpdateTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_plus_chapter_update_time");
                            int favoritesIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "favorites_id");
                            int expTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "exp_time");
                            int freeCardExpTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "free_card_exp_time");
                            int dailyFreeNumIndex = StatementColumns.getColumnIndexOrThrow(statement, "daily_free_num");
                            int isActivatedIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_activated");
                            // When no row matches, this branch returns the empty list, not null.
                            // If a lookup above throws, the exception propagates and no list is
                            // returned.
                            comics = new ArrayList<>();
                            // Each step moves to the next matching row and returns false after the
                            // last one, which ends the loop. Rows are added in whatever order the
                            // database yields, since the query has no ORDER BY.
                            while (statement.step()) {
                                // id is the only column checked for NULL, and a NULL becomes a
                                // null Long. The other numeric columns are read with getLong
                                // directly.
                                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                                String comicId = statement.getText(comicIdIndex);
                                String name = statement.getText(nameIndex);
                                String cover = statement.getText(coverIndex);
                                String img = statement.getText(imgIndex);
                                String pic = statement.getText(picIndex);
                                String lastCpNameInfo = statement.getText(lastCpNameInfoIndex);
                                int upSign = (int) statement.getLong(upSignIndex);
                                // Flag columns are stored as integers and read as true for any
                                // nonzero value, so 1, 2 or -1 all give true and only 0 gives
                                // false. The value is narrowed to int first, so 4294967296 narrows
                                // to 0 and reads false.
                                boolean isTop = (int) statement.getLong(isTopIndex) != 0;
                                int readSpeed = (int) statement.getLong(readSpeedIndex);
                                String chapterId = statement.getText(chapterIdIndex);
                                String readCpNameInfo = statement.getText(readCpNameInfoIndex);
                                // Time columns stay as long without narrowing, unlike the counts
                                // and codes, which are cast to int.
                                long readChapterTime = statement.getLong(readChapterTimeIndex);
                                long lastChapterUpdateTime = statement.getLong(lastChapterUpdateTimeIndex);
                                int lastChapterCount = (int) statement.getLong(lastChapterCountIndex);
                                int lastPlusChapterCount = (int) statement.getLong(lastPlusChapterCountIndex);
                                String userId = statement.getText(userIdIndex);
                                int updateState = (int) statement.getLong(updateStateIndex);
                                boolean updateIsIrregular = (int) statement.getLong(updateIsIrregularIndex) != 0;
                                String lastPlusCpNameInfo = statement.getText(lastPlusCpNameInfoIndex);
                                int comicLanguage = (int) statement.getLong(languageIndex);
                                boolean isWaitFree = (int) statement.getLong(isWaitFreeIndex) != 0;
                                boolean waitFreeState = (int) statement.getLong(waitFreeStateIndex) != 0;
                                long waitFreeLeftTime = statement.getLong(waitFreeLeftTimeIndex);
                                long waitFreeIntervalTime = statement.getLong(waitFreeIntervalTimeIndex);
                                int waitFreeType = (int) statement.getLong(waitFreeTypeIndex);
                                int stateType = (int) statement.getLong(stateTypeIndex);
                                boolean isSub = (int) statement.getLong(isSubIndex) != 0;
                                long nextChapterUpdateTime = statement.getLong(nextChapterUpdateTimeIndex);
                                long lastPlusChapterUpdateTime = statement.getLong(lastPlusChapterUpdateTimeIndex);
                                String favoritesId = statement.getText(favoritesIdIndex);
                                long expTime = statement.getLong(expTimeIndex);
                                long freeCardExpTime = statement.getLong(freeCardExpTimeIndex);
                                int dailyFreeNum = (int) statement.getLong(dailyFreeNumIndex);
                                boolean isActivated = (int) statement.getLong(isActivatedIndex) != 0;
                                // Arguments follow the same order as the column lookups above.
                                // Many neighbours share a type (several Strings, ints, longs and
                                // booleans), so swapping two would still compile and silently mix
                                // up fields.
                                comics.add(new FavoriteComics(id, comicId, name, cover, img, pic, lastCpNameInfo, upSign, isTop,
                                        readSpeed, chapterId, readCpNameInfo, readChapterTime, lastChapterUpdateTime,
                                        lastChapterCount, lastPlusChapterCount, userId, updateState, updateIsIrregular,
                                        lastPlusCpNameInfo, comicLanguage, isWaitFree, waitFreeState, waitFreeLeftTime,
                                        waitFreeIntervalTime, waitFreeType, stateType, isSub, nextChapterUpdateTime,
                                        lastPlusChapterUpdateTime, favoritesId, expTime, freeCardExpTime, dailyFreeNum,
                                        isActivated));
                            }
                        } finally {
                            // The statement is closed even if a row read or a FavoriteComics
                            // construction throws partway; the partly filled list is then
                            // discarded.
                            statement.close();
                        }
                        return comics;
                    }
                case 4:
                    {
                        DbConnection db = (DbConnection) obj;
                        // Updates is_sub on every favorites row with this comic id, whatever its
                        // user or language, because the WHERE clause filters on comic_id alone.
                        DbStatement statement = db.prepare("UPDATE favorite_comics SET is_sub=? WHERE comic_id=?");
                        // The language field is reused as the new is_sub value. A query built with
                        // language 1 sets is_sub to 1, which branch 5's is_sub = 1 condition
                        // selects, while 0 clears it.
                        long isSub = this.language;
                        try {
                            statement.bindLong(1, isSub);
                            // This is the only branch that checks key for null, and it binds SQL
                            // NULL. Since comic_id = NULL is never true in SQL, a null key updates
                            // no rows.
                            if (this.key == null) {
                                statement.bindNull(2);
                            } else {
                                statement.bindText(2, this.key);
                            }
                            // One step executes the UPDATE, and no rows come back to read.
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        return UnitValue.INSTANCE;
                    }
                case 5:
                    {
                        DbConnection db = (DbConnection) obj;
                        // Same mapping as branch 3, but it keeps only rows whose is_sub equals
                        // exactly 1. Another nonzero is_sub, which the row mapping would read as
                        // true, is therefore not returned.
                        DbStatement statement = db.prepare("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ? AND is_sub = 1");
                        ArrayList comics;
                        try {
                            statement.bindText(1, this.key);
                            statement.bindLong(2, this.language);
                            // These column lookups and row reads repeat branch 3 line for line. A
                            // change to favorite_comics columns has to be made in branches 3, 5
                            // and 6 alike, or the three lists will disagree.
                            int idIndex = StatementColumns.getColumnIndexOrThrow(statement, "id");
                            int comicIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "comic_id");
                            int nameIndex = StatementColumns.getColumnIndexOrThrow(statement, "name");
                            int coverIndex = StatementColumns.getColumnIndexOrThrow(statement, "cover");
                            int imgIndex = StatementColumns.getColumnIndexOrThrow(statement, "img");
                            int picIndex = StatementColumns.getColumnIndexOrThrow(statement, "pic");
                            int lastCpNameInfoIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_cp_name_info");
                            int upSignIndex = StatementColumns.getColumnIndexOrThrow(statement, "up_sign");
                            int isTopIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_top");
                            int readSpeedIndex = StatementColumns.getColumnIndexOrThrow(statement, "read_speed");
                            int chapterIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "chapter_id");
                            int readCpNameInfoIndex = StatementColumns.getColumnIndexOrThrow(statement, "read_cp_name_info");
                            int readChapterTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "read_chapter_time");
                            int lastChapterUpdateTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_chapter_update_time");
                            int lastChapterCountIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_chapter_count");
                            int lastPlusChapterCountIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_plus_chapter_count");
                            int userIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "user_id");
                            int updateStateIndex = StatementColumns.getColumnIndexOrThrow(statement, "update_state");
                            int updateIsIrregularIndex = StatementColumns.getColumnIndexOrThrow(statement, "update_is_irregular");
                            int lastPlusCpNameInfoIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_plus_cp_name_info");
                            int languageIndex = StatementColumns.getColumnIndexOrThrow(statement, "language");
                            int isWaitFreeIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_wait_free");
                            int waitFreeStateIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_state");
                            int waitFreeLeftTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_left_time");
                            int waitFreeIntervalTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_interval_time");
                            int waitFreeTypeIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_type");
                            int stateTypeIndex = StatementColumns.getColumnIndexOrThrow(statement, "state_type");
                            int isSubIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_sub");
                            int nextChapterUpdateTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "next_chapter_update_time");
                            int lastPlusChapterUpdateTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_plus_chapter_update_time");
                            int favoritesIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "favorites_id");
                            int expTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "exp_time");
                            int freeCardExpTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "free_card_exp_time");
                            int dailyFreeNumIndex = StatementColumns.getColumnIndexOrThrow(statement, "daily_free_num");
                            int isActivatedIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_activated");
                            comics = new ArrayList<>();
                            while (statement.step()) {
                                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                                String comicId = statement.getText(comicIdIndex);
                                String name = statement.getText(nameIndex);
                                String cover = statement.getText(coverIndex);
                                String img = statement.getText(imgIndex);
                                String pic = statement.getText(picIndex);
                                String lastCpNameInfo = statement.getText(lastCpNameInfoIndex);
                                int upSign = (int) statement.getLong(upSignIndex);
                                boolean isTop = (int) statement.getLong(isTopIndex) != 0;
                                int readSpeed = (int) statement.getLong(readSpeedIndex);
                                String chapterId = statement.getText(chapterIdIndex);
                                String readCpNameInfo = statement.getText(readCpNameInfoIndex);
                                long readChapterTime = statement.getLong(readChapterTimeIndex);
                                long lastChapterUpdateTime = statement.getLong(lastChapterUpdateTimeIndex);
                                int lastChapterCount = (int) statement.getLong(lastChapterCountIndex);
                                int lastPlusChapterCount = (int) statement.getLong(lastPlusChapterCountIndex);
                                String userId = statement.getText(userIdIndex);
                                int updateState = (int) statement.getLong(updateStateIndex);
                                boolean updateIsIrregular = (int) statement.getLong(updateIsIrregularIndex) != 0;
                                String lastPlusCpNameInfo = statement.getText(lastPlusCpNameInfoIndex);
                                int comicLanguage = (int) statement.getLong(languageIndex);
                                boolean isWaitFree = (int) statement.getLong(isWaitFreeIndex) != 0;
                                boolean waitFreeState = (int) statement.getLong(waitFreeStateIndex) != 0;
                                long waitFreeLeftTime = statement.getLong(waitFreeLeftTimeIndex);
                                long waitFreeIntervalTime = statement.getLong(waitFreeIntervalTimeIndex);
                                int waitFreeType = (int) statement.getLong(waitFreeTypeIndex);
                                int stateType = (int) statement.getLong(stateTypeIndex);
                                // Every row reaching here has is_sub = 1, which narrows to 1, so
                                // isSub is true for each element this branch returns.
                                boolean isSub = (int) statement.getLong(isSubIndex) != 0;
                                long nextChapterUpdateTime = statement.getLong(nextChapterUpdateTimeIndex);
                                long lastPlusChapterUpdateTime = statement.getLong(lastPlusChapterUpdateTimeIndex);
                                String favoritesId = statement.getText(favoritesIdIndex);
                                long expTime = statement.getLong(expTimeIndex);
                                long freeCardExpTime = statement.getLong(freeCardExpTimeIndex);
                                int dailyFreeNum = (int) statement.getLong(dailyFreeNumIndex);
                                boolean isActivated = (int) statement.getLong(isActivatedIndex) != 0;
                                comics.add(new FavoriteComics(id, comicId, name, cover, img, pic, lastCpNameInfo, upSign, isTop,
                                        readSpeed, chapterId, readCpNameInfo, readChapterTime, lastChapterUpdateTime,
                                        lastChapterCount, lastPlusChapterCount, userId, updateState, updateIsIrregular,
                                        lastPlusCpNameInfo, comicLanguage, isWaitFree, waitFreeState, waitFreeLeftTime,
                                        waitFreeIntervalTime, waitFreeType, stateType, isSub, nextChapterUpdateTime,
                                        lastPlusChapterUpdateTime, favoritesId, expTime, freeCardExpTime, dailyFreeNum,
                                        isActivated));
                            }
                        } finally {
                            statement.close();
                        }
                        return comics;
                    }
                case 6:
                    {
                        DbConnection db = (DbConnection) obj;
                        // Unfiltered variant of branches 3 and 5: every favorites row for this
                        // user and language, with no up_sign or is_sub condition.
                        DbStatement statement = db.prepare("SELECT * FROM favorite_comics WHERE user_id = ? AND language = ?");
                        ArrayList comics;
                        try {
                            statement.bindText(1, this.key);
                            statement.bindLong(2, this.language);
                            int idIndex = StatementColumns.getColumnIndexOrThrow(statement, "id");
                            int comicIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "comic_id");
                            int nameIndex = StatementColumns.getColumnIndexOrThrow(statement, "name");
                            int coverIndex = StatementColumns.getColumnIndexOrThrow(statement, "cover");
                            int imgIndex = StatementColumns.getColumnIndexOrThrow(statement, "img");
                            int picIndex = StatementColumns.getColumnIndexOrThrow(statement, "pic");
                            int lastCpNameInfoIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_cp_name_info");
                            int upSignIndex = StatementColumns.getColumnIndexOrThrow(statement, "up_sign");
                            int isTopIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_top");
                            int readSpeedIndex = StatementColumns.getColumnIndexOrThrow(statement, "read_speed");
                            int chapterIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "chapter_id");
                            int readCpNameInfoIndex = StatementColumns.getColumnIndexOrThrow(statement, "read_cp_name_info");
                            int readChapterTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "read_chapter_time");
                            int lastChapterUpdateTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_chapter_update_time");
                            int lastChapterCountIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_chapter_count");
                            int lastPlusChapterCountIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_plus_chapter_count");
                            int userIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "user_id");
                            int updateStateIndex = StatementColumns.getColumnIndexOrThrow(statement, "update_state");
                            int updateIsIrregularIndex = StatementColumns.getColumnIndexOrThrow(statement, "update_is_irregular");
                            int lastPlusCpNameInfoIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_plus_cp_name_info");
                            int languageIndex = StatementColumns.getColumnIndexOrThrow(statement, "language");
                            int isWaitFreeIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_wait_free");
                            int waitFreeStateIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_state");
                            int waitFreeLeftTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_left_time");
                            int waitFreeIntervalTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_interval_time");
                            int waitFreeTypeIndex = StatementColumns.getColumnIndexOrThrow(statement, "wait_free_type");
                            int stateTypeIndex = StatementColumns.getColumnIndexOrThrow(statement, "state_type");
                            int isSubIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_sub");
                            int nextChapterUpdateTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "next_chapter_update_time");
                            int lastPlusChapterUpdateTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "last_plus_chapter_update_time");
                            int favoritesIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "favorites_id");
                            int expTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "exp_time");
                            int freeCardExpTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "free_card_exp_time");
                            int dailyFreeNumIndex = StatementColumns.getColumnIndexOrThrow(statement, "daily_free_num");
                            int isActivatedIndex = StatementColumns.getColumnIndexOrThrow(statement, "is_activated");
                            // A user with no favorites in this language gets an empty list, not
                            // null.
                            comics = new ArrayList<>();
                            while (statement.step()) {
                                Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                                String comicId = statement.getText(comicIdIndex);
                                String name = statement.getText(nameIndex);
                                String cover = statement.getText(coverIndex);
                                String img = statement.getText(imgIndex);
                                String pic = statement.getText(picIndex);
                                String lastCpNameInfo = statement.getText(lastCpNameInfoIndex);
                                int upSign = (int) statement.getLong(upSignIndex);
                                boolean isTop = (int) statement.getLong(isTopIndex) != 0;
                                int readSpeed = (int) statement.getLong(readSpeedIndex);
                                String chapterId = statement.getText(chapterIdIndex);
                                String readCpNameInfo = statement.getText(readCpNameInfoIndex);
                                long readChapterTime = statement.getLong(readChapterTimeIndex);
                                long lastChapterUpdateTime = statement.getLong(lastChapterUpdateTimeIndex);
                                int lastChapterCount = (int) statement.getLong(lastChapterCountIndex);
                                int lastPlusChapterCount = (int) statement.getLong(lastPlusChapterCountIndex);
                                String userId = statement.getText(userIdIndex);
                                int updateState = (int) statement.getLong(updateStateIndex);
                                boolean updateIsIrregular = (int) statement.getLong(updateIsIrregularIndex) != 0;
                                String lastPlusCpNameInfo = statement.getText(lastPlusCpNameInfoIndex);
                                // comicLanguage is read from the row rather than copied from the
                                // language field, though the WHERE clause limits rows to that
                                // language.
                                int comicLanguage = (int) statement.getLong(languageIndex);
                                boolean isWaitFree = (int) statement.getLong(isWaitFreeIndex) != 0;
                                boolean waitFreeState = (int) statement.getLong(waitFreeStateIndex) != 0;
                                long waitFreeLeftTime = statement.getLong(waitFreeLeftTimeIndex);
                                long waitFreeIntervalTime = statement.getLong(waitFreeIntervalTimeIndex);
                                int waitFreeType = (int) statement.getLong(waitFreeTypeIndex);
                                int stateType = (int) statement.getLong(stateTypeIndex);
                                boolean isSub = (int) statement.getLong(isSubIndex) != 0;
                                long nextChapterUpdateTime = statement.getLong(nextChapterUpdateTimeIndex);
                                long lastPlusChapterUpdateTime = statement.getLong(lastPlusChapterUpdateTimeIndex);
                                String favoritesId = statement.getText(favoritesIdIndex);
                                long expTime = statement.getLong(expTimeIndex);
                                long freeCardExpTime = statement.getLong(freeCardExpTimeIndex);
                                int dailyFreeNum = (int) statement.getLong(dailyFreeNumIndex);
                                boolean isActivated = (int) statement.getLong(isActivatedIndex) != 0;
                                comics.add(new FavoriteComics(id, comicId, name, cover, img, pic, lastCpNameInfo, upSign, isTop,
                                        readSpeed, chapterId, readCpNameInfo, readChapterTime, lastChapterUpdateTime,
                                        lastChapterCount, lastPlusChapterCount, userId, updateState, updateIsIrregular,
                                        lastPlusCpNameInfo, comicLanguage, isWaitFree, waitFreeState, waitFreeLeftTime,
                                        waitFreeIntervalTime, waitFreeType, stateType, isSub, nextChapterUpdateTime,
                                        lastPlusChapterUpdateTime, favoritesId, expTime, freeCardExpTime, dailyFreeNum,
                                        isActivated));
                            }
                        } finally {
                            statement.close();
                        }
                        return comics;
                    }
                case 7:
                    {
                        DbConnection db = (DbConnection) obj;
                        // Counts this user's favorites in this language where read_speed is below
                        // last_plus_chapter_count. For example, a row with read_speed 5 and
                        // last_plus_chapter_count 8 is counted, while one with 8 and 8 is not.
                        DbStatement statement = db.prepare("SELECT COUNT(id) FROM favorite_comics WHERE user_id = ? AND language = ? AND read_speed < last_plus_chapter_count LIMIT 1");
                        int count;
                        try {
                            statement.bindText(1, this.key);
                            statement.bindLong(2, this.language);
                            // An aggregate COUNT yields one row even with no matches, giving 0,
                            // and the fallback 0 covers a step that returns no row. Column 0 is
                            // the single result column; it is narrowed to int and boxed to Integer
                            // on return.
                            count = statement.step() ? (int) statement.getLong(0) : 0;
                        } finally {
                            statement.close();
                        }
                        return count;
                    }
                case 8:
                    {
                        DbConnection db = (DbConnection) obj;
                        // Picks the libra_id of the operate_libra row with the latest
                        // click_timestamp for this mdl and language. Rows whose libra_id or
                        // click_timestamp is not positive are ignored.
                        DbStatement statement = db.prepare("SELECT libra_id FROM operate_libra WHERE libra_id>0 AND mdl = ? AND language = ? AND click_timestamp >0 ORDER BY click_timestamp DESC LIMIT 1");
                        try {
                            statement.bindText(1, this.key);
                            statement.bindLong(2, this.language);
                            // The return expression, including the read of column 0, is evaluated
                            // before finally closes the statement. No row or a NULL libra_id falls
                            // back to result, which is still null here, so the caller gets null
                            // rather than 0.
                            return statement.step() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : result;
                        } finally {
                            statement.close();
                        }
                    }
                default:
                    {
                        DbConnection db = (DbConnection) obj;
                        // Reached for any queryType outside 0 to 8. At most the first show_cpm row
                        // with this language and id is read.
                        DbStatement statement = db.prepare("SELECT * FROM show_cpm WHERE language = ? AND id=?");
                        long showLanguage = this.language;
                        try {
                            // Unlike the other branches, parameter 1 here is the language and
                            // parameter 2 the key, following the placeholder order in this SQL.
                            statement.bindLong(1, showLanguage);
                            statement.bindText(2, this.key);
                            // show_cpm has a separate _id column, read into rowId, distinct from
                            // the text id column that key is matched against.
                            int rowIdIndex = StatementColumns.getColumnIndexOrThrow(statement, "_id");
                            int idIndex = StatementColumns.getColumnIndexOrThrow(statement, "id");
                            int languageIndex = StatementColumns.getColumnIndexOrThrow(statement, "language");
                            int createTimeIndex = StatementColumns.getColumnIndexOrThrow(statement, "create_time");
                            // No match leaves result null. A match builds a ShowCPM whose first
                            // argument is null when _id is NULL.
                            if (statement.step()) {
                                if (!statement.isNull(rowIdIndex)) {
                                    rowId = statement.getLong(rowIdIndex);
                                    result = rowId;
                                }
                                String id = statement.getText(idIndex);
                                int cpmLanguage = (int) statement.getLong(languageIndex);
                                // create_time is kept as a full long, while the language column is
                                // narrowed to int.
                                long createTime = statement.getLong(createTimeIndex);
                                result = new ShowCPM(rowId, id, cpmLanguage, createTime);
                            }
                        } finally {
                            statement.close();
                        }
                        return result;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; this throw only lets the compiler see that the path ends,
            // so no return is needed after the catch. Exceptions from the SQL calls, including
            // checked ones, leave invoke as raised, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores the same fields as the first constructor with key first. For example, new
     * CacheQuery("u1", 2, 5) and new CacheQuery(2, "u1", 5) build identical queries.
     */
    public CacheQuery(String key, int language, int queryType) {
        this.queryType = queryType;
        this.key = key;
        this.language = language;
    }

    // Rethrows any exception from the statement unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at runtime and the original
        // Throwable is thrown as is.
        throw (T) thrown;
    }
}
