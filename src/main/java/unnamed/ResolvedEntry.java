/*
 * Immutable triple of a source, an index and a target, with no behavior of its own.
 */
package unnamed;

public final class ResolvedEntry {
    public final int index;
    public final EntrySource source;
    public final EntryTarget target;

    public ResolvedEntry(EntrySource source, int index, EntryTarget target) {
        this.source = source;
        this.index = index;
        this.target = target;
    }
}
