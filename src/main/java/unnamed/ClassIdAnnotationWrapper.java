/*
 * Wraps a ClassIdAnnotation as an annotation owner whose equality, hash code and string form all
 * come from the wrapped value. It carries no annotations of its own: getAnnotations returns
 * Kotlin's shared empty list and findAnnotation always returns null.
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class ClassIdAnnotationWrapper extends AbstractAnnotation implements AnnotationOwner {

    public final ClassIdAnnotation classId;

    public ClassIdAnnotationWrapper(ClassIdAnnotation classId) {
        // Calling getClass() serves as a null check, throwing NullPointerException for a null
        // argument.
        classId.getClass();
        this.classId = classId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClassIdAnnotationWrapper) {
            ClassIdAnnotation classId = ((ClassIdAnnotationWrapper) obj).classId;
            if (ObjectUtils.equal(this.classId, classId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return classId.hashCode();
    }

    @Override
    public final String toString() {
        return ClassIdAnnotationWrapper.class.getName() + ": " + classId;
    }

    @Override 
    public final Collection getAnnotations(){
        return EmptyList.INSTANCE;
    }

    @Override 
    public final AnnotationInstance findAnnotation(ClassIdAnnotation classId_){
        // Null check only; the argument is otherwise ignored because nothing is ever found.
        classId_.getClass();
        return null;
    }
}
