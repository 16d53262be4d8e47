/*
 * Single-method contract turning TypeParameterAnnotations into a TypeParameter.
 */
package unnamed;

public interface Converter {

    TypeParameter convert(TypeParameterAnnotations annotations);
}
