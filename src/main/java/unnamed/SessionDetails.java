/*
 * Serializable value class for a session with two ids, an index and a start timestamp. The first
 * constructor is plain. The second takes a seen bitmask and rejects input that lacks any of the
 * four fields. equals compares all four fields, and hashCode mixes them with multiplier 31.
 */
package unnamed;

@SerializableModel
public final class SessionDetails {
    public static final SessionDetailsCompanion Companion = new SessionDetailsCompanion();

    public final String sessionId;

    public final String firstSessionId;
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    public SessionDetails(String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    public SessionDetails(int seen, String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        // The low four bits of seen mark the four fields, one bit each. Example: seen 7 lacks bit
        // 8, so the missing-field path runs.
        if (15 != (seen & 15)) {
            ObjectUtils.throwMissingFieldException(seen, 15, SessionDetailsSerializer.INSTANCE.getDescriptor());
            throw null;
        }

        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SessionDetails)) {
            return false;
        } else {
            SessionDetails other = (SessionDetails) o;
            if (!ObjectUtils.areEqual(this.sessionId, other.sessionId)) {
                return false;
            } else if (!ObjectUtils.areEqual(this.firstSessionId, other.firstSessionId)) {
                return false;
            } else if (this.sessionIndex != other.sessionIndex) {
                return false;
            } else {
                return this.sessionStartTimestampUs == other.sessionStartTimestampUs;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = (HashCodes.combine(this.sessionId.hashCode() * 31, 31, this.firstSessionId) + this.sessionIndex) * 31;
        long timestamp = this.sessionStartTimestampUs;
        // Folds the 64-bit timestamp into an int by xoring its high and low halves, as
        // Long.hashCode does.
        return result + (int) (timestamp ^ timestamp >>> 32);
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ")";
    }
}
