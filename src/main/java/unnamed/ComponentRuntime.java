/*
 * One class plays several roles, chosen by constructor, and its five Object fields are cast to
 * different types per role. Built from a ComponentSpec (mode 4), it is a restricting view of
 * another DependencyContainer: each lookup first checks the key against the matching declared set
 * and only then delegates. Built from five values, get() reads each value as an instance source to
 * assemble an EventUploader, and send() reads them as transport parts to dispatch an event. Mode 3
 * gives a toString over version-requirement fields, and other int modes set up the lock, listener
 * lists and main-thread Handler that removeListener relies on.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.reflect.jvm.internal.impl.km.KmVersionRequirementLevel;
import kotlin.reflect.jvm.internal.impl.km.KmVersionRequirementVersionKind;

public final class ComponentRuntime implements InstanceFactory, DependencyContainer {

    public static ComponentRuntime sInstance;
    /**
     * Selects the role: 3 and 4 change constructor and toString behaviour, and the five-value
     * constructor accepts any value.
     */
    public final int mode;
    /**
     * The five fields have no fixed type; each method casts them to what its role expects, so
     * calling a method meant for another role fails with ClassCastException.
     */
    public Object directDependencies;
    public Object providerDependencies;
    public Object deferredDependencies;
    public Object setDependencies;
    public Object container;

    /**
     * Mode 3 leaves every field null, so toString throws until kind, level and version are set;
     * any other mode creates the lock object, the ActionRunnable, two empty lists and a Handler
     * bound to the main Looper.
     */
    public ComponentRuntime(int type) {
        mode = type;
        switch (type) {
            case 3:
                break;
            default:
                directDependencies = new Object(); // lock as mutex
                container = new ActionRunnable(this, 8);
                deferredDependencies = new ArrayList();
                setDependencies = new ArrayList();
                providerDependencies = new Handler(Looper.getMainLooper());
                break;
        }
    }

    /**
     * Stores the five values unchecked; get() and send() later cast them to the types their role
     * expects.
     */
    public ComponentRuntime(
            Object directDependencies,
            Object providerDependencies,
            Object deferredDependencies,
            Object setDependencies,
            Object container,
            int type) {
        mode = type;
        this.directDependencies = directDependencies;
        this.providerDependencies = providerDependencies;
        this.deferredDependencies = deferredDependencies;
        this.setDependencies = setDependencies;
        this.container = container;
    }

    /**
     * Sorts each declared dependency by injection kind and multiplicity. Kind 0 goes to the direct
     * set, or to the Set<> set when multiplicity is 2. Kind 2 goes to deferred. Any other kind
     * goes to providers or provider sets by the same multiplicity rule. For example, a kind-0,
     * multiplicity-2 key can be fetched with setOf but not with get. Duplicate keys collapse in
     * the HashSets.
     */
    public ComponentRuntime(ComponentSpec component, DependencyContainer container) {
        this.mode = 4;

        Set dependencies = component.dependencies;

        Set eventTypes = component.eventTypes;
        final HashSet directDeps = new HashSet();
        final HashSet providerDeps = new HashSet();
        final HashSet deferredDeps = new HashSet();

        final HashSet setDeps = new HashSet();
        final HashSet providerSets = new HashSet();
        Iterator nextDependency = dependencies.iterator();
        while (true) {
            final Object dependency;
            if (!nextDependency.hasNext()) break;
            dependency = nextDependency.next();
            boolean direct = ((Dependency) dependency).injectionKind == 0;
            final DependencyKey key = (DependencyKey) ((Dependency) dependency).key;
            if (direct) {
                if (((Dependency) dependency).multiplicity == 2) {
                    setDeps.add(key);
                } else {
                    directDeps.add(key);
                }
            } else if (((Dependency) dependency).injectionKind == 2) {
                deferredDeps.add(key);
            } else {
                if (((Dependency) dependency).multiplicity == 2) {
                    providerSets.add(key);
                } else {
                    providerDeps.add(key);
                }
            }
        }
        // Declaring any event type grants access to EventPublisher even if it was not listed, so
        // get(EventPublisher.class) passes the check below.
        if (!eventTypes.isEmpty()) {
            directDeps.add(DependencyKey.of(EventPublisher.class));
        }
        // Wrapped read-only so the permission sets cannot change after construction.
        this.directDependencies = DesugarCollections.unmodifiableSet(directDeps);
        this.providerDependencies = DesugarCollections.unmodifiableSet(providerDeps);
        this.deferredDependencies = DesugarCollections.unmodifiableSet(deferredDeps);
        this.setDependencies = DesugarCollections.unmodifiableSet(setDeps);

        // built but not kept
        DesugarCollections.unmodifiableSet(providerSets);
        this.container = container;
    }

    /**
     * Asks each source in a fixed order (executor, transformer, storage, then the two time
     * sources) and feeds the results to EventUploader; deferredDependencies must be a CachedSource
     * and the others InstanceSources.
     */
    @Override
    public final Object get() {
        final Executor executor = (Executor) ((InstanceSource) directDependencies).get();
        TransportBackendRegistry transformer = (TransportBackendRegistry) ((InstanceSource) providerDependencies).get();
        final MapEntryMetadata storage = (MapEntryMetadata) ((CachedSource) deferredDependencies).get();
        TimeSource backendRegistry = (TimeSource) ((InstanceSource) setDependencies).get();
        TimeSource guard = (TimeSource) ((InstanceSource) container).get();
        return new EventUploader(executor, transformer, storage, backendRegistry, guard);
    }

    @Override
    public Object get(Class clazz) {
        // An undeclared class is reported through ArgumentErrors.fail; if that call returns, the
        // caller gets null instead of a delegated instance.
        if (!((Set) directDependencies).contains(DependencyKey.of(clazz))) {
            ArgumentErrors.fail("Attempting to request an undeclared dependency ", clazz, ".");
            return null;
        }
        final Object obj = ((DependencyContainer) container).get(clazz);
        // Callers asking for EventPublisher receive a new RestrictedPublisher rather than the
        // wrapped container's instance.
        if (!clazz.equals(EventPublisher.class)) {
            return obj;
        } else {
            EventPublisher publisher = (EventPublisher) obj;
            return new RestrictedPublisher();
        }
    }

    /**
     * The class-based overloads convert to a DependencyKey and reuse the key-based checks.
     */
    @Override
    public ProviderHandle getProvider(Class clazz) {
        return getProvider(DependencyKey.of(clazz));
    }

    public DeferredHandle getDeferred(Class clazz) {
        return getDeferred(DependencyKey.of(clazz));
    }

    public Set setOf(Class clazz) {
        return setOf(DependencyKey.of(clazz));
    }

    @Override
    public Object get(DependencyKey key) {
        if (!((Set) directDependencies).contains(key)) {
            ArgumentErrors.fail("Attempting to request an undeclared dependency ", key, ".");
            return null;
        }
        return ((DependencyContainer) container).get(key);
    }

    @Override
    public ProviderHandle getProvider(DependencyKey key) {
        // Provider lookups check only the provider set, so a key declared only for direct
        // injection is rejected here.
        if (!((Set) providerDependencies).contains(key)) {
            ArgumentErrors.fail("Attempting to request an undeclared dependency Provider<", key, ">.");
            return null;
        }
        return ((DependencyContainer) container).getProvider(key);
    }

    @Override
    public DeferredHandle getDeferred(DependencyKey key) {
        if (!((Set) deferredDependencies).contains(key)) {
            ArgumentErrors.fail("Attempting to request an undeclared dependency Deferred<", key, ">.");
            return null;
        }
        return ((DependencyContainer) container).getDeferred(key);
    }

    @Override
    public Set setOf(DependencyKey key) {
        // Only keys declared with injection kind 0 and multiplicity 2 pass this check.
        if (!((Set) setDependencies).contains(key)) {
            ArgumentErrors.fail("Attempting to request an undeclared dependency Set<", key, ">.");
            return null;
        }
        return ((DependencyContainer) container).setOf(key);
    }

    /**
     * Treats the fields as transport parts: container is the runtime, directDependencies the
     * context, providerDependencies the transport name, setDependencies the transformer and
     * deferredDependencies the payload encoding. A null transformer is reported through
     * ErrorLogger.fail, and nothing is built or dispatched.
     */
    public final void send(EventRequest request, ErrorCallback callback) {
        final TransportRuntime runtime = (TransportRuntime) container;
        final TransportContext context = (TransportContext) directDependencies;
        final String datastreamId = (String) providerDependencies;
        final Transformer transformer = (Transformer) setDependencies;
        if ((transformer != null)) {
            final Encoding publicKey = (Encoding) deferredDependencies;
            final EventUploader uploader = runtime.uploader;
            // Each event uses the stored context extended with its request's attribute.
            final TransportContext modifiedContext = context.withAttribute(request.attribute);
            final EventBuilder builder = new EventBuilder();
            builder.metadata = new HashMap();
            // Both clocks are read while the event is built, so the timestamps reflect the moment
            // of sending, not when the executor later runs the upload.
            builder.eventMillis = runtime.wallClock.getTime();
            builder.uptimeMillis = runtime.uptimeClock.getTime();
            builder.transportName = datastreamId;
            // The transformer must return a byte array for the request payload, and it runs on the
            // calling thread before dispatch.
            final EncodedPayload encoding = new EncodedPayload(publicKey, (byte[]) transformer.apply(request.payload));
            builder.payload = encoding;
            builder.code = null;
            final RequestExtras extras = request.extras;
            // Extras are optional; without them builder.extras is left unset.
            if ((extras != null)) {
                builder.extras = extras.value;
            }
            final EventRecord eventInternal = builder.build();
            // The upload runs on the uploader's executor, and callback travels with the built
            // record inside the DispatchRunnable.
            uploader.executor.execute((new DispatchRunnable(1, uploader, modifiedContext, callback, eventInternal)));
        } else {
            ErrorLogger.fail("Null transformer");
        }
    }

    @Override
    public final String toString() {
        // Only mode 3 prints the version-requirement fields; every other mode uses
        // Object.toString.
        switch (this.mode) {
            default:
                return super.toString();
            case 3:
                final StringBuilder versionBuilder = new StringBuilder("KmVersionRequirement(kind=");
                final KmVersionRequirementVersionKind kmVersionRequirementVersionKind = (KmVersionRequirementVersionKind) this.directDependencies;
                // kind, level and version must each be set, and a null one is reported by name
                // through ObjectUtils.throwUninitialized.
                if (kmVersionRequirementVersionKind == null) {
                    ObjectUtils.throwUninitialized("kind");
                    throw null;
                }
                versionBuilder.append(kmVersionRequirementVersionKind).append(", level=");
                final KmVersionRequirementLevel kmVersionRequirementLevel = (KmVersionRequirementLevel) this.providerDependencies;
                if (kmVersionRequirementLevel == null) {
                    ObjectUtils.throwUninitialized("level");
                    throw null;
                }
                versionBuilder.append(kmVersionRequirementLevel).append(", version=");

                final MetadataVersion version = (MetadataVersion) container;
                if (version == null) {
                    ObjectUtils.throwUninitialized("version");
                    throw null;
                }
                versionBuilder.append(version).append(", errorCode=");
                // errorCode and message may be null, in which case they print as null.
                final Object errorCodeMsg = (Integer) this.deferredDependencies;
                versionBuilder.append(errorCodeMsg).append(", message=");
                versionBuilder.append((String) setDependencies).append(')');
                return versionBuilder.toString();
        }
    }

    /**
     * Synchronizes on the lock object created by the int constructor, so a mode-3 instance, whose
     * lock is null, throws NullPointerException here.
     */
    public final void removeListener(ChangeListener callback) {
        synchronized (directDependencies) {
            ((ArrayList) deferredDependencies).remove(callback);
        }
    }
}
