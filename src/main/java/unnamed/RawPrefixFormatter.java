/*
 * Renders a ProviderDependency as its string, prefixed with "(raw) " when isRaw is set. A null
 * input throws NullPointerException.
 */
package unnamed;

public final class RawPrefixFormatter implements ValueTransform {
    public final boolean isRaw;

    public RawPrefixFormatter(boolean bl) {
        this.isRaw = bl;
    }

    @Override
    public final Object invoke(Object object) {
        ProviderDependency dependency = (ProviderDependency) object;
        dependency.getClass();
        return (this.isRaw ? "(raw) " : "") + dependency;
    }
}
