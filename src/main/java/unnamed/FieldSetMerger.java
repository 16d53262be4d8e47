/*
 * Abstract contract for protobuf extension handling. One method merges an extension value read
 * from a reader into a field set, and the other writes one map entry through an EntryWriter.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.Map;

public abstract class FieldSetMerger {
    public abstract Object mergeFromExtension(Object obj, com.google.protobuf.s reader, GeneratedMessageLite.GeneratedExtension generatedExtension, ExtensionRegistryLite extensionRegistryLite, com.google.protobuf.q0 fieldSet, Object obj2, com.google.protobuf.k2 schema) throws IOException;

    public abstract void writeEntry(EntryWriter writer, Map.Entry entry) throws IOException;
}
