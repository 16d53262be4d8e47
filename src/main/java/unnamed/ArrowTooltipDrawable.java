/*
 * Tooltip drawable with a triangular arrow on its bottom edge and one line of centered text.
 * getEdgeShift measures how far the bounds overflow the display frame; draw translates the body by
 * that amount while getArrowShape offsets the arrow by the opposite amount, clamped to the body
 * width, so the arrow's net position stays put within that limit. Size comes from text width,
 * padding and minimums, and the shape is rebuilt on bounds changes when adjustShapeToBounds is
 * set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public final class ArrowTooltipDrawable extends TintedShapeDrawable implements TextChangeListener {
    public boolean adjustShapeToBounds;
    public int arrowOffset;
    public int arrowSize;
    public final Context context;
    public float contentAlpha;
    public int minWidth;
    public CharSequence text;
    /**
     * Frame the tooltip is kept inside; it starts empty and is read only by getEdgeShift.
     */
    public final Rect displayFrame;
    public int edgeMargin;
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final StyledTextMeasure textMeasure = new StyledTextMeasure(this);
    public final LayoutChangeDispatcher layoutChangeListener = new LayoutChangeDispatcher(this, 1);
    public int horizontalPadding;
    public float pivotX;
    public float pivotY;
    public float scaleX;
    public float scaleY;
    public int minHeight;

    // How far the drawable must shift to stay inside the display frame.
    public final float getEdgeShift() {
        int i;
        // Right overflow is checked first: e.g. frame right 1000, bounds right 990, arrowOffset 0,
        // margin 20 gives -10, a shift left; otherwise frame left 0, bounds left 5, margin 20
        // gives 15, a shift right, and a left result of zero or less means no shift.
        if (((this.displayFrame.right - getBounds().right) - this.arrowOffset) - this.edgeMargin < 0) {
            i = ((this.displayFrame.right - getBounds().right) - this.arrowOffset) - this.edgeMargin;
        } else if (((this.displayFrame.left - getBounds().left) - this.arrowOffset) + this.edgeMargin <= 0) {
            return 0.0f;
        } else {
            i = ((this.displayFrame.left - getBounds().left) - this.arrowOffset) + this.edgeMargin;
        }
        return (float) i;
    }

    public final OffsetCurve getArrowShape() {
        // Arrow offset is -edgeShift clamped to plus or minus (width − arrowSize·√2)/2; e.g. width
        // 100 and arrowSize 10 give a limit of about 42.9, so an edge shift of -10 becomes an
        // offset of 10.
        float min = Math.min(Math.max(-getEdgeShift(), -((float) ((((double) getBounds().width()) - (((double) this.arrowSize) * Math.sqrt(2.0d))) / 2.0d))), (float) ((((double) getBounds().width()) - (((double) this.arrowSize) * Math.sqrt(2.0d))) / 2.0d));
        return new OffsetCurve(new TriangleEdge(this.arrowSize), min);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        float edgeShift = getEdgeShift();
        // Lifts the content by arrowSize·(√2 − 1), about 4.14 px for an arrowSize of 10.
        float sqrt = (float) (-(Math.sqrt(2.0d) * ((double) this.arrowSize) - ((double) this.arrowSize)));
        // Scales around a pivot given as fractions of the bounds, the center by default; save and
        // restore undo both the scale and the translation.
        canvas.scale(this.scaleX, this.scaleY, getBounds().left + (this.pivotX * ((float) getBounds().width())), getBounds().top + (this.pivotY * ((float) getBounds().height())));
        canvas.translate(edgeShift, sqrt);
        super.draw(canvas);
        CharSequence charSequence = this.text;
        if (charSequence != null) {
            StyledTextMeasure styledTextMeasure = this.textMeasure;
            Rect bounds = getBounds();
            float centerY = (float) bounds.centerY();
            styledTextMeasure.paint.getFontMetrics(this.fontMetrics);
            Paint.FontMetrics fontMetrics = this.fontMetrics;
            // Baseline that centers the glyphs vertically: ascent is negative, so e.g. ascent -30
            // and descent 8 put the baseline 11 px below the center.
            int i2 = (int) (centerY - ((fontMetrics.descent + fontMetrics.ascent) / 2.0f));
            // Style, drawable state and alpha reach the paint only when a text style is set;
            // otherwise the paint keeps its previous settings.
            if (styledTextMeasure.style != null) {
                styledTextMeasure.paint.drawableState = getState();
                FontLoader style = styledTextMeasure.style;
                TextPaint textPaint = styledTextMeasure.paint;
                FontLoadCallback callback = styledTextMeasure.paintCallback;
                style.updateDrawState(this.context, textPaint, callback);
                styledTextMeasure.paint.setAlpha((int) (this.contentAlpha * 255.0f));
            }
            canvas.drawText(charSequence, 0, charSequence.length(), (float) bounds.centerX(), (float) i2, styledTextMeasure.paint);
        }
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        // Compares the text size, not the full line height, with minHeight, then truncates to int.
        return (int) Math.max(this.textMeasure.paint.getTextSize(), (float) this.minHeight);
    }

    @Override
    public final int getIntrinsicWidth() {
        float f = (float) (this.horizontalPadding * 2);
        CharSequence charSequence = this.text;
        // E.g. padding 8 and text width 50 give 66, raised to 80 if minWidth is 80; with no text
        // only the padding counts.
        return (int) Math.max(f + (charSequence == null ? 0.0f : this.textMeasure.getWidth(charSequence.toString())), (float) this.minWidth);
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // The arrow is recomputed from the new bounds and set as the bottom edge of a copy of the
        // current shape appearance.
        if (this.adjustShapeToBounds) {
            ShapeAppearanceBuilder builder = getShapeAppearance().toBuilder();
            builder.bottomEdge = getArrowShape();
            setShapeAppearanceModel(builder.build());
        }
    }

    public ArrowTooltipDrawable(Context context2, int i) {
        super(context2, null, 0, i);
        this.context = context2;
        TextPaint textPaint = this.textMeasure.paint;
        float f = context2.getResources().getDisplayMetrics().density;
        textPaint.density = f;
        this.pivotX = 0.5f;
        this.pivotY = 0.5f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.contentAlpha = 1.0f;
        this.displayFrame = new Rect();
        // Centered alignment matches drawText at bounds.centerX() in draw; the paint density comes
        // from the display metrics.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
}
