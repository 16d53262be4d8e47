/*
 * Exposes the annotations declared on a reflected TypeVariable through the AnnotationOwner
 * contract. Both lookups treat a variable that is not an AnnotatedElement as having no
 * annotations: findAnnotation then returns null, and getAnnotations returns an empty list.
 * Equality and hash code follow the wrapped variable, so two wrappers of the same variable are
 * interchangeable, for example as map keys.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.TypeVariable;
import java.util.Collection;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class TypeParameterAnnotations extends AbstractAnnotation implements AnnotationOwner, ScrollAndSizeSource {
    public final TypeVariable typeVariable;

    public TypeParameterAnnotations(TypeVariable typeVariable) {
        super();
        this.typeVariable = typeVariable;
    }

    @Override
    public final AnnotationInstance findAnnotation(ClassIdAnnotation fqName) {
        TypeVariable typeVariable = this.typeVariable;
        AnnotatedElement element;
        if (typeVariable instanceof AnnotatedElement) {
            element = (AnnotatedElement) typeVariable;
        } else {
            element = null;
        }
        if (element != null) {
            // Only the annotations written directly on the type parameter are searched for the
            // given name.
            Annotation[] declaredAnnotations = element.getDeclaredAnnotations();
            if (declaredAnnotations != null) {
                return ToastUtils.findAnnotationIn(declaredAnnotations, fqName);
            }
        }

        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof TypeParameterAnnotations) {
            TypeVariable otherVariable = ((TypeParameterAnnotations) other).typeVariable;
            // Objects2.areEqual compares the wrapped variables, not the wrapper instances.
            return Objects2.areEqual(this.typeVariable, otherVariable);
        } else {
            return false;
        }
    }

    @Override
    public final Collection getAnnotations() {
        TypeVariable typeVariable = this.typeVariable;
        AnnotatedElement element;
        if (typeVariable instanceof AnnotatedElement) {
            element = (AnnotatedElement) typeVariable;
        } else {
            element = null;
        }
        if (element != null) {
            Annotation[] declaredAnnotations = element.getDeclaredAnnotations();
            if (declaredAnnotations != null) {
                return ToastUtils.toAnnotationList(declaredAnnotations);
            }
        }

        // EmptyList.INSTANCE is Kotlin's shared empty list, so no new collection is created for
        // the empty case.
        return EmptyList.INSTANCE;
    }

    @Override
    public final int hashCode() {
        // Delegating to the variable keeps the hash consistent with equals.
        return this.typeVariable.hashCode();
    }

    @Override
    public final String toString() {
        // The wrapper's class name comes before the variable's own text, e.g.
        // "unnamed.TypeParameterAnnotations: T" for a parameter named T.
        return TypeParameterAnnotations.class.getName() + ": " + this.typeVariable;
    }
}
