/*
 * Future that applies a function to the value of an input future when run. run reads the finished
 * input through AnimationBase.getDone. It hands cancellation, failures and the function's result
 * to the inherited methods, and clears the input and function so that each is used once and not
 * kept. k clears them too, and r describes both for string output.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class TransformingFuture extends com.google.common.util.concurrent.a implements Runnable {
    public InputFuture inputFuture;
    public TransformFunction function;

    @Override
    public final void k() {
        q(this.inputFuture);
        this.inputFuture = null;
        this.function = null;
    }

    @Override
    public final String r() {
        String str;
        InputFuture input = this.inputFuture;
        TransformFunction fn = this.function;
        String superString = super.r();
        if (input != null) {
            String inputString = String.valueOf(input);
            // 16 is the length of "inputFuture=[" plus "], ", and 11 below covers "function=[" and
            // "]". With input F and function G the text is inputFuture=[F], function=[G].
            int capacity = inputString.length() + 16;
            str = new StringBuilder(capacity).append("inputFuture=[").append(inputString).append("], ").toString();
        } else {
            str = "";
        }
        if (fn != null) {
            String functionString = String.valueOf(fn);
            int capacity = str.length() + 11 + functionString.length();
            return new StringBuilder(capacity).append(str).append("function=[").append(functionString).append("]").toString();
        }
        // Only when function is null is the super string appended, and a null super string gives
        // null.
        if (superString != null) {
            if (superString.length() != 0) {
                return str.concat(superString);
            }
            return new String(str);
        }
        return null;
    }

    @Override
    public final void run() {
        InputFuture input = this.inputFuture;
        ValueFunction fn = this.function;
        // Nothing happens if this future is cancelled or an earlier run already cleared the
        // fields. Clearing inputFuture next sends a second run back here.
        if (isCancelled() | input == null | fn == null) {
            return;
        }
        this.inputFuture = null;
        if (input.isCancelled()) {
            v(input);
            return;
        }
        Object value;
        try {
            // A CancellationException cancels this future without interrupting. An
            // ExecutionException passes on its cause, not the wrapper.
            value = AnimationBase.getDone(input);
        } catch (CancellationException e) {
            cancel(false);
            return;
        } catch (ExecutionException e) {
            u(e.getCause());
            return;
        } catch (RuntimeException e) {
            u(e);
            return;
        } catch (Error e) {
            u(e);
            return;
        }
        Object result;
        try {
            result = fn.applyTo(value);
        } catch (Throwable th) {
            try {
                u(th);
            } finally {
                this.function = null;
            }
            return;
        }
        this.function = null;
        t(result);
    }
}
