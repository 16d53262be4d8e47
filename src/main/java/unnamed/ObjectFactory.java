/*
 * Creates a scoped object for the given object scope.
 */
package unnamed;

public interface ObjectFactory {
    ScopedObject create(ObjectScope storeScope);
}
