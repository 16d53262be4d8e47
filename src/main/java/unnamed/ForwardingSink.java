/*
 * Wraps another Sink and passes write, flush and close straight to it, so subclasses can override
 * them to act on the data around the delegation. timeout and toString are final and always use the
 * delegate.
 */
package unnamed;

public abstract class ForwardingSink implements Sink {
    public final Sink delegate;

    public ForwardingSink(Sink delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.Sink
    public void write(Buffer2 source, long byteCount) {
        this.delegate.write(source, byteCount);
    }

    @Override // unnamed.Sink, java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        this.delegate.close();
    }

    @Override // unnamed.Sink, java.io.Flushable
    public void flush() {
        this.delegate.flush();
    }

    @Override // unnamed.Sink
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final String toString() {
        // Prints the subclass's simple name with the delegate in parentheses.
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
