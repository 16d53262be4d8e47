/*
 * Forwards a change only when the source's version differs from the last one forwarded.
 * lastVersion starts at -1, so versions 3, 3, 4 forward the first and third calls.
 */
package unnamed;

public final class VersionedObserver implements ChangeListener {
    public int lastVersion = -1;
    public final VersionedData source;
    public final ChangeListener observer;

    public VersionedObserver(VersionedData source, ChangeListener observer) {
        this.source = source;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object o) {
        int lastVersion = this.lastVersion;
        int version = source.version;
        if (lastVersion != version) {
            this.lastVersion = version;
            observer.onChanged(o);
        }
    }
}
