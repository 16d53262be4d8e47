/*
 * Receives text writes and batches of work specs, and reports whether it is enabled.
 */
package unnamed;

public abstract interface MessageSink {

    public abstract void write(String str);

    public abstract void dispatch(WorkSpec... workSpecs);

    public abstract boolean isEnabled();
}
