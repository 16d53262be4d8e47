/*
 * Lottie repeater content. It takes the contents listed before it and draws them copies times,
 * each copy moved by the transform's matrix for its index plus offset. Each copy's alpha is
 * blended from the start opacity to the end opacity. The constructor registers the copies, offset
 * and transform animations on the layer and redraws the drawable when any of them changes.
 * initContents must run before setContents, getPath, getBounds or draw, because those use
 * contentsGroup.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class RepeaterContent implements DrawingContent, PathProvider, GreedyContent, AnimationListener, DrawableContent {
    public final com.airbnb.lottie.b drawable;
    public final FloatKeyframeAnimation copies;
    /**
     * Stays null until initContents builds it, and is set only once.
     */
    public ContentGroup contentsGroup;
    public final FloatKeyframeAnimation offset;
    public final String name;
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final TransformAnimation transform;
    public final BaseLayer layer;
    public final boolean hidden;

    public RepeaterContent(com.airbnb.lottie.b drawable, BaseLayer layer, RepeaterShape repeater) {
        this.drawable = drawable;
        this.layer = layer;
        this.name = (String) repeater.name;
        this.hidden = repeater.hidden;
        this.copies = repeater.copies.createAnimation();
        // Adding the animation to the layer lets the layer drive its progress. The listener then
        // invalidates the drawable on each change.
        layer.addAnimation(copies);
        copies.addUpdateListener(this);
        offset = ((AnimatableDimension) repeater.offset).createAnimation();
        layer.addAnimation(offset);
        offset.addUpdateListener(this);
        AnimatableTransform transform = (AnimatableTransform) repeater.transform;
        transform.getClass();
        this.transform = new TransformAnimation(transform);
        this.transform.addAnimationsToLayer(layer);
        this.transform.addListener(this);
    }

    @Override
    public final void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
        contentsGroup.setContents(contentsBefore, contentsAfter);
    }

    @Override
    public final void applyChanges(KeyPath keyPath, int i, ArrayList keyPathElements, KeyPath currentDepth) {
        MiscUtils.resolveKeyPath(keyPath, i, keyPathElements, currentDepth, this);
        // The key path is resolved for the repeater itself first, then for each drawable child in
        // the group.
        for (int i2 = 0; i2 < contentsGroup.contents.size(); i2++) {
            Content content = (Content) contentsGroup.contents.get(i2);
            if (content instanceof DrawableContent) {
                MiscUtils.resolveKeyPath(keyPath, i, keyPathElements, currentDepth, (DrawableContent) content);
            }
        }
    }

    @Override
    public final Path getPath() {
        // The path is rebuilt on every call. With copies 3 and offset 0.5, the group path is added
        // under the matrices for 2.5, 1.5 and 0.5. A fractional count is truncated, so 2.7 gives 2
        // copies.
        Path path = contentsGroup.getPath();
        this.path.reset();
        float copies = (Float) this.copies.getValue();
        float offset = (Float) this.offset.getValue();
        for (int i = (int) copies - 1; i >= 0; i--) {
            Matrix matrix = this.transform.getMatrixForCopy(i + offset);
            this.matrix.set(matrix);
            this.path.addPath(path, this.matrix);
        }
        return this.path;
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        contentsGroup.getBounds(outBounds, parentMatrix, applyParents);
    }

    @Override
    public final void initContents(ListIterator listIterator) {
        // Later calls keep the first group and leave the list untouched.
        if (contentsGroup != null) {
            return;
        }
        // Moves the iterator back to this repeater. Everything before it is then taken into the
        // group and removed from the shared list, so the contents are drawn only through the
        // repeater.
        while (listIterator.hasPrevious() && listIterator.previous() != this) {}
        ArrayList arrayList = new ArrayList();
        while (listIterator.hasPrevious()) {
            arrayList.add((Content) listIterator.previous());
            listIterator.remove();
        }
        // The items were collected backwards, so reversing restores their drawing order.
        Collections.reverse(arrayList);
        contentsGroup = new ContentGroup(drawable, layer, "Repeater", hidden, arrayList, null);
    }

    @Override
    public final void dispatchValue(ValueHolder4 keyPath, Object callback) {
        if (!transform.applyValueCallback(keyPath, callback)) {
            // The transform's properties are tried first. Copies and offset are then matched by
            // identity against the property constants.
            if (callback == DefaultDrawingValues.scaleFour) {
                copies.setValueCallback(keyPath);
            } else if (callback == DefaultDrawingValues.scaleFive) {
                offset.setValueCallback(keyPath);
            }
        }
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int parentAlpha, ShadowStyle shadowState) {
        float copies = (Float) this.copies.getValue();
        float offset = (Float) this.offset.getValue();
        TransformAnimation transform = this.transform;
        // Opacities are stored as percentages, so 100 becomes 1.0.
        float startOpacity = (Float) transform.startOpacity.getValue() / 100.0f;
        float endOpacity = (Float) transform.endOpacity.getValue() / 100.0f;
        for (int i = (int) copies - 1; i >= 0; i--) {
            Matrix matrix2 = this.matrix;
            matrix2.set(matrix);
            matrix2.preConcat(transform.getMatrixForCopy(i + offset));
            // With start 1, end 0, copies 4 and parentAlpha 255, copy 2 gets lerp(1, 0, 0.5) =
            // 0.5, which gives alpha 127. The divisor is the untruncated count, and copy 0 gets
            // the full start opacity.
            contentsGroup.draw(canvas, matrix2, (int) (MiscUtils.lerp(startOpacity, endOpacity, i / copies) * parentAlpha), shadowState);
        }
    }
}
