/*
 * Scoped provider that also keeps the Class it was created for.
 */
package unnamed;

public final class ClassScopedProvider extends ScopedProvider {
    public final Class targetClass;

    public ClassScopedProvider(ClassDescriptor descriptor, Class targetClass) {
        super(descriptor);
        this.targetClass = targetClass;
    }
}
