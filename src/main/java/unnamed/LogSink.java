/*
 * A single-method sink taking a string, an int, a Throwable, bytes and a Map.
 */
package unnamed;

import java.util.Map;

public interface LogSink {
    void log(String str, int i, Throwable th, byte[] bArr, Map map);
}
