/*
 * Two callbacks: one applies changes between ChangeSources given an expected count and
 * invalidations, the other delivers a value to a ValueHolder.
 */
package unnamed;

import java.util.ArrayList;

public interface ChangeDispatcher {
    void applyChanges(ChangeSource current,
                      int expectedCount,
                      ArrayList invalidations,
                      ChangeSource resultConsumer);

    void dispatchValue(ValueHolder state, Object value);
}
