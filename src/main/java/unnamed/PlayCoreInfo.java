/*
 * Loading the class creates the shared sessionCache, an empty raw HashMap with no type checks on
 * its keys or values.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public abstract class PlayCoreInfo {
    public static final HashMap sessionCache;

    static {
        // These values are built but not kept
        new HashSet<>(Arrays.asList("app_update", "review"));
        new HashSet<>(Arrays.asList("native", "unity"));
        sessionCache = new HashMap<>();
        StringConcat.join(android.os.Process.myUid(), "UID: [", android.os.Process.myPid(), "]  PID: [", "] ")
                .concat("PlayCoreVersion");
    }
}
