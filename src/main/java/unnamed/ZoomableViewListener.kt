package unnamed

import android.graphics.Matrix
import android.view.View

/** Redraws the zoomable [view] whenever its controller's transform changes. */
class ZoomableViewListener(private val view: View) {
    fun onTransformChanged(transform: Matrix) {
        view.invalidate()
    }
}
