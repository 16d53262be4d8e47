/*
 * Pairs reading and writing of a value with the descriptor that describes its shape.
 */
package unnamed;

public interface SerializerContract {
    Object deserialize(ValueReader arg1);

    ElementCallback getDescriptor();

    void serialize(ValueWriter arg1, Object arg2);
}
