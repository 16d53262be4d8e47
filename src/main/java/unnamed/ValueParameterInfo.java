/*
 * Describes one value parameter by its type, annotation array, optional name and vararg flag.
 * Annotation queries go through AnnotationLookup over the stored array. toString prints the class
 * name, a colon, "vararg " when the flag is set, the Names.identifier form of the name (or null
 * when there is none), another colon and the type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collection;

public final class ValueParameterInfo extends AbstractAnnotation implements ValueParameterElement {
    public final ParameterType type;
    public final Annotation[] annotations;
    public final String name;
    public final boolean isVararg;

    public ValueParameterInfo(ParameterType type, Annotation[] annotations, String name, boolean isVararg) {
        super();
        this.type = type;
        this.annotations = annotations;
        this.name = name;
        this.isVararg = isVararg;
    }

    @Override
    public final AnnotationElement findAnnotation(QualifiedName fqName) {
        return AnnotationLookup.find(annotations, fqName);
    }

    @Override
    public final Collection getAnnotations() {
        return AnnotationLookup.toList(annotations);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append(ValueParameterInfo.class.getName()).append(": ").append(isVararg ? "vararg " : "");
        String name = this.name;
        return builder.append(name != null ? Names.identifier(name) : null).append(": ").append(type).toString();
    }
}
