/*
 * Provides a lazily resolved scope that contributes only classes: the function, property and
 * member-index hooks all return empty results. Class names come from the lazily computed
 * classNames value, and each class is resolved once through the memoized classCache, keyed by name
 * plus an optional aVar. findClass drops empty names, special names and names absent from the
 * known set before it ever reaches the cache. getContributedDescriptors and computeClassNames both
 * consult the filter bits first and return empty collections when the bits are not accepted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

public final class LazyClassScope extends LazyScopeImpl {
    /**
     * Built by the storage manager's createMemoizedFunction around LookupLambda, so a repeated
     * ReflectTypeKey reuses the earlier result instead of resolving again.
     */
    public final kotlin.reflect.jvm.internal.impl.storage.b classCache;
    /**
     * Its invoke result is used as a Set of class-name strings; a null result means the names are
     * unknown, and then no name prefiltering is done.
     */
    public final kotlin.reflect.jvm.internal.impl.storage.a classNames;
    public final OwnerDescriptor ownerDescriptor;
    public final Hub jPackage;

    public LazyClassScope(BoolPref vg, Hub jPackage2, OwnerDescriptor ownerDescriptor2) {
        super(vg, null);
        this.jPackage = jPackage2;
        this.ownerDescriptor = ownerDescriptor2;
        StorageProvider storageManager = ((ResolverComponents) vg.components).storageManager;
        ComputeLambda classNamesComputation = new ComputeLambda(16, vg, this);
        // getClass() only serves to throw a NullPointerException here if the components hold no
        // storage manager.
        storageManager.getClass();
        this.classNames = new kotlin.reflect.jvm.internal.impl.storage.a(storageManager, classNamesComputation);
        this.classCache = storageManager.createMemoizedFunction(new LookupLambda(5, this, vg));
    }

    @Override
    public final void computeNonDeclaredFunctions(LinkedHashSet linkedHashSet, SymbolName name) {
        // this scope contributes no extra functions
    }

    @Override
    public final MemberIndex computeMemberIndex() {
        return EmptyMemberIndex.INSTANCE;
    }

    @Override
    public final Collection getContributedFunctions(SymbolName name, NoLookupLocation noLookupLocation) {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Collection getContributedDescriptors(final DescriptorKindFilter bitFilter, final ValueTransform o) {
        // Descriptors are listed only when the filter accepts this kind mask; otherwise an empty
        // list is returned without computing anything.
        if (!bitFilter.includes(DescriptorKindFilter.DEFAULT_KINDS | DescriptorKindFilter.BIT_ONE)) {
            return EmptyList.INSTANCE;
        } else {
            Iterable iterable = (Iterable) this.allDescriptors.invoke();
            ArrayList arrayList = new ArrayList();
            for (Object obj : iterable) {
                Object obj2 = (DescriptorItem) obj;
                // Items that are not Node are skipped, and a Node is kept only if the name
                // predicate o returns true for its name.
                if (obj2 instanceof Node) {
                    SymbolName name = ((Node) obj2).getName();
                    if (((Boolean) o.invoke(name)).booleanValue()) {
                        arrayList.add(obj);
                    }
                }
            }
            return arrayList;
        }
    }

    @Override
    public final DescriptorItem getOwnerDescriptor() {
        return this.ownerDescriptor;
    }

    @Override
    public final Set computePropertyNames(final DescriptorKindFilter bitFilter) {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set computeFunctionNames(final DescriptorKindFilter bitFilter, final ReflectionMapper o) {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set computeClassNames(final DescriptorKindFilter bitFilter, final ValueTransform o) {
        if (!bitFilter.includes(DescriptorKindFilter.BIT_ONE)) {
            return EmptySet.INSTANCE;
        } else {
            // When the name set is known, each string is wrapped as a SymbolName; the HashSet
            // collapses any duplicates.
            Iterable<String> iterable = (Set) this.classNames.invoke();
            if (iterable != null) {
                HashSet hashSet = new HashSet<>();
                for (String str : iterable) {
                    hashSet.add(SymbolName.of(str));
                }
                return hashSet;
            }
            // With no known name set the source list is empty, so this path returns an empty set
            // after null-checking jPackage.
            this.jPackage.getClass();
            Iterable classes = EmptyList.INSTANCE;
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            for (kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a aVar : (Iterable<kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a>) classes) {
                SymbolName className = LightClassOriginKind.SOURCE == null ? null : aVar.f();
                if (className != null) {
                    linkedHashSet.add(className);
                }
            }
            return linkedHashSet;
        }
    }

    /**
     * Returns null without touching the cache for an empty or special name. With aVar null and a
     * known set, a name outside it is also rejected: for a set {"Bar"}, "Foo" gives null. A
     * non-null aVar or an unknown set goes straight to the cache.
     */
    public final Node findClass(SymbolName name, kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a aVar) {
        SymbolName defaultName = SymbolNames.DEFAULT;
        if (name.asString().length() <= 0) {
            return null;
        } else {
            if (name.special) {
                return null;
            }
            Set set = (Set) this.classNames.invoke();
            if (aVar == null && set != null && !set.contains(name.asString())) {
                return null;
            }
            // The key holds both name and aVar, so the same name with a different aVar is resolved
            // and cached separately.
            return (Node) this.classCache.invoke(new ReflectTypeKey(name, aVar));
        }
    }

    @Override
    public final ClassifierNode getContributedClassifier(SymbolName name, NoLookupLocation noLookupLocation) {
        // Passing null for aVar makes the known-name prefilter apply to every classifier lookup.
        return findClass(name, null);
    }

    /**
     * Null-checks the configuration chain, then returns VersionSpec.DEFAULT regardless of what the
     * chain holds.
     */
    public final VersionSpec getVersion() {
        ((ResolverComponents) this.context.components).deserialization.getComponents().configuration.getClass();
        return VersionSpec.DEFAULT;
    }
}
