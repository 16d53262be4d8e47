/*
 * Converts a curve definition, a generator point and an order into a java.security ECParameterSpec
 * with a fixed cofactor of 1. The field becomes ECFieldFp when its dimension is 1. Otherwise it
 * becomes ECFieldF2m, built from the reduction polynomial's exponents. The generator is normalised
 * before its affine coordinates are read.
 */
package unnamed;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.util.Arrays;

public final class CurveParameterSpec extends ECParameterSpec {
    public CurveParameterSpec(final CurveDefinition curve, final CurvePoint generator, final BigInteger order) {
        super(
            CurveParameterSpec.createCurve(curve),
            CurveParameterSpec.createGenerator(generator),
            order,
            1  // cofactor
        );
    }

    private static EllipticCurve createCurve(final CurveDefinition curve) {
        final ECField field = CurveParameterSpec.createField(curve.field);
        final BigInteger a  = curve.coefficientA.toBigInteger();
        final BigInteger b  = curve.coefficientB.toBigInteger();

        return new EllipticCurve(field, a, b, null /* seed */);
    }

    /**
     * For binary fields, the exponents array is taken as ascending, with 0 first and the degree
     * last. For {0, 74, 233}, there is one middle exponent {74} and m = 233. For {0, 3, 6, 7,
     * 163}, the middle exponents are reversed to {7, 6, 3}, as ECFieldF2m expects.
     */
    private static ECField createField(final FieldDefinition field) {
        if (field.getDimension() == 1 /* prime field */) {
            return new ECFieldFp(field.getCharacteristic());
        } else {
            final int[] k = ((BinaryFieldElement) field).polynomial.exponents;

            final int t = ((k == null) ? null : Arrays.copyOf(k, k.length)).length;
            final int m = t - 1;
            final int n = 1;

            // cap is the count of middle exponents, meaning every entry except the first and the
            // last.
            final int cap = t - 2;

            if (cap < 0) {
                throw new IllegalArgumentException(new StringBuffer(" > ").append(m).toString());
            }

            final int[] temp = new int[cap];

            // t - n is always one more than cap, so the else branch runs and copies exactly the
            // cap middle entries.
            if (t - n < cap) {
                System.arraycopy(((k == null) ? null : Arrays.copyOf(k, k.length)), n, temp, 0, t - n);
            } else {
                System.arraycopy(((k == null) ? null : Arrays.copyOf(k, k.length)), n, temp, 0, cap);
            }

            int i = 0;
            int j = cap;

            final int[] k_prime = new int[cap];

            // middle exponents in reverse order
            while (--j >= 0) {
                k_prime[j] = temp[i];
                i++;
            }

            final int t_prime = k[k.length - 1];

            return new ECFieldF2m(t_prime, k_prime);
        }
    }

    private static ECPoint createGenerator(final CurvePoint generator) {
        final CurvePoint point = generator.normalize();

        // The check runs before each coordinate read because getting x or y needs normalised form.
        if (!point.isNormalized()) {
            ThrowHelper2.throwIllegalState("point not in normal form");
            throw null;
        }

        final BigInteger x = point.xCoord.toBigInteger();

        if (!point.isNormalized()) {
            ThrowHelper2.throwIllegalState("point not in normal form");
            throw null;
        }

        final BigInteger y = point.getYCoord().toBigInteger();

        return new ECPoint(x, y);
    }
}
