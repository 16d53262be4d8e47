/*
 * Passes per-type inset values to the platform builder held by the base class, converting the type
 * mask and the value to platform forms.
 */
package unnamed;

public final class InsetsDelegate extends InsetsAdapterBase {

    public InsetsDelegate() {

    }

    @Override
    public void applyInsets(int typeMask, InsetsValue insetsValue) {
        platformBuilder.setInsets(InsetsMapper.toPlatformType(typeMask), insetsValue.toPlatformInsets());
    }

    public InsetsDelegate(WindowInsetsCompat windowInsetsCompat) {
        super(windowInsetsCompat);
    }
}
