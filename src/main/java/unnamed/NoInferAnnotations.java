/*
 * Holds a fixed set of two class-id annotations, kotlin.internal.NoInfer and
 * kotlin.internal.Exact, built once when the class loads.
 */
package unnamed;

import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public abstract class NoInferAnnotations
{
    public static final Set annotations;
    
    static {
        annotations = ArgsConverter.setOf(new ClassIdAnnotation[] { new ClassIdAnnotation("kotlin.internal.NoInfer"), new ClassIdAnnotation("kotlin.internal.Exact") });
    }
}
