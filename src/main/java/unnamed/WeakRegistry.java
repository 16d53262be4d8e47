/*
 * Process-wide synchronized map whose keys are held only weakly.
 */
package unnamed;

import java.util.Collections;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakRegistry {
    public static final Map weakMap = Collections.synchronizedMap(new WeakHashMap());
}
