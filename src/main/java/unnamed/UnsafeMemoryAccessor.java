/*
 * Gives byte-level access to fields of an object through UnsafeMemory. It picks UnsafeMemory's
 * aligned or unaligned byte get and put by UnsafeMemory.isAligned. Booleans are stored as the
 * bytes 1 and 0, and floats and doubles are converted to and from their raw bits around calls to
 * j, l, t and u. The methods c, d, f, k and p throw UnsupportedOperationException, and x reports
 * false.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends k75 {

    // both variants behave the same
    public final int variant;

    public UnsafeMemoryAccessor(Unsafe unsafe, int i) {
        super(unsafe);
        this.variant = i;
    }

    /**
     * Unsupported for every variant; any call throws UnsupportedOperationException.
     */
    @Override
    public final void c(long j, byte[] bArr, long j2, long j3) {
        switch (variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void d(byte[] bArr, long j, long j2, long j3) {
        switch (variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Reads one byte at offset j in obj, and any nonzero byte counts as true, so a stored 2 also
     * reads as true.
     */
    @Override
    public final boolean e(long j, Object obj) {
        switch (variant) {
            case 0:
                return UnsafeMemory.isAligned ? UnsafeMemory.getByteAligned(j, obj) != 0 : UnsafeMemory.getByteUnaligned(j, obj) != 0;
            default:
                return UnsafeMemory.isAligned ? UnsafeMemory.getByteAligned(j, obj) != 0 : UnsafeMemory.getByteUnaligned(j, obj) != 0;
        }
    }

    /**
     * Unsupported for every variant.
     */
    @Override
    public final byte f(long j) {
        switch (variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Raw byte read, where the access path depends on isAligned rather than on variant.
     */
    @Override
    public final byte g(long j, Object obj) {
        switch (variant) {
            case 0:
                return UnsafeMemory.isAligned ? UnsafeMemory.getByteAligned(j, obj) : UnsafeMemory.getByteUnaligned(j, obj);
            default:
                return UnsafeMemory.isAligned ? UnsafeMemory.getByteAligned(j, obj) : UnsafeMemory.getByteUnaligned(j, obj);
        }
    }

    /**
     * Reinterprets the long returned by l for the same offset as a double, pairing with r, which
     * stores doubleToLongBits through u.
     */
    @Override
    public final double h(long j, Object obj) {
        switch (variant) {
            case 0:
                return Double.longBitsToDouble(l(j, obj));
            default:
                return Double.longBitsToDouble(l(j, obj));
        }
    }

    /**
     * Reinterprets the int returned by j for the same offset as a float, pairing with s.
     */
    @Override
    public final float i(long offset, Object obj) {
        switch (variant) {
            case 0:
                return Float.intBitsToFloat(j(offset, obj));
            default:
                return Float.intBitsToFloat(j(offset, obj));
        }
    }

    /**
     * Unsupported for every variant.
     */
    @Override
    public final long k(long j) {
        switch (variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns false for both variants.
     */
    @Override
    public final boolean x() {
        switch (variant) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    /**
     * Writes 1 for true and 0 for false, which e reads back as the same boolean.
     */
    @Override
    public final void o(Object obj, long offset, boolean z) {
        switch (variant) {
            case 0:
                if (UnsafeMemory.isAligned) {
                    UnsafeMemory.putByteAligned(obj, offset, (byte) (z ? 1 : 0));
                } else {
                    UnsafeMemory.putByteUnaligned(obj, offset, (byte) (z ? 1 : 0));
                }
                return;
            default:
                if (UnsafeMemory.isAligned) {
                    UnsafeMemory.putByteAligned(obj, offset, (byte) (z ? 1 : 0));
                } else {
                    UnsafeMemory.putByteUnaligned(obj, offset, (byte) (z ? 1 : 0));
                }
                return;
        }
    }

    /**
     * Unsupported for every variant.
     */
    @Override
    public final void p(byte b, long j) {
        switch (variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Writes the byte unchanged, choosing the aligned or unaligned put by isAligned.
     */
    @Override
    public final void q(Object obj, long j, byte b) {
        switch (variant) {
            case 0:
                if (UnsafeMemory.isAligned) {
                    UnsafeMemory.putByteAligned(obj, j, b);
                } else {
                    UnsafeMemory.putByteUnaligned(obj, j, b);
                }
                return;
            default:
                if (UnsafeMemory.isAligned) {
                    UnsafeMemory.putByteAligned(obj, j, b);
                } else {
                    UnsafeMemory.putByteUnaligned(obj, j, b);
                }
                return;
        }
    }

    /**
     * doubleToLongBits maps every NaN to a single canonical bit pattern, so NaN payloads are not
     * kept.
     */
    @Override
    public final void r(Object obj, long j, double d) {
        switch (variant) {
            case 0:
                u(obj, j, Double.doubleToLongBits(d));
                return;
            default:
                u(obj, j, Double.doubleToLongBits(d));
                return;
        }
    }

    /**
     * Here t takes the int bits before the offset, unlike u in r; floatToIntBits also maps every
     * NaN to one canonical pattern.
     */
    @Override
    public final void s(Object obj, long j, float f) {
        switch (variant) {
            case 0:
                t(obj, Float.floatToIntBits(f), j);
                return;
            default:
                t(obj, Float.floatToIntBits(f), j);
                return;
        }
    }
}
