/*
 * Holds three process-wide schedulers: two separate ones from the factory, and a third built by
 * serialOf over ioScheduler.
 */
package unnamed;

public abstract class AppExecutors {
    public static final TaskScheduler cpuScheduler = SchedulerFactory.create();
    public static final TaskScheduler ioScheduler = SchedulerFactory.create();
    public static final TaskScheduler ioSingleScheduler = SchedulerFactory.serialOf(AppExecutors.ioScheduler);
}
