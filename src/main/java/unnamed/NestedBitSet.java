package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A chain of 64-bit words: bit i lives in this word when i < 64, otherwise at i - 64 in child.
 * kind picks the role: 0 bit set, 1 cached sum, 2 failure listener, 3 repository holder.
 */
public final class NestedBitSet implements OnFailureListener {
    public final int kind;

    public long bits;
    public Object child;

    public NestedBitSet(Holder holder) {
        this.kind = 1;
        this.child = holder;
        // -1 marks the sum as not yet computed.
        this.bits = -1;
    }

    public final void clearBit(int i) {
        // With no child, clearing past bit 63 does nothing, since absent words hold no set bits.
        if (i >= 64) {
            NestedBitSet nestedBitSet = (NestedBitSet) this.child;
            if (nestedBitSet != null) {
                nestedBitSet.clearBit(i - 64);
                return;
            }
            return;
        }
        this.bits &= ~(1L << i);
    }

    /**
     * Counts set bits at positions below index across the chain. Example: bits 0b1011, index 2,
     * mask 0b11, result 2.
     */
    public final int bitCountBelow(int index) {
        NestedBitSet extra = (NestedBitSet) this.child;
        if (extra == null) {
            // Needed because Java masks shift counts to 6 bits: 1L << 64 equals 1L, which would
            // give a wrong mask.
            if (index >= 64) {
                return Long.bitCount(this.bits);
            } else {
                long bits = this.bits;
                return Long.bitCount(((1L << index) - 1) & bits);
            }
        }
        if (index < 64) {
            return Long.bitCount(((1L << index) - 1) & this.bits);
        } else {
            // Count all bits below the index in the following sets as well as all bits in
            // the 64 bits of this set
            return extra.bitCountBelow(index - 64) + Long.bitCount(bits);
        }
    }

    /**
     * Adds an all-zero word on demand, so the chain grows as higher bits are touched.
     */
    public void ensureChild() {
        if ((NestedBitSet) child == null) {
            NestedBitSet nestedBitSet = new NestedBitSet();
            child = nestedBitSet;
        }
    }

    public final boolean getBit(int index) {
        boolean value = false;
        // Even a read past bit 63 allocates child words.
        if (index >= 64) {
            ensureChild();
            value = ((NestedBitSet) child).getBit(index - 64);
        } else {
            value = ((1L << index) & bits) != 0;
        }
        return value;
    }

    // sum of all entries, cached in bits once computed
    public final long cardinality() {
        // Only valid for kind 1, where child is a Holder. The cache is never cleared here, so bits
        // must be set back to -1 when the array changes. A true sum of -1 is recomputed on every
        // call.
        LongArray longArray = (LongArray) ((Holder) child).array;
        long count = bits;
        if (count != -1) {
            return count;
        }
        count = 0;
        int size = longArray.size();
        for (int i = 0; i < size; i++) {
            count += longArray.get(i);
        }
        bits = count;
        return count;
    }

    public final void insertBit(int i, boolean z) {
        if (i >= 64) {
            ensureChild();
            ((NestedBitSet) child).insertBit(i - 64, z);
        } else {
            // get last bit value (bit 63) so we can push it to the next Long.
            boolean carry = (bits & (1L << 63)) != 0;

            // e.g. i = 3
            // insert before bit 3
            long mask = (1L << i) - 1; // to mask bits below i, 0b111
            // keep the bits lower than i, plus move one left the ones higher.
            bits = ((bits & ~mask) << 1) | (bits & mask);
            // Example: bits 0b1010 with i = 3 shifts to 0b10010, then bit 3 is written from z.
            if (z) {
                setBit(i);
            } else {
                clearBit(i);
            }
            // An existing child always gets an insert at 0, even without a carry, so its bits move
            // up as well.
            if (carry || (NestedBitSet) child != null) {
                ensureChild(); // ensure that we can push the carry to the next set.
                NestedBitSet nestedBitSet = (NestedBitSet) child;
                nestedBitSet.insertBit(0, carry);
            }
        }
    }

    // Returns the previous value of the bit.
    public final boolean removeBit(int index) {
        // Removes the bit and shifts every higher bit, including those in child words, down by
        // one.
        if (index >= 64) {
            ensureChild();
            return ((NestedBitSet) child).removeBit(index - 64);
        }

        // 1. Store the value of the bit we're going to remove.
        long mask = (1L << index);
        boolean value = (bits & mask) != 0;

        // 2. Clear the bit that is going to be removed
        bits &= ~mask;

        // 3. Keep the bits below the index and shift the bits above it one to the right,
        // deleting the old bit.
        mask = mask - 1;
        // The rotate acts as a plain shift: the operand's lowest bit is the one just cleared, so
        // bit 63 comes out 0.
        bits = (bits & mask) | Long.rotateRight((~mask) & bits, 1);

        if (child != null) {
            // Pulls the child's first bit into bit 63, then shifts the child down.
            if (((NestedBitSet) child).getBit(0)) {
                // there is a NestedBitSet after this one, which first bit is set.
                setBit(Long.SIZE - 1); // we should set the upper bit of the current set.
            }
            ((NestedBitSet) child).removeBit(0); // shift all bits right in the child.
        }
        return value;
    }

    public final void clearAll() {
        // Zeros every word but keeps the child words allocated.
        bits = 0;
        NestedBitSet nestedBitSet = (NestedBitSet) child;
        if (nestedBitSet != null) {
            nestedBitSet.clearAll();
        }
    }

    public final void setBit(int i) {
        if (i >= 64) {
            ensureChild();
            ((NestedBitSet) child).setBit(i - 64);
        } else {
            bits |= 1L << i;
        }
    }

    /**
     * Kind 2 keeps a counter value that onFailure writes back.
     */
    public NestedBitSet(SkeletonScreen nextBill, long currentBill) {
        this.kind = 2;
        this.child = nextBill;
        this.bits = currentBill;
    }

    public NestedBitSet() {
        this.kind = 0;
        this.bits = 0;
    }

    /**
     * Only meaningful for kind 2, where child is a SkeletonScreen.
     */
    @Override
    public void onFailure(Exception e) {
        SkeletonScreen skeletonScreen2 = (SkeletonScreen) this.child;
        long value = this.bits;
        ((AtomicLong) skeletonScreen2.counter).set(value);
    }

    @Override
    public String toString() {
        // Kind 0 prints child words first, as the higher bits, joined by "xx". Leading zeros of
        // each word are dropped.
        switch (kind) {
            case 0:
                NestedBitSet nestedBitSet = (NestedBitSet) child;
                return nestedBitSet == null
                        ? Long.toBinaryString(bits)
                        : (nestedBitSet.toString() + "xx" + Long.toBinaryString(bits));
            default:
                return super.toString();
        }
    }

    public NestedBitSet(EventHelper repository) {
        this.kind = 3;
        // Checked non-null before it is stored.
        ViewBindings.checkNotNull(repository);
        this.child = repository;
    }
}
