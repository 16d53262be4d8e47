/*
 * Keeps the cells of one channel segment in a single AtomicReferenceArray, with each cell's
 * element and state side by side, and handles the cancellation of a waiter parked in a cell.
 * onCancellation works out the side from the cell index and then loops over the cell's state. It
 * swaps a waiter for a final marker through casState, clears the element and reports the cell
 * through onSlotCleaned. Cells already final are only cleared, and transient states are re-read
 * until they change.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment2 extends ChannelSegment {
    public final kotlinx.coroutines.channels.a channel;
    // element of a cell at index * 2, its state at index * 2 + 1
    public final AtomicReferenceArray states;

    public ChannelSegment2(long id, ChannelSegment2 prev, kotlinx.coroutines.channels.a channel, int state) {
        super(id, prev, state);
        this.channel = channel;
        this.states = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2);
    }

    @Override // unnamed.ChannelSegment
    public final int getSegmentSize() {
        return ChannelConstants.SEGMENT_SIZE;
    }

    @Override // unnamed.ChannelSegment
    public final void onCancellation(int cellIndex, CoroutineContext context) {
        // indexes past the segment size denote the sender side of the cell
        boolean isSender = cellIndex >= ChannelConstants.SEGMENT_SIZE;
        // For example, cellIndex SEGMENT_SIZE + 3 is the sender side of cell 3, while plain 3 is
        // its receiver side.
        int index = isSender ? cellIndex - ChannelConstants.SEGMENT_SIZE : cellIndex;
        this.states.get(index * 2);
        while (true) {
            Object state = getState(index);
            if (state instanceof SelectInstance || (state instanceof Waiter)) {
                // A sender gets STATE_RESUMED and a receiver gets STATE_CANCELLED. If another
                // thread changed the state first, the CAS fails and the loop re-reads it.
                if (casState(index, state, isSender ? ChannelConstants.STATE_RESUMED : ChannelConstants.STATE_CANCELLED)) {
                    setElement(index, null);
                    onSlotCleaned(index, !isSender);
                    if (isSender) {
                        kotlinx.coroutines.channels.a channel = this.channel;
                        channel.getClass();
                    }
                    return;
                }
            } else if (state != ChannelConstants.STATE_RESUMED && state != ChannelConstants.STATE_CANCELLED) {
                // These states are re-read in a spin until another thread moves the cell on.
                if (state == ChannelConstants.STATE_INTERRUPTED || state == ChannelConstants.STATE_EMPTY) {
                    continue;
                } else if (state == ChannelConstants.STATE_BUFFERED || state == ChannelConstants.STATE_IN_BUFFER || state == ChannelConstants.STATE_INITIAL) {
                    // Buffered and initial cells are left unchanged.
                    return;
                } else {
                    ErrorFactory.fail(state, "unexpected state: ");
                    return;
                }
            } else {
                // The cell is already resumed or cancelled, so only the element is dropped and
                // onSlotCleaned is not called.
                setElement(index, null);
                if (isSender) {
                    kotlinx.coroutines.channels.a channel = this.channel;
                    channel.getClass();
                }
                return;
            }
        }
    }

    public final boolean casState(int index, Object oldState, Object newState) {
        int state_index = (index * 2) + 1;
        do {
            // Retries only while the slot still holds oldState, and returns false once any other
            // value is there.
            if (this.states.compareAndSet(state_index, oldState, newState)) {
                return true;
            }
        } while (this.states.get(state_index) == oldState);
        return false;
    }

    public final Object getState(int index) {
        return this.states.get((index * 2) + 1);
    }

    public final void onSlotCleaned(int index, boolean isReceiver) {
        if (isReceiver) {
            kotlinx.coroutines.channels.a channel = this.channel;
            channel.getClass();
            // Long arithmetic gives the cell's position across all segments without int overflow;
            // for example, segment 2, cell 5 gives 2 * SEGMENT_SIZE + 5.
            long pos = (((long) ChannelConstants.SEGMENT_SIZE) * ((long) this.segmentId)) + ((long) index);
            channel.R(pos);
        }
        onCellCleared();
    }

    public final void setElement(int index, Object value) {
        this.states.set(index * 2, value);
    }

    public final void setState(int index, Object value) {
        this.states.set((index * 2) + 1, value);
    }
}
