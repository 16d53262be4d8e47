/*
 * Draws a single drawable as a sliding indicator behind the tabs of an attached TabLayout, and
 * moves its own content with scrollTo so the drawing lines up with the selected tab.
 * setupWithTabLayout attaches the TabLayout and flags a pending scroll. Each onDraw then re-reads
 * the tab count and selected position from the TabLayout's first child, the tab strip, sets the
 * drawable's bounds and, if flagged, calls scrollToTab once. In mode 1 the bounds follow the
 * selected tab's first child view, either at a fixed slideWidth or stretched toward a neighbour by
 * getScrollProgress. In any other mode, or if that path throws or finds no tab, the drawable spans
 * the selected tab's measured width from x 0.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.roundToInt
import unnamed.DrawableResources
import com.elnonix.manga.R

class SliderLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val sliderBackground: Drawable?
    private val mode: Int
    /**
     * Fixed slider width in pixels for mode 1; the default of 0 makes the slider follow the width
     * of the tab's content instead.
     */
    private val slideWidth: Float
    /**
     * Refreshed in every onDraw, together with selectedPosition; until the first draw it is 0, so
     * scrollToTab and getScrollProgress return early.
     */
    private var tabCount: Int = 0
    private var selectedPosition: Int = 0
    /**
     * Set by setupWithTabLayout so the first draw after attaching scrolls the content under the
     * selected tab; cleared once that scroll has run.
     */
    private var needsScroll: Boolean = false
    private var tabLayout: TabLayout? = null
    /**
     * Last position passed to scrollToTab; getScrollProgress checks it against tabCount before
     * measuring anything.
     */
    private var position: Int = 0

    private fun getTabStrip(): LinearLayout? {
        return tabLayout?.getChildAt(0) as LinearLayout
    }

    /**
     * Returns how far this layout's scroll is from lining up with the selected tab, as a fraction
     * of that tab's width. The target is the TabLayout's scrollX minus the tab's left, the same
     * value scrollToTab sets in scrollable mode. For a 100 px tab and a 30 px gap the result is
     * 0.3; it is 0 when the two line up.
     */
    fun getScrollProgress(): Float {
        val position = position + 0f
        val roundPosition = position.roundToInt()
        if (roundPosition < 0 || roundPosition >= tabCount) {
            return 0f
        }
        if (tabLayout == null) return 0f
        val tabStrip = getTabStrip() ?: return 0f
        val selectedChild = tabStrip.getChildAt(selectedPosition)
        val selectedWidth = selectedChild?.width ?: 0
        val selectedLeft = selectedChild?.left ?: 0
        val selectedScrollX = (tabLayout?.scrollX ?: 0) - selectedLeft

        val scrollX = scrollX

        val toward = abs(scrollX - selectedScrollX)
        return toward * 1f / selectedWidth
    }

    /**
     * Sets the scroll position of the tabs.
     */
    fun scrollToTab(position: Int) {
        this.position = position
        // The offset is always 0, so rounding leaves the position unchanged and the offset term in
        // scrollX contributes nothing.
        val positionOffset = 0f
        val roundPosition = position + positionOffset
        val roundPositionInt = roundPosition.roundToInt()
        if (roundPositionInt < 0 || roundPositionInt >= tabCount) {
            return
        }
        val tabStrip = if (tabLayout == null) null else getTabStrip()
        var scrollX = 0
        if (tabStrip != null) {
            val selectedChild = tabStrip.getChildAt(position)
            val nextTab = (position + 1).let { if (it < tabStrip.childCount) tabStrip.getChildAt(it) else null }

            val selectedWidth = selectedChild?.width ?: 0
            val nextTabWidth = nextTab?.width ?: 0
            val selectedLeft = selectedChild?.left ?: 0
            // A negative scroll shifts the content right, so the drawable drawn at x 0 lands at
            // the tab's left edge. In scrollable mode the TabLayout's own scroll is added back: a
            // tab at left 200 with the tabs scrolled by 50 gives scrollTo(-150, 0), the tab's
            // on-screen left.
            scrollX = -(selectedLeft + (positionOffset * (selectedWidth + nextTabWidth) * 0.5f).toInt())
            if (tabLayout != null && tabLayout?.tabMode == TabLayout.MODE_SCROLLABLE) {
                scrollX += tabLayout?.scrollX ?: 0
            }
        }
        scrollTo(scrollX, 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (tabLayout == null) return
        val tabStrip = getTabStrip() ?: return
        tabCount = tabStrip.childCount
        selectedPosition = tabLayout?.selectedTabPosition ?: 0
        if (tabCount > 0) {
            val itemWidth = tabStrip.getChildAt(selectedPosition).measuredWidth

            val height = height
            val drawable = sliderBackground

            if (mode == 1) {
                try {
                    tabLayout?.getTabAt(selectedPosition)?.let { tab ->
                        val parent = tab.view as ViewGroup
                        val child = parent.getChildAt(0)
                        // Bounds are in tab-strip coordinates, the tab view's left plus its first
                        // child's left, so the slider spans that child rather than the whole tab.
                        val cLeft = parent.left + child.left
                        val cRight = parent.left + child.left + child.width
                        val left: Int
                        val right: Int
                        // Centres a slider of exactly slideWidth on the child: with a 120 px child
                        // and slideWidth 40 each side moves in by 40; with a 20 px child each side
                        // moves out by 10.
                        if (slideWidth > 0) {
                            val width = cRight - cLeft
                            if (width > slideWidth) {
                                val offset = ((width - slideWidth) / 2f).toInt()
                                left = cLeft + offset
                                right = cRight - offset
                            } else {
                                val offset = ((slideWidth - width) / 2f).toInt()
                                left = cLeft - offset
                                right = cRight + offset
                            }
                        } else {
                            // Widen or narrow the slider towards the width of the tab being scrolled to
                            val translate = try {
                                // Picks the neighbour the scroll is heading toward by comparing
                                // the scroll distance with selectedPosition * itemWidth, which
                                // treats every tab as having the selected tab's width.
                                val scrollLeft = abs(scrollX)
                                val next = when {
                                    scrollLeft < selectedPosition * itemWidth -> tabLayout?.getTabAt(selectedPosition - 1)
                                    scrollLeft > selectedPosition * itemWidth -> tabLayout?.getTabAt(selectedPosition + 1)
                                    else -> null
                                }
                                if (next == null) {
                                    0
                                } else {
                                    (((next.view as ViewGroup).getChildAt(0).width
                                            - child.width) * getScrollProgress()).toInt()
                                }
                            } catch (e: Throwable) {
                                // Cancellation is rethrown; any other failure leaves the slider at
                                // the child's own width.
                                if (e is CancellationException) throw e
                                e.printStackTrace()
                                0
                            }
                            // The width difference scaled by progress is split between both sides:
                            // a child of 80, a neighbour of 120 and progress 0.5 give 20, so each
                            // edge moves out by 10.
                            left = cLeft - translate / 2
                            right = cRight + translate / 2
                        }

                        drawable?.setBounds(left, 0, right, height)
                        drawable?.draw(canvas)

                        if (needsScroll) {
                            scrollToTab(selectedPosition)
                            needsScroll = false
                        }
                        // Returning here skips the full-width drawing below.
                        return
                    }
                } catch (e: Throwable) {
                    // Cancellation is rethrown; any other failure in mode 1 falls through to the
                    // full-width drawing.
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }

            drawable?.setBounds(0, 0, itemWidth, height)
            drawable?.draw(canvas)

            if (needsScroll) {
                scrollToTab(selectedPosition)
                needsScroll = false
            }
        }
    }

    init {
        // ViewGroups skip onDraw by default; without this the slider would never be drawn.
        setWillNotDraw(false)
        val a = context.obtainStyledAttributes(attrs, R.styleable.SliderLayout)

        // Falls back to a built-in gradient drawable when no slider_bg attribute is given.
        sliderBackground = a.getDrawable(R.styleable.SliderLayout_slider_bg) ?: run {
            context.getDrawable(DrawableResources.bg_corners_gradient_fc7e_to_df4b)
        }

        mode = a.getInt(R.styleable.SliderLayout_mode, 0)

        slideWidth = a.getDimension(R.styleable.SliderLayout_slideWidth, 0f)

        a.recycle()
    }

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    fun setupWithTabLayout(tabLayout: TabLayout) {
        this.tabLayout = tabLayout
        needsScroll = true
    }
}
