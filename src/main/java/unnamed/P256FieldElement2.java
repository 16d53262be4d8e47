/*
 * Holds an element of the prime field given by Secp256r1Constants.Q as eight 32-bit limbs and
 * implements FieldElement arithmetic. The arithmetic is delegated to helpers in
 * DescriptionFormatter, Nat256Helper and AppRuntime that work against DescriptionFormatter.PRIME.
 * Most operations write into a fresh eight-limb array and wrap it in a new instance. Binary
 * operations cast their argument to this class, so mixing it with another FieldElement subclass
 * throws ClassCastException.
 */
package unnamed;

import java.math.BigInteger;

public final class P256FieldElement2 extends FieldElement {
    public static final BigInteger prime = Secp256r1Constants.Q;
    public int[] limbs;

    /**
     * Keeps the given array itself as limbs, without copying, so later writes to the caller's
     * array change this element.
     */
    public P256FieldElement2(int[] iArr) {
        super(9);
        this.limbs = iArr;
    }

    @Override // unnamed.FieldElement
    public int getFieldBitLength() {
        return prime.bitLength();
    }

    @Override // unnamed.FieldElement
    public FieldElement add(FieldElement fieldElement) {
        int[] iArr = new int[8];
        DescriptionFormatter.add(this.limbs, ((P256FieldElement2) fieldElement).limbs, iArr);
        return new P256FieldElement2(iArr);
    }

    @Override // unnamed.FieldElement
    public FieldElement divide(FieldElement fieldElement) {
        int[] iArr = new int[8];
        // Division multiplies this by the modular inverse of the divisor. iArr first receives the
        // inverse and is then passed to multiply as both input and output.
        AppRuntime.modInverse(DescriptionFormatter.PRIME, ((P256FieldElement2) fieldElement).limbs, iArr);
        DescriptionFormatter.multiply(iArr, this.limbs, iArr);
        return new P256FieldElement2(iArr);
    }

    @Override // unnamed.FieldElement
    public FieldElement invert() {
        int[] iArr = new int[8];
        AppRuntime.modInverse(DescriptionFormatter.PRIME, this.limbs, iArr);
        return new P256FieldElement2(iArr);
    }

    @Override // unnamed.FieldElement
    public FieldElement multiply(FieldElement fieldElement) {
        int[] iArr = new int[8];
        DescriptionFormatter.multiply(this.limbs, ((P256FieldElement2) fieldElement).limbs, iArr);
        return new P256FieldElement2(iArr);
    }

    @Override // unnamed.FieldElement
    public FieldElement negate() {
        int[] iArr = new int[8];
        int[] iArr2 = this.limbs;
        // Zero is mapped to zero directly, because PRIME minus zero would give PRIME itself rather
        // than a reduced value.
        if (Nat256Helper.isZero(iArr2)) {
            Nat256Helper.zero(iArr);
        } else {
            Nat256Helper.subtract(DescriptionFormatter.PRIME, iArr2, iArr);
        }
        return new P256FieldElement2(iArr);
    }

