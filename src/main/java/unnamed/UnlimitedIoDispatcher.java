/*
 * Sends every block to the shared scheduler in SchedulerHolder; dispatch and dispatchYield differ
 * only in the last flag passed to dispatchTask.
 */
package unnamed;

public final class UnlimitedIoDispatcher extends BaseDispatcher {
    public static final UnlimitedIoDispatcher INSTANCE = new UnlimitedIoDispatcher();

    public UnlimitedIoDispatcher() {
        super();
    }

    @Override
    public final void dispatch(DispatchContext context, Runnable block) {
        SchedulerHolder.INSTANCE.scheduler.dispatchTask(block, true, false);
    }

    @Override
    public final void dispatchYield(DispatchContext context, Runnable block) {
        SchedulerHolder.INSTANCE.scheduler.dispatchTask(block, true, true);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public final BaseDispatcher limitedParallelism(int arg0) {
        ContinuationResumer.checkParallelism(arg0);
        // After the argument check, a request at or above SchedulerConfig.parallelismLimit gets
        // this dispatcher itself; smaller values go to the base implementation.
        return (arg0 >= SchedulerConfig.parallelismLimit) ? this : super.limitedParallelism(arg0);
    }
}
