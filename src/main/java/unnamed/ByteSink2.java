/*
 * Byte-array builder that grows its buffer on demand and hands back a trimmed copy of the first
 * size bytes.
 */
package unnamed;

import java.util.Arrays;

public final class ByteSink2 extends BaseBuilder {
    public byte[] buffer;
    public int size;

    public ByteSink2() {
    }

    @Override
    public final Object toByteArray() {
        return Arrays.copyOf(this.buffer, this.size);
    }

    @Override
    public final void ensureCapacity(int i) {
        byte[] bArr = this.buffer;
        if (bArr.length < i) {
            // Grows to twice the old length or to the requested size, whichever is larger: length
            // 8 needing 10 becomes 16, needing 20 becomes 20; buffer must already be set.
            int length = bArr.length * 2;
            if (i >= length) {
                length = i;
            }
            this.buffer = Arrays.copyOf(this.buffer, length);
        }
    }

    @Override
    public final int length() {
        return this.size;
    }

}
