/*
 * Subtype of ReaderCallback that adds no members of its own.
 */
package unnamed;

public interface ReaderCallback2 extends ReaderCallback {
}
