/*
 * JobHolder that disposes its Disposable whenever onCancelled runs, ignoring the throwable, and
 * reports isCancelled as false.
 */
package unnamed;

public final class DisposeOnErrorSubscriber extends JobHolder {
    public final Disposable disposable;

    @Override // unnamed.JobHolder
    public final void onCancelled(Throwable th) {
        this.disposable.dispose();
    }

    public DisposeOnErrorSubscriber(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override // unnamed.JobHolder
    public final boolean isCancelled() {
        return false;
    }
}
