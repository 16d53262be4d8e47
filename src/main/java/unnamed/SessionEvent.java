/*
 * Holds one immutable reported event: a timestamp, a type, app and device parts, and optional log
 * and rollouts parts. toBuilder copies every field into a SessionEventBuilder so a changed copy
 * can be made. equals, hashCode and toString cover all six fields, and only log and rollouts are
 * treated as nullable.
 */
package unnamed;

public final class SessionEvent
        extends ReportEvent {
    public final long timestamp;
    public final String type;
    public final EventApp app;
    public final EventDevice device;
    public final EventLogEntry log;
    public final EventRollouts rollouts;

    public SessionEvent(long timestamp, String type, EventApp app, EventDevice device, EventLogEntry log, EventRollouts rollouts) {
        this.timestamp = timestamp;
        this.type = type;
        this.app = app;
        this.device = device;
        this.log = log;
        this.rollouts = rollouts;
    }

    /**
     * The builder gets the same references, not copies, so the parts are shared between this event
     * and anything built from it.
     */
    public final SessionEventBuilder toBuilder() {
        SessionEventBuilder builder = new SessionEventBuilder();
        builder.timestamp = this.timestamp;
        builder.type = this.type;
        builder.app = this.app;
        builder.device = this.device;
        builder.log = this.log;
        builder.rollouts = this.rollouts;
        builder.setMask = 1;
        return builder;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ReportEvent) {
            SessionEvent other = (SessionEvent) (ReportEvent) o;
            long otherTimestamp = other.timestamp;
            // type, app and device are dereferenced without null checks, so both events must have
            // them non-null.
            if (this.timestamp == otherTimestamp && this.type.equals(other.type) && this.app.equals(other.app) && this.device.equals(other.device)) {
                EventLogEntry otherLog = other.log;
                EventLogEntry log = this.log;
                // Two null logs count as equal; a null on only one side makes the events unequal.
                if (log == null ? otherLog == null : log.equals(otherLog)) {
                    EventRollouts otherRollouts = other.rollouts;
                    EventRollouts rollouts = this.rollouts;
                    if (rollouts == null ? otherRollouts == null : rollouts.equals(otherRollouts)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long timestamp = this.timestamp;
        // The 64-bit timestamp is folded into 32 bits by XOR-ing its high and low halves, and then
        // each field is mixed in with the multiplier 1000003. For example, timestamp 0x100000001
        // folds to 1 ^ 1 = 0.
        int hash = (((((int) (timestamp ^ timestamp >>> 32) ^ 1000003) * 1000003 ^ this.type.hashCode()) * 1000003 ^ this.app.hashCode()) * 1000003
                ^ this.device.hashCode()) * 1000003;
        EventLogEntry log = this.log;
        // A null log or rollouts contributes 0, which matches equals treating two nulls as equal.
        int withLog = (hash ^ (log == null ? 0 : log.hashCode())) * 1000003;
        EventRollouts rollouts = this.rollouts;
        return withLog ^ (rollouts != null ? rollouts.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The output is labelled Event rather than SessionEvent, and null log or rollouts parts
        // print as "null".
        stringBuilder.append("Event{timestamp=");
        stringBuilder.append(this.timestamp);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", app=");
        stringBuilder.append(this.app);
        stringBuilder.append(", device=");
        stringBuilder.append(this.device);
        stringBuilder.append(", log=");
        stringBuilder.append(this.log);
        stringBuilder.append(", rollouts=");
        stringBuilder.append((Object) this.rollouts);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
