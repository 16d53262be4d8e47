/*
 * Caches transport backends by name and creates each one lazily on its first request. Creation
 * uses a factory looked up by that name and a creation context built from the shared context, a
 * wall clock and a monotonic clock. All lookups synchronize on the registry, so concurrent callers
 * get one backend per name. A name with no factory returns null and is not cached, so later calls
 * repeat the lookup.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class TransportBackendRegistry {

    /**
     * Accessed only under the registry's own lock inside getBackend.
     */
    public final HashMap<String, TransportBackend> backends;

    public final MapEntryMetadata creationContext;

    public final ValueHolder factoryLookup;

    public TransportBackendRegistry(Context context, MapEntryMetadata creationContext) {
        ValueHolder factoryLookup = new ValueHolder(context, 28);
        this.backends = new HashMap<>();
        this.factoryLookup = factoryLookup;
        this.creationContext = creationContext;
    }

    public final TransportBackend getBackend(String name) {
        synchronized (this) {
            if (!this.backends.containsKey(name)) {
                // Each factory is used once per name; later calls hit the cached backend instead.
                CctBackendFactory factory = this.factoryLookup.loadTransportBackend(name);
                if (factory == null) {
                    return null;
                }
                MapEntryMetadata multimapFields = this.creationContext;
                Context context = (Context) multimapFields.context;
                Clock clock = (Clock) multimapFields.wallClock;
                Clock clock2 = (Clock) multimapFields.monotonicClock;
                // Each backend gets its own name in the context, alongside the registry-wide
                // context and both clocks.
                CreationContext creationContext = new CreationContext(context, clock, clock2, name);
                TransportBackend backend = factory.create(creationContext);
                this.backends.put(name, backend);
                return backend;
            }
            return (TransportBackend) this.backends.get(name);
        }
    }
}
