/*
 * Serializes a collection whose concrete type is picked by kind: ArrayList, HashSet or
 * LinkedHashSet. Decoding runs createBuilder, then setElement for each element, then toResult,
 * which hands back the builder itself. Encoding reads the size and elements through collectionSize
 * and collectionIterator. The descriptor is built once in the constructor by wrapping the element
 * serializer's descriptor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;

public final class ListCollectionAdapter extends CollectionSerializer {
    public final int kind;
    /**
     * Shared by all calls; getDescriptor returns it for every kind.
     */
    public final CollectionLikeDescriptor descriptor;

    public ListCollectionAdapter(SerializerContract elementSerializer, int kind) {
        super(elementSerializer);
        this.kind = kind;
        // kind 0 builds an ArrayList, 1 a HashSet, 2 a LinkedHashSet
        switch (kind) {
            case 1:
                // requireNonNull throws at construction if the element serializer has no
                // descriptor. The last argument is 2 for kind 1, 3 for kind 2 and 1 otherwise.
                this.descriptor = new CollectionDescriptor(Objects.requireNonNull(elementSerializer.getDescriptor()), 2);
                return;
            case 2:
                this.descriptor = new CollectionDescriptor(Objects.requireNonNull(elementSerializer.getDescriptor()), 3);
                return;
            default:
                this.descriptor = new CollectionDescriptor(Objects.requireNonNull(elementSerializer.getDescriptor()), 1);
                return;
        }
    }

    @Override
    public final Object createBuilder() {
        switch (this.kind) {
            case 0:
                return new ArrayList<>();
            case 1:
                return new HashSet<>();
            // Kind 2 and any other value build a LinkedHashSet.
            default:
                return new LinkedHashSet<>();
        }
    }

    @Override
    public final int builderSize(Object builder) {
        // Needs a builder made by createBuilder for the same kind, or the cast throws.
        switch (this.kind) {
            case 0:
                return ((ArrayList) builder).size();
            case 1:
                return ((HashSet) builder).size();
            default:
                return ((LinkedHashSet) builder).size();
        }
    }

    @Override
    public final Iterator collectionIterator(Object collection) {
        return ((Collection) collection).iterator();
    }

    @Override
    public final int collectionSize(Object collection) {
        return ((Collection) collection).size();
    }

    @Override
    public final Object toBuilder(Object collection) {
        switch (this.kind) {
            case 0:
                throw null;
            case 1:
                throw null;
            default:
                throw null;
        }
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        switch (this.kind) {
            case 0:
                return (CollectionDescriptor) this.descriptor;
            case 1:
                return (CollectionDescriptor) this.descriptor;
            default:
                return (CollectionDescriptor) this.descriptor;
        }
    }

    @Override
    public final Object toResult(Object builder) {
        switch (this.kind) {
            case 0:
                return (ArrayList) builder;
            case 1:
                return (HashSet) builder;
            default:
                return (LinkedHashSet) builder;
        }
    }

    @Override
    public final void setElement(int index, Object builder, Object element) {
        // A list inserts at index, so indexes must arrive in order: index 3 into a 2-element list
        // throws IndexOutOfBoundsException. Sets ignore the index and drop duplicates, so reading
        // a, b, a gives a 2-element set.
        switch (this.kind) {
            case 0:
                ((ArrayList) builder).add(index, element);
                return;
            case 1:
                ((HashSet) builder).add(element);
                return;
            default:
                ((LinkedHashSet) builder).add(element);
                return;
        }
    }
}
