/*
 * Value object holding required session details, an optional background timestamp and an optional
 * map of per-process data, marked for serialization. childSerializers supplies a map serializer
 * for the third property and null for the first two. The constructor that takes a bit mask builds
 * instances from a set of present-field flags, and copy takes a mask that selects which fields to
 * keep. equals, hashCode and toString cover all three fields.
 */
package unnamed;

import java.util.Map;

@SerializableMarker
public final class SessionData {
    public static final SessionDataCompanion Companion = new SessionDataCompanion();
    public static final SerializerContract[] childSerializers = {
            null,
            null,
            new MapSerializer(StringSerialization.INSTANCE, ValueSerialization.INSTANCE, 1)
    };
    public final SessionDetails sessionDetails;
    public final TimeStamp backgroundTime;
    public final Map processDataMap;

    public SessionData(SessionDetails sessionDetails, TimeStamp backgroundTime, Map processDataMap) {
        this.sessionDetails = sessionDetails;
        this.backgroundTime = backgroundTime;
        this.processDataMap = processDataMap;
    }

    public SessionData(int seen, SessionDetails sessionDetails, TimeStamp backgroundTime,
                       Map processDataMap) {
        // Bit 0 marks sessionDetails as present; because it is required, its absence calls the
        // missing-field helper, and throw null ensures construction cannot complete even if that
        // helper returns.
        if (1 != (seen & 1)) {
            ObjectUtils.throwMissingFieldException(seen, 1, SessionDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sessionDetails = sessionDetails;
        // Bits 1 and 2 mark the optional fields, and an absent field becomes null: seen=5 keeps
        // sessionDetails and processDataMap and sets backgroundTime to null.
        if ((seen & 2) == 0) this.backgroundTime = null;
        else this.backgroundTime = backgroundTime;
        if ((seen & 4) == 0) this.processDataMap = null;
        else this.processDataMap = processDataMap;
    }

    /**
     * A set bit means "keep the existing value", so copy(s, d, null, null, 6) replaces only
     * sessionDetails; when mask is 0, getClass() still throws NullPointerException for a null
     * sessionData.
     */
    public static SessionData copy(SessionData sessionData, SessionDetails sessionDetails, TimeStamp backgroundTime, Map processDataMap, int mask) {
        if ((mask & 1) != 0) {
            sessionDetails = sessionData.sessionDetails;
        }
        if ((mask & 2) != 0) {
            backgroundTime = sessionData.backgroundTime;
        }
        if ((mask & 4) != 0) {
            processDataMap = sessionData.processDataMap;
        }
        sessionData.getClass();
        return new SessionData(sessionDetails, backgroundTime, processDataMap);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SessionData)) {
            return false;
        }
        SessionData sessionData = (SessionData) obj;
        return ObjectUtils.areEqual(this.sessionDetails, sessionData.sessionDetails)
                && ObjectUtils.areEqual(this.backgroundTime, sessionData.backgroundTime)
                && ObjectUtils.areEqual(this.processDataMap, sessionData.processDataMap);
    }

    @Override
    public final int hashCode() {
        // sessionDetails is dereferenced directly here, while the two other fields hash as 0 when
        // null.
        int hashCode = this.sessionDetails.hashCode() * 31;
        TimeStamp timeStamp = this.backgroundTime;
        int hashCode2 = ((hashCode + (timeStamp == null ? 0 : timeStamp.hashCode())) * 31)
                + (this.processDataMap != null ? this.processDataMap.hashCode() : 0);
        return hashCode2;
    }

    @Override
    public final String toString() {
        return "SessionData(sessionDetails=" + this.sessionDetails + ", backgroundTime="
                + this.backgroundTime + ", processDataMap=" + this.processDataMap + ")";
    }
}
