/*
 * Adapts a ValueCallable to StringSource: each getValue call runs the callable and casts its
 * result to String, logging any exception and returning null instead.
 */
package unnamed;

public final class CallableStringValue extends StringSource {
    public final ValueCallable callable;

    public CallableStringValue(ValueCallable callable) {
        super(null, 0, null, false);
        this.callable = callable;
    }

    @Override
    public final String getValue() {
        try {
            return (String) this.callable.call();
        } catch (Exception e) {
            Logger2.logError(e);
            return null;
        }
    }
}
