/*
 * Statement wrapper with two modes fixed by constructor. Kind 0 wraps an existing SqliteStatement
 * and forwards every call, with step also updating the connection's WAL flag. Kind 1 prepares a
 * statement from the connection for execution only: most calls first run ensureOpen, binds and
 * clearBindings go to the prepared statement, step executes it and reports no row, getColumnCount
 * is 0, and the column readers fail with error 21 and "no row".
 */
package unnamed;

import java.io.IOException;

public final class SqliteCursorWrapper extends AbstractStatement {
    public final int kind;
    public final AutoCloseable delegate;

    public SqliteCursorWrapper(DatabaseConnection connection, String sql) {
        super(connection, sql);
        // Kind 1 owns a statement it prepares here, so the delegate is typed AutoCloseable and
        // cast on each call.
        this.kind = 1;
        // getClass on each argument raises NullPointerException for a null connection or sql,
        // after the base constructor has already run.
        connection.getClass();
        sql.getClass();
        this.delegate = connection.prepare(sql);
    }

    public SqliteCursorWrapper(DatabaseConnection connection, String sql, SqliteStatement statement) {
        super(connection, sql);
        // Kind 0 uses the statement it is given rather than preparing one.
        this.kind = 0;
        connection.getClass();
        sql.getClass();
        this.delegate = statement;
    }

    @Override
    public boolean isClosed() {
        int kind = this.kind;
        Object obj = this.delegate;
        switch (kind) {
            case 0:
                return ((SqliteStatement) obj).isClosed();
            default:
                // Kind 1 reports the inherited state, which close sets through the closed field.
                return super.isClosed();
        }
    }

    @Override
    public final void bindDouble(int i, double value) {
        int kind = this.kind;
        Object obj = this.delegate;
        switch (kind) {
            case 0:
                ((SqliteStatement) obj).bindDouble(i, value);
                return;
            default:
                // ensureOpen runs before the delegate is touched, so its failure comes before any
                // bind.
                ensureOpen();
                ((SqlStatement) obj).bindDouble(i, value);
                return;
        }
    }

    @Override
    public final void bindLong(int i, long value) {
        int kind = this.kind;
        Object obj = this.delegate;
        switch (kind) {
            case 0:
                ((SqliteStatement) obj).bindLong(i, value);
                return;
            default:
                ensureOpen();
                ((SqlStatement) obj).bindLong(i, value);
                return;
        }
    }

    @Override
    public final void bindNull(int i) {
        int kind = this.kind;
        Object obj = this.delegate;
        switch (kind) {
            case 0:
                ((SqliteStatement) obj).bindNull(i);
                return;
            default:
                ensureOpen();
                ((SqlStatement) obj).bindNull(i);
                return;
        }
    }

    @Override
    public final String getText(int i) {
        switch (this.kind) {
            case 0:
                return ((SqliteStatement) this.delegate).getText(i);
            default:
                ensureOpen();
                // Kind 1 never yields a row, so every column read reports error 21 with "no row"
                // after the open check.
                SqliteErrors.throwError(21, "no row");
                throw null;
        }
    }

    @Override
    public final void close() throws IOException {
        int kind = this.kind;
        Object obj = this.delegate;
        switch (kind) {
            case 0:
                ((SqliteStatement) obj).close();
                return;
            // Kind 1 closes the prepared statement and then sets closed, so a close that throws
            // leaves the wrapper marked open; kind 0 only closes the delegate.
            default:
                ((SqlStatement) obj).close();
                this.closed = true;
                return;
        }
    }

    @Override
    public final void clearBindings() {
        int kind = this.kind;
        Object obj = this.delegate;
        switch (kind) {
            case 0:
                ((SqliteStatement) obj).clearBindings();
                return;
            default:
                ensureOpen();
                ((SqlStatement) obj).clearBindings();
                return;
        }
    }

    @Override
    public final int getColumnCount() {
        switch (this.kind) {
            case 0:
                return ((SqliteStatement) this.delegate).getColumnCount();
            default:
                ensureOpen();
                // No result columns are ever reported for kind 1.
                return 0;
        }
    }

    @Override
    public final String getColumnName(int i) {
        switch (this.kind) {
            case 0:
                return ((SqliteStatement) this.delegate).getColumnName(i);
            default:
                ensureOpen();
                SqliteErrors.throwError(21, "no row");
                throw null;
        }
    }

    @Override
    public final double getDouble(int i) {
        switch (this.kind) {
            case 0:
                return ((SqliteStatement) this.delegate).getDouble(i);
            default:
                ensureOpen();
                SqliteErrors.throwError(21, "no row");
                throw null;
        }
    }

    @Override
    public final long getLong(int i) {
        switch (this.kind) {
            case 0:
                return ((SqliteStatement) this.delegate).getLong(i);
            default:
                ensureOpen();
                SqliteErrors.throwError(21, "no row");
                throw null;
        }
    }

    @Override
    public final boolean isNull(int i) {
        switch (this.kind) {
            case 0:
                return ((SqliteStatement) this.delegate).isNull(i);
            default:
                ensureOpen();
                SqliteErrors.throwError(21, "no row");
                throw null;
        }
    }

    @Override
    public final void bindText(int i, String str) {
        int kind = this.kind;
        Object obj = this.delegate;
        switch (kind) {
            case 0:
                str.getClass();
                ((SqliteStatement) obj).bindText(i, str);
                return;
            default:
                // The null check comes before ensureOpen, so a null string fails with
                // NullPointerException even on a closed statement.
                str.getClass();
                ensureOpen();
                ((SqlStatement) obj).bindString(i, str);
                return;
        }
    }

    @Override
    public void reset() {
        switch (this.kind) {
            case 0:
                ((SqliteStatement) this.delegate).reset();
                return;
            default:
                // Kind 1 resets through the base class without touching the prepared statement.
                super.reset();
                return;
        }
    }

    @Override
    public final boolean step() {
        int kind = this.kind;
        Object obj = this.delegate;
        switch (kind) {
            case 0:
                SqliteStatement sqliteStatement = (SqliteStatement) obj;
                // The journal-mode text in column 0 is read after every step that yields a row,
                // and the step result is returned unchanged.
                boolean hasRow = sqliteStatement.step();
                // No row: false is returned and the connection's WAL state is left as it was.
                if (!hasRow) {
                    return false;
                }
                // Record whether the connection now runs in WAL journal mode.
                boolean isWal = sqliteStatement.getText(0).equalsIgnoreCase("wal");
                DatabaseConnection databaseConnection = this.connection;
                if (isWal) {
                    databaseConnection.markWalEnabled();
                } else {
                    // Any other journal-mode text, such as delete or truncate, counts as not WAL.
                    databaseConnection.markWalDisabled();
                }
                return hasRow;
            default:
                // Kind 1 executes the statement once per call and always returns false, so callers
                // looping on step stop after one execution.
                ensureOpen();
                ((SqlStatement) obj).execute();
                return false;
        }
    }
}
