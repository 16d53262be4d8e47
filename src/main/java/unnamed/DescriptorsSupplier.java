/*
 * Produces one kind of scope data from its owner on each invoke call, chosen by kind. Kind 0
 * gathers classifiers, members and callables into one deduplicated collection. Kind 1 returns the
 * owner's full descriptors, kinds 2 and 3 return variable and callable names, and any other value
 * returns classifier names. All work goes through the owner's compute and get methods, and the
 * only state is the owner and the kind.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

public final class DescriptorsSupplier implements ObjectSupplier {
    public final LazyScopeBase owner;
    public final int kind;

    public DescriptorsSupplier(LazyScopeBase ownerScope, int kind) {
        this.kind = kind;
        this.owner = ownerScope;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                KindFilter descriptorKindFilter = KindFilter.ALL;
                // These getClass() calls throw NullPointerException only when their receiver is
                // null, and their results are not used.
                ScopeDefaults.INSTANCE.getClass();
                ReflectionMapper function1 = ReflectionMapper.DEFAULT_VALUE_CHECK;
                descriptorKindFilter.getClass();
                List list = descriptorKindFilter.excludes;
                NoLookupLocation noLookupLocation = NoLookupLocation.WHEN_GET_ALL_DESCRIPTORS;
                LazyScopeBase lazyScopeBase = this.owner;
                // LinkedHashSet drops duplicates and keeps insertion order, so the result holds
                // classifiers first, then members, then callables.
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                if (descriptorKindFilter.includes(KindFilter.DEFAULT_KINDS)) {
                    for (SymbolName next : (Set<SymbolName>) lazyScopeBase.computeClassifierNames(descriptorKindFilter, function1)) {
                        // The filter function is invoked on each name but its result is ignored,
                        // so every name the owner reports is looked up.
                        function1.invoke(next);
                        Snapshot c = lazyScopeBase.getClassifier(next, noLookupLocation);
                        // Classifier lookups can return null, and only the non-null results are
                        // kept.
                        if (c != null) {
                            linkedHashSet.add(c);
                        }
                    }
                }
                // Members, and callables below, are gathered only when the filter has the matching
                // kind bit and its excludes list lacks KindExclusion.INSTANCE.
                if (descriptorKindFilter.includes(KindFilter.BIT_FIVE) && !list.contains(KindExclusion.INSTANCE)) {
                    for (SymbolName next2 : (Set<SymbolName>) lazyScopeBase.computeMemberNames(descriptorKindFilter, function1)) {
                        function1.invoke(next2);
                        linkedHashSet.addAll(lazyScopeBase.getMembersByName(next2, noLookupLocation));
                    }
                }
                if (descriptorKindFilter.includes(KindFilter.BIT_SIX) && !list.contains(KindExclusion.INSTANCE)) {
                    for (SymbolName next3 : (Set<SymbolName>) lazyScopeBase.computeCallableNames(descriptorKindFilter)) {
                        function1.invoke(next3);
                        linkedHashSet.addAll(lazyScopeBase.getCallablesByName(next3, noLookupLocation));
                    }
                }
                return kotlin.collections.a.B1(linkedHashSet);
            case 1:
                return this.owner.computeDescriptors();
            case 2:
                return this.owner.computeMemberNames(KindFilter.VARIABLES, null);
            case 3:
                return this.owner.computeCallableNames(KindFilter.CALLABLES);
            default:
                return this.owner.computeClassifierNames(KindFilter.CLASSIFIERS, null);
        }
    }
}
