/*
 * Supplier whose fixed kind chooses what invoke builds from the component source. Kind 0 wraps the
 * source's dependency in a new ComponentWrapper. Any other kind returns ColorUtil.create(source,
 * false).
 */
package unnamed;

public final class SwitchingSupplier implements ObjectSupplier {
    public final int kind;
    public final ComponentSource source;

    public SwitchingSupplier(ComponentSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ComponentSource source = this.source;
        switch (kind) {
            case 0:
                return new ComponentWrapper(source.dependency);
            default:
                return ColorUtil.create(source, false);
        }
    }
}
