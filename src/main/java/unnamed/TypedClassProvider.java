/*
 * Extends DeclarationContainer with one method returning a Class object.
 */
package unnamed;

public interface TypedClassProvider extends DeclarationContainer {
    Class<?> getProvidedClass();
}
