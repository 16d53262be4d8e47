/*
 * Forwards each log call, arguments unchanged, to its delegate, which is cast on every call, so a
 * delegate of another type fails only when logging.
 */
package unnamed;

import java.util.Map;

public final class AnalyticsEventSink implements LogSink {

    public final Object delegate;

    public AnalyticsEventSink(Object obj) {
        this.delegate = obj;
    }

    @Override
    public void log(String str, int i, Throwable th, byte[] bArr, Map map) {
        ((com.google.android.gms.measurement.internal.d) this.delegate).x(str, i, th, bArr, map);
    }
}
