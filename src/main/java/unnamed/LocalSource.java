/*
 * Provides one shared instance named "local" with its flag set to false.
 */
package unnamed;

public final class LocalSource extends NamedFlag {
    public static final LocalSource LOCAL;

    static {
        LOCAL = new LocalSource("local", false);
    }

    public LocalSource(String str, boolean flag) {
        super(str, flag);
    }
}
