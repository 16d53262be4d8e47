/*
 * Runs one of a fixed set of one-argument actions, chosen by the integer n given at construction,
 * and always uses the stored string target as its parameter. Branches 0 to 7 and 10 to 12 cast the
 * argument to a Database, compile one SQL statement against the cache, comics_flag,
 * comics_history, comics_read_chapter, favorite_comics or feedback table, and bind target to its
 * single placeholder. Each of these branches closes its statement in a finally block. Lookups map
 * the first matching row to Cache, ComicFlagRecord or ComicHistory, or return null; list queries
 * collect every row; writes return UnitValue.INSTANCE. Branches 8 and 9 compare a ChapterItem's
 * chapterId with target, 13 to 21 pass target and a view's Context to AppUtils2.sendFeedbackEmail,
 * and any other n combines the argument string with target.
 */
package unnamed;

import android.content.Context;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.Cache;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;

/**
 * 数据库任务类，用于执行数据库操作
 */
public final class DatabaseTask implements ValueTransform {

    /**
     * Selects the branch in invoke. Values 0 through 21 each have their own case, and every other
     * value, negative ones included, falls to the default string branch. It is set once in the
     * constructor and never changes, so one instance always performs the same action.
     */
    public final int n;
    /**
     * The single string parameter of every branch. Depending on n it is a cache name, a comic_id,
     * a user_id, a feedback_id, the text handed to sendFeedbackEmail, or the string combined with
     * the argument in the default branch. Some branches bind it as NULL when it is null, while
     * others pass it directly to bindString.
     */
    public final String target;

    /**
     * 构造函数，初始化 DatabaseTask 的成员变量
     *
     * @param target 目标对象
     * @param param1 操作类型
     */
    public DatabaseTask(String target, int param1) {
        // Stores the branch selector and its parameter without checking either, so a null target
        // is carried into invoke.
        this.n = param1;
        this.target = target;
    }

    /**
     * 构造函数，初始化 DatabaseTask 的成员变量
     *
     * @param target 目标对象
     * @param dataViewModel 数据视图模型
     * @param param1 操作类型
     */
    public DatabaseTask(String target, ComicsDataHolder dataViewModel, int param1) {
        // Stores n and target exactly as the two-argument constructor does, so for the same target
        // and n the instance behaves the same.
        this.n = param1;
        this.target = target;
    }

