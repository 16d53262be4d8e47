/*
 * Draws a white mask over the layout's children so that its bottom edge appears as a downward
 * curve. The curve's radius comes from an attribute or defaults to 24dp. dispatchDraw rebuilds the
 * mask path from the measured size on every draw.
 */
package com.elnonix.manga.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.elnonix.manga.R
import com.elnonix.manga.util.DisplayUtil

class BottomRoundRelativeLayout @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr) {

    private var roundRadius: Int = 50

    private val path = Path()
    private var paint: Paint = Paint()

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // Set before the attributes are read so that getDimensionPixelSize falls back to 24dp when
        // the attribute is absent.
        roundRadius = DisplayUtil.dpToPx(context, 24f)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomRoundRelativeLayout)
            roundRadius = typedArray.getDimensionPixelSize(0, roundRadius)
            typedArray.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so that the fill below covers them.
        super.dispatchDraw(canvas)
        path.reset()
        path.moveTo(0f, 0f)
        path.lineTo(0f,measuredHeight - roundRadius.toFloat())
        // The control point sits r below the bottom, so the curve's middle lands at
        // 0.25(h-r)+0.5(h+r)+0.25(h-r) = h; e.g. h=100, r=10 puts both ends at y=90 and the centre
        // touching y=100.
        path.quadTo((measuredWidth / 2).toFloat(), measuredHeight + roundRadius.toFloat(), measuredWidth.toFloat(), measuredHeight - roundRadius.toFloat())
        path.lineTo(measuredWidth.toFloat(), 0f)
        path.close()
        // This rectangle winds opposite to the curved contour, so under the default winding fill
        // their shared area cancels and only the two bottom corners outside the curve get painted.
        path.addRect(0f, 0f, measuredWidth.toFloat(), (measuredHeight).toFloat(), Path.Direction.CW)
        canvas.drawPath(path, paint)
        canvas.save()
        canvas.restore()
    }

}
