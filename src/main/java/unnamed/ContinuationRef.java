/*
 * Holds one shared ClassIdAnnotation built from the fully qualified name of the experimental
 * coroutines Continuation type.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

public abstract class ContinuationRef {
    public static final ClassIdAnnotation continuationClass = new ClassIdAnnotation("kotlin.coroutines.experimental.Continuation");
}
