/*
 * Sets a view's tooltip text through View.setTooltipText, a platform method available from API
 * level 26.
 */
package unnamed;

import android.view.View;

public abstract class TooltipHelper {
    public static void setTooltip(View view, CharSequence charSequence) {
        view.setTooltipText(charSequence);
    }
}
