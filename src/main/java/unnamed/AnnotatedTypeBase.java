/*
 * Abstract base for an annotated type that may be marked nullable. substitute and makeNullable
 * forward to the abstract withArguments and withNullability, which subclasses implement. toString
 * renders the annotations, the constructor, any arguments and a nullability mark.
 */
package unnamed;

public abstract class AnnotatedTypeBase extends TypeRefiner implements TypeMarker, Annotated {
    public abstract AnnotatedTypeBase withNullability(boolean nullable);

    public abstract AnnotatedTypeBase withArguments(AnnotationSet arguments);

    @Override
    public TypeRefiner substitute(AnnotationSet arguments) {
        return this.withArguments(arguments);
    }

    @Override
    public TypeRefiner makeNullable(boolean nullable) {
        return this.withNullability(nullable);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (AnnotationDescriptor a : this.getAnnotations()) {
            // Each annotation is rendered by the DEBUG renderer and wrapped as "[...] ", so two
            // annotations A and B give "[A] [B] " before the constructor text.
            for (String s : new String[]{"[", DescriptorRendererBase.DEBUG.renderAnnotation(a, null), "] "}) {
                sb.append(s);
            }
        }
        sb.append(this.getConstructor());
        if (!this.getArguments().isEmpty()) {
            kotlin.collections.a.f1(this.getArguments(), sb, ", ", "<", ">", null, 112);
        }
        // A trailing "?" follows the arguments only for marked-nullable types, for example "[A]
        // Ctor?".
        if (this.isMarkedNullable()) {
            sb.append("?");
        }
        return sb.toString();
    }

}