    // square root by a fixed exponentiation chain; null when none exists
    @Override // unnamed.FieldElement
    public FieldElement sqrt() {
        int[] iArr = this.limbs;
        // Zero and one are their own square roots, so both return this without running the chain.
        if (!Nat256Helper.isZero(iArr)) {
            if (Nat256Helper.isOne(iArr)) {
                return this;
            }
            // The candidate root is built in iArr5 by a fixed chain of squarings and
            // multiplications. The temporaries are overwritten once their earlier values are no
            // longer read; for example, iArr3 is reused for the check square only after its last
            // use as a multiplier.
            int[] iArr2 = new int[8];
            DescriptionFormatter.square(iArr, iArr2);
            DescriptionFormatter.multiply(iArr2, iArr, iArr2);
            int[] iArr3 = new int[8];
            DescriptionFormatter.squareN(iArr2, iArr3, 2);
            DescriptionFormatter.multiply(iArr3, iArr2, iArr3);
            int[] iArr4 = new int[8];
            DescriptionFormatter.squareN(iArr3, iArr4, 2);
            DescriptionFormatter.multiply(iArr4, iArr2, iArr4);
            DescriptionFormatter.squareN(iArr4, iArr2, 6);
            DescriptionFormatter.multiply(iArr2, iArr4, iArr2);
            int[] iArr5 = new int[8];
            DescriptionFormatter.squareN(iArr2, iArr5, 12);
            DescriptionFormatter.multiply(iArr5, iArr2, iArr5);
            DescriptionFormatter.squareN(iArr5, iArr2, 6);
            DescriptionFormatter.multiply(iArr2, iArr4, iArr2);
            DescriptionFormatter.square(iArr2, iArr4);
            DescriptionFormatter.multiply(iArr4, iArr, iArr4);
            DescriptionFormatter.squareN(iArr4, iArr5, 31);
            DescriptionFormatter.multiply(iArr5, iArr4, iArr2);
            DescriptionFormatter.squareN(iArr5, iArr5, 32);
            DescriptionFormatter.multiply(iArr5, iArr2, iArr5);
            DescriptionFormatter.squareN(iArr5, iArr5, 62);
            DescriptionFormatter.multiply(iArr5, iArr2, iArr5);
            DescriptionFormatter.squareN(iArr5, iArr5, 4);
            DescriptionFormatter.multiply(iArr5, iArr3, iArr5);
            DescriptionFormatter.squareN(iArr5, iArr5, 32);
            DescriptionFormatter.multiply(iArr5, iArr, iArr5);
            DescriptionFormatter.squareN(iArr5, iArr5, 62);
            DescriptionFormatter.square(iArr5, iArr3);
            // Squaring the candidate and comparing it with the input confirms the root. A mismatch
            // means the input has no square root, so null is returned.
            if (Nat256Helper.equal(iArr, iArr3)) {
                return new P256FieldElement2(iArr5);
            }
            return null;
        }
        return this;
    }

    @Override // unnamed.FieldElement
    public FieldElement square() {
        int[] iArr = new int[8];
        DescriptionFormatter.square(this.limbs, iArr);
        return new P256FieldElement2(iArr);
    }

    @Override // unnamed.FieldElement
    public FieldElement subtract(FieldElement fieldElement) {
        int[] iArr = new int[8];
        DescriptionFormatter.subtract(this.limbs, ((P256FieldElement2) fieldElement).limbs, iArr);
        return new P256FieldElement2(iArr);
    }

    // increments, subtracting the modulus on overflow or when the result reaches it
    @Override
    public FieldElement addOne() {
        int[] iArr = new int[8];
        // A nonzero carry from increment forces the subtraction. Otherwise the full compare
        // against PRIME runs only when the top limb is 0xFFFFFFFE or 0xFFFFFFFF, since only those
        // give iArr[7] >>> 1 equal to Integer.MAX_VALUE; 0xFFFFFFFD shifts to 0x7FFFFFFE and skips
        // it.
        if (ImageLoader2.increment(this.limbs, iArr, 8) != 0 || ((iArr[7] >>> 1) >= Integer.MAX_VALUE && Nat256Helper.greaterOrEqual(iArr, DescriptionFormatter.PRIME))) {
            DescriptionFormatter.subtractModulus(iArr);
        }
        return new P256FieldElement2(iArr);
    }

    @Override // unnamed.FieldElement
    public boolean isOne() {
        return Nat256Helper.isOne(this.limbs);
    }

    @Override // unnamed.FieldElement
    public boolean isZero() {
        return Nat256Helper.isZero(this.limbs);
    }

    @Override // unnamed.FieldElement
    public boolean isOdd() {
        return Nat256Helper.lowestBit(this.limbs) == 1;
    }

    @Override // unnamed.FieldElement
    public BigInteger toBigInteger() {
        return Nat256Helper.toBigInteger(this.limbs);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof P256FieldElement2)) {
            return false;
        }
        P256FieldElement2 p256FieldElement2 = (P256FieldElement2)obj;
        // Equality compares the limb arrays only, so no instance of another FieldElement subclass
        // is ever equal.
        return Nat256Helper.equal(this.limbs, p256FieldElement2.limbs);
    }

    @Override
    public int hashCode() {
        // Mixes the prime's hash with the eight limbs, so elements that are equal hash the same,
        // as equals requires.
        return prime.hashCode() ^ BindingBase.arrayHashCode(this.limbs, 8);
    }

    /**
     * Passes the value to FieldElement and leaves limbs null.
     */
    public P256FieldElement2(int i) {
        super(i);
    }
}
