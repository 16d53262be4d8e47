/*
 * Immutable-style field element held as eight 32-bit int limbs in x, with arithmetic done modulo
 * the limbs in MathUtil.MODULUS_LIMBS. Each operation writes into a fresh eight-int array and
 * wraps it in a new element, leaving the operands untouched, except that sqrt returns this for 0
 * and 1. Addition and doubling reduce once when a carry leaves the top limb or the result reaches
 * the modulus. Multiplication, squaring and subtraction use the MathUtil helpers, and inversion
 * uses AppRuntime.invert. Operands are cast to this class, so mixing in another FieldElement type
 * throws ClassCastException.
 */
package unnamed;

import java.math.BigInteger;

public final class Secp256k1FieldElement extends FieldElement {
    /**
     * Reported as the field's value for getFieldSize and mixed into hashCode.
     */
    public static final BigInteger ORDER = Secp256k1Curve.Q;
    /**
     * The limb at index 7 is compared against -1 in add and twice, so it is treated as the most
     * significant limb.
     */
    public int[] x;

    public Secp256k1FieldElement(int[] iArr) {
        super(9);
        this.x = iArr;
    }

    public Secp256k1FieldElement(int i) {
        super(i);
    }

    @Override // unnamed.FieldElement
    public FieldElement add(FieldElement fieldElement) {
        int[] fe = new int[8];
        int[] iArr = ((Secp256k1FieldElement) fieldElement).x;
        // The gte comparison runs only when the top limb is all ones (-1); a carry out of the
        // addition always forces the reduction.
        if (Nat256Helper.add(this.x, iArr, fe) != 0 || (fe[7] == -1 && Nat256Helper.gte(fe, MathUtil.MODULUS_LIMBS))) {
            ImageLoader2.reduce(8, 977, fe);
        }
        return new Secp256k1FieldElement(fe);
    }

