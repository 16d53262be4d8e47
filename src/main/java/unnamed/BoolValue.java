/*
 * Immutable holder for one boolean, fixed when the object is created.
 */
package unnamed;

public final class BoolValue {
    public final boolean value;

    public BoolValue(boolean value) {
        this.value = value;
    }
}
