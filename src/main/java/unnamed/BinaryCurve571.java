/*
 * Defines one fixed curve parameter set over a field of degree 571 and acts as the factory for its
 * points and field elements. The superclass receives the field parameters first, and the
 * constructor then sets the coefficients, group order and cofactor. createPoint and the shared
 * infinity point both build Point571 with the same trailing constant 18, and field values always
 * come back as FieldElement571.
 */
package unnamed;

import java.math.BigInteger;

public final class BinaryCurve571 extends CurveDefinition {
    private static final int m = 571;
    private static final int k1 = 2;
    private static final int k2 = 5;
    private static final int k3 = 10;

    public static final FieldElement571 basePoint = new FieldElement571(
            new BigInteger(1, HexUtils.decode(
                    "02F40E7E2221F295DE297117B7F3D62F5C6A97FFCB8CEFF1CD6BA8CE4A9A18AD"
                            + "84FFABBD8EFA59332BE7AD6756A66E294AFD185A78FF12AA520E4DE739BACA0C"
                            + "7FFEFF7F2955727A")));
    /**
     * Computed once at class load; the cast needs negate to return a FieldElement571.
     */
    public static final FieldElement571 negatedBasePoint = (FieldElement571)basePoint.negate();

    /**
     * Null coordinates mark infinity; getInfinity hands out this one instance per curve object.
     */
    public final Point571 infinityPoint = new Point571(this, null, null, false, 18);

    public BinaryCurve571() {
        super(m, k1, k2, k3);

        this.coefficientA = new FieldElement571(BigInteger.valueOf(0x01));
        // Coefficient b is the very basePoint object, not a copy.
        this.coefficientB = basePoint;
        this.order = new BigInteger(1, HexUtils.decode(
                "03FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE661CE18FF55987308059B186823851EC7DD9CA1161DE93D5174D66E8382E9BB2FE84E47"));
        this.cofactor = BigInteger.valueOf(2);

        this.coordinateSystem = 6;
    }

    @Override
    public CurveDefinition duplicate() {
        return new BinaryCurve571();
    }

    @Override
    public CurvePoint createPoint(FieldElement x, FieldElement y, boolean compressed) {
        return new Point571(this, x, y, compressed, 18);
    }

    @Override
    public FieldElement fromBigInteger(BigInteger value) {
        return new FieldElement571(value);
    }

    @Override
    public int getFieldSize() {
        return m;
    }

    @Override
    public CurvePoint getInfinity() {
        return this.infinityPoint;
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 6;
    }
}