    @Override // unnamed.FieldElement
    public FieldElement divide(FieldElement fieldElement) {
        int[] create = new int[8];
        // Division is multiplication by the divisor's inverse: this times the inverse of the
        // argument.
        AppRuntime.invert(MathUtil.MODULUS_LIMBS, ((Secp256k1FieldElement) fieldElement).x, create);
        MathUtil.mulMod(create, this.x, create);
        return new Secp256k1FieldElement(create);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Secp256k1FieldElement) {
            Secp256k1FieldElement secp256k1FieldElement = (Secp256k1FieldElement) obj;
            // Equality compares limb values, so two separate instances holding the same number are
            // equal.
            return Nat256Helper.equals(this.x, secp256k1FieldElement.x);
        }
        return false;
    }

    @Override // unnamed.FieldElement
    public int getFieldSize() {
        return ORDER.bitLength();
    }

    @Override
    public int hashCode() {
        // Combines ORDER's hash with a hash of the eight limbs; equal limbs give equal hashes,
        // matching equals.
        return ORDER.hashCode() ^ AbstractMap.hash(this.x, 8);
    }

    @Override // unnamed.FieldElement
    public FieldElement invert() {
        int[] create = new int[8];
        AppRuntime.invert(MathUtil.MODULUS_LIMBS, this.x, create);
        return new Secp256k1FieldElement(create);
    }

    @Override // unnamed.FieldElement
    public boolean isOne() {
        return Nat256Helper.isOne(this.x);
    }

    @Override // unnamed.FieldElement
    public boolean isZero() {
        return Nat256Helper.isZero(this.x);
    }

    @Override // unnamed.FieldElement
    public FieldElement multiply(FieldElement fieldElement) {
        int[] create = new int[8];
        MathUtil.mulMod(this.x, ((Secp256k1FieldElement) fieldElement).x, create);
        return new Secp256k1FieldElement(create);
    }

    @Override // unnamed.FieldElement
    public FieldElement negate() {
        int[] create = new int[8];
        int[] iArr = this.x;
        // Zero maps to zero; subtracting it from the modulus would give the modulus itself rather
        // than a reduced value.
        if (Nat256Helper.isZero(iArr)) {
            Nat256Helper.setZero(create);
        } else {
            Nat256Helper.subtract(MathUtil.MODULUS_LIMBS, iArr, create);
        }
        return new Secp256k1FieldElement(create);
    }

    @Override // unnamed.FieldElement
    public FieldElement sqrt() {
        int[] iArr = this.x;
        // Zero and one are their own square roots and are returned without computing.
        if (Nat256Helper.isOne(iArr) || Nat256Helper.isZero(iArr)) {
            return this;
        }
        // A fixed sequence of squarings and multiplications raises the input to a constant power;
        // e2, f2, f4, e5, e7 and x80 hold intermediate powers and are reused as scratch.
        int[] e2 = new int[8];
        MathUtil.square(iArr, e2);
        MathUtil.mulMod(e2, iArr, e2);
        int[] f2 = new int[8];
        MathUtil.square(e2, f2);
        MathUtil.mulMod(f2, iArr, f2);
        int[] f4 = new int[8];
        MathUtil.squareN(f2, f4, 3);
        MathUtil.mulMod(f4, f2, f4);
        MathUtil.squareN(f4, f4, 3);
        MathUtil.mulMod(f4, f2, f4);
        MathUtil.squareN(f4, f4, 2);
        MathUtil.mulMod(f4, e2, f4);
        int[] e5 = new int[8];
        MathUtil.squareN(f4, e5, 11);
        MathUtil.mulMod(e5, f4, e5);
        MathUtil.squareN(e5, f4, 22);
        MathUtil.mulMod(f4, e5, f4);
        int[] e7 = new int[8];
        MathUtil.squareN(f4, e7, 44);
        MathUtil.mulMod(e7, f4, e7);
        int[] x80 = new int[8];
        MathUtil.squareN(e7, x80, 88);
        MathUtil.mulMod(x80, e7, x80);
        MathUtil.squareN(x80, e7, 44);
        MathUtil.mulMod(e7, f4, e7);
        MathUtil.squareN(e7, f4, 3);
        MathUtil.mulMod(f4, f2, f4);
        MathUtil.squareN(f4, f4, 23);
        MathUtil.mulMod(f4, e5, f4);
        MathUtil.squareN(f4, f4, 6);
        MathUtil.mulMod(f4, e2, f4);
        MathUtil.squareN(f4, f4, 2);
        // The candidate is squared into e2 and compared with the input; a mismatch means the input
        // has no square root, and null is returned.
        MathUtil.square(f4, e2);
        if (Nat256Helper.equals(iArr, e2)) {
            return new Secp256k1FieldElement(f4);
        }
        return null;
    }

    @Override // unnamed.FieldElement
    public FieldElement square() {
        int[] fe = new int[8];
        MathUtil.square(this.x, fe);
        return new Secp256k1FieldElement(fe);
    }

    @Override // unnamed.FieldElement
    public FieldElement subtract(FieldElement fieldElement) {
        int[] fe = new int[8];
        MathUtil.subtractMod(this.x, ((Secp256k1FieldElement) fieldElement).x, fe);
        return new Secp256k1FieldElement(fe);
    }

    @Override // unnamed.FieldElement
    public boolean testBitZero() {
        // True when the lowest bit is set, that is when the value is odd.
        return Nat256Helper.lowBit(this.x) == 1;
    }

    @Override // unnamed.FieldElement
    public BigInteger toBigInteger() {
        return Nat256Helper.toBigInteger(this.x);
    }

    @Override // unnamed.FieldElement
    public FieldElement twice() {
        int[] fe = new int[8];
        // Doubling shifts the limbs up; a non-zero return from shiftUp is treated like add's
        // carry, and the same reduction check follows.
        if (ImageLoader2.shiftUp(this.x, fe, 8) != 0 || (fe[7] == -1 && Nat256Helper.gte(fe, MathUtil.MODULUS_LIMBS))) {
            ImageLoader2.reduce(8, 977, fe);
        }
        return new Secp256k1FieldElement(fe);
    }
}
