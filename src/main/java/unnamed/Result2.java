/*
 * Pairs a boolean flag with an optional throwable cause. The static withoutFlag and withFlag hold
 * cause-free false and true instances and stay null when ResultSettings.skipSharedInstances is
 * set, so code reading them must handle null.
 */
package unnamed;

public final class Result2 {
    public static Result2 withoutFlag = null;
    public static Result2 withFlag = null;
    public final boolean flag;
    public final Throwable cause;

    public Result2(boolean z, Throwable th) {
        this.flag = z;
        this.cause = th;
    }

    // Shared instances are only created when the setting allows them.
    static {
        if (ResultSettings.skipSharedInstances) {
            withoutFlag = null;
            withFlag = null;
        } else {
            withoutFlag = new Result2(false, null);
            withFlag = new Result2(true, null);
        }
    }
}
