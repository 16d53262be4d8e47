/*
 * Abstract base that passes null to its superclass constructor and defines a zero flags constant.
 */
package unnamed;

public abstract class AbstractNullaryBase
        extends NullaryBase
        implements NullaryContract {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    protected AbstractNullaryBase() {
        super(null);
    }
}
