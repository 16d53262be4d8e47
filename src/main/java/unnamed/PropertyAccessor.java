/*
 * Extends PropertyHolder and Accessible with a setter accessor and a direct set(Object) operation.
 */
package unnamed;

public interface PropertyAccessor extends PropertyHolder, Accessible {
    PropertySetter getSetter();

    void set(Object obj);
}
