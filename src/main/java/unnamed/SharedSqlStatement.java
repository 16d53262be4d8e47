/*
 * Hands out a compiled SQL statement for the RoomDatabase constructor's case. One shared statement
 * is reused while an AtomicBoolean marks it free, and any caller who finds it in use gets a
 * freshly compiled one. Callers pair acquire with release. The second constructor sets kind 0 and
 * puts three other objects in the same Object fields, and toString then prints createStatement.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public abstract class SharedSqlStatement {
    public final int kind;
    public final Object database;
    public final Object statement;

    /**
     * Under the Room constructor this is the AtomicBoolean that is true while the shared statement
     * is handed out.
     */
    public final Object inUse;

    public SharedSqlStatement(RoomDatabase database) {
        kind = 1;
        this.database = database;
        inUse = new AtomicBoolean(false);
        // The shared statement is held behind a LazyValue, which acquire and release both read
        // through getValue.
        statement = kotlin.a.a(new InitialValueFactory(this, 8));
    }

    public SqlStatement acquire() {
        Object statement;
        RoomDatabase database = (RoomDatabase) this.database;
        // Room's check means acquire must be called off the main thread.
        database.assertNotMainThread();
        // Only the caller that flips the flag from false to true gets the shared statement;
        // concurrent callers each get a new statement compiled from createSql().
        if (((AtomicBoolean) this.inUse).compareAndSet(false, true)) {
            statement = ((LazyValue) this.statement).getValue();
        } else {
            statement = database.compileStatement(createSql());
        }
        return (SqlStatement) statement;
    }

    public abstract String createSql();

    public void release(SqlStatement statement) {
        // Compares by identity, so releasing a freshly compiled statement leaves the flag
        // unchanged. Until the shared statement is released, each acquire compiles a new one.
        if (statement == ((LazyValue) this.statement).getValue()) {
            ((AtomicBoolean) this.inUse).set(false);
        }
    }

    @Override
    public String toString() {
        // Kind 1 uses Object's default text; kind 0 prints the simple class name followed by
        // createStatement().
        switch (kind) {
            case 1:
                return super.toString();
            default:
                return getClass().getSimpleName() + ": " + createStatement();
        }
    }

    public SharedSqlStatement(StringResolver dependencies,
                              EventTarget target,
                              Defaults2 handler) {
        // Kind 0 makes toString use createStatement, and the fields hold the dependencies, target
        // and handler rather than a database and a statement.
        this.kind = 0;
        this.database = dependencies;
        this.inUse = target;
        this.statement = handler;
    }

    public abstract ClassIdAnnotation createStatement();
}
