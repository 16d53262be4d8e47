/*
 * A single shared visibility flag named protected_static, displayed as the protected keyword
 * followed by a protected static comment, whose package-private form is ProtectionMode.PROTECTED.
 */
package unnamed;

public final class ProtectedStaticVisibility
extends NamedFlag {
    public static final ProtectedStaticVisibility PROTECTED_STATIC = new ProtectedStaticVisibility("protected_static", true);

    public ProtectedStaticVisibility(String name, boolean flag) {
        super(name, flag);
    }

    @Override
    public final String getDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public final NamedFlag toPackagePrivate() {
        return ProtectionMode.PROTECTED;
    }
}
