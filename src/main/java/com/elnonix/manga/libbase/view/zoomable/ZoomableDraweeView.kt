package com.elnonix.manga.libbase.view.zoomable

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.ScrollingView
import com.facebook.common.internal.Preconditions
import com.facebook.common.logging.FLog
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.DraweeView
import unnamed.AbstractZoomableController
import unnamed.MultiModeGestureListener
import unnamed.TransformZoomableController
import unnamed.ZoomableController
import unnamed.ZoomableControllerListener
import unnamed.ZoomableViewListener

/**
 * A [DraweeView] that supports pan and zoom gestures.
 */
open class ZoomableDraweeView : DraweeView<GenericDraweeHierarchy>, ScrollingView {

  companion object {
    const val NO_FLAGS = 0

    @JvmStatic
    fun createDefaultZoomableController(): TransformZoomableController {
      return TransformZoomableController()
    }
  }

  /**
   * Scratch rects reused on every layout pass, so bounds updates allocate nothing.
   */
  private val imageBounds: RectF = RectF()
  private val viewBounds: RectF = RectF()

  // when enabled, touches handled by the zoomable controller skip the parent interception handling
  private var experimentalSimpleTouchHandling: Boolean = false
  private val tapGestureListener: MultiModeGestureListener = MultiModeGestureListener()
  private val gestureDetector: GestureDetector =
      GestureDetector(getContext(), tapGestureListener)

  /**
   * Any assigned controller must be an AbstractZoomableController, or the casts here and
   * throughout this class throw. The old controller loses the listener before the new one gets it,
   * so only the current controller reports to this view.
   */
  var zoomableController: ZoomableController = createDefaultZoomableController()
      set(value) {
        // remove listener from the old controller
        (field as AbstractZoomableController).listener = null
        field = value
        // attach listener to the new controller
        (value as AbstractZoomableController).listener = zoomableListener
      }

  /**
   * Whether to allow the parents to intercept the touch events while this view is zoomed.
   */
  var allowTouchInterceptionWhileZoomed: Boolean = true
  private val controllerListener = ZoomableControllerListener(this)
  /**
   * This is initialized after zoomableController, whose default value bypasses the setter, so each
   * constructor attaches this listener itself.
   */
  private val zoomableListener = ZoomableViewListener(this)

  /**
   * Instantiates a [ZoomableDraweeView] with the specified [Context] and [GenericDraweeHierarchy].
   * Zoomable logic defaults to using a [TransformZoomableController].
   *
   * @param context the context this view lives in.
   * @param hierarchy the [GenericDraweeHierarchy] which should be used to initialize the
   *   super class.
   */
  constructor(context: Context, hierarchy: GenericDraweeHierarchy) : super(context) {
    setHierarchy(hierarchy)
    (zoomableController as AbstractZoomableController).listener = zoomableListener
  }

  /**
   * See [View.computeHorizontalScrollExtent].
   */
  override fun computeHorizontalScrollExtent(): Int {
    // Scroll metrics are in view pixels. Extent is the visible size and range is the zoomed
    // content size.
    return (zoomableController as AbstractZoomableController).viewBounds.width().toInt()
  }

  /**
   * See [View.computeHorizontalScrollOffset].
   */
  override fun computeHorizontalScrollOffset(): Int {
    val controller = zoomableController as AbstractZoomableController
    // Example: content panned so that its left edge sits at -300 gives an offset of 300.
    return (controller.viewBounds.left - controller.contentBounds.left).toInt()
  }

  /**
   * See [View.computeHorizontalScrollRange].
   */
  override fun computeHorizontalScrollRange(): Int {
    return (zoomableController as AbstractZoomableController).contentBounds.width().toInt()
  }

  /**
   * See [View.computeVerticalScrollExtent].
   */
  override fun computeVerticalScrollExtent(): Int {
    return (zoomableController as AbstractZoomableController).viewBounds.height().toInt()
  }

