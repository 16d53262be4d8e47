package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Wraps the base class's insetsController so callers can read the light-status-bar appearance flag
 * and make hidden system bars reappear briefly on swipe. It can be built from a Window or from an
 * existing controller, each with a DecorViewWrapper.
 */
public final class InsetsControllerImpl30 extends InsetsControllerBase {
    @Override
    public final boolean isLightStatusBars() {
        // Masks the appearance bits, so this returns true only when the light-status-bars bit is
        // set, whatever other appearance bits are on.
        return (insetsController.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }

    @Override
    public final void setSwipeBehavior(){
        insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public InsetsControllerImpl30(Window window, DecorViewWrapper decorViewWrapper) {
        super(window, decorViewWrapper);
    }

    public InsetsControllerImpl30(WindowInsetsController controller, DecorViewWrapper decorViewWrapper) {
        super(controller, decorViewWrapper);
    }
}
