/*
 * A shared MemberIndex that holds no members. Every name query returns an empty set, and every
 * lookup returns null or an empty list, whatever the key.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

public final class EmptyMemberScope implements MemberIndex {
    public static final EmptyMemberScope INSTANCE;

    @Override
    public final Set getClassifierNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final FieldMemberWrapper getContributedClassifier(final MemberKey key) {
        // getClass() acts only as a null check: a null key throws NullPointerException before the
        // empty answer is returned.
        key.getClass();
        return null;
    }

    @Override
    public final Set getFunctionNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Collection getContributedFunctions(final MemberKey key) {
        key.getClass();
        return EmptyList.INSTANCE;
    }

    @Override
    public final Set getVariableNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final VariableEntry getContributedVariables(final MemberKey key) {
        key.getClass();
        return null;
    }

    static {
        INSTANCE = new EmptyMemberScope();
    }
}
