/*
 * Each constructor fills the shared fields with its own meaning. With preferences, key, extra and
 * state hold preference key names, amount holds the interval, and restart resets them. With the
 * measurement service, state batches events and extra their timestamps, while amount sums event
 * sizes until the hour, size or count rules stop it. With a key and a default, state caches a long
 * that owner loads lazily, and setValue writes it through to settings.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.zzhs;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * Depending on the constructor used, holds the keys of a health monitor,
 * a batch of events, or a lazily loaded long preference value.
 */
public final class HealthMonitorCounter {
    public final Object owner;
    public Object key;
    public long amount;
    public Object extra;
    public Serializable state;

    public HealthMonitorCounter(MeasurementPreferences preferences, long interval) {
        this.owner = preferences;
        k24.k("health_monitor");
        k24.i(interval > 0);
        // restart reads these three key names back from key, extra and state; amount keeps the
        // positive interval.
        this.key = "health_monitor:start";
        this.extra = "health_monitor:count";
        this.state = "health_monitor:value";
        this.amount = interval;
    }

    public final long getValue(PreferenceScope preferenceScope) {
        preferenceScope.getClass();
        // A cached Long wins; until setValue has run once, owner's lazy value supplies the result.
        Long cached = (Long) this.state;
        if (cached != null) {
            return cached.longValue();
        }
        return ((Number) ((LazyValue) this.owner).getValue()).longValue();
    }

    public final void setValue(PreferenceScope preferenceScope, long value) {
        preferenceScope.getClass();
        AppSettings.INSTANCE.getClass();
        // The value is written to settings under key and cached in state before the transform in
        // extra receives it.
        AppSettings.getEditor().putLong((String) this.key, value);
        this.state = Long.valueOf(value);
        ((ValueTransform) this.extra).invoke(Long.valueOf(value));
    }

    public HealthMonitorCounter(com.google.android.gms.measurement.internal.d service) {
        this.owner = service;
    }

    public HealthMonitorCounter(String key, long defaultValue) {
        // This dispatcher is stored in extra and invoked by setValue after each write.
        FunctionDispatcher functionDispatcher = new FunctionDispatcher(6);
        this.key = key;
        this.amount = defaultValue;
        this.extra = functionDispatcher;
        this.owner = kotlin.a.a(new SwitchCallable(this, 8));
    }

    /*
     * Adds the event when it falls in the same hour as the first batched one and the
     * size limit allows it; returns whether the batch can still take more events.
     */
    public final boolean addEvent(long timestamp, zzhs event) {
        k24.n(event);
        // Both lists start null under this constructor and are created on the first event.
        if (((ArrayList) this.state) == null) {
            this.state = new ArrayList();
        }
        if (((ArrayList) this.extra) == null) {
            this.extra = new ArrayList();
        }
        // Hour bucket is the millisecond timestamp / 3,600,000 by integer division; e.g. 7,200,000
        // and 10,799,999 both give hour 2 and may share a batch, while 10,800,000 gives 3 and is
        // refused.
        if (!((ArrayList) this.state).isEmpty() && (((zzhs) ((ArrayList) this.state).get(0)).zzf() / 1000) / 60 / 60 != (event.zzf() / 1000) / 60 / 60) {
            return false;
        }
        // The new size total is kept only if the event passes every limit below.
        long total = this.amount + event.zzcn();
        com.google.android.gms.measurement.internal.d service = (com.google.android.gms.measurement.internal.d) this.owner;
        // When this check on vv5.e1 passes, an empty batch takes its first event even if it alone
        // reaches the vv5.j size limit; otherwise any total at or above that limit is refused.
        if (service.e0().Z0(null, vv5.e1)) {
            if (!((ArrayList) this.state).isEmpty()) {
                service.e0();
                if (total >= Math.max(0, ((Integer) vv5.j.a(null)).intValue())) {
                    return false;
                }
            }
        } else {
            service.e0();
            if (total >= Math.max(0, ((Integer) vv5.j.a(null)).intValue())) {
                return false;
            }
        }
        this.amount = total;
        ((ArrayList) this.state).add(event);
        ((ArrayList) this.extra).add(Long.valueOf(timestamp));
        int size = ((ArrayList) this.state).size();
        service.e0();
        // The event is already stored here; false just means the batch has reached the vv5.k count
        // limit (at least 1) and is full.
        if (size >= Math.max(1, ((Integer) vv5.k.a(null)).intValue())) {
            return false;
        }
        return true;
    }

    public final void restart() {
        MeasurementPreferences preferences = (MeasurementPreferences) this.owner;
        preferences.checkInitialized();
        ((Controller) preferences.host).clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor edit = preferences.getPreferences().edit();
        // Count and value keys are cleared and the start key set to now in one apply.
        edit.remove((String) this.extra);
        edit.remove((String) this.state);
        edit.putLong((String) this.key, currentTimeMillis);
        edit.apply();
    }
}
