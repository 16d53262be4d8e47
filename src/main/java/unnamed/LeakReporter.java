/*
 * Contract for receiving leaked-object reports and saying whether stack traces are needed.
 */
package unnamed;

public interface LeakReporter {

    void reportLeak(LeakRecord leakedObjectRecord, Throwable exception);

    boolean requiresStacktrace();
}
