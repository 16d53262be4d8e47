/*
 * Describes a serializable structure as parallel per-element arrays of names, descriptors,
 * annotations and optional flags, all filled once from a NamedRegistry in the constructor. A
 * name-to-index map and a name set serve lookups. Every per-element getter reads position i of one
 * array, so an index outside it throws ArrayIndexOutOfBoundsException. Equality compares the
 * serial name, the type-parameter descriptors, the element count and each element's serial name
 * and kind; element names, annotations and optional flags are not compared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public final class BuiltSerialDescriptor implements ElementCallback, ElementNamesProvider {
    public final String serialName;
    public final BindingBase kind;
    /**
     * Taken from the constructor argument rather than from the registry lists, yet it bounds the
     * loop in equals and the range in toString; the arrays themselves are sized by the registry
     * lists.
     */
    public final int elementsCount;
    public final List annotations;
    public final HashSet elementNames;
    public final String[] elementNameArray;
    public final ElementCallback[] elementDescriptors;
    public final List[] elementAnnotations;
    public final boolean[] elementOptionality;
    /**
     * Maps each element name to its position; built in the constructor from elementNameArray.
     */
    public final Map indices;
    public final ElementCallback[] typeParameterDescriptors;
    public final LazyValue hashCodeLazy;

    @Override
    public final Set getElementNames() {
        return this.elementNames;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BuiltSerialDescriptor) {
                ElementCallback other = (ElementCallback) o;
                String otherName = other.getSerialName();
                if (this.serialName.equals(otherName)) {
                    BuiltSerialDescriptor descriptor = (BuiltSerialDescriptor) o;
                    // Arrays.equals matches the type-parameter descriptors element by element, in
                    // order.
                    if (Arrays.equals(this.typeParameterDescriptors, descriptor.typeParameterDescriptors)) {
                        int otherCount = other.getElementsCount();
                        int elementsCount = this.elementsCount;
                        if (elementsCount == otherCount) {
                            for (int i = 0; i < elementsCount; i++) {
                                ElementCallback[] elementDescriptors = this.elementDescriptors;
                                // Elements are matched by position, so the same elements in a
                                // different order make the two descriptors unequal.
                                if (!Equality.areEqual(elementDescriptors[i].getSerialName(), other.getElementDescriptor(i).getSerialName())
                                        || !Equality.areEqual(elementDescriptors[i].getKind(), other.getElementDescriptor(i).getKind())) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final List getElementAnnotations(int i2) {
        return this.elementAnnotations[i2];
    }

    @Override
    public final ElementCallback getElementDescriptor(int i2) {
        return this.elementDescriptors[i2];
    }

    @Override
    public final List getAnnotations() {
        return this.annotations;
    }

    @Override
    public final BindingBase getKind() {
        return this.kind;
    }

    @Override
    public final int getElementIndex(String str) {
        Integer num = (Integer) this.indices.get(str);
        if (num != null) {
            return num.intValue();
        }
        // A name missing from indices yields -3 instead of throwing.
        return -3;
    }

    @Override
    public final String getElementName(int i2) {
        return this.elementNameArray[i2];
    }

    @Override
    public final int getElementsCount() {
        return this.elementsCount;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final int hashCode() {
        return ((Number) this.hashCodeLazy.getValue()).intValue();
    }

    @Override
    public final boolean isElementOptional(int i2) {
        return this.elementOptionality[i2];
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final String toString() {
        return kotlin.collections.a.g1(MathUtil.getIndices(0, this.elementsCount), ", ", this.serialName.concat("("), ")", new SwitchFunction(this, 8), 24);
    }

    public BuiltSerialDescriptor(String str, BindingBase bindingBase, int i2, List list, NamedRegistry namedRegistry) {
        this.serialName = str;
        this.kind = bindingBase;
        this.elementsCount = i2;
        this.annotations = namedRegistry.items;
        ArrayList names = namedRegistry.names;
        HashSet set = new HashSet<>(kotlin.collections.b.W(CollectionUtils.collectionSizeOrDefault(names, 12)));
        kotlin.collections.a.z1(names, set);
        this.elementNames = set;
        int i3 = 0;
        // Names keep registry order, so index i here lines up with index i of the other
        // per-element arrays, as long as the registry lists are aligned.
        this.elementNameArray = (String[]) names.toArray(new String[0]);
        this.elementDescriptors = BindingBase.getDescriptors(namedRegistry.callbacks);
        this.elementAnnotations = (List[]) namedRegistry.payloads.toArray(new List[0]);
        ArrayList flags = namedRegistry.flags;
        // Each Boolean is unboxed into the array, so a null flag would throw NullPointerException
        // here.
        boolean[] zArr = new boolean[flags.size()];
        Iterator it2 = flags.iterator();
        while (it2.hasNext()) {
            zArr[i3] = (Boolean) it2.next();
            i3++;
        }
        this.elementOptionality = zArr;
        String[] strArr = this.elementNameArray;
        // Pairs each name with the index its IndexedValue carries, then turns the pairs into the
        // indices map that getElementIndex reads.
        IndexingIterable indexingIterable = new IndexingIterable(new ArrayAsCollection(strArr, 13), 1);
        ArrayList pairs = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(indexingIterable, 10));
        Iterator it3 = indexingIterable.iterator();
        while (true) {
            IteratorWrapper iteratorWrapper = (IteratorWrapper) it3;
            if (!iteratorWrapper.source.hasNext()) {
                break;
            }
            IndexedValue indexedValue = (IndexedValue) iteratorWrapper.next();
            Object value = indexedValue.value;
            Integer index = indexedValue.index;
            pairs.add(new Pair(value, index));
        }
        this.indices = kotlin.collections.b.e0(pairs);
        this.typeParameterDescriptors = BindingBase.getDescriptors(list);
        // Set last, after every other field is assigned.
        this.hashCodeLazy = kotlin.a.a(new SwitchCallable(this, 24));
    }
}
