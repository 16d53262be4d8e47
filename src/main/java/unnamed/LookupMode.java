/*
 * Decides how createStore resolves a request, by mode. Mode 0 goes straight through the context's
 * registry, mode 1 throws UnsupportedOperationException, and any other mode, such as INDIRECT's 2,
 * resolves indirectly.
 */
package unnamed;

public final class LookupMode extends ScopedTaskBase {
    public static final LookupMode DIRECT = new LookupMode(0);
    public static final LookupMode INDIRECT = new LookupMode(2);
    public static final LookupMode UNSUPPORTED = new LookupMode(1);
    public final int mode;

    public LookupMode(int i) {
        this.mode = i;
    }

    @Override
    public Store createStore(StoreContext context, LookupRequest request) {
        int i = this.mode;
        if (i == 0) {
            // The getClass calls act as null checks on both arguments and throw
            // NullPointerException for null.
            context.getClass();
            request.getClass();
            return context.registry.resolveDirect(request);
        } else if (i != 1) {
            context.getClass();
            request.getClass();
            return context.registry.resolveIndirect(request);
        } else {
            context.getClass();
            request.getClass();
            throw new UnsupportedOperationException("Should not be called");
        }
    }
}
