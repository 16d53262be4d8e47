/*
 * Key whose identity is the class descriptor alone; the source is carried along but ignored by
 * equals and hashCode.
 */
package unnamed;

public final class ReflectTypeKey {

    public final ClassDescriptor javaClass;

    public final kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a source;

    @Override
    public final boolean equals(final Object o) {
        // Two keys with equal descriptors match even when their sources differ.
        if (o instanceof ReflectTypeKey && ObjectUtils.areEqual(this.javaClass, ((ReflectTypeKey) o).javaClass)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.javaClass.hashCode();
    }

    public ReflectTypeKey(final ClassDescriptor javaClass, final kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a source) {
        super();
        // A null descriptor is rejected up front, which hashCode depends on.
        javaClass.getClass();
        this.javaClass = javaClass;
        this.source = source;
    }
}
