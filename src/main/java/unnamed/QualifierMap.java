/*
 * Holds an insertion-ordered map from keys to JavaTypeQualifiers. forceFlags builds a copy in
 * which each entry keeps its nullability, mutability and definitelyNotNull but has its last two
 * constructor flags set to true.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

public final class QualifierMap {
    public final LinkedHashMap qualifiers;

    public QualifierMap(LinkedHashMap linkedHashMap) {
        this.qualifiers = linkedHashMap;
    }

    // Copies every entry with both trailing flags of the qualifiers set to true.
    public final QualifierMap forceFlags() {
        LinkedHashMap linkedHashMap = this.qualifiers;
        // Sized with mapCapacity so the copy can hold every entry without rehashing; the
        // LinkedHashMap keeps the source's key order.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(linkedHashMap.size()));
        Iterator it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            JavaTypeQualifiers javaTypeQualifiers = (JavaTypeQualifiers) entry.getValue();
            NullabilityQualifier nullabilityQualifier = javaTypeQualifiers.nullability;
            MutabilityQualifier mutabilityQualifier = javaTypeQualifiers.mutability;
            boolean definitelyNotNull = javaTypeQualifiers.definitelyNotNull;
            // Each value is replaced by a new qualifiers object; the original entries are not
            // modified.
            linkedHashMap2.put(key, new JavaTypeQualifiers(nullabilityQualifier, mutabilityQualifier, definitelyNotNull, true, true));
        }
        // Returns a new instance, leaving this map unchanged.
        return new QualifierMap(linkedHashMap2);
    }
}
