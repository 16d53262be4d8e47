/*
 * A mutable box for one float, so a value can be shared and updated by reference.
 */
package unnamed;

public final class FloatHolder {

    public float value;
}
