/*
 * Disposable that clears its own entry from a slot array of the flow, doing so under the flow's
 * lock.
 */
package unnamed;

public final class FlowSlotDisposable implements Disposable {

    public final kotlinx.coroutines.flow.v flow;

    /**
     * Index of the held slot value.
     */
    public final long slotIndex;

    public final Object slotValue;

    public final ContinuationHandler continuation;

    public FlowSlotDisposable(kotlinx.coroutines.flow.v flow, long slotIndex, Object slotValue, ContinuationHandler continuation) {
        this.flow = flow;
        this.slotIndex = slotIndex;
        this.slotValue = slotValue;
        this.continuation = continuation;
    }

    @Override
    public void dispose() {
        synchronized (flow) {
            // Nothing happens when slotIndex is below the value from flow.o().
            if (slotIndex < flow.o()) return;
            Object[] slots = flow.h;
            long index = slotIndex;
            // The index is masked with length - 1; for example, with 8 slots, index 13 maps to 13
            // & 7 = 5. If another value has taken that slot, dispose does nothing.
            if (slots[(int) index & (slots.length - 1)] != this) return;
            // clear the slot
            DailyFreeNavigator.clearSlot(slots, index, DailyFreeNavigator.EMPTY);
            flow.j();
        }
    }
}
