/*
 * Immutable pair of a Boolean value and a long duration, with equality and hashing over both and a
 * text form that prints the duration through DurationOps.format.
 */
package unnamed;

public final class TimedValue {
    public final long duration;
    public final Boolean value;

    public TimedValue(Boolean obj, long j) {
        this.value = obj;
        this.duration = j;
    }

    public final long getDuration() {
        return this.duration;
    }

    /**
     * Typed as Object though the field is declared Boolean.
     */
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TimedValue) {
            TimedValue timedValue = (TimedValue) obj;
            // The value must be non-null, since equals and hashCode call methods on it.
            if (!this.value.equals(timedValue.value)) {
                return false;
            }
            EventHelper eventHelper = DurationOps.helper;
            if (this.duration != timedValue.duration) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.value.hashCode() * 31;
        EventHelper eventHelper = DurationOps.helper;
        long j = this.duration;
        // Folds the long as Long.hashCode does; e.g. TRUE (1231) and duration 5 give 1231·31 + 5 =
        // 38166.
        return ((int) (j ^ (j >>> 32))) + hashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TimedValue(value=");
        sb.append(this.value);
        sb.append(", duration=");
        sb.append(DurationOps.format(this.duration));
        sb.append(')');
        return sb.toString();
    }
}
