/*
 * Base scope in which every lookup finds nothing: variable, function and descriptor queries give
 * the empty list, while the classifier lookup and classifier names give null. The variable and
 * function name sets are derived from getDescriptors, so they stay empty here but follow any
 * subclass override of it.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

public abstract class EmptyDescriptorScope implements DescriptorScope {
    @Override
    public Set getVariableNames() {
        // Names of named members in iteration order; the LinkedHashSet drops repeats and keeps
        // first-seen order.
        Iterable iterable = getDescriptors(KindFilter.VARIABLES, ReflectionMapper.TRUE_VALUE);
        LinkedHashSet set = new LinkedHashSet<>();
        for (Object o : iterable) {
            if (o instanceof NamedMember) {
                DeclarationName name = ((NamedDescriptor) (NamedMember) o).getName();
                set.add(name);
            }
        }
        return set;
    }

    @Override
    public Collection findVariables(DeclarationName declarationName, NoLookupLocation noLookupLocation) {
        return EmptyList.INSTANCE;
    }

    @Override
    public Snapshot findClassifier(DeclarationName declarationName, NoLookupLocation noLookupLocation) {
        return null;
    }

    @Override
    public Collection getDescriptors(KindFilter kindFilter, ValueTransform valueTransform) {
        return EmptyList.INSTANCE;
    }

    @Override
    public Set getClassifierNames() {
        // Null, not an empty set, unlike the other two name sets.
        return null;
    }

    @Override
    public Set getFunctionNames() {
        // Same derivation as getVariableNames, using the CALLABLES filter.
        Iterable iterable = getDescriptors(KindFilter.CALLABLES, ReflectionMapper.TRUE_VALUE);
        LinkedHashSet set = new LinkedHashSet<>();
        for (Object o : iterable) {
            if (o instanceof NamedMember) {
                DeclarationName name = ((NamedDescriptor) (NamedMember) o).getName();
                set.add(name);
            }
        }
        return set;
    }

    @Override
    public Collection findFunctions(DeclarationName declarationName, NoLookupLocation noLookupLocation) {
        return EmptyList.INSTANCE;
    }
}
