/*
 * A ValueContainer that also hands out its held value.
 */
package unnamed;

public interface ValueHolder2 extends ValueContainer {
    Object getValue();
}
