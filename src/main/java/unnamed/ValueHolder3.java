/*
 * Holds one ScopedTask reference, which is set once at construction.
 */
package unnamed;

public final class ValueHolder3 {

    public final ScopedTask value;

    public ValueHolder3(ScopedTask scopedTask) {
        this.value = scopedTask;
    }
}
