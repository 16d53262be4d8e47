/*
 * Mutable int holder starting at zero, updated directly by callers.
 */
package unnamed;

public final class Counter {
    public int value;
}
