package com.elnonix.manga.libbase.view

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.fast.FastReaderDialog
import unnamed.ComicUtils
import unnamed.Dispatcher
import unnamed.FastReaderOverScrollListener
import unnamed.NetworkStateMonitor
import unnamed.OnOverScrollListener
import unnamed.ReaderLauncher
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.UiUtils

/**
 * Lets the first child, a RecyclerView, be dragged up past its last item. On release after such a
 * drag, the fast reader dialog moves to the next chapter or the detail page, and the child springs
 * back.
 */
class OverScrollLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The first child's bounds from the last layout. The drag offset is applied to it and
     * animateBack restores it.
     */
    private val originalRect = Rect()
    /**
     * The child follows only 30% of the finger: a 100px upward drag moves it up 30px.
     */
    private val dragFactor = 0.3f
    private val animDuration = 400L
    private var overScrolling: Boolean = false
    private var touchStartY = 0f
    private var dragDistance = 0f
    private var overScrollEnabled = true
    private var scrollListener: OnOverScrollListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!overScrollEnabled) {
            return super.dispatchTouchEvent(ev)
        }
        ev?.let {
            // 点击区域
            val y = it.y
            // Touches at or beyond the child's laid-out top or bottom edge are consumed without
            // reaching children, and a drag in progress snaps back.
            if (y >= originalRect.bottom || y <= originalRect.top) {
                if (overScrolling) {
                    animateBack()
                }
                return true
            }
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartY = it.y
                }

                MotionEvent.ACTION_MOVE -> {
                    dragDistance = it.y - touchStartY
                    // Only an upward finger movement can start an over-scroll.
                    if (dragDistance < 0) {
                        val child = getChildAt(0)
                        if (child != null && child is RecyclerView) {
                            val recyclerView = child
                            val itemCount = recyclerView.adapter?.itemCount ?: 0
                            val layoutManager = recyclerView.layoutManager
                            var lastVisibleItemPosition = 0
                            if (layoutManager is LinearLayoutManager) {
                                lastVisibleItemPosition =
                                    layoutManager.findLastCompletelyVisibleItemPosition()
                            }
                            // Requires at least two items with the last one fully visible. Without
                            // a LinearLayoutManager the position stays 0, so this never holds.
                            if (itemCount > 1 && lastVisibleItemPosition >= itemCount - 1) {
                                // Children get a cancel so the list stops handling the gesture
                                // while the layout moves it; returning true keeps this event from
                                // being dispatched again.
                                it.action = MotionEvent.ACTION_CANCEL
                                super.dispatchTouchEvent(it)
                                // dragDistance is negative here, so s shifts the child upward.
                                val s = dragDistance * dragFactor
                                val v = getChildAt(0)
                                if (v != null) {
                                    v.layout(
                                        originalRect.left,
                                        originalRect.top + s.toInt(),
                                        originalRect.right,
                                        originalRect.bottom + s.toInt()
                                    )
                                }
                                overScrolling = true
                                return true
                            }
                        }
                    }
                    // Until the list reaches its end, the start point trails the finger, so an
                    // over-scroll is measured from where the end was reached, not from
                    // ACTION_DOWN.
                    touchStartY = it.y
                    overScrolling = false
                }

                MotionEvent.ACTION_UP -> {
                    if (overScrolling) {
                        val sl = scrollListener
                        if (sl != null) {
                            // The listener must be a FastReaderOverScrollListener whose dialog is
                            // a FastReaderDialog; any other type throws on these casts.
                            val scrollListener = sl as FastReaderOverScrollListener
                            val scroller = scrollListener.dialog as FastReaderDialog
                            if ((scroller.adapter?.itemCount ?: 0) > 1) {
                                val ctx = scroller.context
                                if (ctx != null) {
                                    // Without a network only a toast is shown and the dialog stays
                                    // open.
                                    if (!NetworkStateMonitor.isNetworkAvailable()) {
                                        ToastUtils.show(StringResourceIds.error_no_network)
                                    } else {
                                        val reader = scroller.reader
                                        if (reader != null) {
                                            val log = EventLog(
                                                1,
                                                "2.49.4",
                                                scroller.extrasMdl,
                                                scroller.extrasMdlId,
                                                et = ComicUtils.buildAnalyticsParams(
                                                    reader.mangaId,
                                                    reader.mangaName,
                                                    isWaitFree = reader.isWaitFree,
                                                )
                                            )
                                            val intent: Intent
                                            // A complete adapter leads to the detail page;
                                            // otherwise the next chapter index opens, with an
                                            // empty id when no next chapter id is known.
                                            if (scroller.adapter?.isComplete == true) {
                                                intent = Dispatcher.createDetailIntent(
                                                    ctx,
                                                    scroller.mangaId,
                                                    scroller.sourceContent,
                                                    scroller.sourceType,
                                                )
                                                ToastUtils.show(StringResourceIds.is_last_chapter)
                                            } else {
                                                intent = ReaderLauncher.createReaderIntent(
                                                    ctx,
                                                    scroller.mangaId,
                                                    reader.chapterIndex + 1,
                                                    scroller.reader?.nextCpId ?: "",
                                                    sourceType = scroller.sourceType,
                                                    sourceContent = scroller.sourceContent
                                                )
                                            }
                                            UiUtils.startActivity(
                                                scroller,
                                                intent,
                                                log.mdl,
                                                log.et,
                                                2
                                            )
                                            // Logged only after the activity launch has been
                                            // requested.
                                            SideWalkLog.logEvent(log)
                                        }
                                        // Dismissed even when reader is null and nothing was
                                        // launched.
                                        scroller.dismissAllowingStateLoss()
                                    }
                                }
                            }
                        }
                        // Any released over-scroll springs back, whether or not navigation
                        // happened.
                        animateBack()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        getChildAt(0)?.let {
            originalRect.set(it.left, it.top, it.right, it.bottom)
        }
    }

    /**
     * 将布局复位动画
     */
    private fun animateBack() {
        // The child is laid out at rest at once, while the animation draws it from its old offset
        // back to zero. A child 30px above its place animates from -30 to 0 over animDuration.
        getChildAt(0)?.let { v ->
            val anim = TranslateAnimation(
                0f, 0f, v.top.toFloat() - originalRect.top, 0f
            ).apply {
                duration = animDuration
            }
            v.startAnimation(anim)
            v.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom)
            overScrolling = false
        }
    }

    fun setScrollListener(listener: OnOverScrollListener) {
        this.scrollListener = listener
    }
}
