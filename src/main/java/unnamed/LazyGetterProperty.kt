/*
 * Extends ReflectedProperty so its getter accessor is built once, on first use, and then cached;
 * getter and resolveGetter both read that same holder, and withContainer rebuilds the property
 * with no receiver.
 */
package unnamed

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.CallableReference

open class LazyGetterProperty(
    container: kotlin.reflect.jvm.internal.e,
    name: String,
    receiver: Any?,
    signature: PropertySignature,
    descriptor: PropertyDescriptor
) : ReflectedProperty(container, name, receiver, signature, descriptor) {
    @JvmField
    val getterHolder = lazy(LazyThreadSafetyMode.PUBLICATION) {
        LazyPropertyGetter(this)
    }

    final override val getter: PropertyAccessor
        get() = getterHolder.value

    // Creates an unbound copy for the given container, keeping name and signature.
    override fun withContainer(container: kotlin.reflect.jvm.internal.e, descriptor: PropertyDescriptor): ReflectCallable =
        LazyGetterProperty(container, name, CallableReference.NO_RECEIVER, signature, descriptor)

    final override fun resolveGetter(): PropertyGetterImpl = (getterHolder.value as PropertyGetterImpl)
}
