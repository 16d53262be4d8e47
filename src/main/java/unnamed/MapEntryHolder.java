/*
 * Holds the metadata for one map-entry type, built once from the key and value wire field types
 * and a supplier, with the number 22 passed between them.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.WireFormat$FieldType;

public final class MapEntryHolder {
    public final MapEntryMetadata metadata;

    public MapEntryHolder(WireFormat$FieldType keyType, WireFormat$FieldType valueType, ContextSupplier contextSupplier) {
        this.metadata = new MapEntryMetadata(keyType, 22, valueType, contextSupplier);
    }
}
