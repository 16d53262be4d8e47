/*
 * Wraps a Throwable and shows it through that throwable's own toString. A null throwable makes
 * toString throw NullPointerException.
 */
package unnamed;

public final class ThrowableHolder {
    public final Throwable throwable;

    public ThrowableHolder(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final String toString() {
        return this.throwable.toString();
    }
}
