/*
 * Holds a projection fixed at construction and a mutable supertypes list that stays null until
 * assigned; toString shows only the projection.
 */
package unnamed;

import java.util.ArrayList;

public final class CapturedType2 implements TypeHolder {
    public final ProviderDependency projection;
    public ArrayList supertypes;

    public CapturedType2(ProviderDependency projection) {
        this.projection = projection;
    }

    public final String toString() {
        return "CapturedType(" + this.projection + ')';
    }
}
