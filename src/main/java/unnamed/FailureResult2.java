/*
 * Wraps a Throwable as a failure result. toString gives "FAILURE (message)", or "FAILURE (null)"
 * when the message is null.
 */
package unnamed;

public final class FailureResult2 extends ShareHelper {

    /**
     * Error cause.
     */
    public final Throwable cause;

    public FailureResult2(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + this.cause.getMessage() + ")";
    }
}
