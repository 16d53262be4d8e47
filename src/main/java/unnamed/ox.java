/*
 * Handles byte arrays for the pp3 base: d gives the array length, j gives an empty array, g wraps
 * an array in an lx whose b count starts at the array length, f appends one byte read through
 * reader.h, and k writes the first i bytes through writer.m.
 */
package unnamed;

public final class ox extends pp3 {

    public static final ox c = new ox(tx.a);

    @Override
    public final int d(Object obj) {
        byte[] array = (byte[]) obj;
        return array.length;
    }

    @Override
    public final void f(gg0 reader, int i, Object obj) {
        lx sink = (lx) obj;
        byte val = reader.h(b, i);
        // np3.c(sink) is called before the write, then the byte is stored at index b and b
        // advances by one.
        np3.c(sink);
        sink.a[sink.b++] = val;
    }

    public ox(lh2 parent) {
        super(parent);
    }

    @Override
    public final Object g(Object obj) {
        byte[] array = (byte[]) obj;
        lx sink = new lx();
        sink.a = array;
        sink.b = sink.a.length;
        // b(10) is called after the count is set to the array length.
        sink.b(10);
        return sink;
    }

    @Override
    public final Object j() {
        return new byte[0];
    }

    @Override
    public final void k(hg0 writer, Object obj, int i) {
        byte[] array = (byte[]) obj;
        // Writes exactly i bytes, so an i larger than the array length throws
        // ArrayIndexOutOfBoundsException.
        for (int idx = 0; idx < i; ++idx) {
            writer.m(b, idx, array[idx]);
        }
    }
}
