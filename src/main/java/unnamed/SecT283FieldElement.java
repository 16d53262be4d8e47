/*
 * Represents an element of the binary field GF(2^283) as five 64-bit words, with words[0] holding
 * the lowest bits. Overflow is folded using x^283 = x^12 + x^7 + x^5 + 1. Because the field has
 * characteristic 2, add and subtract are word-wise XOR and negate returns the element itself.
 * Multiplication and squaring go through FieldElement helpers. The fused forms sum unreduced
 * double-length products and reduce once. Inversion is a fixed chain of squarings and
 * multiplications.
 */
package unnamed;

import java.math.BigInteger;

public final class SecT283FieldElement extends FieldElement {
    /**
     * Five words hold 320 bits. After the BigInteger constructor, only the low 27 bits of words[4]
     * can be set, giving 4·64 + 27 = 283 bits.
     */
    public final long[] words;

    public SecT283FieldElement(long[] words) {
        super(9);
        this.words = words;
    }

    public SecT283FieldElement(BigInteger x) {
        super(9);
        // Accepts only non-negative values of at most 283 bits. A null, negative or larger value
        // falls through to the invalidArgument call below.
        if (x != null && x.signum() >= 0 && x.bitLength() <= 283) {
            if (x.signum() < 0 || x.bitLength() > 320) {
                ThrowHelper.throwIllegalArgumentException();
                throw null;
            }
            long[] data = new long[5];
            int i2 = 0;
            // Each pass stores the low 64 bits and shifts them off. For example, x = 2^64 + 3
            // gives data[0] = 3 and data[1] = 1. A 283-bit value needs at most five passes.
            while (x.signum() != 0) {
                data[i2] = x.longValue();
                x = x.shiftRight(64);
                i2++;
            }
            // fold the bits above 283 back into the low word
            long t = data[4] >>> 27;
            // Bits at position 283 and up sit at bit 27 and above of data[4]. Since x^283 = x^12 +
            // x^7 + x^5 + 1, each such bit is XORed back into data[0] at offsets 0, 5, 7 and 12.
            data[0] = t ^ (data[0] ^ ((t << 12) ^ (t << 7))) ^ (t << 5);
            // 134217727 is 2^27 − 1, so this clears the folded bits and data[4] keeps only bits
            // 256 to 282.
            data[4] = data[4] & 134217727;
            this.words = data;
            return;
        }
        Logger3.invalidArgument("x value invalid for SecT283FieldElement");
        throw null;
    }

    @Override
    public final int getFieldSize() {
        return 283;
    }

