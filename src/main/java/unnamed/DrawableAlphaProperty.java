package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * This lets animators drive a Drawable's alpha as an Integer. Values reach setAlpha unclamped, and
 * Drawable alpha spans 0 to 255.
 */
public final class DrawableAlphaProperty extends Property {
    public static final DrawableAlphaProperty DRAWABLE_ALPHA = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((Drawable) obj).getAlpha());
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((Drawable) obj).setAlpha(((Integer) obj2).intValue());
    }

    public DrawableAlphaProperty(Class cls, String str) {
        super(cls, str);
    }
}
