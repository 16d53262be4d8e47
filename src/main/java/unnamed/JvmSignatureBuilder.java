/*
 * Builds a JVM method signature piece by piece. Each addParameter call appends a (descriptor,
 * qualifier map) pair to entries in call order, and each return-type setter replaces
 * currentSignature, which starts as void. Qualifiers passed as varargs are keyed by their position
 * in a LinkedHashMap wrapped in a QualifierMap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public final class JvmSignatureBuilder {

    public final String className;

    public final ArrayList entries;

    /**
     * Holds the last return type set; each setter overwrites it, so only the final call counts.
     */
    public Pair currentSignature;

    public final void setReturnType(final String desc, final TypeQualifiers... qualifiers) {

        // getClass() makes a null descriptor fail with NullPointerException before any work is
        // done.
        desc.getClass();
        // Wraps the qualifier array so that each element comes paired with its index as an
        // IndexedValue.
        final SequenceIterable iterable = new SequenceIterable(new DelegatingThunk(qualifiers, 13), 1);
        final int capacity = kotlin.collections.b.W(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        // The map's initial capacity starts from collectionSizeOrDefault with a default of 10 and
        // is never below 16.
        final LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        final Iterator iterator = iterable.iterator();
        while (((IteratorWrapper) iterator).iterator.hasNext()) {
            final IndexedValue indexedValue = (IndexedValue) ((IteratorWrapper) iterator).next();
            Object index = indexedValue.index;
            TypeQualifiers annotation = (TypeQualifiers) indexedValue.value;
            // Keys are positions, so qualifiers (A, B) produce {0=A, 1=B} in insertion order.
            linkedHashMap.put(index, annotation);
        }
        // With zero qualifiers the return type still gets an empty QualifierMap, whereas
        // addParameter stores null.
        final QualifierMap map = new QualifierMap(linkedHashMap);
        this.currentSignature = new Pair(desc, map);
    }

    public final void setPrimitiveReturnType(final JvmPrimitiveType jvmPrimitiveType) {

        jvmPrimitiveType.getClass();
        // Primitive return types carry only their descriptor and no qualifier map.
        this.currentSignature = new Pair(jvmPrimitiveType.getDesc(), null);
    }

    public final void addParameter(final String s, final TypeQualifiers... array) {
        s.getClass();
        QualifierMap map = null;
        // An empty array skips building the map and leaves null in the pair.
        if (array.length != 0) {
            final SequenceIterable iterable = new SequenceIterable(new DelegatingThunk(array, 13), 1);
            final int capacity = kotlin.collections.b.W(CollectionUtils.collectionSizeOrDefault(iterable, 10));
            final LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            final Iterator iterator = iterable.iterator();
            while (((IteratorWrapper) iterator).iterator.hasNext()) {
                final IndexedValue indexedValue = (IndexedValue) ((IteratorWrapper) iterator).next();
                final Object index = indexedValue.index;
                final TypeQualifiers annotation = (TypeQualifiers) indexedValue.value;
                linkedHashMap.put(index, annotation);
            }
            map = new QualifierMap(linkedHashMap);
        }
        final Pair<Object, Object> element = new Pair<Object, Object>(s, map);
        // The order of addParameter calls becomes the parameter order in entries.
        this.entries.add(element);
    }

    public JvmSignatureBuilder(final DialogCallback dialogCallback, final String s, final String className) {
        this.className = className;
        this.entries = new ArrayList<>();
        // Until a return type is set, the signature is the void descriptor "V" with no qualifiers.
        this.currentSignature = new Pair<>("V", null);
    }
}
