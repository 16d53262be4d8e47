/*
 * Holds a byte array and a write position, either a new zeroed buffer of the given size or a
 * caller's array starting at an offset.
 */
package unnamed;

public final class ByteWriter {
    public final byte[] buffer;
    public int position;

    public ByteWriter(int size) {
        this.buffer = new byte[size];
        this.position = 0;
    }

    public ByteWriter(byte[] bytes, int offset) {
        this.buffer = bytes;
        this.position = offset;
    }
}
