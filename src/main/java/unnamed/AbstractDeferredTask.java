/*
 * Abstract base type that is both a DeferredTask and a TaskHandle, adding nothing of its own.
 */
package unnamed;

public abstract class AbstractDeferredTask implements DeferredTask, TaskHandle {
}
