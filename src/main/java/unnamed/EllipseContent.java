/*
 * Builds and caches an animated ellipse path for a shape layer. The constructor creates size and
 * position animations from the circle shape, registers both with the layer and adds this object as
 * their update listener; onValueChanged marks the cached path stale and calls invalidateSelf on
 * the stored lottie object. getPath rebuilds only when stale: four cubic curves around the origin
 * sized from the current size value, then shifted to the current position and trimmed by the
 * simultaneous trim paths gathered in setContents.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public final class EllipseContent implements PathProvider, AnimationListener, DrawableContent {

    public final String name;

    public final com.airbnb.lottie.b lottieDrawable;

    public final BaseKeyframeAnimation positionAnimation;

    public final PointKeyframeAnimation sizeAnimation;

    public final CircleShape circleShape;

    /**
     * Cleared by onValueChanged and set by getPath after each rebuild; while true, getPath returns
     * the path untouched.
     */
    public boolean isPathValid;

    /**
     * Reused across rebuilds and returned directly, so callers always receive this same Path
     * object.
     */
    public final Path path = new Path();

    /**
     * Filled only by setContents and applied at the end of each rebuild.
     */
    public final ItemList2 trimPaths = new ItemList2();

    public EllipseContent(com.airbnb.lottie.b lottieDrawable, BaseLayer layer, CircleShape circleShape) {
        this.name = circleShape.name;
        this.lottieDrawable = lottieDrawable;
        // Its value is a PointF holding full width and height, halved in getPath.
        BaseKeyframeAnimation sizeAnim = circleShape.size.createAnimation();
        this.sizeAnimation = (PointKeyframeAnimation) sizeAnim;
        BaseKeyframeAnimation positionAnim = circleShape.position.createAnimation();
        this.positionAnimation = positionAnim;
        this.circleShape = circleShape;
        layer.addAnimation(sizeAnim);
        layer.addAnimation(positionAnim);
        sizeAnim.addUpdateListener(this);
        positionAnim.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        // Only marks the path stale; the rebuild waits for the next getPath call.
        this.isPathValid = false;
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
        int i = 0;
        while (true) {
            // contentsBefore must be an ArrayList for this cast; contentsAfter is not read.
            ArrayList arrayList = (ArrayList) contentsBefore;
            if (i < arrayList.size()) {
                Content content = (Content) arrayList.get(i);
                if (content instanceof TrimPathContent) {
                    TrimPathContent trimPathContent = (TrimPathContent) content;
                    // Only trim paths of type SIMULTANEOUSLY are kept, and each gets this object
                    // as listener; all other contents are skipped.
                    if (trimPathContent.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                        this.trimPaths.contents.add(trimPathContent);
                        trimPathContent.addListener(this);
                    }
                }
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final void addValueCallback(ValueCallback callback, Object property) {
        // Properties are matched by identity: controlPoint goes to the size animation, originPoint
        // to position, and any other property is ignored.
        if (property == DefaultDrawingValues.controlPoint) {
            this.sizeAnimation.setValueCallback(callback);
            return;
        }
        if (property == DefaultDrawingValues.originPoint) {
            this.positionAnimation.setValueCallback(callback);
        }
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Path getPath() {
        if (this.isPathValid) {
            return this.path;
        }
        // Reset before the hidden check so a hidden shape yields an empty path, cached like any
        // other result.
        this.path.reset();
        CircleShape circleShape = this.circleShape;
        if (circleShape.hidden) {
            this.isPathValid = true;
            return this.path;
        }
        PointF pointF = (PointF) this.sizeAnimation.getValue();
        // A size of 100 by 60 gives half extents 50 and 30 and control offsets of about 27.6 and
        // 16.6.
        float halfWidth = pointF.x / 2.0f;
        float halfHeight = pointF.y / 2.0f;
        // Bezier control point offsets that approximate a quarter ellipse
        float controlX = 0.55228f * halfWidth;
        float controlY = 0.55228f * halfHeight;
        this.path.reset();
        // Both branches start at the top point (0, -halfHeight) and return to it after four
        // curves; reversed heads to the left extreme first, the other branch to the right.
        if (circleShape.reversed) {
            float top = -halfHeight;
            this.path.moveTo(0.0f, top);
            float leftControl = 0.0f - controlX;
            float left = -halfWidth;
            float topControl = 0.0f - controlY;
            this.path.cubicTo(leftControl, top, left, topControl, left, 0.0f);
            float bottomControl = 0.0f + controlY;
            this.path.cubicTo(left, bottomControl, leftControl, halfHeight, 0.0f, halfHeight);
            float rightControl = controlX + 0.0f;
            this.path.cubicTo(rightControl, halfHeight, halfWidth, bottomControl, halfWidth, 0.0f);
            this.path.cubicTo(halfWidth, topControl, rightControl, top, 0.0f, top);
        } else {
            float top = -halfHeight;
            this.path.moveTo(0.0f, top);
            float rightControl = controlX + 0.0f;
            float topControl = 0.0f - controlY;
            this.path.cubicTo(rightControl, top, halfWidth, topControl, halfWidth, 0.0f);
            float bottomControl = 0.0f + controlY;
            this.path.cubicTo(halfWidth, bottomControl, rightControl, halfHeight, 0.0f, halfHeight);
            float left = -halfWidth;
            float leftControl = 0.0f - controlX;
            this.path.cubicTo(leftControl, halfHeight, left, bottomControl, left, 0.0f);
            this.path.cubicTo(left, topControl, leftControl, top, 0.0f, top);
        }
        // The ellipse is built centered on the origin, so offsetting by the position value moves
        // its center there.
        PointF position = (PointF) this.positionAnimation.getValue();
        this.path.offset(position.x, position.y);
        this.path.close();
        // Trimming runs on the closed, positioned path.
        this.trimPaths.apply(this.path);
        this.isPathValid = true;
        return this.path;
    }
}
