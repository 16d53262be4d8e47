/*
 * Supplies a ShapeableImageView's outline from its shape appearance, using a lazily created shape
 * drawable sized to the view's rounded destination bounds.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    /**
     * Reused across calls, so outline queries allocate no new Rect.
     */
    public final Rect clipRect = new Rect();
    public final ShapeableImageView shapeView;

    public ShapeOutlineProvider(ShapeableImageView shapeView2) {
        this.shapeView = shapeView2;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Without a shape appearance model, the outline is left untouched.
        if (this.shapeView.shapeAppearanceModel != null) {
            if (this.shapeView.shadowDrawable == null) {
                this.shapeView.shadowDrawable = new TintedShapeDrawable(this.shapeView.shapeAppearanceModel);
            }
            RectF destination = this.shapeView.destination;
            destination.round(this.clipRect);
            this.shapeView.shadowDrawable.setBounds(this.clipRect);
            this.shapeView.shadowDrawable.getOutline(outline);
        }
    }
}
