/*
 * Growable byte buffer whose build returns a value wrapping a copy of only the bytes before
 * position.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuilder extends BaseBuilder {

    public byte[] buffer;

    public int position;

    @Override
    public final Object build() {
        byte[] copy = Arrays.copyOf(this.buffer, this.position);
        return new ByteArrayValue(copy);
    }

    @Override
    public final void ensureCapacity(int requiredCapacity) {
        byte[] current = this.buffer;
        if (current.length < requiredCapacity) {
            // Grows to the larger of the request and double the current length: a 16-byte buffer
            // asked for 20 grows to 32, asked for 40 grows to 40.
            int length = current.length * 2;
            if (requiredCapacity < length) {
                requiredCapacity = length;
            }
            byte[] copy = Arrays.copyOf(current, requiredCapacity);
            this.buffer = copy;
        }
    }

    @Override
    public final int getPosition() {
        return this.position;
    }
}
