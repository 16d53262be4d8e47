/*
 * Serves an annotation's full argument map from a lazy storage value built on the container's
 * storage, and reads it with the companion's only property reference as the key.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

class AnnotationAllArgumentsDescriptor(descriptor: AnnotationInstance, container: BoolPref) :
    AnnotationValueBase(container, descriptor, AnnotationNames.descriptorName) {

    val allValueArgumentsCache = LazyStorageValue(
        (container.components as StorageComponents).storage,
        ArgumentComputations.allValueArguments
    )
    /**
     * The stored value is cast to Map, so a result of any other type throws ClassCastException.
     */
    override fun getAllValueArguments(): Map<*, *> =
        StorageValues.getValue(allValueArgumentsCache, properties[0]) as Map<*, *>

    companion object {
        @JvmField
        val properties = arrayOf<ReflectedProperty>(
            PropertyReference1Impl(
                AnnotationAllArgumentsDescriptor::class.java,
                "allValueArguments",
                "getAllValueArguments()Ljava/util/Map;",
                0
            )
        )
    }
}
