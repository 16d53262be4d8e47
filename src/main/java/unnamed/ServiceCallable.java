/*
 * When called, calls ensureReady on the owner's engine and then returns queryForApp with the
 * stored Bundle and zzr service. Every mode value runs these same two calls in this order, so mode
 * does not change the outcome.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzr;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    public final int mode;
    public final zzr service;
    public final Bundle params;
    public final ServiceHost owner;

    public ServiceCallable(ServiceHost owner, zzr service, Bundle params, int mode) {
        this.mode = mode;
        this.service = service;
        this.params = params;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                this.owner.engine.ensureReady();
                return this.owner.engine.queryForApp(this.params, this.service);
            default:
                this.owner.engine.ensureReady();
                return this.owner.engine.queryForApp(this.params, this.service);
        }
    }
}
