/*
 * Immutable value that pairs a session id and a timestamp with a map of custom keys, with
 * value-based equality, hashing and text form.
 */
package unnamed;

import java.util.Map;

public final class EventMetadata {
    public final String sessionId;
    public final long timestamp;
    public final Map additionalCustomKeys;

    /**
     * Equal only to another EventMetadata whose session id, timestamp and key map all match; a
     * null sessionId in this object throws NullPointerException.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventMetadata) {
                EventMetadata metadata = (EventMetadata)other;
                if (this.sessionId.equals(metadata.sessionId) && this.timestamp == metadata.timestamp && ObjectUtils.equal(this.additionalCustomKeys, metadata.additionalCustomKeys)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual 31 multiplier and folds the long timestamp into an
        // int by xoring its high and low halves, so timestamp 1 contributes 1. A null sessionId or
        // map throws NullPointerException.
        int sessionHash = this.sessionId.hashCode();
        long timestamp = this.timestamp;
        return (sessionHash * 31 + ((int)(timestamp ^ timestamp >>> 32))) * 31 + this.additionalCustomKeys.hashCode();
    }

    @Override
    public final String toString() {
        return "EventMetadata(sessionId=" + this.sessionId + ", timestamp=" + this.timestamp + ", additionalCustomKeys=" + this.additionalCustomKeys + ")";
    }

    public EventMetadata(String sessionId, long timestamp, Map additionalCustomKeys) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.additionalCustomKeys = additionalCustomKeys;
    }
}
