/*
 * Holds a dispatcher, an insertion-ordered map and set, and a volatile disposed flag whose writes
 * are visible across threads. closeQuietly closes a resource and passes any Exception to
 * Logger2.handle instead of throwing it.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceTracker {

    public final TypedDispatcher pool = new TypedDispatcher(13);
    public final LinkedHashMap entries = new LinkedHashMap();
    public final LinkedHashSet keys = new LinkedHashSet();
    public volatile boolean disposed;

    public static void closeQuietly(AutoCloseable stream) {
        // A null resource is skipped without a call.
        if (stream != null) {
            try {
                EventCodeKt.close(stream);
            } catch (Exception e) {
                Logger2.handle(e);
            }
        }
    }
}
