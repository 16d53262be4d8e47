package unnamed;

/**
 * Turns the accumulated workSpec, id and tags into a PeriodicRequest, and rejects two settings
 * periodic work cannot use.
 */
public final class WorkRequestBuilder extends WorkRequestBase {
    public WorkRequestBuilder(Class workerClass) {
        super(workerClass);
    }

    @Override
    public final BaseWorkRequest buildRequest() {
        // Backoff criteria cannot be combined with a device-idle constraint; the failure is logged
        // and null is returned.
        if (backoffCriteriaSet && this.workSpec.constraints.requiresDeviceIdle) {
            Logger3.fail("Cannot set backoff criteria on an idle mode job");
            return null;
        }
        WorkSpecModel workSpec = this.workSpec;
        // Expedited work is rejected the same way, so a request is built only when the spec is not
        // expedited.
        if (!workSpec.expedited) {
            return new PeriodicRequest(id, workSpec, tags);
        }
        Logger3.fail("PeriodicWorkRequests cannot be expedited");
        return null;
    }

    @Override
    public final WorkRequestBase getBuilder() {
        // Returns this same builder so that calls can be chained.
        return this;
    }
}
