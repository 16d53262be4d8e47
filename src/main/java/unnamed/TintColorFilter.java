/*
 * A Porter-Duff color filter with no added behaviour; it tints with the given color and mode.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class TintColorFilter extends PorterDuffColorFilter {

    public TintColorFilter(int color, PorterDuff.Mode mode) {

        super(color, mode);

    }

}
