/*
 * A layer that draws a list of shapes by wrapping them in a single ContentGroup and routing
 * drawing, bounds and key-path lookups to that group. When the layer model has a drop shadow, a
 * ShadowAnimation is built once in the constructor. drawLayer then uses it to replace the incoming
 * ShadowStyle, and addValueCallback uses it to attach callbacks for its color, opacity, position,
 * anchor point and scale. The parent layer passed in is the fallback source for the drop-shadow
 * effect.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContainerLayer extends BaseLayer {

    /**
     * The enclosing layer passed to the constructor, read only by getDropShadowEffect.
     */
    public final ParentLayer layerModel;
    
    public final ContentGroup containerLayer;
    
    /**
     * Stays null when the layer has no drop shadow, and every method that uses it checks for null
     * first.
     */
    public ShadowAnimation transformAnimation;

    
    public ContainerLayer(com.airbnb.lottie.b drawable,
                          LayerModel model,
                          ParentLayer parent,
                          Composition composition) {
    
        super(drawable, model);
        this.layerModel = parent;
        // All of the model's shapes go into one group named "__container", so the ContentGroup
        // treats them as a single unit.
        ShapeGroupModel shapeGroup = new ShapeGroupModel("__container", model.shapes, false);
        this.containerLayer = new ContentGroup(drawable, this, shapeGroup, composition);
        List list = Collections.EMPTY_LIST;
        // The same empty list is passed for both arguments, so the group starts out with no
        // neighbouring contents.
        this.containerLayer.setContents(list, list);
        ShadowModel dropShadow = layer.dropShadow;
        if (dropShadow != null) {
            this.transformAnimation = new ShadowAnimation(this, this, dropShadow);
        }
        
    }
    
    @Override
    public final void getBounds(RectF rectF,
                            Matrix matrix,
                            boolean z) {
        super.getBounds(rectF, matrix, z);
        // The group measures against this layer's boundsMatrix rather than the matrix passed in,
        // and the super call comes first.
        this.containerLayer.getBounds(rectF, this.boundsMatrix, z);
    }
    
    @Override
    public final void addValueCallback(ValueHolder colorLerpHelper, Object obj) {
        super.addValueCallback(colorLerpHelper, obj);
        PointF p = LayerProperty.PREVIEW_ANIMATION;
        Integer num = 5;
        ShadowAnimation animation = this.transformAnimation;
        // Callbacks are matched by identity. The boxed 5 compares equal to another autoboxed 5
        // only because Integer caches small values. The first match returns, and without a shadow
        // animation only the superclass gets the callback.
        if (obj == num && animation != null) {
            animation.colorAnimation.setValueCallback(colorLerpHelper);
            return;
        }
        if (obj == LayerProperty.ANIMATABLE_OPACITY && animation != null) {
            animation.setOpacityCallback(colorLerpHelper);
            return;
        }
        if (obj == LayerProperty.ANIMATABLE_POSITION && animation != null) {
            animation.positionAnimation.setValueCallback(colorLerpHelper);
            return;
        }
        if (obj == LayerProperty.ANIMATABLE_ANCHOR_POINT && animation != null) {
            animation.anchorPointAnimation.setValueCallback(colorLerpHelper);
            return;
        }
        if (obj == LayerProperty.ANIMATABLE_SCALE && animation != null) {
            animation.scaleAnimation.setValueCallback(colorLerpHelper);
        }
    }
    
    @Override
    public final void drawLayer(Canvas canvas,
                            Matrix matrix,
                            int i,
                            ShadowStyle p) {
    
        ShadowAnimation animation = this.transformAnimation;
        // With no shadow animation the caller's ShadowStyle p is passed through unchanged;
        // otherwise the animation's value for this matrix and alpha replaces it.
        if (animation != null) {
            p = animation.evaluate(matrix, i);
        }
        this.containerLayer.draw(canvas, matrix, i, p);
    }
    
    @Override
    public final SwitchDelegate getDropShadowEffect() {
        // Prefers this layer's own effect and otherwise uses the parent's, so the parent must be
        // non-null whenever this layer has no effect of its own.
        SwitchDelegate effect = layer.effect;
        if (effect != null) {
            return effect;
        }
        return this.layerModel.layer.effect;
    }
    
    @Override
    public final void resolveKeyPath(PropertyPath path, int depth, ArrayList list, PropertyPath partialPath) {
        // Key paths resolve only against the wrapped group's contents.
        this.containerLayer.resolveKeyPath(path, depth, list, partialPath);
    }
}
