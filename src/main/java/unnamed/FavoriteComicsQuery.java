/*
 * Runs one of two SQL statements on the favorite_comics table through a connection passed to
 * invoke, using the comic id and user id fixed at construction. The kind field picks the branch.
 * Each branch prepares its own statement, binds the two ids in the same order, steps it once and
 * closes it in a finally block, so the statement is released even when reading the row throws. Any
 * Throwable from either branch leaves invoke through sneakyThrow unchanged, which lets checked
 * exceptions escape although invoke declares none.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.elnonix.manga.FavoriteComics;
import java.util.Objects;

/**
 * Kind 0 reads one favorite_comics row for the comic and user and returns it, or null. Any other
 * kind deletes the matching rows and returns Unit.INSTANCE.
 */
public final class FavoriteComicsQuery implements Function1<Object, Object> {
    /**
     * Final and read on each invoke, so a given instance takes the same branch on every call; 1,
     * -1 and 99 all fall to the default branch.
     */
    public final int kind;
    /**
     * Bound as the first parameter. A null value is bound as SQL NULL, and comic_id = NULL is
     * never true in SQL, so a null id matches no row: the read returns null and the delete removes
     * nothing.
     */
    public final String comicId;
    /**
     * Bound with bindText as the second parameter in both branches.
     */
    public final String userId;

    /**
     * Parameter order differs from field order: the two ids come first and kind comes last, so
     * callers pass (comicId, userId, kind).
     */
    public FavoriteComicsQuery(String comicId, String userId, int kind) {
        this.kind = kind;
        this.comicId = comicId;
        this.userId = userId;
    }

