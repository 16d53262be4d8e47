/*
 * Runs one of four fixed SQL queries on the Database passed to invoke. queryType picks the query,
 * and intArg and longArg supply its bound parameters. Each branch prepares a statement, binds the
 * values, resolves column positions by name, turns rows into model objects or a single value, and
 * closes the statement in a finally block. Any throwable from these steps, checked or not, leaves
 * invoke unchanged through sneakyThrow. Both constructors fill the same three fields and differ
 * only in parameter order.
 */
package unnamed;

import com.elnonix.manga.Feedback;

import java.util.ArrayList;

public final class DatabaseQuery implements ValueTransform {
    /**
     * Selects the query: 0 reads a feedback page, 1 a floating_close record, 2 a libra id, and any
     * other value reads show_cpm rows.
     */
    public final int queryType;
    public final int intArg;
    public final long longArg;

    /**
     * Takes the int before the long; the constructor further down takes the long first, with the
     * same meaning for each field.
     */
    public DatabaseQuery(int intArg, long longArg, int queryType) {
        this.queryType = queryType;
        this.intArg = intArg;
        this.longArg = longArg;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            // The fields are copied into locals once, and every branch reads only these.
            int queryType = this.queryType;
            long longArg = this.longArg;
            int intArg = this.intArg;
            switch (queryType) {
                case 0: {
                    Database database = (Database) obj;
                    // Returns at most 20 feedback rows in language intArg with timestamp strictly
                    // below longArg, newest first; for example, longArg 1000 yields rows stamped
                    // 999 and lower, largest first.
                    Cursor2 statement = database.prepare("SELECT * FROM feedback WHERE timestamp < ? AND language=? ORDER BY timestamp DESC LIMIT 20");
                    ArrayList arrayList;
                    try {
                        // Parameter positions are 1-based and follow the order of the ? marks: the
                        // timestamp bound is first and the language second.
                        statement.bindLong(1, longArg);
                        statement.bindLong(2, intArg);
                        // Each column position is looked up by name once before stepping, so the
                        // loop reads rows by plain index.
                        int idIndex = ComicUtils.getColumnIndexOrThrow(statement, "id");
                        int feedbackIdIndex = ComicUtils.getColumnIndexOrThrow(statement, "feedback_id");
                        int userTypeIndex = ComicUtils.getColumnIndexOrThrow(statement, "user_type");
                        int userNameIndex = ComicUtils.getColumnIndexOrThrow(statement, "user_name");
                        int userCoverIndex = ComicUtils.getColumnIndexOrThrow(statement, "user_cover");
                        int contentIndex = ComicUtils.getColumnIndexOrThrow(statement, "content");
                        int contentTypeIndex = ComicUtils.getColumnIndexOrThrow(statement, "content_type");
                        int actionValIndex = ComicUtils.getColumnIndexOrThrow(statement, "action_val");
                        int actionTypeIndex = ComicUtils.getColumnIndexOrThrow(statement, "action_type");
                        int timestampIndex = ComicUtils.getColumnIndexOrThrow(statement, "timestamp");
                        int stateIndex = ComicUtils.getColumnIndexOrThrow(statement, "state");
                        int emailIndex = ComicUtils.getColumnIndexOrThrow(statement, "email");
                        int sourceTypeIndex = ComicUtils.getColumnIndexOrThrow(statement, "source_type");
                        int languageIndex = ComicUtils.getColumnIndexOrThrow(statement, "language");
                        arrayList = new ArrayList<>();
                        while (statement.step()) {
                            // Only id is read as nullable, becoming a null Long for a NULL cell;
                            // the int columns are read with getLong and cast, which keeps just the
                            // low 32 bits of a larger value.
                            Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                            String feedbackId = statement.getText(feedbackIdIndex);
                            int userType = (int) statement.getLong(userTypeIndex);
                            String userName = statement.getText(userNameIndex);
                            String userCover = statement.getText(userCoverIndex);
                            String content = statement.getText(contentIndex);
                            int contentType = (int) statement.getLong(contentTypeIndex);
                            String actionVal = statement.getText(actionValIndex);
                            int actionType = (int) statement.getLong(actionTypeIndex);
                            long timestamp = statement.getLong(timestampIndex);
                            int state = (int) statement.getLong(stateIndex);
                            String email = statement.getText(emailIndex);
                            int sourceType = (int) statement.getLong(sourceTypeIndex);
                            int language = (int) statement.getLong(languageIndex);
                            arrayList.add(new Feedback(id, feedbackId, userType, userName, userCover, content, contentType, actionVal, actionType, timestamp, state, email, sourceType, language));
                        }
                    } finally {
                        // Closes the statement whether the loop finishes or a read throws; the
                        // list is returned only after this runs.
                        statement.close();
                    }
                    return arrayList;
                }
                case 1: {
                    Database database = (Database) obj;
                    // Looks up the close record for item intArg with close_time at or after
                    // longArg; at most one row can come back.
                    Cursor2 statement = database.prepare("SELECT * FROM floating_close WHERE id = ? AND close_time >= ? LIMIT 1");
                    // Widened to long because bindLong takes a long.
                    long floatingId = intArg;
                    FloatingCloseRecord record;
                    try {
                        statement.bindLong(1, floatingId);
                        statement.bindLong(2, longArg);
                        int rowIdIndex = ComicUtils.getColumnIndexOrThrow(statement, "_id");
                        int idIndex = ComicUtils.getColumnIndexOrThrow(statement, "id");
                        int closeTimeIndex = ComicUtils.getColumnIndexOrThrow(statement, "close_time");
                        // Steps once: a matching row becomes a FloatingCloseRecord, and no row
                        // leaves the result null.
                        if (statement.step()) {
                            Long rowId = statement.isNull(rowIdIndex) ? null : Long.valueOf(statement.getLong(rowIdIndex));
                            int id = (int) statement.getLong(idIndex);
                            long closeTime = statement.getLong(closeTimeIndex);
                            record = new FloatingCloseRecord(rowId, id, closeTime);
                        } else {
                            record = null;
                        }
                    } finally {
                        statement.close();
                    }
                    return record;
                }
                case 2: {
                    Database database = (Database) obj;
                    // Fetches libra_id for page longArg in language intArg, reading only the first
                    // matching row.
                    Cursor2 statement = database.prepare("SELECT libra_id FROM operate_libra WHERE page_id = ? AND language = ? LIMIT 1");
                    try {
                        statement.bindLong(1, longArg);
                        statement.bindLong(2, intArg);
                        // step must succeed before isNull(0) is checked. Both a missing row and a
                        // NULL libra_id give null; otherwise the value is cast to int and boxed.
                        return statement.step() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : null;
                    } finally {
                        // Runs even though the try block returns, so the statement is closed
                        // before the value reaches the caller.
                        statement.close();
                    }
                }
                // Every queryType other than 0, 1 and 2 ends here.
                default: {
                    Database database = (Database) obj;
                    // Lists all show_cpm rows for language intArg created strictly after longArg,
                    // with no ordering and no row limit.
                    Cursor2 statement = database.prepare("SELECT * FROM show_cpm WHERE language = ? AND create_time > ?");
                    ArrayList arrayList;
                    try {
                        statement.bindLong(1, intArg);
                        statement.bindLong(2, longArg);
                        int rowIdIndex = ComicUtils.getColumnIndexOrThrow(statement, "_id");
                        int idIndex = ComicUtils.getColumnIndexOrThrow(statement, "id");
                        int languageIndex = ComicUtils.getColumnIndexOrThrow(statement, "language");
                        int createTimeIndex = ComicUtils.getColumnIndexOrThrow(statement, "create_time");
                        arrayList = new ArrayList<>();
                        while (statement.step()) {
                            Long rowId = statement.isNull(rowIdIndex) ? null : Long.valueOf(statement.getLong(rowIdIndex));
                            // Here id is a text column, unlike the int id in floating_close.
                            String id = statement.getText(idIndex);
                            int language = (int) statement.getLong(languageIndex);
                            long createTime = statement.getLong(createTimeIndex);
                            arrayList.add(new ShowCPM(rowId, id, language, createTime));
                        }
                    } finally {
                        statement.close();
                    }
                    return arrayList;
                }
            }
        } catch (Throwable thrown) {
            // Passes the original throwable on unwrapped, so callers see the same type, including
            // checked exceptions that invoke does not declare.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the same three fields as the first constructor, but takes the long first.
     */
    public DatabaseQuery(long longArg, int intArg, int queryType) {
        this.queryType = queryType;
        this.longArg = longArg;
        this.intArg = intArg;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast checks nothing and the original object is thrown;
        // the method never returns, and its RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
