/*
 * Immutable fill settings for a shape: id, enabled flag, path fill type, animatable color and
 * opacity, and hidden flag. toContent turns them into a FillContent drawn for the given layer.
 */
package unnamed;

import android.graphics.Path;

public final class ShapeFill implements ContentModel {
    public final String id;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final AnimatableValue color;
    public final AnimatableValue opacity;
    public final boolean hidden;

    public ShapeFill(String id, boolean fillEnabled, Path.FillType fillType, AnimatableValue color, AnimatableValue opacity, boolean hidden) {
        this.id = id;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public final LayerContent toContent(com.airbnb.lottie.b drawable, Composition composition, Layer layer) {
        // The drawable and layer are passed on, and this model supplies the fill settings.
        return new FillContent(drawable, layer, this);
    }

    @Override
    public final String toString() {
        // The text carries only fillEnabled; the color label has no value after it.
        return StringBuilderUtils.appendWithSuffix(new StringBuilder("ShapeFill{color=, fillEnabled="), this.fillEnabled, '}');
    }
}
