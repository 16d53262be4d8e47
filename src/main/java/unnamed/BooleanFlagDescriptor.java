/*
 * Descriptor that carries an int flag and reports whether it is set.
 */
package unnamed;

public final class BooleanFlagDescriptor extends DelegatingSimpleTypeBase {
    public final int flag;

    public BooleanFlagDescriptor(AnnotatedTypeBase d, int flag) {
        super(d);
        this.flag = flag;
    }

    @Override
    public final DelegatingTypeBase withNewContext(AnnotatedTypeBase d) {
        // Non-zero flags are stored as 1 in the copy, so a flag of 5 copies as 1 and isFlagSet
        // still gives true.
        switch (this.flag) {
            case 0: {
                return new BooleanFlagDescriptor(d, 0);
            }
            default: {
                return new BooleanFlagDescriptor(d, 1);
            }
        }
    }

    @Override
    public final boolean isFlagSet() {
        // Only 0 reads as false; every other value reads as true.
        switch (this.flag) {
            case 0:
                return false;
            default:
                return true;

        }
    }
}
