/*
 * Immutable holder pairing an integer code and a name with an enabled flag.
 */
package unnamed;

public final class TaggedValue {
    public final int code;
    public final boolean enabled;
    public final String name;

    public TaggedValue(int code, String name, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
        this.name = name;
    }
}
