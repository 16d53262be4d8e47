/*
 * Mutable holder for one boolean, false until set, that can be shared and changed by several
 * callers.
 */
package unnamed;

public final class FlagHolder {
    public boolean enabled;
}
