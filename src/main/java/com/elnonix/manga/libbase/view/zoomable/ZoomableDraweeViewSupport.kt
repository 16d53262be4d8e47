/*
 * Zoomable drawee view whose three constructors only forward to ZoomableDraweeView. It overrides
 * two hooks: logTag returns this class object, and createZoomableController builds a
 * DefaultZoomableController over a TransformHelper wrapped in a TransformWrapper. A new controller
 * is built on every call.
 */
package com.elnonix.manga.libbase.view.zoomable

import android.content.Context
import android.util.AttributeSet

import core.app.manga.base.view.zoomable.DefaultZoomableController
import core.app.manga.base.view.zoomable.ZoomableController
import core.app.manga.base.view.zoomable.gestures.TransformHelper
import unnamed.TransformWrapper

class ZoomableDraweeViewSupport : ZoomableDraweeView {
    constructor(context: Context) : super(context) {}
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
    }

    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    companion object {
        @JvmField
        val TAG = ZoomableDraweeViewSupport::class.java
    }

    override val logTag: Class<*>
        get() = Companion.TAG

    public override fun createZoomableController(): ZoomableController {
        return DefaultZoomableController(TransformWrapper(TransformHelper()))
    }
}
