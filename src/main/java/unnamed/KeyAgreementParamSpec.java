/*
 * Curve parameters whose equals and hashCode depend only on the curve and the point; modulus takes
 * no part in either.
 */
package unnamed;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public final class KeyAgreementParamSpec implements AlgorithmParameterSpec {
    public BigInteger modulus;
    public CurveDefinition leftParams;
    public CurvePoint rightParams;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof KeyAgreementParamSpec)) {
            return false;
        } else {
            KeyAgreementParamSpec other = (KeyAgreementParamSpec) o;
            // leftParams and rightParams must be non-null on both sides, or equals and hashCode
            // throw NullPointerException.
            return this.leftParams.isSameCurve(other.leftParams) && this.rightParams.isSamePoint(other.rightParams);
        }
    }

    @Override
    public final int hashCode() {
        return this.leftParams.hashCode() ^ this.rightParams.hashCode();
    }
}
