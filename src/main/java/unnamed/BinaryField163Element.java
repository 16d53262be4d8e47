/*
 * Arithmetic on elements of a binary field of size 163, each held as three 64-bit words in which
 * bit i is the coefficient of x^i. The field has characteristic two, so addition and subtraction
 * are XOR and negation is the identity. Products and squares are formed at double width (six
 * words) by Nat256Helper and then reduced back to three words. The fused forms add two wide
 * results before a single reduction, and every operation returns a new element.
 */
package unnamed;

import java.math.BigInteger;

public final class BinaryField163Element extends FieldElement {
    public final long[] values;

    public BinaryField163Element(BigInteger x) {
        super(9);
        // Only non-negative values of at most 163 bits are accepted; null, negative or wider
        // values go to the error branch.
        if (x != null && x.signum() >= 0 && x.bitLength() <= 163) {
            long[] z = ToastUtils.fromBigInteger(x);
            long z2 = z[2];
            // Fold the bits above degree 163 back into the low word
            long overflow = z2 >>> 35;
            long folded = overflow << 3 ^ (overflow ^ overflow << 6);
            z[0] ^= folded ^ overflow << 7;
            // Masking the top word to its low 35 bits leaves 64 + 64 + 35 = 163 usable bits.
            z[2] = z2 & 0x7ffffffffL;
            this.values = z;
        } else {
            Logger3.invalidArgument("x value invalid for SecT163FieldElement");
            throw null;
        }
    }


    /**
     * Keeps the given array itself, with no copy. The array must already be reduced to three
     * words, and the caller must not change it afterwards.
     */
    public BinaryField163Element(long[] x) {
        super(9);
        this.values = x;
    }

