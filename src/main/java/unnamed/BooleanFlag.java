/*
 * Immutable boolean wrapper with shared TRUE and FALSE instances; the public constructor allows
 * further instances.
 */
package unnamed;

public final class BooleanFlag {
    public static final BooleanFlag FALSE = new BooleanFlag(false);
    public static final BooleanFlag TRUE = new BooleanFlag(true);
    public final boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }
}
