package com.elnonix.manga.libbase.view.event

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.facebook.drawee.view.SimpleDraweeView

/**
 * An image that reports its exposure log once it has been on screen, with window focus, for more
 * than a second (the same rule as [EventChip]). Adapters pass a null log for keys that are already
 * logged; the callback then lets them remember the key.
 */
class EventSimpleDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr), ViewTreeObserver.OnWindowFocusChangeListener {

    /** Runs after the log has been sent. */
    var eventLoged: () -> Unit = {}
        @JvmName("changeEventLoged")
        set

    /** Sent once when shown long enough; null for a key that is already logged. */
    var log: EventLog? = null
        @JvmName("changeLog")
        set

    private var shownSince: Long = 0

    /**
     * True: the log waits for the one-second exposure rule. False (pages of a looping banner,
     * whose adapter decides when a page counts as seen): the log goes with the next exposure
     * check, however short the page was shown.
     */
    var enableAutoLog: Boolean = true

    fun setEventLoged(callback: () -> Unit) {
        eventLoged = callback
    }

    fun setLog(event: EventLog?) {
        log = event
    }

    /** Sends the log only if the view stayed shown for more than a second; each log goes once. */
    private fun logEvent() {
        log?.takeIf {
            !enableAutoLog || shownSince > 0 && System.currentTimeMillis() - shownSince > 1000
        }?.also {
            SideWalkLog.logEvent(it)
            eventLoged.invoke()
        }
        log = null
        shownSince = 0
    }

    /** Attaches the image holder, for adapters that attach and detach covers with their rows. */
    fun attach() {
        onAttach()
    }

    fun detach() {
        onDetach()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shownSince = System.currentTimeMillis()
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
            shownSince = System.currentTimeMillis()
        } else {
            logEvent()
        }
    }

    companion object {
        @JvmStatic
        fun attach(view: EventSimpleDraweeView) = view.attach()
    }
}
