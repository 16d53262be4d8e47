/*
 * Passes a job's cancellation on to a select. When notified, it reads the job's state and hands
 * the job, with a result, to the select target.
 */
package unnamed;

public final class SelectCancelHandler extends JobHolder {

    public final SelectTarget select;

    public final kotlinx.coroutines.c job2;

    public SelectCancelHandler(kotlinx.coroutines.c job, SelectTarget select) {
        this.job2 = job;
        this.select = select;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final void onCancelled(Throwable cause) {
        Object state = this.job2.D();
        // A FailedState is passed on as is; any other state goes through AdValue.unwrapState
        // first.
        Object result = !(state instanceof FailedState) ? AdValue.unwrapState(state) : state;
        ((kotlinx.coroutines.selects.b) this.select).j(this.job2, result);
    }
}
