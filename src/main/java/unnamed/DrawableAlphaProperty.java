/*
 * Exposes a Drawable's alpha as a boxed Integer property named "drawableAlphaCompat", read through
 * getAlpha and written through setAlpha, for property-based animators; DRAWABLE_ALPHA is the
 * shared instance, and non-Drawable targets or non-Integer values make the casts throw.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

public final class DrawableAlphaProperty extends Property {
    public static final DrawableAlphaProperty DRAWABLE_ALPHA = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");

    @Override
    public final Object get(Object drawable) {
        return Integer.valueOf(((Drawable) drawable).getAlpha());
    }

    @Override
    public final void set(Object drawable, Object alpha) {
        ((Drawable) drawable).setAlpha(((Integer) alpha).intValue());
    }

    public DrawableAlphaProperty(Class type, String name) {
        super(type, name);
    }
}
