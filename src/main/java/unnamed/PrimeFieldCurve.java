/*
 * Defines an elliptic curve over the prime field whose modulus comes from CurveFieldParams.
 * Coefficient a is zero and b is seven, the group order is decoded from hex, and the cofactor is
 * one. Points and field elements are made with the prime-field classes, and each instance builds
 * its own point at infinity with null coordinates. Only coordinate system 2 is accepted,
 * cloneCurve returns a fresh instance, and the field size is the modulus bit length.
 */
package unnamed;

import java.math.BigInteger;

public final class PrimeFieldCurve extends CurveDefinition {
    public static final BigInteger q = CurveFieldParams.modulus;
    public final PrimeCurvePoint infinity;

    public PrimeFieldCurve() {
        super(q);
        this.infinity = new PrimeCurvePoint(this, (FieldElement) null, (FieldElement) null, false);
        this.coefficientA = new PrimeFieldElement(BigIntegerConstants.ZERO);
        this.coefficientB = new PrimeFieldElement(BigInteger.valueOf(7));
        this.order = new BigInteger(1, HexUtils.decode("0100000000000000000001B8FA16DFAB9ACA16B6B3"));
        this.cofactor = BigInteger.valueOf(1);
        this.coordinateSystem = 2;
    }

    @Override
    public final CurveDefinition cloneCurve() {
        return new PrimeFieldCurve();
    }

    @Override
    public final CurvePoint createRawPoint(FieldElement ofVar, FieldElement ofVar2, boolean z) {
        return new PrimeCurvePoint(this, ofVar, ofVar2, z);
    }

    @Override
    public final FieldElement fromBigInteger(BigInteger bigInteger) {
        return new PrimeFieldElement(bigInteger);
    }

    @Override
    public final int getFieldSize() {
        return q.bitLength();
    }

    @Override
    public final CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final boolean supportsCoordinateSystem(int i) {
        return i == 2;
    }
}
