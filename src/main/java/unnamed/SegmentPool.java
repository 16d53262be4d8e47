/*
 * Pools reusable byte segments in buckets chosen by thread id, with lock-free access through
 * AtomicReference slots. Each bucket holds a singly linked stack, and the top segment's size field
 * carries the stack's running total. EMPTY_SEGMENT is swapped into a slot as a busy marker while a
 * thread works on that bucket, and the real contents are put back afterwards.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final SegmentBuffer EMPTY_SEGMENT = new SegmentBuffer(new byte[0], 0, 0, false, false);
    public static final int HASH_BUCKET_COUNT;
    public static final AtomicReference[] SEGMENT_POOLS;

    static {
        // The bucket count is the highest power of two not above 2 × CPUs − 1: 4 CPUs gives 7 and
        // then 4 buckets, and 1 CPU gives 1. A power of two lets thread ids be masked with count −
        // 1.
        int highestOneBit = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        HASH_BUCKET_COUNT = highestOneBit;
        AtomicReference[] atomicReferenceArray = new AtomicReference[highestOneBit];
        for (int i = 0; i < highestOneBit; i++) {
            atomicReferenceArray[i] = new AtomicReference();
        }
        SEGMENT_POOLS = atomicReferenceArray;
    }

    public static final void recycle(SegmentBuffer segment) {
        // Only unlinked segments are accepted, and shared segments are never pooled.
        if (segment.next != null || segment.prev != null) {
            Logger3.fail("Failed requirement.");
            return;
        }
        if (!segment.shared) {
            int idx = (int) (Thread.currentThread().getId() & ((long) (HASH_BUCKET_COUNT - 1)));
            AtomicReference atomictReference = SEGMENT_POOLS[idx];
            SegmentBuffer oldSegment = (SegmentBuffer) atomictReference.getAndSet(EMPTY_SEGMENT);
            // If the marker was already present, another thread holds this bucket and the segment
            // is simply not pooled.
            if (oldSegment != EMPTY_SEGMENT) {
                int oldLength = oldSegment != null ? oldSegment.size : 0;
                // The stack is full at 65536, which is 8 segments of 8192. For example, a total of
                // 57344 (7 segments) accepts one more and becomes 65536. A full stack is put back
                // and the new segment is dropped.
                if (oldLength >= 65536) {
                    atomictReference.set(oldSegment);
                    return;
                }
                segment.next = oldSegment;
                segment.pos = 0;
                segment.size = oldLength + 8192;
                atomictReference.set(segment);
            }
        }
    }

    public static final SegmentBuffer take() {
        int idx = (int) (Thread.currentThread().getId() & ((long) (HASH_BUCKET_COUNT - 1)));
        AtomicReference<SegmentBuffer> bucket = SEGMENT_POOLS[idx];
        SegmentBuffer next = bucket.getAndSet(EMPTY_SEGMENT);
        // A busy marker means another thread is using the bucket, so a fresh segment is made
        // without waiting.
        if (next == EMPTY_SEGMENT) {
            return new SegmentBuffer();
        }
        // An empty bucket gets its null restored, replacing the marker, before a fresh segment is
        // allocated.
        if (next == null) {
            bucket.set(null);
            return new SegmentBuffer();
        }
        // Pops the top: the slot takes the next segment, and the popped one is unlinked and its
        // running total cleared.
        bucket.set(next.next);
        next.next = null;
        next.size = 0;
        return next;
    }
}
