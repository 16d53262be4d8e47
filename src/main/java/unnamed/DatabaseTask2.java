/*
 * Runs one of two database actions chosen by which constructor built it: type 0 prunes old work
 * rows inside a transaction, and type 1 hands the connection to a stored callback.
 */
package unnamed;

public final class DatabaseTask2 {

    public final int type;

    public final Object task;

    public DatabaseTask2(DatabaseTask databaseTask) {
        this.type = 0;
        this.task = databaseTask;
    }

    public DatabaseTask2(ConnectionCallback callback) {
        this.type = 1;
        this.task = callback;
    }

    public final void run(DatabaseConnection connection) {
        switch (type) {
            case 0:
                // Deletes work in states 2, 3 and 5 whose retention ended over a day ago,
                // unless other work outside those states still depends on it
                connection.beginTransaction();
                // endTransaction in finally commits only when setTransactionSuccessful was
                // reached, so a failing delete is rolled back and its exception still propagates.
                try {
                    connection.execSQL("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < "
                            + (System.currentTimeMillis() - 86400000L)
                            + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
                    connection.setTransactionSuccessful();
                } finally {
                    connection.endTransaction();
                }
                return;
            // Any type other than 0 casts task to ConnectionCallback.
            default:
                ((ConnectionCallback) task).invoke(connection);
                return;
        }
    }
}
