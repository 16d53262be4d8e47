/*
 * Pairs an event name with the SystemClock.elapsedRealtime reading taken when the object is built.
 */
package unnamed;

import android.os.SystemClock;

public final class TimedEvent {

    public final String name;

    public final long startTime;

    public TimedEvent(com.google.android.gms.measurement.internal.d dVar, String str) {

        this.name = str;

        ((EventHelper) dVar.M()).getClass();

        this.startTime = SystemClock.elapsedRealtime();

    }
}
