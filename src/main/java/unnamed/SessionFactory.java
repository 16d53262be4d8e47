/*
 * Closeable source of sessions, each built from a flag and a block and returned through a
 * continuation.
 */
package unnamed;

public interface SessionFactory extends AutoCloseable {

   Object createSession(boolean flag, Function2 block, Continuation2 continuation);
}
