/*
 * Defines an elliptic curve over the prime field given by order, whose field elements carry an
 * optional fast-reduction constant. The five-argument constructor derives that constant and builds
 * the coefficients through fromBigInteger. copy rebuilds an equal curve through the one-argument
 * constructor, sharing the same coefficient and order objects.
 */
package unnamed;

import java.math.BigInteger;

public final class ReducedCurve extends CurveDefinition {

    /**
     * Point at infinity, built with null coordinates and tied to this curve instance.
     */
    public PrimeCurvePoint infinity;
    public BigInteger reduction;
    public BigInteger order;

    public ReducedCurve(BigInteger order, BigInteger a, BigInteger b, BigInteger groupOrder, BigInteger cofactor) {
        super(order);
        this.order = order;
        // Example: for order 2^96 - 1, bits is 96 and the top 64 bits are all ones (longValue -1),
        // so reduction becomes 2^96 - (2^96 - 1) = 1; any order under 96 bits gets null.
        int bits = order.bitLength();
        // 2^bits - order, only kept when the top 64 bits of the order are all set
        this.reduction = (bits >= 96 && order.shiftRight(bits - 64).longValue() == -1L)
                ? BigIntegerConstants.ONE.shiftLeft(bits).subtract(order)
                : null;
        this.infinity = new PrimeCurvePoint(this, null, null, false);
        this.coefficientA = fromBigInteger(a);
        this.coefficientB = fromBigInteger(b);
        this.groupOrder = groupOrder;
        this.cofactor = cofactor;
        this.coordinateSystem = 4;
    }

    @Override
    public CurvePoint createPoint(FieldElement fieldElement, FieldElement fieldElement1, boolean withCompression) {
        return new PrimeCurvePoint(this, fieldElement, fieldElement1, withCompression);
    }

    @Override
    public int getFieldBitLength() {
        return order.bitLength();
    }

    @Override
    public CurveDefinition copy() {
        BigInteger order = this.order;
        BigInteger reduction = this.reduction;

        FieldElement coefficientA = this.coefficientA;

        FieldElement coefficientB = this.coefficientB;

        BigInteger groupOrder = this.groupOrder;

        BigInteger cofactor = this.cofactor;

        // The one-argument constructor sets only the base state, so every field below must be
        // assigned here, and infinity is rebuilt so it belongs to the copy.
        ReducedCurve curve = new ReducedCurve(order);

        curve.order = order;
        curve.reduction = reduction;
        curve.infinity = new PrimeCurvePoint(curve, null, null, false);

        curve.coefficientA = coefficientA;
        curve.coefficientB = coefficientB;

        curve.groupOrder = groupOrder;
        curve.cofactor = cofactor;

        curve.coordinateSystem = 4;

        return curve;
    }

    @Override
    public boolean hasCoordinateSystem(int coordinateSystem) {
        // Of the values 0 to 4, only 3 is not accepted.
        return coordinateSystem == 0 ||
            coordinateSystem == 1 ||
            coordinateSystem == 2 ||
            coordinateSystem == 4;
    }

    @Override
    public CurvePoint getInfinity() {
        return infinity;
    }

    @Override
    public FieldElement fromBigInteger(BigInteger x) {
        return new PrimeFieldElement(order, reduction, x);
    }

    @Override
    public CurvePoint twicePlus(CurvePoint point) {
        // A point from another curve whose system is 2, 3 or 4 is rebuilt here by re-wrapping x, y
        // and the first z value as this curve's elements; all other points go to the base
        // implementation.
        if (this != point.curve && this.coordinateSystem == 2 && !point.isInfinity()) {
            int coord = point.curve.coordinateSystem;
            if (coord == 2 || coord == 3 || coord == 4) {
                return new PrimeCurvePoint(this, fromBigInteger(point.x.toBigInteger()),
                        fromBigInteger(point.y.toBigInteger()), new FieldElement[]{
                                fromBigInteger(point.zs[0].toBigInteger())}, point.withCompression, 1);
            }
        }
        return super.twicePlus(point);
    }

    public ReducedCurve(BigInteger order) {
        super(order);
    }
}
