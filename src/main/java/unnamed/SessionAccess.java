/*
 * Marker interface joining SessionProvider and Annotated, with no members of its own.
 */
package unnamed;

public interface SessionAccess extends SessionProvider, Annotated {
}
