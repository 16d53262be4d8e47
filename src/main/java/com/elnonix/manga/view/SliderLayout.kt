/*
 * Draws one drawable as a tab indicator and keeps it under a TabLayout's selected tab by scrolling
 * this layout's own content rather than moving the drawable. A TabSyncListener, used as a pager
 * listener, binds the layout to the TabLayout and passes each page-scroll position to scrollToTab,
 * which turns the tab strip's child geometry into a negative scrollX. onDraw paints the indicator
 * near x = 0, sized either to the whole tab or, in mode 1, to the text in the tab's custom view,
 * and the scroll offset carries it into place. Binding sets a pending flag so that the first draw,
 * once the tab count is known, snaps the indicator to the selected tab.
 */
package com.elnonix.manga.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.elnonix.manga.R
import java.lang.ref.SoftReference

class SliderLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0): LinearLayout(context, attributeSet, defStyle){

    /**
     * Refreshed on each draw from the strip's child count; until the first draw it stays 0, so
     * scrollToTab does nothing before then.
     */
    private var tabCount = 0
    private var selectedPosition = 0
    private var positionOffset = 0f
    /**
     * The last pager position and offset are stored here so that getScrollFraction can apply the
     * same range check later, during drawing.
     */
    private var position = 0
    private var indicatorDrawable: Drawable? = null
    /**
     * A value of 1 fits the indicator to the tab's text; any other value spans the whole tab.
     */
    private var indicatorMode = 0
    private var indicatorWidth = 0f
    private var scrollPending = false
    private var tabLayout: TabLayout? = null

    companion object

    /**
     * The layout is held as a soft reference, so once the collector clears it, scroll callbacks
     * only update the TabLayout.
     */
    open class TabSyncListener( tabLayout: TabLayout, sliderLayout: SliderLayout): TabLayout.TabLayoutOnPageChangeListener(tabLayout){

        private val layoutRef = SoftReference(sliderLayout)

        init {
            sliderLayout.setupWithTabLayout(tabLayout)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            layoutRef.get()?.let {
                it.scrollToTab(position, positionOffset)
            }
        }

    }

    /**
     * The TabLayout's first child is the strip that holds one view per tab; every caller checks
     * tabLayout for null before calling this.
     */
    private fun getTabStrip(): LinearLayout{
        return tabLayout?.getChildAt(0) as LinearLayout
    }

