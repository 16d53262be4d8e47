/*
 * Thread-safe pool of reusable slots whose in-use count can also be observed as a flow.
 * acquireSlot and releaseSlot change count under the object's lock. The flow is created on the
 * first getFlow call with the count at that moment, then bumped by +1 or -1 outside the lock.
 * Subclasses supply the slots and the array; a slot is taken once its matches(this) returns true,
 * and its resolve(this) lists the continuations to resume on release.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Result;

import kotlinx.coroutines.channels.BufferOverflow;

public abstract class SlotPool {
    public int count;
    public int nextIndex;
    public IncrementingSharedFlow sharedFlow;
    public FilterStrategy[] slots;

    public final FilterStrategy acquireSlot() {
        FilterStrategy slot;
        IncrementingSharedFlow incrementingSharedFlow;
        synchronized (this) {
            FilterStrategy[] slotArray = this.slots;
            if (slotArray == null) {
                slotArray = createSlotArray();
                this.slots = slotArray;
            } else if (this.count >= slotArray.length) {
                Object[] objCopyOf = Arrays.copyOf(slotArray, slotArray.length * 2);
                this.slots = (FilterStrategy[]) objCopyOf;
                slotArray = (FilterStrategy[]) objCopyOf;
            }
            // The scan starts at nextIndex, wraps at the end and creates slots lazily in null
            // entries. For example, with length 4 and nextIndex 3, it tries 3 and then 0; if it
            // takes slot 0, nextIndex becomes 1.
            int i = this.nextIndex;
            while (true) {
                slot = slotArray[i];
                if (slot == null) {
                    slot = createSlot();
                    slotArray[i] = slot;
                }
                i++;
                if (i >= slotArray.length) {
                    i = 0;
                }
                if (slot.matches(this)) {
                    break;
                }
            }
            this.nextIndex = i;
            this.count++;
            incrementingSharedFlow = this.sharedFlow;
        }
        // The flow reference is read inside the lock, but the increment runs after the lock is
        // released.
        if (incrementingSharedFlow != null) {
            incrementingSharedFlow.increment(1);
        }
        return slot;
    }

    public abstract FilterStrategy createSlot();

    public abstract FilterStrategy[] createSlotArray();

    public final void releaseSlot(FilterStrategy filterStrategy) {
        Continuation2[] continuations;
        IncrementingSharedFlow incrementingSharedFlow;
        synchronized (this) {
            int i = this.count - 1;
            this.count = i;
            incrementingSharedFlow = this.sharedFlow;
            // Once nothing is in use, the next scan restarts from index 0.
            if (i == 0) {
                this.nextIndex = 0;
            }
            // resolve runs under the lock; the continuations it returns are resumed after the
            // lock, skipping null entries, each with a Unit result.
            continuations = filterStrategy.resolve(this);
        }
        for (Continuation2 continuation2 : continuations) {
            if (continuation2 != null) {
                continuation2.resumeWith(Result.constructor_impl(UnitValue.INSTANCE));
            }
        }
        if (incrementingSharedFlow != null) {
            incrementingSharedFlow.increment(-1);
        }
    }

    public final IncrementingSharedFlow getFlow() {
        IncrementingSharedFlow incrementingSharedFlow;
        synchronized (this) {
            incrementingSharedFlow = this.sharedFlow;
            if (incrementingSharedFlow == null) {
                int currentCount = this.count;
                incrementingSharedFlow = new IncrementingSharedFlow(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
                // Seeding the flow with the count at creation lets the later ±1 updates build on
                // the true in-use number.
                incrementingSharedFlow.setCount(currentCount);
                this.sharedFlow = incrementingSharedFlow;
            }
        }
        return incrementingSharedFlow;
    }
}
