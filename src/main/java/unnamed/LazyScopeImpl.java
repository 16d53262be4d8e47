/*
 * Abstract scope base with fixed answers for three hooks. It has no nested scope, adds no
 * functions, and builds method signatures from the given parts with an empty list last.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public abstract class LazyScopeImpl extends LazyScopeBase {
    public LazyScopeImpl(BoolPref boolPref, kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a aVar) {
        super(boolPref, aVar);
    }

    @Override // unnamed.LazyScopeBase
    public final MemberScope getNestedScope() {
        return null;
    }

    @Override // unnamed.LazyScopeBase
    public void addFunctions(ClassDescriptor classDescriptor, ArrayList arrayList) {
        // Only null-checks the descriptor through getClass; arrayList is left unchanged.
        classDescriptor.getClass();
    }

    @Override // unnamed.LazyScopeBase
    public final MethodSignature createMethodDescriptor(JavaMethod javaMethod, ArrayList arrayList, AbstractCallableDescriptor abstractCallableDescriptor, List list) {
        javaMethod.getClass();
        list.getClass();
        // list goes into the second position and arrayList into the third, the reverse of their
        // order in this method's parameters.
        return new MethodSignature(abstractCallableDescriptor, list, arrayList, EmptyList.INSTANCE);
    }
}
