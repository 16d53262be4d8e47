package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Maps one value to another; the result type depends on the implementation. It is a Kotlin
 * one-argument function, so an implementation serves wherever a (value) -> result lambda goes.
 */
public interface ValueTransform extends Function1<Object, Object> {
    Object invoke(Object event);
}
