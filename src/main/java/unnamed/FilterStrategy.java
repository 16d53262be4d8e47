/*
 * Tests a SlotPool with matches and derives Continuation2 values from it with resolve.
 */
package unnamed;

public abstract class FilterStrategy {
    public abstract boolean matches(SlotPool slotPool);

    public abstract Continuation2[] resolve(SlotPool slotPool);
}
