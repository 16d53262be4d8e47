/*
 * Element of a prime field, stored as eight 32-bit words. Each operation allocates a fresh
 * eight-word array for its result. It delegates the word arithmetic to Nat256Helper and
 * ObjectUtils and reduces against the modulus ObjectUtils.P. Results come back as new instances,
 * so callers never see an operand changed. Instances therefore behave as values, with equality and
 * hashing based on the eight words.
 */
package unnamed;

import java.math.BigInteger;

public final class P256FieldElement
    extends FieldElement
{
    /**
     * Used here only for getFieldSize and hashCode; the arithmetic itself reduces against
     * ObjectUtils.P.
     */
    public static final BigInteger Q = CurveParams.PRIME;

    /**
     * Multiplied into the square-root candidate when the first candidate fails the check in sqrt.
     */
    public static final int[] PRECOMP_POW2 = new int[]{ 1242472624, -991028441, -1389370248, 792926214, 1039914919, 726466713, 1338105611, 730014848 };

    /**
     * Eight words, read by every method with a fixed length of 8.
     */
    public int[] x;

    public P256FieldElement(int[] x)
    {
        super(9);
        this.x = x;
    }

    public P256FieldElement(int kind)
    {
        super(kind);
    }

    @Override
    public BigInteger toBigInteger()
    {
        return Nat256Helper.toBigInteger(x);
    }

    @Override
    public int getFieldSize()
    {
        return Q.bitLength();
    }

    @Override
    public FieldElement add(FieldElement b)
    {
        int[] z = new int[8];
        int[] bb = ((P256FieldElement) b).x;
        Nat256Helper.add(this.x, bb, z);
        // If both inputs are below P, their sum is below 2P, so one conditional reduce brings it
        // back into range.
        if (Nat256Helper.gte(z, ObjectUtils.P))
        {
            ObjectUtils.reduce(z);
        }
        return new P256FieldElement(z);
    }

    @Override
    public FieldElement addOne()
    {
        int[] z = new int[8];
        // Adding one can reach P at most, so the same single check and reduce keep the result
        // below P.
        IntArrays.increment(this.x, z, 8);
        if (Nat256Helper.gte(z, ObjectUtils.P))
        {
            ObjectUtils.reduce(z);
        }
        return new P256FieldElement(z);
    }

    @Override
    public FieldElement subtract(FieldElement b)
    {
        int[] z = new int[8];
        int[] bb = ((P256FieldElement) b).x;
        ObjectUtils.subtract(this.x, bb, z);
        return new P256FieldElement(z);
    }

    @Override
    public FieldElement multiply(FieldElement b)
    {
        int[] z = new int[8];
        ObjectUtils.multiply(this.x, ((P256FieldElement) b).x, z);
        return new P256FieldElement(z);
    }

    @Override
    public FieldElement divide(FieldElement b)
    {
        int[] z = new int[8];
        int[] bb = ((P256FieldElement) b).x;
        // z first receives the inverse of b and is then overwritten by that inverse times this;
        // the code relies on multiply accepting the same array as input and output.
        AppRuntime.modInverse(ObjectUtils.P, bb, z);
        ObjectUtils.multiply(z, this.x, z);
        return new P256FieldElement(z);
    }

    @Override
    public FieldElement negate()
    {
        int[] z = new int[8];
        // Zero is handled apart because P minus zero would give P itself, which lies outside the
        // range of reduced values.
        if (Nat256Helper.isZero(this.x))
        {
            Nat256Helper.zero(z);
        }
        else
        {
            Nat256Helper.subtract(ObjectUtils.P, this.x, z);
        }
        return new P256FieldElement(z);
    }

    @Override
    public FieldElement square()
    {
        int[] z = new int[8];
        ObjectUtils.square(this.x, z);
        return new P256FieldElement(z);
    }

    @Override
    public FieldElement invert()
    {
        int[] z = new int[8];
        AppRuntime.modInverse(ObjectUtils.P, this.x, z);
        return new P256FieldElement(z);
    }

    @Override
    public FieldElement sqrt()
    {
        int[] x = this.x;
        // Zero and one are their own square roots, so the element itself is returned without
        // computing.
        if (Nat256Helper.isZero(x) || Nat256Helper.isOne(x))
        {
            return this;
        }

        // A fixed chain of squarings and multiplications raises x to a set power; t1, t2 and t3
        // are reused as scratch, so the order of these steps matters.
        int[] t1 = new int[8];
        ObjectUtils.square(x, t1);
        ObjectUtils.multiply(t1, x, t1);
        ObjectUtils.square(t1, t1);
        ObjectUtils.multiply(t1, x, t1);
        int[] t2 = new int[8];
        ObjectUtils.square(t1, t2);
        ObjectUtils.multiply(t2, x, t2);
        int[] t3 = new int[8];
        ObjectUtils.squareN(t2, t3, 3);
        ObjectUtils.multiply(t3, t1, t3);
        ObjectUtils.squareN(t3, t1, 4);
        ObjectUtils.multiply(t1, t2, t1);
        ObjectUtils.squareN(t1, t3, 4);
        ObjectUtils.multiply(t3, t2, t3);
        ObjectUtils.squareN(t3, t2, 15);
        ObjectUtils.multiply(t2, t3, t2);
        ObjectUtils.squareN(t2, t3, 30);
        ObjectUtils.multiply(t3, t2, t3);
        ObjectUtils.squareN(t3, t2, 60);
        ObjectUtils.multiply(t2, t3, t2);
        ObjectUtils.squareN(t2, t3, 11);
        ObjectUtils.multiply(t3, t1, t3);
        ObjectUtils.squareN(t3, t1, 120);
        ObjectUtils.multiply(t1, t2, t1);
        ObjectUtils.square(t1, t1);

        // Check if a square root exists
        int[] check = t2;
        ObjectUtils.square(t1, check);
        // The candidate is accepted only if its square gives back x exactly.
        if (Nat256Helper.equal(x, check))
        {
            return new P256FieldElement(t1);
        }

        // If not, multiply by the precomputed constant and check again
        ObjectUtils.multiply(t1, P256FieldElement.PRECOMP_POW2, t1);
        ObjectUtils.square(t1, check);
        if (Nat256Helper.equal(x, check))
        {
            return new P256FieldElement(t1);
        }

        // Null means x has no square root in the field, so callers must check for it.
        return null;
    }

    @Override
    public boolean isOne()
    {
        return Nat256Helper.isOne(x);
    }

    @Override
    public boolean isZero()
    {
        return Nat256Helper.isZero(x);
    }

    @Override
    public boolean testBitZero()
    {
        // Tests the lowest bit of the value, which is set exactly when the value is odd.
        return Nat256Helper.lowestBit(x) == 1;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof P256FieldElement))
        {
            return false;
        }
        P256FieldElement o = (P256FieldElement)obj;
        return Nat256Helper.equal(x, o.x);
    }

    @Override
    public int hashCode()
    {
        // Mixes the modulus hash with a hash of all eight words, so equal word arrays always hash
        // alike.
        return P256FieldElement.Q.hashCode() ^ BindingBase.hash(x, 8);
    }
}
