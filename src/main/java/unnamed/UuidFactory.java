/*
 * Builds a Kotlin Uuid from its two 64-bit halves. When both halves are zero it returns the shared
 * Uuid.a instead of a new instance.
 */
package unnamed;

import kotlin.uuid.Uuid;

public final class UuidFactory {
    public static Uuid fromLongs(long mostSignificantBits, long leastSignificantBits) {
        return (mostSignificantBits == 0L && leastSignificantBits == 0L) ? Uuid.a : new Uuid(mostSignificantBits, leastSignificantBits, null);
    }
}