    init {
        // A LinearLayout skips onDraw by default, so without this line the indicator would never
        // be painted.
        this.setWillNotDraw(false)
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SliderLayout)
        // Styleable index 2 is the drawable, 0 is the mode and 1 is the fixed indicator width;
        // when no drawable is given, a bundled one is used.
        indicatorDrawable = typedArray.getDrawable(2)
        if (indicatorDrawable == null) {
            indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.bg_feature_tab)
        }
        indicatorMode = typedArray.getInt(0, 0)
        indicatorWidth = typedArray.getDimension(1, 0f)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (tabLayout != null) {
            val tabStrip = getTabStrip()
            tabCount = tabStrip.getChildCount()
            selectedPosition = tabLayout?.selectedTabPosition ?: 0
            if (tabCount > 0) {
                val tabView = tabStrip.getChildAt(selectedPosition)
                val tabWidth = tabView.measuredWidth
                val tabViewHeight = height
                // Any exception here, or a missing tab, falls through to the full-tab-width
                // drawing below; the return on success skips that fallback.
                if (indicatorMode == 1) {
                    try {
                        val tab = tabLayout?.getTabAt(selectedPosition)
                        if (tab != null) {
                            val parentView = tab.customView as ViewGroup
                            val textView = parentView.getChildAt(0)
                            val textLeft: Int = parentView.left + textView.left
                            val textRight: Int = parentView.left + textView.left + textView.width
                            val left: Int
                            val right: Int
                            var offset: Int = 0
                            // A fixed width is centred on the text: text from 30 to 130 with width
                            // 60 gives 50..110, and with width 140 gives 10..150.
                            if (indicatorWidth > 0) {
                                val spaceWidth: Float = textRight - textLeft.toFloat()
                                if (spaceWidth > indicatorWidth) {
                                    left = textLeft + ((spaceWidth - indicatorWidth) / 2).toInt()
                                    right = textRight - ((spaceWidth - indicatorWidth) / 2).toInt()
                                } else {
                                    left = textLeft - ((indicatorWidth - spaceWidth) / 2).toInt()
                                    right = textRight + ((indicatorWidth - spaceWidth) / 2).toInt()
                                }
                            } else {
                                try {
                                    // This comparison treats every tab as having the selected
                                    // tab's width, and uses it to decide whether the slider sits
                                    // before or after its resting place, so it knows which
                                    // neighbour's text width to blend toward.
                                    if (Math.abs(scrollX) < selectedPosition * tabWidth) {
                                        val preTab = tabLayout?.getTabAt(selectedPosition - 1)
                                        if (preTab != null) {
                                            val preTabView = (preTab.customView as ViewGroup).getChildAt(0)
                                            offset = ((preTabView.width - textView.width) * getScrollFraction()).toInt()
                                        }
                                    } else if (Math.abs(scrollX) > selectedPosition * tabWidth) {
                                        val nextTab = tabLayout?.getTabAt(selectedPosition + 1)
                                        if (nextTab != null) {
                                            val nextTabView = (nextTab.customView as ViewGroup).getChildAt(0)
                                            offset = ((nextTabView.width - textView.width) * getScrollFraction()).toInt()
                                        }
                                    }
                                } catch (e: Exception) {
                                    // fall back to the text width
                                }
                                // The width difference is split across both sides: text 80 wide,
                                // previous text 120 wide and fraction 0.5 give an offset of 20, so
                                // each side moves out by 10.
                                left = textLeft - offset / 2
                                right = textRight + offset / 2
                            }
                            indicatorDrawable?.setBounds(left, 0, right, tabViewHeight)
                            indicatorDrawable?.draw(
                                canvas
                            )
                            // The pending snap runs only here, after tabCount has been set,
                            // because scrollToTab ignores positions while the count is still 0.
                            if (scrollPending) {
                                scrollToTab(selectedPosition, 0f)
                                scrollPending = false
                            }
                            return
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                indicatorDrawable?.setBounds(0, 0, tabWidth, tabViewHeight)
                indicatorDrawable?.draw(canvas)
                if (scrollPending) {
                    scrollToTab(selectedPosition, 0f)
                    scrollPending = false
                }
            }
        }
    }

    fun setupWithTabLayout(tabLayout: TabLayout) {
        this.tabLayout = tabLayout
        scrollPending = true
    }

    /**
     * Scrolling is skipped when the rounded position falls outside the tabs: position 2 with
     * offset 0.6 rounds to 3, which with 3 tabs does not move the layout.
     */
    private fun scrollToTab(position: Int, positionOffset: Float) {
        this.position = position
        this.positionOffset = positionOffset
        val roundedPosition = Math.round(position + positionOffset)
        if (roundedPosition >= 0 && roundedPosition < tabCount) {
            scrollTo(computeScrollX(position, positionOffset).toFloat().toInt(), 0)
        }
    }

    private fun computeScrollX(position: Int, positionOffset: Float): Int {
        if (tabLayout == null) {
            return 0
        } else {
            val tabStrip = getTabStrip()
            val selectedTitle = tabStrip.getChildAt(position)
            var nextTitle: View? = null
            if (position + 1 < tabStrip.childCount) {
                nextTitle = tabStrip.getChildAt(position + 1)
            }
            val selectedTitleWidth = if (selectedTitle == null) 0 else selectedTitle.width
            val nextTitleWidth = if (nextTitle == null) 0 else nextTitle.width
            val selectedHalfWidth = selectedTitleWidth * 0.5f
            val nextHalfWidth = nextTitleWidth * 0.5f
            val scrollBase = if (selectedTitle == null) 0 else selectedTitle.left
            // Example: a selected tab with left 200 and width 100, a next tab 120 wide and offset
            // 0.5 give (50 + 60) * 0.5 = 55, so scrollX = -200 - 55 = -255, which shifts the
            // indicator drawn at x = 0 right to 255.
            var scrollOffset = ((selectedHalfWidth + nextHalfWidth) * positionOffset).toInt()
            var scrollX = -1
            scrollX *= scrollBase
            scrollX -= scrollOffset
            // A scrollable strip's own scroll is added back, so a TabLayout scrolled
            // by 40 turns -255 into -215.
            if (tabLayout?.tabMode == TabLayout.MODE_SCROLLABLE) {
                scrollOffset = tabLayout?.scrollX ?: 0
                scrollX += scrollOffset
            }
            return scrollX
        }
    }

    /**
     * Gives how far the slider has moved past the selected tab's left edge, as a share of that
     * tab's width: left 200, width 100 and scrollX -255 give |-255 + 200| / 100 = 0.55.
     */
    private fun getScrollFraction(): Float {
        val roundedPosition = Math.round(position + positionOffset)
        if (roundedPosition >= 0 && roundedPosition < tabCount) {
            return if (tabLayout == null) {
                0f
            } else {
                val tabStrip = getTabStrip()
                val parentView = tabStrip.getChildAt(selectedPosition)
                val parentWidth = if (parentView == null) 0 else parentView.width
                val parentLeft = if (parentView == null) 0 else parentView.left
                val scrollOffset = if (tabLayout == null) 0 else tabLayout!!.scrollX
                Math.abs(scrollX - scrollOffset + parentLeft).toFloat() * 1.0f / parentWidth
            }
        } else {
            return 0.0f
        }
    }

}
