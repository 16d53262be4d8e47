/*
 * Lazily computes one of three member views for an owner, chosen by the kind fixed at construction
 * and read each time invoke runs. Kind 0 takes the owner class's declared nested classes and runs
 * them through FilteredIterable with the ClassFilters filter and mapper. Kind 1 builds a
 * name-keyed map of the owner's enum-constant fields. Any other kind combines the results of two
 * owner calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class LazyMemberProvider implements ObjectSupplier {
    public final int kind;
    public final kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a owner;

    public LazyMemberProvider(kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a owner = this.owner;
        // Any kind other than 0 or 1 falls to the default branch, so an unexpected kind is not
        // rejected.
        switch (i) {
            case 0:
                Class<?>[] classes = owner.o.jClass.getDeclaredClasses();
                ArraySequence asSequence = ArrayExtensions.asSequence(classes);
                ClassFilters classFilters = ClassFilters.FILTER;
                return kotlin.collections.a.G1(kotlin.sequences.a.c0(
                        kotlin.sequences.a.Z(new FilteredIterable(asSequence, false, classFilters), ClassFilters.MAPPER)));

            case 1:
                ArrayList enumEntries = new ArrayList();
                for (Object obj : owner.o.getFieldMembers()) {
                    if (((FieldMemberWrapper) obj).field.isEnumConstant()) {
                        enumEntries.add(obj);
                    }
                }

                // The capacity derived from the number of enum entries is raised to at least 16.
                int capacity = kotlin.collections.b.W(CollectionUtils.collectionSizeOrDefault(enumEntries, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                // LinkedHashMap keeps the fields in the order getFieldMembers returned them. If
                // two fields share a name, the later one replaces the earlier under that key.
                for (Object obj2 : enumEntries) {
                    linkedHashMap.put(((FieldMemberWrapper) obj2).getName(), obj2);
                }
                return linkedHashMap;

            default:
                return MemberCollections.combine(owner.a(), owner.f());
        }
    }
}