    @Override
    public final boolean isZero() {
        for (int i = 0; i < 5; i++) {
            if (this.words[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isOne() {
        long[] jArr = this.words;
        if (jArr[0] != 1) {
            return false;
        }
        for (int i = 1; i < 5; i++) {
            if (jArr[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean testBitZero() {
        return (this.words[0] & 1) != 0;
    }

    @Override
    public final BigInteger toBigInteger() {
        byte[] bArr = new byte[40];
        for (int i = 0; i < 5; i++) {
            long j = this.words[i];
            if (j != 0) {
                // Word i lands at byte offset (4 − i)·8, so words[4] comes first and words[0]
                // fills bytes 32 to 39, matching BigInteger's most-significant-first order. Signum
                // 1 keeps the result non-negative. Zero words are skipped because a new array is
                // already zeroed.
                MathUtil.writeLong(bArr, j, (4 - i) << 3);
            }
        }
        return new BigInteger(1, bArr);
    }

    @Override
    public final FieldElement add(FieldElement fieldElement) {
        // The argument must be a SecT283FieldElement; any other FieldElement throws
        // ClassCastException here, as in the other binary operations.
        long[] jArr = ((SecT283FieldElement) fieldElement).words;
        long[] jArr2 = this.words;
        return new SecT283FieldElement(new long[]{jArr2[0] ^ jArr[0], jArr2[1] ^ jArr[1], jArr2[2] ^ jArr[2], jArr2[3] ^ jArr[3], jArr2[4] ^ jArr[4]});
    }

    @Override
    public final FieldElement addOne() {
        long[] jArr = this.words;
        return new SecT283FieldElement(new long[]{jArr[0] ^ 1, jArr[1], jArr[2], jArr[3], jArr[4]});
    }

    @Override
    public final FieldElement subtract(FieldElement fieldElement) {
        return add(fieldElement);
    }

    @Override
    public final FieldElement divide(FieldElement fieldElement) {
        // A zero divisor takes invert's all-zero path.
        return multiply(fieldElement.invert());
    }

    @Override
    public final FieldElement negate() {
        // In characteristic 2, every element is its own negative.
        return this;
    }

    @Override
    public final FieldElement multiply(FieldElement fieldElement) {
        long[] jArr = new long[5];
        FieldElement.multiplyWords(this.words, ((SecT283FieldElement) fieldElement).words, jArr);
        return new SecT283FieldElement(jArr);
    }

    @Override
    public final FieldElement multiplyMinusProduct(FieldElement fieldElement, FieldElement fieldElement2, FieldElement fieldElement3) {
        // Minus equals plus in characteristic 2, so this returns this·b + c·d.
        return multiplyPlusProduct(fieldElement, fieldElement2, fieldElement3);
    }

    @Override
    public final FieldElement multiplyPlusProduct(FieldElement fieldElement, FieldElement fieldElement2, FieldElement fieldElement3) {
        long[] jArr = ((SecT283FieldElement) fieldElement).words;
        long[] jArr2 = ((SecT283FieldElement) fieldElement2).words;
        long[] jArr3 = ((SecT283FieldElement) fieldElement3).words;
        long[] jArr4 = new long[9];
        long[] jArr5 = new long[10];
        // Both products stay unreduced in extended buffers and are XORed into jArr4, then reduced
        // once at the end.
        FieldElement.multiplyWordsExt(this.words, jArr, jArr5);
        FieldElement.addExt(jArr4, jArr5, jArr4);
        long[] jArr6 = new long[10];
        FieldElement.multiplyWordsExt(jArr2, jArr3, jArr6);
        FieldElement.addExt(jArr4, jArr6, jArr4);
        long[] jArr7 = new long[5];
        FieldElement.reduce(jArr4, jArr7);
        return new SecT283FieldElement(jArr7);
    }

    @Override
    public final FieldElement square() {
        long[] jArr = new long[5];
        FieldElement.squareWords(this.words, jArr);
        return new SecT283FieldElement(jArr);
    }

    @Override
    public final FieldElement squarePlusProduct(FieldElement fieldElement, FieldElement fieldElement2) {
        long[] jArr = ((SecT283FieldElement) fieldElement).words;
        long[] jArr2 = ((SecT283FieldElement) fieldElement2).words;
        long[] jArr3 = new long[9];
        long[] jArr4 = new long[9];
        long[] jArr5 = this.words;
        // Computes this² + b·c the same way: the unreduced square and product are summed, then
        // reduced once.
        FieldElement.squareWordsExt(jArr5, jArr4);
        FieldElement.addExt(jArr3, jArr4, jArr3);
        long[] jArr6 = new long[10];
        FieldElement.multiplyWordsExt(jArr, jArr2, jArr6);
        FieldElement.addExt(jArr3, jArr6, jArr3);
        long[] jArr7 = new long[5];
        FieldElement.reduce(jArr3, jArr7);
        return new SecT283FieldElement(jArr7);
    }

    @Override
    public final FieldElement invert() {
        long[] jArr = new long[5];
        int i = 0;
        // Searches for any non-zero word. An all-zero element has no inverse, so it reaches the
        // call after the loop and returns null.
        while (i < 5) {
            long[] jArr2 = this.words;
            if (jArr2[i] != 0) {
                long[] jArr3 = new long[5];
                long[] jArr4 = new long[5];
                // Writing e(n) for a^(2^n − 1), the chain builds e(2), e(4), e(8), e(16), e(17),
                // e(34), e(35), e(70), e(140), e(141) and e(282). The final square gives a^(2^283
                // − 2), which is the inverse of a, because a^(2^283 − 1) = 1 for any non-zero a.
                FieldElement.squareWords(jArr2, jArr3);
                FieldElement.multiplyWords(jArr3, jArr2, jArr3);
                FieldElement.squareWordsN(jArr3, jArr4, 2);
                FieldElement.multiplyWords(jArr4, jArr3, jArr4);
                FieldElement.squareWordsN(jArr4, jArr3, 4);
                FieldElement.multiplyWords(jArr3, jArr4, jArr3);
                FieldElement.squareWordsN(jArr3, jArr4, 8);
                FieldElement.multiplyWords(jArr4, jArr3, jArr4);
                FieldElement.squareWords(jArr4, jArr4);
                FieldElement.multiplyWords(jArr4, jArr2, jArr4);
                FieldElement.squareWordsN(jArr4, jArr3, 17);
                FieldElement.multiplyWords(jArr3, jArr4, jArr3);
                FieldElement.squareWords(jArr3, jArr3);
                FieldElement.multiplyWords(jArr3, jArr2, jArr3);
                FieldElement.squareWordsN(jArr3, jArr4, 35);
                FieldElement.multiplyWords(jArr4, jArr3, jArr4);
                FieldElement.squareWordsN(jArr4, jArr3, 70);
                FieldElement.multiplyWords(jArr3, jArr4, jArr3);
                FieldElement.squareWords(jArr3, jArr3);
                FieldElement.multiplyWords(jArr3, jArr2, jArr3);
                FieldElement.squareWordsN(jArr3, jArr4, 141);
                FieldElement.multiplyWords(jArr4, jArr3, jArr4);
                FieldElement.squareWords(jArr4, jArr);
                return new SecT283FieldElement(jArr);
            }
            i++;
        }
        com.facebook.appevents.k.f();
        return null;
    }

    @Override
    public final FieldElement sqrt() {
        long[] jArr = new long[5];
        long[] jArr2 = new long[5];
        long[] jArr3 = this.words;
        // The low 32 bits of each converted word go straight into the result below. The high 32
        // bits are packed into jArr2, multiplied by sqrtConstant and XORed in.
        long interleave232 = ComicUtils.interleave2_32to64(jArr3[0]);
        long interleave2322 = ComicUtils.interleave2_32to64(jArr3[1]);
        jArr2[0] = (interleave2322 & (-4294967296L)) | (interleave232 >>> 32);
        long interleave2323 = ComicUtils.interleave2_32to64(jArr3[2]);
        long interleave2324 = ComicUtils.interleave2_32to64(jArr3[3]);
        jArr2[1] = (interleave2324 & (-4294967296L)) | (interleave2323 >>> 32);
        long interleave2325 = ComicUtils.interleave2_32to64(jArr3[4]);
        jArr2[2] = interleave2325 >>> 32;
        FieldElement.multiplyWords(jArr2, FieldElement.sqrtConstant, jArr);
        jArr[0] = ((4294967295L & interleave232) | ((interleave2322 << 32) ^ 0)) ^ jArr[0];
        jArr[1] = ((4294967295L & interleave2323) | ((interleave2324 << 32) ^ 0)) ^ jArr[1];
        jArr[2] = jArr[2] ^ (4294967295L & interleave2325);
        return new SecT283FieldElement(jArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SecT283FieldElement)) {
            return false;
        }
        long[] jArr = ((SecT283FieldElement) obj).words;
        for (int i = 4; i >= 0; i--) {
            if (this.words[i] != jArr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Depends only on the five words, so elements that are equal under equals get equal hash
        // codes.
        return BindingBase.arrayHashCode(5, this.words) ^ 0x2b33ab;
    }
}
