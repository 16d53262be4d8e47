/*
 * Applies one of a set of fixed signature shapes to a JvmSignatureBuilder, chosen by the caseId
 * given at construction. Each invoke casts its argument to the builder, adds parameters and/or a
 * return type that all use the stored name, and returns UnitValue.INSTANCE. Most positions use
 * PredefinedQualifiers.STANDARD. A few cases use RESULT_ONLY or ALTERNATE instead, and some give a
 * primitive boolean return rather than a named one. Any caseId other than 0 to 28 takes the
 * default shape.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.ReturnValueStatus;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public final class DescriptorVisitorAction implements ValueTransform {
    /**
     * Picks the branch in invoke. Values 0 to 28 have their own shapes, and anything else falls to
     * default.
     */
    public final int caseId;
    /**
     * Type name used for every parameter and every named return type that invoke adds.
     */
    public final String name;

    public DescriptorVisitorAction(String str, int i) {
        this.caseId = i;
        this.name = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseId;
        UnitValue unitValue = UnitValue.INSTANCE;
        String name = this.name;
        // The argument must be a JvmSignatureBuilder. Anything else throws ClassCastException
        // before any case runs.
        JvmSignatureBuilder builder = (JvmSignatureBuilder) obj;
        switch (i) {
            // A single addParameter call given two qualifiers. Case 11 passes three and case 15
            // passes four in the same way.
            case 0: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers, qualifiers);
                return unitValue;
            }
            case 1: {
                // Cases 1, 2, 5, 6 and 25 are identical: one addParameter call with one STANDARD
                // qualifier and no return type.
                builder.addParameter(name, PredefinedQualifiers.STANDARD);
                return unitValue;
            }
            case 2: {
                builder.addParameter(name, PredefinedQualifiers.STANDARD);
                return unitValue;
            }
            case 3: {
                // Cases 3, 4, 7 and 8 only set a named return with STANDARD. Cases 9 and 10 make
                // the same builder call and also read ReturnValueStatus.MustUse into a local.
                builder.setReturnType(name, PredefinedQualifiers.STANDARD);
                return unitValue;
            }
            case 4: {
                builder.setReturnType(name, PredefinedQualifiers.STANDARD);
                return unitValue;
            }
            case 5: {
                builder.addParameter(name, PredefinedQualifiers.STANDARD);
                return unitValue;
            }
            case 6: {
                builder.addParameter(name, PredefinedQualifiers.STANDARD);
                return unitValue;
            }
            case 7: {
                builder.setReturnType(name, PredefinedQualifiers.STANDARD);
                return unitValue;
            }
            case 8: {
                builder.setReturnType(name, PredefinedQualifiers.STANDARD);
                return unitValue;
            }
            case 9: {
                builder.setReturnType(name, PredefinedQualifiers.STANDARD);
                ReturnValueStatus mustUse = ReturnValueStatus.MustUse;
                return unitValue;
            }
            case 10: {
                builder.setReturnType(name, PredefinedQualifiers.STANDARD);
                ReturnValueStatus mustUse = ReturnValueStatus.MustUse;
                return unitValue;
            }
            case 11: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers, qualifiers, qualifiers);
                return unitValue;
            }
            case 12: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                // Cases 12, 13, 16 and 18 are identical: two one-qualifier parameters and a named
                // return marked RESULT_ONLY. The default branch differs only in using STANDARD for
                // that return.
                builder.addParameter(name, qualifiers);
                builder.addParameter(name, qualifiers);
                builder.setReturnType(name, PredefinedQualifiers.RESULT_ONLY);
                return unitValue;
            }
            case 13: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers);
                builder.addParameter(name, qualifiers);
                builder.setReturnType(name, PredefinedQualifiers.RESULT_ONLY);
                return unitValue;
            }
            case 14: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers);
                builder.addParameter(name, qualifiers);
                builder.addParameter(name, qualifiers);
                // Cases 14, 17, 23 and 24 end with a primitive boolean return instead of a named
                // type. They differ in their parameters: three, one call with two qualifiers, one,
                // and two respectively.
                builder.setPrimitiveReturnType(JvmPrimitiveType.BOOLEAN);
                return unitValue;
            }
            case 15: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers, qualifiers, qualifiers, qualifiers);
                return unitValue;
            }
            case 16: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers);
                builder.addParameter(name, qualifiers);
                builder.setReturnType(name, PredefinedQualifiers.RESULT_ONLY);
                return unitValue;
            }
            case 17: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers, qualifiers);
                builder.setPrimitiveReturnType(JvmPrimitiveType.BOOLEAN);
                return unitValue;
            }
            case 18: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers);
                builder.addParameter(name, qualifiers);
                builder.setReturnType(name, PredefinedQualifiers.RESULT_ONLY);
                return unitValue;
            }
            case 19: {
                // Cases 19 to 21 bring in ALTERNATE. Case 19 sets a return with STANDARD then
                // ALTERNATE, case 20 sets a return with ALTERNATE alone, and case 21 adds a
                // parameter with STANDARD then ALTERNATE.
                builder.setReturnType(name, PredefinedQualifiers.STANDARD, PredefinedQualifiers.ALTERNATE);
                ReturnValueStatus mustUse = ReturnValueStatus.MustUse;
                return unitValue;
            }
            case 20: {
                builder.setReturnType(name, PredefinedQualifiers.ALTERNATE);
                ReturnValueStatus mustUse = ReturnValueStatus.MustUse;
                return unitValue;
            }
            case 21: {
                builder.addParameter(name, PredefinedQualifiers.STANDARD, PredefinedQualifiers.ALTERNATE);
                return unitValue;
            }
            case 22: {
                // Case 22 sets only a RESULT_ONLY return. Case 26 sets a return with two STANDARD
                // qualifiers.
                builder.setReturnType(name, PredefinedQualifiers.RESULT_ONLY);
                return unitValue;
            }
            case 23: {
                builder.addParameter(name, PredefinedQualifiers.STANDARD);
                builder.setPrimitiveReturnType(JvmPrimitiveType.BOOLEAN);
                return unitValue;
            }
            case 24: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers);
                builder.addParameter(name, qualifiers);
                builder.setPrimitiveReturnType(JvmPrimitiveType.BOOLEAN);
                return unitValue;
            }
            case 25: {
                builder.addParameter(name, PredefinedQualifiers.STANDARD);
                return unitValue;
            }
            case 26: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.setReturnType(name, qualifiers, qualifiers);
                ReturnValueStatus mustUse = ReturnValueStatus.MustUse;
                return unitValue;
            }
            case 27: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                // Case 27 adds two parameters and no return. Case 28 adds one parameter plus a
                // STANDARD named return.
                builder.addParameter(name, qualifiers);
                builder.addParameter(name, qualifiers);
                return unitValue;
            }
            case 28: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers);
                builder.setReturnType(name, qualifiers);
                return unitValue;
            }
            default: {
                JavaTypeQualifiers qualifiers = PredefinedQualifiers.STANDARD;
                builder.addParameter(name, qualifiers);
                builder.addParameter(name, qualifiers);
                builder.setReturnType(name, qualifiers);
                return unitValue;
            }
        }
    }
}
