/*
 * Merges protobuf map fields: when the source is empty, the destination is returned as it is;
 * otherwise an immutable destination is first replaced by a mutable copy, the source entries are
 * merged in, and callers must keep the returned map, since it may be that copy.
 */
package unnamed;

import com.google.protobuf.MapFieldLite;

public final class ox2 {
    public static MapFieldLite a(Object destination, Object from) {
        MapFieldLite fromMap = (MapFieldLite) from;
        MapFieldLite destMap = (MapFieldLite) destination;

        if (!fromMap.isEmpty()) {
            if (!destMap.isMutable()) {
                destMap = destMap.mutableCopy();
            }
            destMap.mergeFrom(fromMap);
        }

        return destMap;
    }
}
