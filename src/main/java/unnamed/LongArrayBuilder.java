/*
 * Growable long array. values is the capacity, size counts the entries in use, and build copies
 * just the first size entries into a LongArrayValue.
 */
package unnamed;

import java.util.Arrays;

/**
 * A builder of {@code long} arrays.
 */
public final class LongArrayBuilder extends BaseBuilder {

  public long[] values;
  public int size;

  @Override
  public final int size() {
    return size;
  }

  @Override
  public final Object build() {
    long[] processedValues = Arrays.copyOf(values, size);
    return new LongArrayValue(processedValues);
  }

  @Override
  public final void ensureCapacity(int newCapacity) {
    if (values.length < newCapacity) {
      // Grows to at least double the length: from length 4, a request for 5 gives 8, while a
      // request for 20 gives 20.
      values =
          Arrays.copyOf(values, newCapacity < (values.length * 2) ? (values.length * 2) : newCapacity);
    }
  }
}
