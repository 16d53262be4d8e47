/*
 * Keeps an int in a shared flow's buffer and works on its most recent slot under the flow's own
 * lock. getValue returns that slot's number, and increment adds to it and passes the sum to a
 * while still holding the lock.
 */
package unnamed;

import java.util.Objects;

import kotlinx.coroutines.channels.BufferOverflow;

public final class IncrementingSharedFlow extends kotlinx.coroutines.flow.v implements ValueHolder2 {
    public final void increment(int value) {
        synchronized (this) {
            Object[] buffer = this.h;
            Objects.requireNonNull(buffer);
            long i = this.i;
            // The slot index wraps by masking with buffer.length - 1, which relies on a
            // power-of-two length; for example, position 10 in an 8-slot buffer maps to 10 & 7 =
            // 2.
            a(((Number) buffer[(int) (i + ((int) ((o() + k) - i)) - 1) & (buffer.length - 1)]).intValue() + value);
        }
    }

    @Override
    public final Object getValue() {
        int intValue;
        synchronized (this) {
            Object[] buffer = this.h;
            Objects.requireNonNull(buffer);
            long i = this.i;
            intValue = ((Number) buffer[(int) (i + ((int) ((o() + k) - i)) - 1) & (buffer.length - 1)]).intValue();
        }
        return intValue;
    }

    public IncrementingSharedFlow(int replay, int extraCapacity, BufferOverflow overflow) {
        super(replay, extraCapacity, overflow);
    }
}
