/*
 * Runs one of three read-history queries on the SQLiteConnection passed to invoke, filtered by the
 * language id given at construction and ordered by last_read_chapter_time, newest first. queryKind
 * picks both the query and the shape of the result: 0 yields a single ComicHistory or null, while
 * 1 and any other value yield an ArrayList that is empty when no row matches. Each branch prepares
 * a statement, binds its parameters, resolves every column index once, and then maps rows through
 * the same 22-argument ComicHistory constructor call, passing the category text through
 * ComicsHistoryDao.splitCsv. The statement is closed in a finally block before the value is
 * returned, and any throwable is rethrown unwrapped through sneakyThrow.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画阅读历史查询，按语言过滤，以最后阅读章节时间降序。
 * queryKind：0=取最近一条可显示上次阅读标签的记录（LIMIT 1）、1=取显示中的阅读历史列表、
 * 其他=取显示中、未读完且有已读章节的阅读历史列表（最多 30 条）。
 */
public final class ComicsHistoryQuery implements Function1<Object, Object> {
   public final ComicsHistoryDao owner;
   /**
    * Bound as the first ? of whichever query runs, so only rows whose language column equals this
    * value can be returned.
    */
   public final int languageId;
   /**
    * Selects the branch in invoke; any value other than 0 or 1, negatives included, falls through
    * to the default unfinished-history query.
    */
   public final int queryKind;

   /**
    * The parameter order is languageId, owner, queryKind, which differs from the field order, so
    * callers must pass arguments in exactly this sequence; all three values are fixed for the life
    * of the instance.
    */
   public ComicsHistoryQuery(int languageId, ComicsHistoryDao owner, int queryKind) {
      this.queryKind = queryKind;
      this.languageId = languageId;
      this.owner = owner;
   }

