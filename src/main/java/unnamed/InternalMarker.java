/*
 * Declares an annotation type with no members, used only as a marker.
 */
package unnamed;

public @interface InternalMarker {
}
