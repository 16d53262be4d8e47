/*
 * Lottie layer that occupies no area and draws nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class TransparentLayer extends BaseLayer {
    public TransparentLayer(com.airbnb.lottie.b lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public final void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // super runs first, then its result is discarded by zeroing outBounds, so the layer always
        // reports empty bounds.
        super.computeBounds(outBounds, parentMatrix, applyParents);
        outBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha, ShadowStyle parentBlendModeFilter) {
    }
}
