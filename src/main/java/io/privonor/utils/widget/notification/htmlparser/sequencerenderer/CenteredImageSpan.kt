/*
 * Draws an inline image centred on the text's vertical middle rather than resting on the baseline.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencerenderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An inline image centred on the line's text instead of sitting on its baseline. */
internal class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val image = drawable
        val metrics = paint.fontMetricsInt
        // y is the baseline and ascent is negative. With ascent -20, descent 6 and y 100 this
        // gives 93, and a 10-pixel image then starts at 88.
        val textMiddle = y + (metrics.descent + metrics.ascent) / 2
        canvas.save()
        canvas.translate(x, (textMiddle - image.bounds.height() / 2).toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
