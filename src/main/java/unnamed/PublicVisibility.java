/*
 * Provides the shared PUBLIC instance of NamedFlag, named "public" with its flag set to true.
 */
package unnamed;

public final class PublicVisibility extends NamedFlag {
    public static final PublicVisibility PUBLIC = new PublicVisibility("public", true);

    public PublicVisibility(String str, boolean z) {
        super(str, z);
    }
}
