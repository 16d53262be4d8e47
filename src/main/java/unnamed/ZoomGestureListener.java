/*
 * Handles taps on a zoomable image view: a single tap on an unzoomed image calls onClose on the
 * adapter's item-click listener, and a double tap either toggles between minimum and maximum zoom
 * or, once the finger moves, zooms continuously with the vertical drag. Points and scale saved on
 * the double tap's ACTION_DOWN drive the later move and up events.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elnonix.manga.libbase.matisse.adapter.ImagePreviewAdapter;
import com.elnonix.manga.libbase.view.zoomable.ZoomableDraweeView;

import kotlin.Pair;

public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ZoomableDraweeView draweeView;
    public boolean isDragging;
    public final PointF startPoint;
    public final PointF startImagePoint;
    public float startScale;
    /**
     * Pairs the view whose zoom state is checked with the adapter whose listener is told to close;
     * while null, single taps only reach the superclass.
     */
    public Pair<ZoomableDraweeView, ImagePreviewAdapter> hostHolder;

    public ZoomGestureListener(ZoomableDraweeView draweeView) {
        this.draweeView = draweeView;
        this.startPoint = new PointF();
        this.startImagePoint = new PointF();
        this.startScale = 1f;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        Pair<ZoomableDraweeView, ImagePreviewAdapter> holder = this.hostHolder;
        // Acts only when the paired view reports isUnzoomed; the tap reaches the superclass in
        // every case.
        if (holder != null && ((TransformZoomableController) holder.getFirst().getZoomableController()).isUnzoomed()) {
            ImagePreviewAdapter.OnItemClickListener activityHolder = holder.getSecond().getMOnItemClickListener();
            if (activityHolder != null) {
                activityHolder.onClose();
            }
        }
        return super.onSingleTapConfirmed(e);
    }

    // The vertical distance from the start point scales the zoom; dragging up zooms out.
    public final float computeScaleForDrag(PointF currentPoint) {
        // startScale 2 and a 500-pixel move give factor 1.5, so scale 3 when dragging down and
        // about 1.33 when dragging up.
        float scaleFactor = Math.abs(currentPoint.y - startPoint.y) * 0.001F + 1.0F;
        return currentPoint.y < startPoint.y
                ? startScale / scaleFactor
                : startScale * scaleFactor;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        ZoomableController controller = draweeView.getZoomableController();
        TransformZoomableController zc = (TransformZoomableController) controller;
        float[] ma = zc.matrixValues;
        Matrix matrix = zc.getTransform();
        float maxScale = zc.maxScaleFactor;
        float minScale = zc.minScaleFactor;
        PointF currentPoint = new PointF(e.getX(), e.getY());
        PointF imagePoint = zc.mapViewToImage(currentPoint);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.startPoint.set(currentPoint);
                this.startImagePoint.set(imagePoint);
                matrix.getValues(ma);
                // ma[0] is the matrix's MSCALE_X entry, used as the scale a drag starts from.
                this.startScale = ma[0];
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 20 pixels from the down point starts a drag, and isDragging
                // then stays true until ACTION_UP, so smaller jitter still counts as a tap.
                isDragging = isDragging || Math.hypot(currentPoint.x -
                        startPoint.x, currentPoint.y - startPoint.y) > 20.0;
                if (isDragging) {
                    float dragScale = computeScaleForDrag(currentPoint);
                    TransformZoomableController zc2 = (TransformZoomableController) controller;
                    // Anchors are the points saved on ACTION_DOWN rather than the current pointer.
                    zc2.zoomToPoint(dragScale, startImagePoint, startPoint, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    float dragScale = computeScaleForDrag(currentPoint);
                    TransformZoomableController zc2 = (TransformZoomableController) controller;
                    zc2.zoomToPoint(dragScale, startImagePoint, startPoint, 0);
                } else {
                    // A plain double tap zooms in below the midpoint scale and out above it.
                    matrix.getValues(ma);
                    // With min 1 and max 3 the midpoint is 2, so scale 1.5 goes to 3 and scale 2.5
                    // back to 1.
                    float targetScale = ma[0] < (maxScale + minScale) * 0.5f ? maxScale : minScale;
                    TransformZoomableController zc2 = (TransformZoomableController) controller;
                    zc2.zoomToPoint(targetScale, imagePoint, currentPoint, 300L);
                }
                // Reset so the next double tap starts as a tap, not a drag.
                isDragging = false;
                return true;
            default:
                return true;
        }
    }
}
