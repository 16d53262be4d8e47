/*
 * A chip that reports its EventLog only after it has been attached, or its window focused, for
 * more than a second. Attaching or regaining window focus starts the timer, and losing focus or
 * detaching ends it. Each end clears both the log and the timer, so a log is sent at most once and
 * must be assigned again before it can be sent again.
 */
package com.elnonix.manga.libbase.view.event

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import com.google.android.material.chip.Chip
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

class EventChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : Chip(context, attrs, defStyleAttr),
    ViewTreeObserver.OnWindowFocusChangeListener {

    var eventLoged: () -> Unit = {}

    private var focusTime: Long = 0
    var log: EventLog? = null

    // Reports the log only if the chip stayed in focus for more than a second
    private fun logEvent() {
        log?.takeIf {
            focusTime > 0 && System.currentTimeMillis() - focusTime > 1000
        }?.also {
            SideWalkLog.logEvent(it)
            this.eventLoged.invoke()
        }
        // The log is cleared even when it was not sent. Losing focus after 800 ms drops it.
        log = null
        focusTime = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        focusTime = System.currentTimeMillis()
        viewTreeObserver.addOnWindowFocusChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnWindowFocusChangeListener(this)
        logEvent()
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            focusTime = System.currentTimeMillis()
        } else {
            logEvent()
        }
    }
}
