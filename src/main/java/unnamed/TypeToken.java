/*
 * Base for wrappers of a reflected Type whose equals, hashCode and toString all derive from
 * type(). Because equals tests instanceof rather than the exact class, tokens of different
 * subclasses wrapping equal types are equal. findAnnotation returns the first entry of
 * getAnnotations() whose resolved annotation id equals klass, or null.
 */
package unnamed;

import java.lang.reflect.Type;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public abstract class TypeToken implements AnnotationOwner {
    public abstract Type type();

    @Override // unnamed.AnnotationOwner
    public AnnotationInstance findAnnotation(ClassIdAnnotation klass) {
        // A null klass throws here, before the scan starts.
        klass.getClass();
        for (Object item : getAnnotations()) {
            AnnotationInstance annotationInstance = (AnnotationInstance) item;
            if (Objects2.areEqual(ClassIdResolver.resolve(ScopedTaskBase.unwrapScopeDestructedException(
                    ScopedTaskBase.annotationType(annotationInstance.annotation))).toAnnotationId(), klass)) {
                return annotationInstance;
            }
        }
        return null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && Objects2.areEqual(type(), ((TypeToken) obj).type());
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return type().hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return getClass().getName() + ": " + type();
    }
}
