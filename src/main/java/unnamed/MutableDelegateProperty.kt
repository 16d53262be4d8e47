/*
 * A property reference that can also be written. set goes through a lazily created setter that
 * wraps this reference, and bind returns a copy on another container with no receiver.
 */
package unnamed

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.CallableReference

class MutableDelegateProperty<out D, out R, out V : Any>(
    container: kotlin.reflect.jvm.internal.e,
    name: String,
    boundReceiver: Any?,
    descriptor: PropertyDescriptor2,
    vf: Visibility2
) : PropertyReferenceBase(container, name, boundReceiver, descriptor, vf),
    PropertyAccessor {

    /**
     * PUBLICATION mode may build more than one setter under contention, but only one is kept.
     */
    override val setter: MutableDelegateSetter<D, R, V> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        MutableDelegateSetter<D, R, V>(this)
    }

    override fun set(value: Any?) {
        setter.call(value)
    }

    override fun bind(container: kotlin.reflect.jvm.internal.e, descriptor: Visibility2) =
        MutableDelegateProperty<D, R, V>(container, propertyName, CallableReference.NO_RECEIVER, propertyDescriptor, descriptor)

}
