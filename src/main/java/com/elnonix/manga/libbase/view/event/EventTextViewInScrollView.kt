/*
 * A styled text view that registers itself as a window-focus listener on its view tree observer
 * whenever it is attached to a window and unregisters on detach. It also holds an eventLoged
 * callback and an optional log for callers to assign.
 */
package com.elnonix.manga.libbase.view.event

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView

class EventTextViewInScrollView : CustomTextView,
    ViewTreeObserver.OnWindowFocusChangeListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var eventLoged: () -> Unit
    private val rect = Rect()

    var log: EventLog? = null

    /**
     * 构造方法
     */
    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, DEFAULT_VALUE)

    /**
     * 构造方法
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Starts as a no-op, so the non-null callback can be invoked safely before a caller
        // replaces it.
        eventLoged =
            { }

    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnWindowFocusChangeListener(this)
    }

    final override fun onDetachedFromWindow() {
        // Each attach adds the listener again, so removing it here, before super runs, keeps
        // listeners from piling up across detach and reattach.
        viewTreeObserver.removeOnWindowFocusChangeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

}
