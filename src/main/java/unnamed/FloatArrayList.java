/*
 * Holds floats in values with a count in size; ensureCapacity grows the array and build returns a
 * copy of only the first size entries.
 */
package unnamed;

import java.util.Arrays;

public final class FloatArrayList extends BaseBuilder {
    public float[] values;
    public int size;

    @Override
    public final Object build() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override
    public final void ensureCapacity(int capacity) {
        float[] current = this.values;
        // Grows to at least double the length: length 8 asked for 10 becomes 16, while asked for
        // 20 it becomes 20.
        if (current.length < capacity) {
            int doubled = current.length * 2;
            if (capacity < doubled) {
                capacity = doubled;
            }
            this.values = Arrays.copyOf(current, capacity);
        }
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