   /**
    * The argument must be a SQLiteConnection. Any other type fails the cast, and that exception reaches
    * the caller unwrapped.
    */
   @Override
   public final Object invoke(Object result) {
      // Wraps the whole switch, so cast failures, SQL errors and mapping errors all reach the
      // catch below and are rethrown as they are.
      try {
         // Example: queryKind 0 returns the newest taggable row or null, 1 returns every visible
         // row, and 7 returns the default list of unfinished comics.
         switch (queryKind) {
            case 0: {
               SQLiteConnection database = (SQLiteConnection) result;
               // With DESC ordering and LIMIT 1, the matching row with the largest
               // last_read_chapter_time wins, and the row must also have can_show_last_read_tag =
               // 1.
               SQLiteStatement cursor = database.prepare("SELECT * FROM comics_history WHERE can_show_last_read_tag = 1 AND language= ? ORDER BY last_read_chapter_time DESC LIMIT 1");
               ComicHistory history;
               try {
                  // Parameter indexes are 1-based, so 1 fills the single ? after language=; left
                  // unbound, that ? would be NULL, and language = NULL matches no row.
                  cursor.bindLong(1, (long) languageId);
                  // Each index is looked up once by name, so the mapping below does not depend on
                  // the column order in the table, and getColumnIndexOrThrow fails before any row
                  // is read if a named column is absent.
                  int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                  int comicIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "comic_id");
                  int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                  int coverIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "cover");
                  int picIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "pic");
                  int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category");
                  int chapterIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "chapter_id");
                  int readSpeedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "read_speed");
                  int readSpeedPosIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "read_speed_pos");
                  int lastReadChapterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_read_chapter");
                  int lastReadChapterInfoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_read_chapter_info");
                  int canShowLastReadTagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "can_show_last_read_tag");
                  int lastReadChapterTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_read_chapter_time");
                  int isShowIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "is_show");
                  int updateStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "update_state");
                  int updateIsIrregularIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "update_is_irregular");
                  int lastChapterCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_chapter_count");
                  int lastPlusCpNameInfoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_plus_cp_name_info");
                  int languageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "language");
                  int isWaitFreeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "is_wait_free");
                  int dailyFreeNumIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "daily_free_num");
                  int isActivatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "is_activated");
                  // Stays null when the query returns no row, and that null is what this branch
                  // returns in that case.
                  history = null;
                  // A single step reads at most the one row that LIMIT 1 allows.
                  if (cursor.step()) {
                     // id is the only column checked for NULL, which gives a null Long; the other
                     // numeric columns go straight through getLong.
                     Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                     String comicId = cursor.getText(comicIdIndex);
                     String name = cursor.getText(nameIndex);
                     String cover = cursor.getText(coverIndex);
                     String pic = cursor.getText(picIndex);
                     String category = cursor.getText(categoryIndex);
                     // The raw category text is not kept; only the list produced by
                     // ComicsHistoryDao.splitCsv goes into the ComicHistory.
                     List categoryList = ComicsHistoryDao.splitCsv(category);
                     String chapterId = cursor.getText(chapterIdIndex);
                     // The (int) cast keeps the low 32 bits of the stored long, so a value beyond
                     // int range wraps around rather than failing.
                     int readSpeed = (int) cursor.getLong(readSpeedIndex);
                     int readSpeedPos = (int) cursor.getLong(readSpeedPosIndex);
                     String lastReadChapter = cursor.getText(lastReadChapterIndex);
                     String lastReadChapterInfo = cursor.getText(lastReadChapterInfoIndex);
                     // Booleans are stored as integers: any nonzero value reads as true, so 1 and
                     // 2 both give true and only 0 gives false.
                     boolean canShowLastReadTag = (int) cursor.getLong(canShowLastReadTagIndex) != 0;
                     // Read as a full long with no narrowing; this is the column that every query
                     // here sorts by.
                     long lastReadChapterTime = cursor.getLong(lastReadChapterTimeIndex);
                     boolean isShow = (int) cursor.getLong(isShowIndex) != 0;
                     int updateState = (int) cursor.getLong(updateStateIndex);
                     boolean updateIsIrregular = (int) cursor.getLong(updateIsIrregularIndex) != 0;
                     int lastChapterCount = (int) cursor.getLong(lastChapterCountIndex);
                     String lastPlusCpNameInfo = cursor.getText(lastPlusCpNameInfoIndex);
                     int language = (int) cursor.getLong(languageIndex);
                     boolean isWaitFree = (int) cursor.getLong(isWaitFreeIndex) != 0;
                     int dailyFreeNum = (int) cursor.getLong(dailyFreeNumIndex);
                     boolean isActivated = (int) cursor.getLong(isActivatedIndex) != 0;
                     // The argument order must match the ComicHistory constructor exactly, and
                     // several neighbours share a type, such as the String fields, so swapping two
                     // of them would still compile.
                     history = new ComicHistory(id, comicId, name, cover, pic, categoryList, chapterId, readSpeed, readSpeedPos, lastReadChapter, lastReadChapterInfo, canShowLastReadTag, lastReadChapterTime, isShow, updateState, updateIsIrregular, lastChapterCount, lastPlusCpNameInfo, language, isWaitFree, dailyFreeNum, isActivated);
                  }
               } finally {
                  // Runs whether the mapping succeeds or throws, so the prepared statement is
                  // released before the method returns or rethrows.
                  cursor.close();
               }
               return history;
            }
            case 1: {
               SQLiteConnection database = (SQLiteConnection) result;
               // There is no LIMIT here, so every visible row for the language is loaded into
               // memory, and can_show_last_read_tag is not used as a filter.
               SQLiteStatement cursor = database.prepare("SELECT * FROM comics_history WHERE is_show = 1 AND language= ? ORDER BY last_read_chapter_time DESC");
               ArrayList histories;

               try {
                  cursor.bindLong(1, (long) languageId);
                  int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                  int comicIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "comic_id");
                  int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                  int coverIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "cover");
                  int picIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "pic");
                  int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category");
                  int chapterIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "chapter_id");
                  int readSpeedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "read_speed");
                  int readSpeedPosIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "read_speed_pos");
                  int lastReadChapterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_read_chapter");
                  int lastReadChapterInfoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_read_chapter_info");
                  int canShowLastReadTagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "can_show_last_read_tag");
                  int lastReadChapterTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_read_chapter_time");
                  int isShowIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "is_show");
                  int updateStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "update_state");
                  int updateIsIrregularIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "update_is_irregular");
                  int lastChapterCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_chapter_count");
                  int lastPlusCpNameInfoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_plus_cp_name_info");
                  int languageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "language");
                  int isWaitFreeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "is_wait_free");
                  int dailyFreeNumIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "daily_free_num");
                  int isActivatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "is_activated");
                  // Created only after every column lookup has succeeded; when no row matches it
                  // is returned empty, never null.
                  histories = new ArrayList();

                  // Rows are added in query order, so the list runs newest first; for example,
                  // times 300, 100 and 200 come back as 300, 200, 100.
                  while (cursor.step()) {
                     Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                     String comicId = cursor.getText(comicIdIndex);
                     String name = cursor.getText(nameIndex);
                     String cover = cursor.getText(coverIndex);
                     String pic = cursor.getText(picIndex);
                     String category = cursor.getText(categoryIndex);
                     List categoryList = ComicsHistoryDao.splitCsv(category);
                     String chapterId = cursor.getText(chapterIdIndex);
                     int readSpeed = (int) cursor.getLong(readSpeedIndex);
                     int readSpeedPos = (int) cursor.getLong(readSpeedPosIndex);
                     String lastReadChapter = cursor.getText(lastReadChapterIndex);
                     String lastReadChapterInfo = cursor.getText(lastReadChapterInfoIndex);
                     boolean canShowLastReadTag = (int) cursor.getLong(canShowLastReadTagIndex) != 0;
                     long lastReadChapterTime = cursor.getLong(lastReadChapterTimeIndex);
                     boolean isShow = (int) cursor.getLong(isShowIndex) != 0;
                     int updateState = (int) cursor.getLong(updateStateIndex);
                     boolean updateIsIrregular = (int) cursor.getLong(updateIsIrregularIndex) != 0;
                     int lastChapterCount = (int) cursor.getLong(lastChapterCountIndex);
                     String lastPlusCpNameInfo = cursor.getText(lastPlusCpNameInfoIndex);
                     int language = (int) cursor.getLong(languageIndex);
                     boolean isWaitFree = (int) cursor.getLong(isWaitFreeIndex) != 0;
                     int dailyFreeNum = (int) cursor.getLong(dailyFreeNumIndex);
                     boolean isActivated = (int) cursor.getLong(isActivatedIndex) != 0;
                     // Each row gets its own ComicHistory and its own category list from splitCsv.
                     histories.add(
                        new ComicHistory(
                           id,
                           comicId,
                           name,
                           cover,
                           pic,
                           categoryList,
                           chapterId,
                           readSpeed,
                           readSpeedPos,
                           lastReadChapter,
                           lastReadChapterInfo,
                           canShowLastReadTag,
                           lastReadChapterTime,
                           isShow,
                           updateState,
                           updateIsIrregular,
                           lastChapterCount,
                           lastPlusCpNameInfo,
                           language,
                           isWaitFree,
                           dailyFreeNum,
                           isActivated
                        )
                     );
                  }
               } finally {
                  // Closed here for the same reason as in the first branch, before the list is
                  // handed back to the caller.
                  cursor.close();
               }

               return histories;
            }
            default: {
               SQLiteConnection database = (SQLiteConnection) result;
               // The join yields one row per read chapter of the comic, but only comics_history
               // columns are selected, so DISTINCT collapses them: a comic with 3 read chapters
               // joins to 3 identical rows and appears once. The condition read_speed <
               // last_chapter_count keeps unfinished comics, so 11 of 12 passes while 12 of 12 is
               // dropped, and at most 30 rows come back.
               SQLiteStatement cursor = database.prepare(
                  "SELECT DISTINCT(comics_history.id), comics_history.* FROM comics_history INNER JOIN comics_read_chapter ON comics_history.comic_id=comics_read_chapter.comic_id WHERE comics_history.is_show = 1 AND comics_history.language= ? AND  comics_history.read_speed < comics_history.last_chapter_count AND (SELECT COUNT(comics_read_chapter.id) FROM comics_read_chapter WHERE comics_read_chapter.comic_id = comics_history.comic_id) >= ? ORDER BY comics_history.last_read_chapter_time DESC LIMIT 30"
               );
               ArrayList histories;

               try {
                  cursor.bindLong(1, (long) languageId);
                  // The second ? is the minimum count of comics_read_chapter rows, so binding 1
                  // keeps only comics with at least one read chapter; both binds must happen
                  // before the first step.
                  cursor.bindLong(2, 1L);
                  // The leading DISTINCT(comics_history.id) column holds the same value as
                  // comics_history.id, so the id read through this index is the history id either
                  // way.
                  int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                  int comicIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "comic_id");
                  int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                  int coverIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "cover");
                  int picIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "pic");
                  int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category");
                  int chapterIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "chapter_id");
                  int readSpeedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "read_speed");
                  int readSpeedPosIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "read_speed_pos");
                  int lastReadChapterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_read_chapter");
                  int lastReadChapterInfoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_read_chapter_info");
                  int canShowLastReadTagIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "can_show_last_read_tag");
                  int lastReadChapterTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_read_chapter_time");
                  int isShowIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "is_show");
                  int updateStateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "update_state");
                  int updateIsIrregularIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "update_is_irregular");
                  int lastChapterCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_chapter_count");
                  int lastPlusCpNameInfoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "last_plus_cp_name_info");
                  int languageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "language");
                  int isWaitFreeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "is_wait_free");
                  int dailyFreeNumIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "daily_free_num");
                  int isActivatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "is_activated");
                  histories = new ArrayList();

                  // Same row mapping as the list branch; the list holds at most 30 entries because
                  // of the LIMIT.
                  while (cursor.step()) {
                     Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                     String comicId = cursor.getText(comicIdIndex);
                     String name = cursor.getText(nameIndex);
                     String cover = cursor.getText(coverIndex);
                     String pic = cursor.getText(picIndex);
                     String category = cursor.getText(categoryIndex);
                     List categoryList = ComicsHistoryDao.splitCsv(category);
                     String chapterId = cursor.getText(chapterIdIndex);
                     int readSpeed = (int) cursor.getLong(readSpeedIndex);
                     int readSpeedPos = (int) cursor.getLong(readSpeedPosIndex);
                     String lastReadChapter = cursor.getText(lastReadChapterIndex);
                     String lastReadChapterInfo = cursor.getText(lastReadChapterInfoIndex);
                     boolean canShowLastReadTag = (int) cursor.getLong(canShowLastReadTagIndex) != 0;
                     long lastReadChapterTime = cursor.getLong(lastReadChapterTimeIndex);
                     boolean isShow = (int) cursor.getLong(isShowIndex) != 0;
                     int updateState = (int) cursor.getLong(updateStateIndex);
                     boolean updateIsIrregular = (int) cursor.getLong(updateIsIrregularIndex) != 0;
                     int lastChapterCount = (int) cursor.getLong(lastChapterCountIndex);
                     String lastPlusCpNameInfo = cursor.getText(lastPlusCpNameInfoIndex);
                     int language = (int) cursor.getLong(languageIndex);
                     boolean isWaitFree = (int) cursor.getLong(isWaitFreeIndex) != 0;
                     int dailyFreeNum = (int) cursor.getLong(dailyFreeNumIndex);
                     boolean isActivated = (int) cursor.getLong(isActivatedIndex) != 0;
                     histories.add(
                        new ComicHistory(
                           id,
                           comicId,
                           name,
                           cover,
                           pic,
                           categoryList,
                           chapterId,
                           readSpeed,
                           readSpeedPos,
                           lastReadChapter,
                           lastReadChapterInfo,
                           canShowLastReadTag,
                           lastReadChapterTime,
                           isShow,
                           updateState,
                           updateIsIrregular,
                           lastChapterCount,
                           lastPlusCpNameInfo,
                           language,
                           isWaitFree,
                           dailyFreeNum,
                           isActivated
                        )
                     );
                  }
               } finally {
                  cursor.close();
               }

               return histories;
            }
         }
      } catch (Throwable thrown) {
         // The throw keyword is there for the compiler, because sneakyThrow never returns
         // normally; its generic cast lets a checked exception pass without being declared or
         // wrapped.
         throw sneakyThrow(thrown);
      }
   }

   /** 不经包装地重新抛出任意异常（包括受检异常）。 */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so nothing is checked and the original throwable
      // object propagates with its own type and stack trace.
      throw (T) thrown;
   }
}
