package com.elnonix.manga.libbase.view.event

import android.content.Context
import android.util.AttributeSet
import com.beldelio.eventlog.EventLog
import com.jalralin.libstyle.CustomTextView

/**
 * A CustomTextView that reports its [log] once it has been shown for more than a second (see
 * [EventExposure]); [eventLoged] runs after the report.
 */
open class EventTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CustomTextView(context, attrs, defStyleAttr) {

    private val exposure = EventExposure()

    var log: EventLog?
        get() = exposure.log
        set(value) {
            exposure.log = value
        }

    var eventLoged: () -> Unit
        get() = exposure.eventLoged
        set(value) {
            exposure.eventLoged = value
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        exposure.onShown()
    }

    override fun onDetachedFromWindow() {
        exposure.onHidden()
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        exposure.onWindowFocusChanged(hasFocus)
    }

    companion object {
        /** The state of a view whose log is not being timed. */
        const val STATE_IDLE = 0
    }
}
