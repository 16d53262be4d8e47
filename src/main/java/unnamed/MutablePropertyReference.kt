/*
 * A mutable property reference that can be copied unbound and writes values through a lazily
 * created PropertySetter.
 */
package unnamed

import kotlin.jvm.internal.CallableReference
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl

class MutablePropertyReference(container: KDeclarationContainerImpl,
                               name: String,
                               receiver: Any?,
                               info: PropertyInfo,
                               visibility: Visibility
) : PropertyBase(container, name, receiver, info, visibility), MutableProperty {
    /**
     * The copy keeps name, info and visibility, takes the given container, and always drops the
     * receiver, so it is unbound.
     */
    override fun createCopy(container: KDeclarationContainerImpl,
                            visibility: Visibility
    ): CallableBase =
        MutablePropertyReference(
            container,
            name,
            CallableReference.NO_RECEIVER,
            info,
            visibility
        )

    /**
     * With PUBLICATION, racing threads may each build a setter, but only the first one stored is
     * kept and returned.
     */
    override val setter: PropertySetter by lazy(LazyThreadSafetyMode.PUBLICATION) { PropertySetter(this) }

    override fun set(receiver: Any?, value: Any?) {
        setter.call(receiver, value)
    }
}
