/*
 * Value type for a transport destination made of a backend name, an optional payload and a
 * priority. builder returns a MapEntryMetadata preset with the default priority. withPriority
 * copies the name and payload into such a builder with the new priority and builds a new context.
 * Equality and hashing compare the payload by content.
 */
package unnamed;

import android.util.Base64;

import com.google.android.datatransport.Priority;

import java.util.Arrays;

public final class TransportContext {
    public final String backendName;
    public final byte[] payload;
    public final Priority priority;


    public TransportContext(String backendName, byte[] payload, Priority priority) {
        this.backendName = backendName;
        this.payload = payload;
        this.priority = priority;
    }


    public static MapEntryMetadata builder() {
        MapEntryMetadata builder = new MapEntryMetadata(5);

        Priority priority = Priority.DEFAULT;

        if (priority == null) {
            ErrorLogger.logError("Null priority");
            return null;
        }
        builder.priority = priority;
        return builder;
    }

    public final TransportContext withPriority(Priority priority) {

        MapEntryMetadata builder = builder();
        builder.setBackendName(this.backendName);
        // A null priority logs an error and returns null instead of a context.
        if (priority == null) {
            ErrorLogger.logError("Null priority");
            return null;
        }
        builder.priority = priority;
        builder.payload = this.payload;
        return builder.build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TransportContext) {
            TransportContext other = (TransportContext) obj;
            // backendName and priority must be non-null here. The payload is compared by content,
            // so a null payload equals only another null payload.
            if (this.backendName.equals(other.backendName) && Arrays.equals(this.payload, other.payload) && this.priority.equals(other.priority)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is XORed in and multiplied by 1000003, in the order name, payload,
        // priority.
        return ((((this.backendName.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.payload)) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        byte[] bArr = this.payload;
        StringBuilder sb = new StringBuilder("TransportContext(");
        sb.append(this.backendName);
        sb.append(", ");
        sb.append(this.priority);
        sb.append(", ");
        // The payload is printed as Base64 with flag 2, which is NO_WRAP, so no line breaks
        // appear. A null payload prints as empty.
        String strEncodeToString = bArr == null ? "" : Base64.encodeToString(bArr, 2);
        return StringConcat.appendTail(sb, strEncodeToString, ")");
    }
}
