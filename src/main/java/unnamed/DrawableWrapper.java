/*
 * Contract pairing a held drawable getter with a drawable-to-drawable wrap.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableWrapper {
   Drawable getDrawable();

   Drawable wrap(Drawable drawable);
}
