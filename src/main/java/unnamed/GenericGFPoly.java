/*
 * Polynomial over a Galois field, stored as coefficients from highest degree down with leading
 * zeros removed. The constructor normalises the array, addOrSubtract combines two polynomials of
 * the same field by XOR of aligned coefficients, and toString prints terms using the field's
 * logTable to show each coefficient as a power of a.
 */
package unnamed;

public final class GenericGFPoly {
    public final int[] coefficients;
    public final GaloisField field;

    public GenericGFPoly(GaloisField galoisField, int[] values) {
        // An empty array is rejected; a polynomial needs at least one coefficient.
        if (values.length == 0) {
            ThrowHelper2.throwInvalidArgument();
            throw null;
        }
        this.field = galoisField;
        int length = values.length;
        // Leading zeros are stripped so coefficients[0] is nonzero except for the zero polynomial,
        // kept as {0}: {0,0,3,1} becomes {3,1}, and {0,0} becomes {0}.
        if (length > 1 && values[0] == 0) {
            int i = 1;
            while (i < length && values[i] == 0) {
                i++;
            }
            if (i == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] trimmed = new int[length - i];
            this.coefficients = trimmed;
            System.arraycopy(values, i, trimmed, 0, trimmed.length);
            return;
        }
        this.coefficients = values;
    }

    public final GenericGFPoly addOrSubtract(GenericGFPoly other) {
        GaloisField otherField = other.field;
        GaloisField thisField = this.field;
        if (thisField.equals(otherField)) {
            int[] larger = this.coefficients;
            // Because of that normalisation, a leading zero means the zero polynomial, so the
            // other operand is the sum.
            if (larger[0] == 0) {
                return other;
            }
            int[] smaller = other.coefficients;
            if (smaller[0] == 0) {
                return this;
            }
            // Swap so larger holds the longer array; the shorter one's coefficients line up with
            // its low-order end.
            if (larger.length <= smaller.length) {
                int[] swap = smaller;
                smaller = larger;
                larger = swap;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            // Worked case: {1,2,3} plus {5,6} gives lengthDiff 1, so sum is {1, 2 XOR 5, 3 XOR 6}
            // = {1,7,5}; the constructor strips any leading zero, as in {1,2} plus {1,3} giving
            // {1}.
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = smaller[i - lengthDiff] ^ larger[i];
            }
            return new GenericGFPoly(thisField, sum);
        }
        // Polynomials from different fields are reported and null is returned.
        Logger3.error("GenericGFPolys do not have same GenericGF field");
        return null;
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(degree() * 8);
        // Terms go from highest degree down; zero coefficients are skipped and a coefficient of 1
        // is written only on the constant term, so {1,0,1} prints x^2 + 1 when logTable[1] is 0.
        for (int degree = degree(); degree >= 0; degree--) {
            int coefficient = this.coefficients[(this.coefficients.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    stringBuilder.append(" - ");
                    coefficient = -coefficient;
                } else if (stringBuilder.length() > 0) {
                    stringBuilder.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    GaloisField galoisField = this.field;
                    if (coefficient == 0) {
                        ThrowHelper2.throwInvalidArgument();
                        return null;
                    }
                    int alphaPower = galoisField.logTable[coefficient];
                    if (alphaPower == 0) {
                        stringBuilder.append('1');
                    } else if (alphaPower == 1) {
                        stringBuilder.append('a');
                    } else {
                        stringBuilder.append("a^");
                        stringBuilder.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        stringBuilder.append('x');
                    } else {
                        stringBuilder.append("x^");
                        stringBuilder.append(degree);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }
}
