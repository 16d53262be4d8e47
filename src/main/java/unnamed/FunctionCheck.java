/*
 * Two fixed checks on a function descriptor, chosen by mode: MEMBER_ONLY (mode 0) requires k to be
 * set, and MEMBER_OR_EXTENSION (mode 1) accepts k or j being set.
 */
package unnamed;

public final class FunctionCheck extends DescribedRenderer {
    public static final FunctionCheck MEMBER_ONLY;
    public static final FunctionCheck MEMBER_OR_EXTENSION;
    public final int mode;

    static {
        FunctionCheck functionCheck = new FunctionCheck("must be a member function", 0);
        MEMBER_ONLY = functionCheck;
        FunctionCheck functionCheck2 = new FunctionCheck("must be a member or an extension function", 1);
        MEMBER_OR_EXTENSION = functionCheck2;
    }

    public FunctionCheck(String str, int i) {
        // The text goes to DescribedRenderer, and the 0 passed there is separate from mode.
        super(str, 0);
        this.mode = i;
    }

    @Override
    public final boolean isApplicable(kotlin.reflect.jvm.internal.impl.load.java.descriptors.a functionDescriptor) {
        switch (this.mode) {
            case 0:
                return functionDescriptor.k != null;
            default:
                // Mode 1, and any other value, returns false only when both k and j are null.
                return (functionDescriptor.k == null && functionDescriptor.j == null) ? false : true;
        }
    }
}
