/*
 * A singleton visibility flag named protected_and_package that orders itself against other flags.
 * compareWith returns 0 for itself and null for IncomparableVisibility. It returns 1 for
 * BroadVisibility and BroaderVisibility, and -1 for every other flag. It displays as a protected
 * label and normalizes to ProtectionMode.PROTECTED.
 */
package unnamed;

import java.util.Map;

public final class ProtectedAndPackageVisibility extends NamedFlag {
    public static final ProtectedAndPackageVisibility PROTECTED_AND_PACKAGE;

    public ProtectedAndPackageVisibility(String name, boolean flag) {
        super(name, flag);
    }

    @Override
    public Integer compareWith(NamedFlag other) {
        if (this == other) {
            return 0;
        } else if (other == IncomparableVisibility.INSTANCE) {
            // A null result means no ordering exists, which is different from the 0 returned for
            // equality.
            return null;
        } else {
            Map order = VisibilityTable.ORDER;
            if (other != BroadVisibility.INSTANCE) {
                if (other == BroaderVisibility.INSTANCE) {
                    return 1;
                } else {
                    Integer lower = -1;
                    return lower;
                }
            } else {
                return 1;
            }
        }
    }

    @Override
    public String displayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public NamedFlag normalize() {
        return (NamedFlag)ProtectionMode.PROTECTED;
    }

    static {
        // Built once with the flag set to true; compareWith relies on identity checks against
        // singletons like this one.
        PROTECTED_AND_PACKAGE = new ProtectedAndPackageVisibility("protected_and_package", true);
    }
}
