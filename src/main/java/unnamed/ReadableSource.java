/*
 * Holds a position and opens a new PendingRecharge on itself each call.
 */
package unnamed;

public final class ReadableSource implements SourceProvider {
    public long position;

    @Override
    public final OpenedSource openSource() {
        return new PendingRecharge(this);
    }
}
