/*
 * Iterates a RingBuffer starting at head for size() elements, wrapping indices at capacity.
 */
package unnamed;

public final class RingBufferIterator extends BaseIterator {

    public final RingBuffer source;
    public int remaining;
    public int index;

    public RingBufferIterator(RingBuffer source) {
        this.source = source;
        this.remaining = source.size();
        this.index = source.head;
    }

    @Override
    public final void advance() {
        // State 2 marks exhaustion and 1 marks nextValue ready; e.g. capacity 4, head 3 and size 2
        // yield indices 3 then 0.
        if (remaining == 0) {
            state = 2;
            return;
        }
        nextValue = source.elements[index];
        state = 1;
        index = (index + 1) % source.capacity;
        remaining--;
    }
}