  /**
   * See [View.computeVerticalScrollOffset].
   */
  override fun computeVerticalScrollOffset(): Int {
    val controller = zoomableController as AbstractZoomableController
    return (controller.viewBounds.top - controller.contentBounds.top).toInt()
  }

  /**
   * See [View.computeVerticalScrollRange].
   */
  override fun computeVerticalScrollRange(): Int {
    return (zoomableController as AbstractZoomableController).contentBounds.height().toInt()
  }

  private fun initFromAttributes(context: Context, attrs: AttributeSet?) {
    val builder =
        GenericDraweeHierarchyBuilder(context.resources).apply {
          actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        }
    // Layout attributes may override the default scale type set just above. The aspect ratio comes
    // from the same builder before the hierarchy is built.
    GenericDraweeHierarchyInflater.updateBuilder(builder, context, attrs)
    setAspectRatio(builder.desiredAspectRatio)
    hierarchy = builder.build()
  }

  private fun updateControllerListener(controller: DraweeController?) {
    val oldDraweeController = getController()
    if (oldDraweeController is AbstractDraweeController<*, *>) {
      Preconditions.checkNotNull(controllerListener, "Controller listener cannot be null")
      @Suppress("UNCHECKED_CAST")
      (oldDraweeController as AbstractDraweeController<Any, Any>).removeControllerListener(controllerListener)
    }

    if (controller is AbstractDraweeController<*, *>) {
      // The new controller gets our listener before it is installed.
      @Suppress("UNCHECKED_CAST")
      (controller as AbstractDraweeController<Any, Any>).addControllerListener(controllerListener)
    }

    super.setController(controller)
  }

  fun updateZoomableControllerBounds() {
    hierarchy.getActualImageBounds(imageBounds)
    viewBounds.set(0f, 0f, getWidth().toFloat(), getHeight().toFloat())
    val zoomableController =
        zoomableController as AbstractZoomableController
    if (imageBounds != zoomableController.imageBounds) {
      zoomableController.imageBounds.set(imageBounds)
      zoomableController.onBoundsChanged()
    }
    zoomableController.viewBounds.set(viewBounds)
    FLog.v(logTag, "updateZoomableControllerBounds: view %x, view bounds: %s, image bounds: %s", this.hashCode(),
        viewBounds, imageBounds)
  }

  open val logTag: Class<*>
    get() = ZoomableDraweeView::class.java

  override fun onDraw(canvas: Canvas) {
    // The zoom and pan transform applies only to this draw. Restoring the save count keeps it out
    // of any later drawing on the canvas.
    val saveCount = canvas.save()
    canvas.concat((zoomableController as AbstractZoomableController).transform)
    super.onDraw(canvas)
    canvas.restoreToCount(saveCount)
  }

  override fun onLayout(
    changed: Boolean,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
  ) {
    FLog.v(logTag, "onLayout: view %x", this.hashCode())
    super.onLayout(changed, left, top, right, bottom)
    // Runs after super.onLayout so that getWidth and getHeight reflect the new layout.
    updateZoomableControllerBounds()
  }

