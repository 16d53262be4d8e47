/*
 * A singleton transform that returns its non-null argument unchanged and throws on null.
 */
package unnamed;

public final class IdentityConverter extends AppRuntime {
    public static final IdentityConverter INSTANCE = new IdentityConverter();

    @Override
    public final Value transform(Value value) {
        value.getClass();
        return value;
    }
}
