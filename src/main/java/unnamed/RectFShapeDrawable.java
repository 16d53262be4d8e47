/*
 * Drawable constant state that pairs a shape appearance with a RectF and creates
 * BoundedShapeDrawable instances bound to itself.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectFShapeDrawable extends ShapeDrawableState {
    public final RectF rect;

    public RectFShapeDrawable(RectFShapeDrawable rectFShapeDrawable) {
        super(rectFShapeDrawable);
        // The copy shares the same RectF object as the source state, so a change to it shows in
        // both.
        this.rect = rectFShapeDrawable.rect;
    }

    @Override
    public final Drawable newDrawable() {
        BoundedShapeDrawable drawable = new BoundedShapeDrawable(this);
        drawable.drawableState = this;
        drawable.invalidateSelf();
        return drawable;
    }

    public RectFShapeDrawable(ShapeAppearanceModel shapeAppearanceModel, RectF rectF) {
        super(shapeAppearanceModel);
        this.rect = rectF;
    }
}