    @Override
    public final Object invoke(Object obj) {
        // One try spans both branches, so a failure while casting, preparing, binding, stepping or
        // closing reaches the single catch below.
        try {
            switch (this.kind) {
                case 0: {
                    // A non-SQLiteConnection argument fails the cast with ClassCastException. A null one
                    // throws NullPointerException at getClass(), before any statement is prepared.
                    SQLiteConnection __db = (SQLiteConnection) obj;
                    Objects.requireNonNull(__db);
                    // The ? placeholders are filled by position, counted from 1 as SQLite
                    // requires.
                    final String _sql = "SELECT * FROM favorite_comics WHERE comic_id = ? AND user_id = ?";
                    final SQLiteStatement _statement = __db.prepare(_sql);
                    // The try opens right after prepare. A failed prepare leaves nothing to close,
                    // and every later failure still closes the statement.
                    try {
                        int _argIndex = 1;
                        if (comicId == null) {
                            _statement.bindNull(_argIndex);
                        } else {
                            _statement.bindText(_argIndex, comicId);
                        }
                        _argIndex = 2;
                        _statement.bindText(_argIndex, userId);
                        // Column positions are looked up by name before stepping, so reads do not
                        // depend on the table's column order. A missing column makes
                        // getColumnIndexOrThrow throw, and the finally still closes the statement.
                        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "id");
                        final int _cursorIndexOfComicId = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "comic_id");
                        final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "name");
                        final int _cursorIndexOfCover = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "cover");
                        final int _cursorIndexOfImg = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "img");
                        final int _cursorIndexOfPic = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "pic");
                        final int _cursorIndexOfLastCpNameInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "last_cp_name_info");
                        final int _cursorIndexOfUpSign = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "up_sign");
                        final int _cursorIndexOfIsTop = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "is_top");
                        final int _cursorIndexOfReadSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "read_speed");
                        final int _cursorIndexOfChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "chapter_id");
                        final int _cursorIndexOfReadCpNameInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "read_cp_name_info");
                        final int _cursorIndexOfReadChapterTime = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "read_chapter_time");
                        final int _cursorIndexOfLastChapterUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "last_chapter_update_time");
                        final int _cursorIndexOfLastChapterCount = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "last_chapter_count");
                        final int _cursorIndexOfLastPlusChapterCount = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "last_plus_chapter_count");
                        final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "user_id");
                        final int _cursorIndexOfUpdateState = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "update_state");
                        final int _cursorIndexOfUpdateIsIrregular = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "update_is_irregular");
                        final int _cursorIndexOfLastPlusCpNameInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "last_plus_cp_name_info");
                        final int _cursorIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "language");
                        final int _cursorIndexOfIsWaitFree = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "is_wait_free");
                        final int _cursorIndexOfWaitFreeState = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "wait_free_state");
                        final int _cursorIndexOfWaitFreeLeftTime = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "wait_free_left_time");
                        final int _cursorIndexOfWaitFreeIntervalTime = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "wait_free_interval_time");
                        final int _cursorIndexOfWaitFreeType = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "wait_free_type");
                        final int _cursorIndexOfStateType = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "state_type");
                        final int _cursorIndexOfIsSub = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "is_sub");
                        final int _cursorIndexOfNextChapterUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "next_chapter_update_time");
                        final int _cursorIndexOfLastPlusChapterUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "last_plus_chapter_update_time");
                        final int _cursorIndexOfFavoritesId = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "favorites_id");
                        final int _cursorIndexOfExpTime = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "exp_time");
                        final int _cursorIndexOfFreeCardExpTime = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "free_card_exp_time");
                        final int _cursorIndexOfDailyFreeNum = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "daily_free_num");
                        final int _cursorIndexOfIsActivated = SQLiteStatementUtil.getColumnIndexOrThrow(_statement, "is_activated");
                        // step is called once, so only the first matching row is read and any
                        // further rows are ignored.
                        final FavoriteComics _result;
                        // step returns true when a row is ready and false when the query produced
                        // none; the false case leads to the null result.
                        if (_statement.step()) {
                            final Long _tmpId;
                            // id is the only column checked for NULL, so it alone maps to a
                            // nullable Long. A NULL id gives null, not 0.
                            if (_statement.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _statement.getLong(_cursorIndexOfId);
                            }
                            final String _tmpComicId;
                            _tmpComicId = _statement.getText(_cursorIndexOfComicId);
                            final String _tmpName;
                            _tmpName = _statement.getText(_cursorIndexOfName);
                            final String _tmpCover;
                            _tmpCover = _statement.getText(_cursorIndexOfCover);
                            final String _tmpImg;
                            _tmpImg = _statement.getText(_cursorIndexOfImg);
                            final String _tmpPic;
                            _tmpPic = _statement.getText(_cursorIndexOfPic);
                            final String _tmpLastCpNameInfo;
                            _tmpLastCpNameInfo = _statement.getText(_cursorIndexOfLastCpNameInfo);
                            final int _tmpUpSign;
                            // Integer columns come back as long and are narrowed with an int cast,
                            // which keeps only the low 32 bits: a stored 4294967297 becomes 1.
                            _tmpUpSign = (int) (_statement.getLong(_cursorIndexOfUpSign));
                            final boolean _tmpIsTop;
                            final int _tmp;
                            _tmp = (int) (_statement.getLong(_cursorIndexOfIsTop));
                            // Boolean columns are stored as integers. Any non-zero value reads as
                            // true, so 1 and 2 both give true and only 0 gives false; the other
                            // flag columns below follow the same rule.
                            _tmpIsTop = _tmp != 0;
                            final int _tmpReadSpeed;
                            _tmpReadSpeed = (int) (_statement.getLong(_cursorIndexOfReadSpeed));
                            final String _tmpChapterId;
                            _tmpChapterId = _statement.getText(_cursorIndexOfChapterId);
                            final String _tmpReadCpNameInfo;
                            _tmpReadCpNameInfo = _statement.getText(_cursorIndexOfReadCpNameInfo);
                            final long _tmpReadChapterTime;
                            // Time-like columns stay long and are not narrowed.
                            _tmpReadChapterTime = _statement.getLong(_cursorIndexOfReadChapterTime);
                            final long _tmpLastChapterUpdateTime;
                            _tmpLastChapterUpdateTime = _statement.getLong(_cursorIndexOfLastChapterUpdateTime);
                            final int _tmpLastChapterCount;
                            _tmpLastChapterCount = (int) (_statement.getLong(_cursorIndexOfLastChapterCount));
                            final int _tmpLastPlusChapterCount;
                            _tmpLastPlusChapterCount = (int) (_statement.getLong(_cursorIndexOfLastPlusChapterCount));
                            final String _tmpUserId;
                            _tmpUserId = _statement.getText(_cursorIndexOfUserId);
                            final int _tmpUpdateState;
                            _tmpUpdateState = (int) (_statement.getLong(_cursorIndexOfUpdateState));
                            final boolean _tmpUpdateIsIrregular;
                            final int _tmp_1;
                            _tmp_1 = (int) (_statement.getLong(_cursorIndexOfUpdateIsIrregular));
                            _tmpUpdateIsIrregular = _tmp_1 != 0;
                            final String _tmpLastPlusCpNameInfo;
                            _tmpLastPlusCpNameInfo = _statement.getText(_cursorIndexOfLastPlusCpNameInfo);
                            final int _tmpLanguage;
                            _tmpLanguage = (int) (_statement.getLong(_cursorIndexOfLanguage));
                            final boolean _tmpIsWaitFree;
                            final int _tmp_2;
                            _tmp_2 = (int) (_statement.getLong(_cursorIndexOfIsWaitFree));
                            _tmpIsWaitFree = _tmp_2 != 0;
                            final boolean _tmpWaitFreeState;
                            final int _tmp_3;
                            _tmp_3 = (int) (_statement.getLong(_cursorIndexOfWaitFreeState));
                            _tmpWaitFreeState = _tmp_3 != 0;
                            final long _tmpWaitFreeLeftTime;
                            _tmpWaitFreeLeftTime = _statement.getLong(_cursorIndexOfWaitFreeLeftTime);
                            final long _tmpWaitFreeIntervalTime;
                            _tmpWaitFreeIntervalTime = _statement.getLong(_cursorIndexOfWaitFreeIntervalTime);
                            final int _tmpWaitFreeType;
                            _tmpWaitFreeType = (int) (_statement.getLong(_cursorIndexOfWaitFreeType));
                            final int _tmpStateType;
                            _tmpStateType = (int) (_statement.getLong(_cursorIndexOfStateType));
                            final boolean _tmpIsSub;
                            final int _tmp_4;
                            _tmp_4 = (int) (_statement.getLong(_cursorIndexOfIsSub));
                            _tmpIsSub = _tmp_4 != 0;
                            final long _tmpNextChapterUpdateTime;
                            _tmpNextChapterUpdateTime = _statement.getLong(_cursorIndexOfNextChapterUpdateTime);
                            final long _tmpLastPlusChapterUpdateTime;
                            _tmpLastPlusChapterUpdateTime = _statement.getLong(_cursorIndexOfLastPlusChapterUpdateTime);
                            final String _tmpFavoritesId;
                            _tmpFavoritesId = _statement.getText(_cursorIndexOfFavoritesId);
                            final long _tmpExpTime;
                            _tmpExpTime = _statement.getLong(_cursorIndexOfExpTime);
                            final long _tmpFreeCardExpTime;
                            _tmpFreeCardExpTime = _statement.getLong(_cursorIndexOfFreeCardExpTime);
                            final int _tmpDailyFreeNum;
                            // Narrowed like the other int columns, so 2147483648 would become
                            // -2147483648.
                            _tmpDailyFreeNum = (int) (_statement.getLong(_cursorIndexOfDailyFreeNum));
                            final boolean _tmpIsActivated;
                            final int _tmp_5;
                            _tmp_5 = (int) (_statement.getLong(_cursorIndexOfIsActivated));
                            _tmpIsActivated = _tmp_5 != 0;
                            // Arguments are positional and must follow the FavoriteComics
                            // constructor's order exactly. Swapping two arguments of the same
                            // type, such as two Strings or two longs, would still compile but
                            // silently store values in the wrong fields.
                            _result = new FavoriteComics(_tmpId,_tmpComicId,_tmpName,_tmpCover,_tmpImg,_tmpPic,_tmpLastCpNameInfo,_tmpUpSign,_tmpIsTop,_tmpReadSpeed,_tmpChapterId,_tmpReadCpNameInfo,_tmpReadChapterTime,_tmpLastChapterUpdateTime,_tmpLastChapterCount,_tmpLastPlusChapterCount,_tmpUserId,_tmpUpdateState,_tmpUpdateIsIrregular,_tmpLastPlusCpNameInfo,_tmpLanguage,_tmpIsWaitFree,_tmpWaitFreeState,_tmpWaitFreeLeftTime,_tmpWaitFreeIntervalTime,_tmpWaitFreeType,_tmpStateType,_tmpIsSub,_tmpNextChapterUpdateTime,_tmpLastPlusChapterUpdateTime,_tmpFavoritesId,_tmpExpTime,_tmpFreeCardExpTime,_tmpDailyFreeNum,_tmpIsActivated);
                        } else {
                            _result = null;
                        }
                        // Returning inside the try still runs the finally, so the statement is
                        // closed after the result has been built.
                        return _result;
                    }
                    finally {
                        // Closing here releases the prepared statement on every path out of the
                        // try, whether it ends in a return or an exception.
                        _statement.close();
                    }
                }

                default: {
                    // Same cast and null check as the read branch, so a wrong argument fails
                    // before anything is deleted.
                    SQLiteConnection __db = (SQLiteConnection) obj;
                    Objects.requireNonNull(__db);
                    // Uses the same WHERE clause as the read, so it removes every row the read
                    // could match, which may be more than the one row the read returns.
                    final String _sql = "DELETE FROM favorite_comics WHERE comic_id = ? AND user_id = ?";
                    final SQLiteStatement _stmt = __db.prepare(_sql);
                    try {
                        int _argIndex = 1;
                        if (comicId == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindText(_argIndex, comicId);
                        }
                        _argIndex = 2;
                        _stmt.bindText(_argIndex, userId);
                        // One step() runs the delete. The result is Unit.INSTANCE whether
                        // zero or many rows were removed.
                        _stmt.step();
                    } finally {
                        _stmt.close();
                    }
                    // Reached only after the finally has closed the statement.
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws in every case, so this throw is never reached. It is written as a
            // throw only so that every path of invoke ends in a return or a throw, as Java
            // requires.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions from the statement without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original Throwable is thrown
        // as is, keeping its type and stack trace.
        throw (T) thrown;
    }
}
