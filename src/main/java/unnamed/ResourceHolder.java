/*
 * Holds several lazily provided values; closing it closes only the value from the resource
 * provider.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder implements Closeable {
    public DecorViewWrapper state;
    public CollectionInfoHolder lock;
    public LazyProvider firstHeader;
    public LazyProvider lazyBody;
    public LazyProvider lazyTail;
    public LazyProvider resource;

    @Override
    public void close ()
    {
        // resource must be set and yield a ManagedResource, or close throws.
        ManagedResource n = (ManagedResource) resource.get ();
        n.close();
    }
}
