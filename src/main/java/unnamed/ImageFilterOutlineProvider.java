/*
 * Gives an ImageFilterView a rounded-rectangle outline covering its full size, with the corner
 * radius chosen by kind.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class ImageFilterOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final ImageFilterView view;

    public ImageFilterOutlineProvider(ImageFilterView view, int kind) {
        super();
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int kind = this.kind;
        // The outline is sized from the view given to the constructor, not from the view argument,
        // so the provider must be set on that same view.
        ImageFilterView imageView = this.view;
        // Kind 0 scales the radius by the shorter side: width 200, height 100 and roundPercent = 1 give
        // 100*1/2 = 50. Other kinds use round directly as the radius.
        switch (kind) {
            case 0:
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                outline.setRoundRect(0, 0, width, height, (Math.min(width, height) * imageView.getRoundPercent()) / 2.0F);
                return;
            default:
                // Any kind other than 0 lands here.
                outline.setRoundRect(0, 0, imageView.getWidth(), imageView.getHeight(), imageView.getRound());
        }
    }
}
