/*
 * Provides a single shared instance of its base type and adds no members.
 */
package unnamed;

public final class TypefaceProvider extends ScopedTaskBase {

    public static final TypefaceProvider INSTANCE = new TypefaceProvider();

}
