/*
 * Mutable holder of a float ratio and two ints, count and limit, with no behavior of its own.
 */
package unnamed;

public final class ViewMetrics {
    public float ratio;
    public int count;
    public int limit;
}
