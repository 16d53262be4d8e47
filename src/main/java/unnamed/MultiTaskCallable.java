/*
 * Runs one of three measurement lookups chosen by kind, casting argument and target for that kind
 * when call runs. Kinds 0 and 1 take a MeasurementHolder target and call z() on its service first.
 * Kind 2 takes the service object directly and is the only kind the first constructor builds.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzr;

import j$.util.Objects;

import java.util.concurrent.Callable;

public final class MultiTaskCallable implements Callable {
    public final int kind;
    public final Object argument;
    public final Object target;

    public MultiTaskCallable(com.google.android.gms.measurement.internal.d dVar, zzr zzr) {
        int i = 2;
        this.kind = i;
        this.argument = zzr;
        // A null target is rejected here, at construction, rather than later in call.
        Objects.requireNonNull(dVar);
        this.target = dVar;
    }

    public MultiTaskCallable(MeasurementHolder measurementHolder, Object obj, int i) {
        this.kind = i;
        this.argument = obj;
        this.target = measurementHolder;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                MeasurementHolder measurementHolder = (MeasurementHolder) this.target;
                measurementHolder.service.z();
                com.google.android.gms.measurement.internal.d dVar = measurementHolder.service;
                com.google.android.gms.measurement.internal.d.U(dVar.c);
                // Kind 0: the argument is an app id string passed to queryByAppId.
                return dVar.c.queryByAppId((String) this.argument);
            case 1:
                MeasurementHolder measurementHolder2 = (MeasurementHolder) this.target;
                measurementHolder2.service.z();
                zzr zzr = (zzr) this.argument;
                // Kind 1: wraps the p0 result for the zzr's app id in a new zzao.
                return new zzao(measurementHolder2.service.p0(zzr.a));
            default:
                zzr zzr2 = (zzr) this.argument;
                String appId = zzr2.a;
                // Kind 2 needs a non-empty app id before any lookup.
                ViewBindings.checkNotEmpty(appId);
                com.google.android.gms.measurement.internal.d measurementHolder3 = (com.google.android.gms.measurement.internal.d) this.target;
                String appInstanceId = null;
                ConsentSettings settings = measurementHolder3.a(appId);
                zzjk zzjk = com.google.android.gms.measurement.internal.zzjk.ANALYTICS_STORAGE;
                // The id is returned only when ANALYTICS_STORAGE is granted both by the stored
                // settings for this app and by zzr2.s parsed with 100. A denial at either step
                // logs the message and returns null.
                if (settings.isGranted(zzjk)) {
                    ConsentSettings requested = ConsentSettings.parse(100, zzr2.s);
                    if (requested.isGranted(zzjk)) {
                        appInstanceId = measurementHolder3.c0(zzr2).E();
                    } else {
                        measurementHolder3.n().o.a("Analytics storage consent denied. Returning null app instance id");
                    }
                } else {
                    measurementHolder3.n().o.a("Analytics storage consent denied. Returning null app instance id");
                }
                return appInstanceId;
        }
    }
}
