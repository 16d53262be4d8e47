/*
 * Image span that centres its drawable vertically on the line. getSize sets the font metrics
 * around the drawable's height, and draw translates the drawable to the middle of the line box.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ImageSpan;
import java.util.Objects;

public final class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                           int y, int bottom, Paint paint) {
        Objects.requireNonNull(canvas);
        Objects.requireNonNull(text);
        Objects.requireNonNull(paint);
        canvas.save();
        int drawableHeight = getDrawable().getBounds().bottom;
        // The bottom edge of the bounds serves as the height; with top 0, bottom 40 and a 20-pixel
        // drawable, the image starts at 10.
        float transY = ((bottom - top) - drawableHeight) / 2.0F + top;
        canvas.translate(x, transY);
        getDrawable().draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Objects.requireNonNull(paint);
        Rect rect = getDrawable().getBounds();
        Objects.requireNonNull(rect);
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // This is integer division: drawable height 40 and font height 20 give centerY 5, so
            // ascent and top become -25 while descent and bottom become 15.
            int centerY = fontHeight / 4;
            int top = drHeight / 2 - centerY;
            int bottom = drHeight / 2 + centerY;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }
}
