/*
 * Time mark holding a raw MonotonicClock reading, measured in nanoseconds. elapsedNow measures
 * from the reading to the clock's current value, and compareTo orders two marks by the sign of
 * their difference. Readings for which (1 | (r - 1)) equals Long.MAX_VALUE are handled separately
 * through toInfiniteValue and never subtracted.
 */
package unnamed;

import kotlin.time.DurationUnit;

public final class ValueTimeMark implements TimeSource, Comparable {
    public final long reading;

    public ValueTimeMark(long reading) {
        this.reading = reading;
    }

    public static long elapsedSince(long reading) {
        long now = MonotonicClock.now();
        DurationUnit unit = DurationUnit.NANOSECONDS;
        // The test holds only for Long.MAX_VALUE (r - 1 is MAX - 1, and OR 1 gives MAX) and for
        // Long.MIN_VALUE (r - 1 wraps to MAX); every other reading takes the diffNanos path.
        if ((1 | (reading - 1)) != Long.MAX_VALUE) {
            return CoroutineScopes.diffNanos(now, reading, unit);
        }
        return DurationOps.durationOf(CoroutineScopes.toInfiniteValue(reading));
    }

    @Override
    public final long elapsedNow() {
        return elapsedSince(this.reading);
    }

    public final boolean equals(Object obj) {
        return obj instanceof ValueTimeMark ? this.reading == ((ValueTimeMark) obj).reading : false;
    }

    public final int hashCode() {
        long value = this.reading;
        // Folds the high 32 bits into the low 32, as Long.hashCode does, so equal readings hash
        // alike.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public final int compareTo(Object obj) {
        ValueTimeMark valueTimeMark = (ValueTimeMark) obj;
        long otherReading = valueTimeMark.reading;
        int offset = MonotonicClock.offset;
        DurationUnit unit = DurationUnit.NANOSECONDS;
        long difference = this.reading;
        // If the other reading is one of the two special values, equal readings compare as 0, and
        // otherwise the result comes from the other's infinite value.
        if ((1 | (otherReading - 1)) == Long.MAX_VALUE) {
            if (difference == otherReading) {
                DurationOps.ZERO.getClass();
                difference = 0;
            } else {
                difference = DurationOps.durationOf(CoroutineScopes.toInfiniteValue(otherReading));
            }
        } else if ((1 | (difference - 1)) == Long.MAX_VALUE) {
            difference = CoroutineScopes.toInfiniteValue(difference);
        } else {
            difference = CoroutineScopes.diffNanos(difference, otherReading, unit);
        }
        return DurationOps.compare(difference, 0L);
    }

    public final String toString() {
        return "ValueTimeMark(reading=" + this.reading + ')';
    }
}