    /**
     * 根据不同的 n 值，执行不同的操作
     *
     * @param database 输入对象
     * @return 操作结果
     */
    @Override
    public final Object invoke(Object database) {
        // 根据不同的 n 值进行不同的操作
        switch (this.n) {
            // Case 0 removes every cache row whose name equals target. It reads nothing back and
            // returns UnitValue.INSTANCE once the finally block has closed the statement.
            case 0 -> {
                // 删除数据库中指定名称的缓存
                Database db1 = (Database) database;
                // getClass() serves only as a null check. A null argument throws
                // NullPointerException here, before any statement is compiled, and every branch
                // below uses the same idiom.
                db1.getClass();
                Cursor sQLiteStatement = db1.compileStatement("DELETE FROM cache WHERE name= ?");
                try {
                    // Placeholder indices start at 1, so 1 is the only ? in the SQL.
                    sQLiteStatement.bindString(1, this.target);
                    // This single step is the only execution request made on the DELETE statement
                    // before it is closed. Its boolean result is ignored.
                    sQLiteStatement.moveToNext();
                    // UnitValue.INSTANCE signals completion with no data. Write branches 0, 5, 10
                    // and 12 and every email branch return it.
                    return UnitValue.INSTANCE;
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws. The exception still propagates to the caller after the close.
                    sQLiteStatement.close();
                }
            }
            // Case 1 builds a Cache from the first cache row named target. Further matches are
            // ignored, and no match gives null.
            case 1 -> {
                // 查询数据库中指定名称的缓存
                Database db2 = (Database) database;
                db2.getClass();
                Cursor sQLiteStatement2 = db2.compileStatement("SELECT * FROM cache WHERE name= ?");
                try {
                    sQLiteStatement2.bindString(1, this.target);
                    // Column positions are resolved by name before stepping, so the reads below
                    // don't depend on the column order that SELECT * produces.
                    int idIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement2, "id");
                    int nameIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement2, "name");
                    int dataIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement2, "data");
                    int languageIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement2, "language");
                    // moveToNext is called once, so at most one row is read. A false result means
                    // the query matched nothing.
                    if (sQLiteStatement2.moveToNext()) {
                        Long l;
                        // id is the only column read behind an isNull check, so a NULL id becomes
                        // a null Long. The other columns are read directly.
                        if (sQLiteStatement2.isNull(idIdx)) {
                            l = null;
                        } else {
                            l = sQLiteStatement2.getLong(idIdx);
                        }
                        String s = sQLiteStatement2.getString(nameIdx);
                        String data = sQLiteStatement2.getString(dataIdx);
                        // language is read as a 64-bit value and narrowed by a cast that keeps
                        // only the low 32 bits; for example, 4294967297 becomes 1.
                        int language = (int) sQLiteStatement2.getLong(languageIdx);
                        // The Cache is built in constructor order: id, name, data, language.
                        return new Cache(l, s, data, language);
                    }
                    return null;
                } finally {
                    sQLiteStatement2.close();
                }
            }
            // Case 2 reads the comics_flag row for comic_id target into a ComicFlagRecord. Only
            // the first matching row is used, and the branch returns null when there is none.
            case 2 -> {
                // 查询数据库中指定 comic_id 的漫画标志记录
                Database db3 = (Database) database;
                db3.getClass();
                Cursor sQLiteStatement3 = db3.compileStatement("SELECT * FROM comics_flag WHERE comic_id = ?");
                try {
                    String s2 = this.target;
                    // A null target is bound as SQL NULL. Because comic_id = NULL is never true in
                    // SQL, that lookup finds no row and the branch returns null.
                    if (s2 == null) {
                        sQLiteStatement3.bindNull(1);
                    } else {
                        sQLiteStatement3.bindString(1, s2);
                    }
                    int idIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "id");
                    int comicIdIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "comic_id");
                    int languageIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "language");
                    int showReaderFavoriteIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "is_show_reader_favorite");
                    int savingCardShowTimeIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "saving_card_show_time");
                    int autoUnlockShowTimeIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "auto_unlock_show_time");
                    int closeAutoUnlockDialogIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "close_auto_unlock_dialog");
                    int lastSubscribeBarShowTimeIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "last_subscribe_bar_show_time");
                    int adDateIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "ad_date");
                    int adCountIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "ad_count");
                    int lastTopicCountIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "last_topic_count");
                    int squareDeleteTimeIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "square_delete_time");
                    int tagMarkCloseCountIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement3, "tag_mark_close_count");
                    if (sQLiteStatement3.moveToNext()) {
                        Long l2;
                        if (sQLiteStatement3.isNull(idIdx)) {
                            l2 = null;
                        } else {
                            l2 = sQLiteStatement3.getLong(idIdx);
                        }
                        String comicId = sQLiteStatement3.getString(comicIdIdx);
                        int language = (int) sQLiteStatement3.getLong(languageIdx);
                        // Integer flag columns become booleans by a non-zero test after narrowing
                        // to int, so 1 and 2 both give true and 0 gives false.
                        boolean showReaderFavorite = (int) sQLiteStatement3.getLong(showReaderFavoriteIdx) != 0;
                        // Columns read into long keep their full 64-bit value, while language,
                        // ad_count and tag_mark_close_count are narrowed to int.
                        long savingCardShowTime = sQLiteStatement3.getLong(savingCardShowTimeIdx);
                        long autoUnlockShowTime = sQLiteStatement3.getLong(autoUnlockShowTimeIdx);
                        boolean closeAutoUnlockDialog = (int) sQLiteStatement3.getLong(closeAutoUnlockDialogIdx) != 0;
                        long lastSubscribeBarShowTime = sQLiteStatement3.getLong(lastSubscribeBarShowTimeIdx);
                        long adDate = sQLiteStatement3.getLong(adDateIdx);
                        int adCount = (int) sQLiteStatement3.getLong(adCountIdx);
                        long lastTopicCount = sQLiteStatement3.getLong(lastTopicCountIdx);
                        long squareDeleteTime = sQLiteStatement3.getLong(squareDeleteTimeIdx);
                        int tagMarkCloseCount = (int) sQLiteStatement3.getLong(tagMarkCloseCountIdx);
                        // The argument order must match the ComicFlagRecord constructor. Adding a
                        // column means adding its index lookup above, its read here and its
                        // position in this call.
                        return new ComicFlagRecord(l2, comicId, language, showReaderFavorite, savingCardShowTime, autoUnlockShowTime, closeAutoUnlockDialog, lastSubscribeBarShowTime, adDate, adCount, lastTopicCount, squareDeleteTime, tagMarkCloseCount);
                    }
                    return null;
                } finally {
                    sQLiteStatement3.close();
                }
            }
            // Case 3 maps the first comics_history row for comic_id target to a ComicHistory. It
            // returns null when nothing matches, which includes a null target bound as NULL.
            case 3 -> {
                // 查询数据库中指定 comic_id 的漫画历史记录
                Database db4 = (Database) database;
                db4.getClass();
                Cursor sQLiteStatement4 = db4.compileStatement("SELECT * FROM comics_history WHERE comic_id = ?");

                try {
                    // 绑定参数
                    if (this.target == null) {
                        sQLiteStatement4.bindNull(1);
                    } else {
                        sQLiteStatement4.bindString(1, this.target);
                    }

                    // 获取列索引
                    int idIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "id");
                    int comicIdIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "comic_id");
                    int nameIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "name");
                    int coverIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "cover");
                    int picIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "pic");
                    int categoryIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "category");
                    int chapterIdIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "chapter_id");
                    int readSpeedIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "read_speed");
                    int readSpeedPosIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "read_speed_pos");
                    int lastChapterIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "last_read_chapter");
                    int lastChapterInfoIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "last_read_chapter_info");
                    int canShowLastReadTagIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "can_show_last_read_tag");
                    int lastReadChapterTimeIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "last_read_chapter_time");
                    int showIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "is_show");
                    int updateStateIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "update_state");
                    int updateIrregularIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "update_is_irregular");
                    int lastChapterNumIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "last_chapter_count");
                    int lastCpNameInfoIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "last_plus_cp_name_info");
                    int languageIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "language");
                    int isWaitFreeIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "is_wait_free");
                    int dailyFreeNumIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "daily_free_num");
                    // All twenty-two column indices are looked up before the row is stepped, so
                    // the reads below use positions taken from the actual result columns.
                    int isActivatedIdx = ComicUtils.getColumnIndexOrThrow(sQLiteStatement4, "is_activated");

                    // Only the first matching row is mapped, even if several history rows share
                    // the comic_id.
                    if (sQLiteStatement4.moveToNext()) {
                        // 获取查询结果
                        Long idLong;
                        if (sQLiteStatement4.isNull(idIdx)) {
                            idLong = null;
                        } else {
                            idLong = sQLiteStatement4.getLong(idIdx);
                        }
                        String comicId = sQLiteStatement4.getString(comicIdIdx);
                        String nameStr = sQLiteStatement4.getString(nameIdx);
                        String coverStr = sQLiteStatement4.getString(coverIdx);
                        String picStr = sQLiteStatement4.getString(picIdx);
                        String categoryStr = sQLiteStatement4.getString(categoryIdx);
                        // The category column's text is passed to FeatureDispatcher.splitCsv, and
                        // the resulting list, not the raw string, is stored in ComicHistory.
                        List<String> categoryList = FeatureDispatcher.splitCsv(categoryStr);
                        String chapterIdStr = sQLiteStatement4.getString(chapterIdIdx);
                        // read_speed and read_speed_pos are narrowed from long to int, which keeps
                        // only the low 32 bits.
                        int readSpeedInt = (int) sQLiteStatement4.getLong(readSpeedIdx);
                        int readSpeedPosInt = (int) sQLiteStatement4.getLong(readSpeedPosIdx);
                        String lastChapterStr = sQLiteStatement4.getString(lastChapterIdx);
                        String lastChapterInfoStr = sQLiteStatement4.getString(lastChapterInfoIdx);
                        // can_show_last_read_tag, is_show, update_is_irregular, is_wait_free and
                        // is_activated all use the same non-zero test to become booleans.
                        boolean canShowLastReadTagBool = (int) sQLiteStatement4.getLong(canShowLastReadTagIdx) != 0;
                        long lastReadChapterTimeLong = sQLiteStatement4.getLong(lastReadChapterTimeIdx);
                        boolean showBool = (int) sQLiteStatement4.getLong(showIdx) != 0;
                        int updateStateInt = (int) sQLiteStatement4.getLong(updateStateIdx);
                        boolean updateIrregularBool = (int) sQLiteStatement4.getLong(updateIrregularIdx) != 0;
                        int lastChapterNumInt = (int) sQLiteStatement4.getLong(lastChapterNumIdx);
                        String lastCpNameInfoStr = sQLiteStatement4.getString(lastCpNameInfoIdx);
                        int languageInt = (int) sQLiteStatement4.getLong(languageIdx);
                        boolean isWaitFreeBool = (int) sQLiteStatement4.getLong(isWaitFreeIdx) != 0;
                        int dailyFreeNumInt = (int) sQLiteStatement4.getLong(dailyFreeNumIdx);
                        boolean isActivatedBool = (int) sQLiteStatement4.getLong(isActivatedIdx) != 0;

                        // 创建 ComicHistory 对象
                        return new ComicHistory(idLong, comicId, nameStr, coverStr, picStr, categoryList, chapterIdStr, readSpeedInt, readSpeedPosInt, lastChapterStr, lastChapterInfoStr, canShowLastReadTagBool, lastReadChapterTimeLong, showBool, updateStateInt, updateIrregularBool, lastChapterNumInt, lastCpNameInfoStr, languageInt, isWaitFreeBool, dailyFreeNumInt, isActivatedBool);
                    }

                    // No comics_history row exists for this comic_id.
                    return null;
                } finally {
                    // 关闭游标
                    sQLiteStatement4.close();
                }
            }
            // Case 4 runs the same comics_history lookup and ComicHistory mapping as case 3, line
            // for line. A change to either branch needs the same change in the other to keep their
            // results alike.
            case 4 -> {
                // 查询数据库中指定 comic_id 的漫画历史记录
                Database queryDb = (Database) database;
                queryDb.getClass();
                Cursor cursor = queryDb.compileStatement("SELECT * FROM comics_history WHERE comic_id = ?");

                try {
                    // 绑定参数
                    if (this.target == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindString(1, this.target);
                    }

                    // 获取列索引
                    int idIdx = ComicUtils.getColumnIndexOrThrow(cursor, "id");
                    int comicIdIdx = ComicUtils.getColumnIndexOrThrow(cursor, "comic_id");
                    int nameIdx = ComicUtils.getColumnIndexOrThrow(cursor, "name");
                    int coverIdx = ComicUtils.getColumnIndexOrThrow(cursor, "cover");
                    int picIdx = ComicUtils.getColumnIndexOrThrow(cursor, "pic");
                    int categoryIdx = ComicUtils.getColumnIndexOrThrow(cursor, "category");
                    int chapterIdIdx = ComicUtils.getColumnIndexOrThrow(cursor, "chapter_id");
                    int readSpeedIdx = ComicUtils.getColumnIndexOrThrow(cursor, "read_speed");
                    int readSpeedPosIdx = ComicUtils.getColumnIndexOrThrow(cursor, "read_speed_pos");
                    int lastChapterIdx = ComicUtils.getColumnIndexOrThrow(cursor, "last_read_chapter");
                    int lastChapterInfoIdx = ComicUtils.getColumnIndexOrThrow(cursor, "last_read_chapter_info");
                    int canShowLastReadTagIdx = ComicUtils.getColumnIndexOrThrow(cursor, "can_show_last_read_tag");
                    int lastReadChapterTimeIdx = ComicUtils.getColumnIndexOrThrow(cursor, "last_read_chapter_time");
                    int showIdx = ComicUtils.getColumnIndexOrThrow(cursor, "is_show");
                    int updateStateIdx = ComicUtils.getColumnIndexOrThrow(cursor, "update_state");
                    int updateIrregularIdx = ComicUtils.getColumnIndexOrThrow(cursor, "update_is_irregular");
                    int lastChapterNumIdx = ComicUtils.getColumnIndexOrThrow(cursor, "last_chapter_count");
                    int lastCpNameInfoIdx = ComicUtils.getColumnIndexOrThrow(cursor, "last_plus_cp_name_info");
                    int languageIdx = ComicUtils.getColumnIndexOrThrow(cursor, "language");
                    int isWaitFreeIdx = ComicUtils.getColumnIndexOrThrow(cursor, "is_wait_free");
                    int dailyFreeNumIdx = ComicUtils.getColumnIndexOrThrow(cursor, "daily_free_num");
                    int isActivatedIdx = ComicUtils.getColumnIndexOrThrow(cursor, "is_activated");

                    if (cursor.moveToNext()) {
                        // 获取查询结果
                        Long idLong;
                        if (cursor.isNull(idIdx)) {
                            idLong = null;
                        } else {
                            idLong = cursor.getLong(idIdx);
                        }
                        String comicId = cursor.getString(comicIdIdx);
                        String nameStr = cursor.getString(nameIdx);
                        String coverStr = cursor.getString(coverIdx);
                        String picStr = cursor.getString(picIdx);
                        String categoryStr = cursor.getString(categoryIdx);
                        List<String> categoryList = FeatureDispatcher.splitCsv(categoryStr);
                        String chapterIdStr = cursor.getString(chapterIdIdx);
                        int readSpeedInt = (int) cursor.getLong(readSpeedIdx);
                        int readSpeedPosInt = (int) cursor.getLong(readSpeedPosIdx);
                        String lastChapterStr = cursor.getString(lastChapterIdx);
                        String lastChapterInfoStr = cursor.getString(lastChapterInfoIdx);
                        boolean canShowLastReadTagBool = (int) cursor.getLong(canShowLastReadTagIdx) != 0;
                        long lastReadChapterTimeLong = cursor.getLong(lastReadChapterTimeIdx);
                        boolean showBool = (int) cursor.getLong(showIdx) != 0;
                        int updateStateInt = (int) cursor.getLong(updateStateIdx);
                        boolean updateIrregularBool = (int) cursor.getLong(updateIrregularIdx) != 0;
                        int lastChapterNumInt = (int) cursor.getLong(lastChapterNumIdx);
                        String lastCpNameInfoStr = cursor.getString(lastCpNameInfoIdx);
                        int languageInt = (int) cursor.getLong(languageIdx);
                        boolean isWaitFreeBool = (int) cursor.getLong(isWaitFreeIdx) != 0;
                        int dailyFreeNumInt = (int) cursor.getLong(dailyFreeNumIdx);
                        boolean isActivatedBool = (int) cursor.getLong(isActivatedIdx) != 0;

                        // 创建 ComicHistory 对象
                        return new ComicHistory(idLong, comicId, nameStr, coverStr, picStr, categoryList, chapterIdStr, readSpeedInt, readSpeedPosInt, lastChapterStr, lastChapterInfoStr, canShowLastReadTagBool, lastReadChapterTimeLong, showBool, updateStateInt, updateIrregularBool, lastChapterNumInt, lastCpNameInfoStr, languageInt, isWaitFreeBool, dailyFreeNumInt, isActivatedBool);
                    }

                    return null;
                } finally {
                    // 关闭游标
                    cursor.close();
                }
            }
            // Case 5 hides the history entry for comic_id target by setting is_show to 0. The
            // is_show != 0 condition leaves rows already at 0 untouched, and one step runs the
            // UPDATE before Unit is returned.
            case 5 -> {
                // 将状态为显示的历史记录更新为不显示
                Database database5 = (Database) database;
                database5.getClass();
                Cursor cursor = database5.compileStatement("UPDATE comics_history SET is_show = 0 WHERE comic_id = ? AND is_show != 0");
                try {
                    cursor.bindString(1, this.target);
                    cursor.moveToNext();
                    return UnitValue.INSTANCE;
                } finally {
                    cursor.close();
                }
            }
            // Case 6 collects the chapter_index of every comics_read_chapter row for comic_id
            // target whose is_read is 1, in the order the query yields them. No match gives an
            // empty list rather than null.
            case 6 -> {
                // 查询已读章节列表
                Database database6 = (Database) database;
                database6.getClass();
                // The is_read = 1 filter is exact, so rows holding any other non-zero value are
                // excluded, unlike the non-zero boolean reads in cases 2 to 4.
                Cursor cursor = database6.compileStatement("SELECT chapter_index FROM comics_read_chapter WHERE comic_id = ? AND is_read = 1");
                try {
                    String comicId = this.target;
                    if (comicId == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindString(1, comicId);
                    }

                    // A new list is created on each call, so one caller's changes never reach a
                    // later result.
                    List<Integer> readChapterList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        // Column 0 is chapter_index, the only selected column, so no name lookup
                        // is needed. Each value is narrowed to int.
                        int chapterIndex = (int) cursor.getLong(0);
                        readChapterList.add(chapterIndex);
                    }
                    return readChapterList;
                } finally {
                    cursor.close();
                }
            }
            // Case 7 performs the same read-chapter query as case 6 and returns a new list of
            // indices in the same way.
            case 7 -> {
                // 查询已读章节列表
                Database d = (Database) database;
                d.getClass();
                Cursor cursor = d.compileStatement("SELECT chapter_index FROM comics_read_chapter WHERE comic_id = ? AND is_read = 1");
                try {
                    // 如果target（对象参数）为空，则将其绑定到NULL
                    if (target == null) {
                        cursor.bindNull(1);
                    } else {
                        // 否则绑定目标对象
                        cursor.bindString(1, target);
                    }
                    // 创建一个整数列表来保存索引结果
                    List<Integer> indices = new ArrayList<>();
                    // 迭代光标以获取索引，并将它们添加到列表中
                    while (cursor.moveToNext()) {
                        int index = (int) cursor.getLong(0);
                        indices.add(index);
                    }
                    return indices;
                } finally {
                    // 关闭光标
                    cursor.close();
                }
            }
            // Cases 8 and 9 take a ChapterItem instead of a Database and return what
            // ObjectUtils.equal reports for its chapterId and target. No database is touched.
            case 8 -> {
                // 比较两个对象是否相等
                ChapterItem c = (ChapterItem) database;
                // 检查c是否为空
                c.getClass();
                // 比较两个对象是否相等
                return ObjectUtils.equal(c.chapterId, target);
            }
            // Same comparison as case 8.
            case 9 -> {
                // 比较两个对象是否相等
                ChapterItem c = (ChapterItem) database;
                // 检查对象是否为空
                c.getClass();
                // 比较两个对象是否相等
                return ObjectUtils.equal(c.chapterId, target);
            }
            // Case 10 deletes every favorite_comics row for user_id target in one statement step
            // and returns Unit. A user with no favorites simply deletes nothing.
            case 10 -> {
                // 删除指定用户的收藏漫画
                Database db5 = (Database) database;

                // 确保数据库对象非空
                db5.getClass();
                // 编译删除收藏夹漫画的语句
                Cursor cursor = db5.compileStatement("DELETE FROM favorite_comics WHERE user_id = ?");

                try {
                    // 绑定用户ID到语句
                    cursor.bindString(1, target);
                    // 移动到下一个记录
                    cursor.moveToNext();
                    // 返回 Unit 对象
                    return UnitValue.INSTANCE;
                } finally {
                    // 关闭游标
                    cursor.close();
                }
            }
            // Case 11 lists the comic_id of every favorite_comics row for user_id target, reading
            // column 0 of each row. The list is empty when the user has no rows.
            case 11 -> {
                // 查询指定user_id的所有comic_id
                Database database2 = (Database) database;
                database2.getClass();
                Cursor cursor2 = database2.compileStatement("SELECT comic_id FROM favorite_comics WHERE user_id = ?");
                try {
                    cursor2.bindString(1, this.target);
                    // One string is added per row, and any duplicate comic_id values returned by
                    // the query are kept.
                    List<String> uuid = new ArrayList<>();
                    while (cursor2.moveToNext()) {
                        String id = cursor2.getString(0);
                        uuid.add(id);
                    }
                    return uuid;
                } finally {
                    cursor2.close();
                }
            }
            // Case 12 deletes the feedback row whose feedback_id equals target. A null target is
            // bound as NULL, which matches no row in SQL, so nothing is deleted.
            case 12 -> {
                // 删除指定的反馈记录
                Database db6 = (Database) database;

                // 确保数据库对象非空
                db6.getClass();
                // 编译删除反馈的语句
                Cursor cursor = db6.compileStatement("DELETE FROM feedback WHERE feedback_id = ?");

                try {
                    // 绑定反馈ID到语句
                    String feedbackId = target;
                    if (feedbackId == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindString(1, feedbackId);
                    }
                    // 移动到下一个记录
                    cursor.moveToNext();
                    // 返回 Unit 对象
                    return UnitValue.INSTANCE;
                } finally {
                    // 关闭游标
                    cursor.close();
                }
            }
            // Cases 13 through 21 do the same thing. Each casts the argument to CustomTextView,
            // takes its Context, passes that Context with target to AppUtils2.sendFeedbackEmail,
            // and returns Unit.
            case 13 -> {
                // 发送反馈邮件
                CustomTextView view = (CustomTextView) database;
                // 检查对象是否为空
                view.getClass();
                // 获取上下文
                Context context = view.getContext();
                // 检查上下文是否为空
                context.getClass();
                // 发送反馈邮件
                AppUtils2.sendFeedbackEmail(context, this.target);
                return UnitValue.INSTANCE;
            }
            // Same as case 13.
            case 14 -> {
                // 发送反馈邮件到指定地址
                CustomTextView view = (CustomTextView) database;
                view.getClass();
                // The Context is obtained only after the view passes its null check and is itself
                // null-checked before use.
                Context context = view.getContext();
                context.getClass();
                // 发送反馈邮件
                AppUtils2.sendFeedbackEmail(context, this.target);
                return UnitValue.INSTANCE;
            }
            // Same as case 13.
            case 15 -> {
                // 发送反馈邮件
                CustomTextView secondParameter = (CustomTextView) database;
                // 检查对象是否为空
                secondParameter.getClass();
                // 获取上下文
                Context context = secondParameter.getContext();
                // 检查上下文是否为空
                context.getClass();
                // 发送反馈邮件
                AppUtils2.sendFeedbackEmail(context, this.target);
                return UnitValue.INSTANCE;
            }
            // Same as case 13.
            case 16 -> {
                // 发送反馈邮件
                CustomTextView extraParam = (CustomTextView) database;
                // 检查对象是否为空
                extraParam.getClass();
                // 获取上下文
                Context context = extraParam.getContext();
                // 检查上下文是否为空
                context.getClass();
                AppUtils2.sendFeedbackEmail(context, this.target);
                return UnitValue.INSTANCE;
            }
            // Same as case 13.
            case 17 -> {
                // 发送反馈邮件
                CustomTextView extraParam = (CustomTextView) database;
                // 检查对象是否为空
                extraParam.getClass();
                // 获取上下文
                Context context = extraParam.getContext();
                // 检查上下文是否为空
                context.getClass();
                // 发送反馈邮件
                AppUtils2.sendFeedbackEmail(context, this.target);
                return UnitValue.INSTANCE;
            }
            // Same as case 13.
            case 18 -> {
                // 发送反馈邮件
                CustomTextView secondParameter = (CustomTextView) database;
                // 检查对象是否为空
                secondParameter.getClass();
                // 获取上下文
                Context context = secondParameter.getContext();
                // 检查上下文是否为空
                context.getClass();
                // 发送反馈邮件
                AppUtils2.sendFeedbackEmail(context, this.target);
                return UnitValue.INSTANCE;
            }
            // Same as case 13.
            case 19 -> {
                // 发送反馈邮件
                CustomTextView secondParameter = (CustomTextView) database;
                // 检查对象是否为空
                secondParameter.getClass();
                // 获取上下文
                Context context = secondParameter.getContext();
                // 检查上下文是否为空
                context.getClass();
                // 发送反馈邮件
                AppUtils2.sendFeedbackEmail(context, this.target);
                return UnitValue.INSTANCE;
            }
            // Same as case 13.
            case 20 -> {
                // 发送反馈邮件
                CustomTextView customTextView = (CustomTextView) database;
                // 检查参数是否为空
                customTextView.getClass();
                // 获取上下文
                Context context = customTextView.getContext();
                // 检查上下文是否为空
                context.getClass();
                // 发送反馈邮件
                AppUtils2.sendFeedbackEmail(context, target);
                return UnitValue.INSTANCE;
            }
            // Same as case 13.
            case 21 -> {
                // 发送反馈邮件
                CustomTextView view = (CustomTextView) database;
                // 检查视图是否为空
                view.getClass();
                // 获取上下文
                Context context = view.getContext();
                // 检查上下文是否为空
                context.getClass();
                // 发送反馈邮件
                AppUtils2.sendFeedbackEmail(context, target);
                return UnitValue.INSTANCE;
            }
            // Any n outside 0 through 21 treats the argument as a String and combines it with
            // target. A null target makes length() or concat throw NullPointerException.
            default -> {
                String longestString = (String) database;
                longestString.getClass();
                // 空字符串处理
                if (StringUtils2.isEmpty(longestString)) {
                    // When StringUtils2.isEmpty reports the argument empty, the longer of argument
                    // and target is returned. target wins only when it is strictly longer, so at
                    // equal length the argument comes back.
                    if (longestString.length() < target.length()) {
                        longestString = target;
                    }
                    return longestString;
                }
                String prefix = target;
                // 拼接字符串
                longestString = prefix.concat(longestString);
                return longestString;
            }
        }
    }
}
