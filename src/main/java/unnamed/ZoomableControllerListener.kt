package unnamed

import android.graphics.drawable.Animatable
import com.elnonix.manga.libbase.view.zoomable.ZoomableDraweeView
import com.facebook.drawee.controller.BaseControllerListener

/**
 * Zooming starts once [view]'s image is set (its bounds are known then) and stops when the image
 * is released.
 */
class ZoomableControllerListener(private val view: ZoomableDraweeView) : BaseControllerListener<Any>() {
    override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {
        val controller = view.zoomableController
        if (!controller.isEnabled) {
            view.updateZoomableControllerBounds()
            controller.isEnabled = true
        }
    }

    override fun onRelease(id: String) {
        view.zoomableController.isEnabled = false
    }
}
