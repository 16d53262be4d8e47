/*
 * Accumulates shorts in a growable buffer and builds a ShortArray trimmed to the filled size.
 */
package unnamed;

import java.util.Arrays;

public final class ShortArrayBuilder extends BaseBuilder {
    public short[] buffer;
    public int size;

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final void ensureCapacity(int size) {
        if (buffer.length < size) {
            // grow capacity
            int oldCapacity = buffer.length;
            // Doubles capacity, or jumps to the requested size if doubling falls short: length 4
            // needing 6 grows to 8, needing 10 grows to 10; a zero-length buffer grows straight to
            // size.
            int newCapacity = oldCapacity * 2;
            if (size > newCapacity) {
                newCapacity = size;
            }

            // replace with new array
            buffer = Arrays.copyOf(buffer, newCapacity);
        }
    }

    @Override
    public final Object build() {
        short[] arr = Arrays.copyOf(buffer, size);
        return new ShortArray(arr);

    }
}
