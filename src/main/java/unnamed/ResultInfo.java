/*
 * A mutable result holding a code, an optional payload, a non-null message and a retry flag;
 * isDefaultCode tests for code 1000.
 */
package unnamed;

import java.util.Objects;

public final class ResultInfo {

    public int code;
    public Object payload;
    public String message;
    public boolean retryable;

    public final boolean isDefaultCode() {
        return code == 1000;
    }

    public ResultInfo(int code, Object payload, String message, boolean retryable, int defaults) {
        // Each set bit of defaults replaces one argument: 1 sets code to 1000, 2 sets payload to
        // null, 4 sets message to "" and 8 sets retryable to false. For example, defaults 5 keeps
        // only payload and retryable.
        this((defaults & 4) != 0 ? "" : message, (defaults & 8) != 0 ? false : retryable, (defaults & 1) != 0 ? 1000 : code, (defaults & 2) != 0 ? null : payload);
    }

    /** A result of code carrying payload, with message; not retryable. */
    public ResultInfo(int code, Object payload, String message) {
        this(message, false, code, payload);
    }

    public ResultInfo(String message, boolean retryable, int code, Object payload) {
        Objects.requireNonNull(message);
        this.message = message;
        this.retryable = retryable;
        this.code = code;
        this.payload = payload;
    }
}
