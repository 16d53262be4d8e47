/*
 * Joins the AnnotationOwner and TypeDeclaration contracts into one type without adding members.
 */
package unnamed;

public interface ScrollAndSizeSource extends AnnotationOwner, TypeDeclaration {
}