    @Override
    public final int getFieldSize() {
        return 163;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BinaryField163Element)) {
            return false;
        } else {
            long[] own = this.values;
            long[] others = ((BinaryField163Element)other).values;

            // Compares all three words from the top word down; the first difference returns false.
            for(int i = 2; i >= 0; --i) {
                if (own[i] != others[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public final BigInteger toBigInteger() {
        return ToastUtils.toBigInteger(this.values);
    }

    @Override
    public final int hashCode() {
        // XORs a hash of the three words with a fixed constant, so elements that equals treats as
        // equal, word by word, also hash alike.
        int length = 3;
        int salt = 0x27fb3;
        long[] words = this.values;
        return salt ^ BindingBase.hashOf(length, words);
    }

    @Override
    public final FieldElement negate() {
        // In characteristic two every element is its own additive inverse, so negation returns the
        // same object.
        return this;
    }

    @Override
    public final FieldElement multiply(FieldElement b) {
        long[] result = new long[3];
        long[] other = ((BinaryField163Element)b).values;
        Nat256Helper.multiply(this.values, other, result);
        return new BinaryField163Element(result);
    }

    @Override
    public final FieldElement subtract(FieldElement b) {
        // Subtraction equals addition for the same reason, so it is delegated.
        return this.add(b);
    }

    @Override
    public final FieldElement add(FieldElement b) {
        long[] other = ((BinaryField163Element)b).values;
        // Adding polynomials over GF(2) is a word-by-word XOR with no carries, so no reduction
        // step is needed.
        long w0 = this.values[0] ^ other[0];
        long w1 = this.values[1] ^ other[1];
        long w2 = this.values[2] ^ other[2];
        return new BinaryField163Element(new long[]{w0, w1, w2});
    }

    @Override
    public final FieldElement addOne() {
        long[] own = this.values;
        // Flipping bit 0 adds the constant 1; for example, words {5, 0, 0} become {4, 0, 0}.
        long[] result = {own[0] ^ 1L, own[1], own[2]};
        return new BinaryField163Element(result);
    }

    @Override
    public final FieldElement multiplyMinusProduct(FieldElement x, FieldElement y, FieldElement z) {
        // With minus equal to plus in this field, the result is the same this·x + y·z.
        return this.multiplyPlusProduct(x, y, z);
    }

    @Override
    public final FieldElement multiplyPlusProduct(FieldElement x, FieldElement y, FieldElement z) {
        long[] xs = ((BinaryField163Element)x).values;
        long[] ys = ((BinaryField163Element)y).values;
        long[] zs = ((BinaryField163Element)z).values;
        // Computes this·x + y·z by accumulating both six-word products into sum and reducing once
        // at the end.
        long[] sum = new long[6];
        long[] product = new long[6];
        Nat256Helper.multiplyExt(this.values, xs, product);
        Nat256Helper.addExt(sum, product, sum);
        product = new long[6];
        Nat256Helper.multiplyExt(ys, zs, product);
        Nat256Helper.addExt(sum, product, sum);
        long[] result = new long[3];
        Nat256Helper.reduce(sum, result);
        return new BinaryField163Element(result);
    }

    @Override
    public final FieldElement divide(FieldElement b) {
        return this.multiply(b.invert());
    }

    // Inversion through a chain of repeated squarings and multiplications
    @Override
    public final FieldElement invert() {
        long[] result = new long[3];
        long[] x = this.values;
        // Zero has no inverse, so it skips the chain and returns null.
        if (!ToastUtils.isZero(x)) {
            long[] t0 = new long[3];
            long[] t1 = new long[3];
            long[] wide = new long[6];
            // Each step squares t0 some number of times into t1 and multiplies back, so that t0 =
            // x^(2^m − 2), with m growing 2, 3, 4, 7, 10, 19, 28, 55, 82 and finally 163. For
            // example, x^2 times x^4 gives x^6 = x^(2^3 − 2). The last exponent, 2^163 − 2, gives
            // the inverse because x^(2^163 − 1) = 1 for any nonzero x.
            Nat256Helper.squareExt(x, wide);
            Nat256Helper.reduce(wide, t0);
            byte steps = 1;
            Nat256Helper.squareN(t0, t1, steps);
            Nat256Helper.multiply(t0, t1, t0);
            steps = 1;
            // Squaring t1 again reuses the previous power rather than recomputing it from t0. For
            // example, t1 = x^4 squared once is x^8, and t0 = x^6·x^8 = x^14 = x^(2^4 − 2).
            Nat256Helper.squareN(t1, t1, steps);
            Nat256Helper.multiply(t0, t1, t0);
            steps = 3;
            Nat256Helper.squareN(t0, t1, steps);
            Nat256Helper.multiply(t0, t1, t0);
            steps = 3;
            Nat256Helper.squareN(t1, t1, steps);
            Nat256Helper.multiply(t0, t1, t0);
            steps = 9;
            Nat256Helper.squareN(t0, t1, steps);
            Nat256Helper.multiply(t0, t1, t0);
            steps = 9;
            Nat256Helper.squareN(t1, t1, steps);
            Nat256Helper.multiply(t0, t1, t0);
            steps = 27;
            Nat256Helper.squareN(t0, t1, steps);
            Nat256Helper.multiply(t0, t1, t0);
            steps = 27;
            Nat256Helper.squareN(t1, t1, steps);
            Nat256Helper.multiply(t0, t1, t0);
            steps = 81;
            Nat256Helper.squareN(t0, t1, steps);
            // The final product goes straight into result, giving x^(2^163 − 2).
            Nat256Helper.multiply(t0, t1, result);
            return new BinaryField163Element(result);
        } else {
            com.facebook.appevents.k.f();
            return null;
        }
    }

    @Override
    public final boolean isOne() {
        long[] own = this.values;
        // One is the word pattern {1, 0, 0}; word 0 is checked first, then the loop checks words 1
        // and 2.
        if (own[0] == 1L) {
            for(int i = 1; i < 3; ++i) {
                if (own[i] != 0L) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isZero() {
        return ToastUtils.isZero(this.values);
    }

    @Override
    public final FieldElement square() {
        long[] result = new long[3];
        long[] wide = new long[6];
        // The square of a 163-bit polynomial can have up to 325 bits, more than three words hold,
        // so it is formed in six words and then reduced.
        Nat256Helper.squareExt(this.values, wide);
        Nat256Helper.reduce(wide, result);
        return new BinaryField163Element(result);
    }

    @Override
    public final FieldElement sqrt() {
        long[] result = new long[3];
        long[] odd = new long[3];
        // The low 32-bit halves of the interleaved words are XORed straight into result. The high
        // halves are packed into odd and multiplied by SQRT_CONSTANT before being added.
        long u0 = ComicUtils.interleaveBits64(this.values[0]);
        long u1 = ComicUtils.interleaveBits64(this.values[1]);
        // odd[0] takes the high half of word 0 in its low 32 bits and the high half of word 1 in
        // its upper 32 bits.
        odd[0] = u0 >>> 32 | u1 & ~0xffffffffL;
        long u2 = ComicUtils.interleaveBits64(this.values[2]);
        odd[1] = u2 >>> 32;
        Nat256Helper.multiply(odd, Nat256Helper.SQRT_CONSTANT, result);
        result[0] ^= u0 & 0xffffffffL | u1 << 32;
        result[1] ^= u2 & 0xffffffffL;
        return new BinaryField163Element(result);
    }

    @Override
    public final FieldElement squarePlusProduct(FieldElement x, FieldElement y) {
        long[] xs = ((BinaryField163Element)x).values;
        long[] ys = ((BinaryField163Element)y).values;
        // Computes this² + x·y with one reduction of the summed six-word values, the same pattern
        // as multiplyPlusProduct.
        long[] sum = new long[6];
        long[] product = new long[6];
        Nat256Helper.squareExt(this.values, product);
        Nat256Helper.addExt(sum, product, sum);
        product = new long[6];
        Nat256Helper.multiplyExt(xs, ys, product);
        Nat256Helper.addExt(sum, product, sum);
        long[] result = new long[3];
        Nat256Helper.reduce(sum, result);
        return new BinaryField163Element(result);
    }

    @Override
    public final boolean testBitZero() {
        // Reports the constant-term coefficient, bit 0 of the lowest word.
        return (this.values[0] & 1L) != 0L;
    }
}