  /**
   * Order: tap detector first, then the zoomable controller, then super. If none consumes the
   * event, both detectors get a cancel so they drop any partial gesture.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val action = event.getActionMasked()
    FLog.v(logTag, "onTouchEvent: %d, view %x, received", action, this.hashCode())
    // give tap gesture detector a chance to handle the event
    if (gestureDetector.onTouchEvent(event)) {
      FLog.v(logTag, "onTouchEvent: %d, view %x, handled by tap gesture detector", action, this.hashCode())
      return true
    }
    // if not handled by the tap gesture detector, try the zoomable controller
    if (experimentalSimpleTouchHandling) {
      // if the zoomable controller did handle it, we're done
      if ((zoomableController as AbstractZoomableController).onTouchEvent(event)) {
        return true
      }
    } else {
      // otherwise let the zoomable controller handle it
      if ((zoomableController as AbstractZoomableController).onTouchEvent(event)) {
        // while transformations are applied and interception is not allowed,
        // tell the parents not to intercept touch events
        if (!allowTouchInterceptionWhileZoomed) {
          // This branch requires a TransformZoomableController. Any other
          // AbstractZoomableController subclass throws here.
          if ((zoomableController as TransformZoomableController)
              .areTransformationsApplied()
          ) {
            this.getParent().requestDisallowInterceptTouchEvent(true)
            FLog.v(logTag, "onTouchEvent: %d, view %x, handled by zoomable controller", action, this.hashCode())
            return true
          }
        }
        // If allowed, tell ZoomableDraweeView's parents not to intercept touch
        // events while the controller is not interacting.
        if (allowTouchInterceptionWhileZoomed) {
          if (!(zoomableController as AbstractZoomableController).isInteracting) {
            this.getParent().requestDisallowInterceptTouchEvent(true)
          }
        }
        FLog.v(logTag, "onTouchEvent: %d, view %x, handled by zoomable controller", action, this.hashCode())
        return true
      }
    }
    // give the super's onTouchEvent a chance to handle the event
    if (super.onTouchEvent(event)) {
      FLog.v(logTag, "onTouchEvent: %d, view %x, handled by the super", action, this.hashCode())
      return true
    }
    // cancel all current events for the other detectors
    val cancelEvent = MotionEvent.obtain(event)
    cancelEvent.action = MotionEvent.ACTION_CANCEL
    gestureDetector.onTouchEvent(cancelEvent)
    (zoomableController as AbstractZoomableController).onTouchEvent(cancelEvent)
    cancelEvent.recycle()
    return false
  }

  override fun setController(controller: DraweeController?) {
    // Passing null detaches our listener and clears the old controller before the zoom transform
    // is reset, so the new image starts unzoomed.
    updateControllerListener(null)
    (zoomableController as AbstractZoomableController).reset()
    updateControllerListener(controller)
  }

  /**
   * When enabled, an event the controller consumes returns at once, without asking the parent to
   * stop intercepting.
   */
  fun setExperimentalSimpleTouchHandlingEnabled(enabled: Boolean) {
    experimentalSimpleTouchHandling = enabled
  }

  /**
   * Enables or disables long press detection of the tap gesture detector.
   */
  fun setIsLongpressEnabled(enabled: Boolean) = gestureDetector.setIsLongpressEnabled(enabled)

  fun setTapListener(tapListener: GestureDetector.SimpleOnGestureListener) {
    // Tap callbacks go to this delegate while the detector keeps the same listener object.
    tapGestureListener.delegate = tapListener
  }

  /**
   * Instantiates a [ZoomableDraweeView] with the specified arguments.
   *
   *
   * The hierarchy is built from the attributes in [attrs].
   *
   * @param context the context this view lives in.
   * @param attrs the [AttributeSet] from the layout.
   */
  constructor(
      context: Context,
      attrs: AttributeSet
  ) : super(context, attrs) {
    initFromAttributes(context, attrs)
    (zoomableController as AbstractZoomableController).listener = zoomableListener
  }

  /**
   * Instantiates a [ZoomableDraweeView] with the specified arguments.
   *
   *
   * The hierarchy is built from the attributes in [attrs].
   *
   * @param context  the context this view lives in.
   * @param attrs    the [AttributeSet] from the layout.
   * @param defStyle the default style of this view.
   */
  constructor(
      context: Context,
      attrs: AttributeSet,
      defStyle: Int
  ) : super(context, attrs, defStyle) {
    initFromAttributes(context, attrs)
    (zoomableController as AbstractZoomableController).listener = zoomableListener
  }

  /**
   * Instantiates a [ZoomableDraweeView] with the specified [Context]. Zoomable
   * logic defaults to [TransformZoomableController] and the hierarchy is built
   * without attributes.
   *
   * @param context the context this view lives in.
   */
  constructor(context: Context) : super(context) {
    initFromAttributes(context, null)
    (zoomableController as AbstractZoomableController).listener = zoomableListener
  }
}
