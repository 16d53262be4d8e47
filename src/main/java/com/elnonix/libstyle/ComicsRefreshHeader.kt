/*
 * Pull-to-refresh header made of one centred image. While the user drags, onMoving maps drag
 * progress onto the image's drawable level. When the refresh layout switches state, onStateChanged
 * shows the pull image or starts the animated progress drawable. onFinish stops that animation,
 * restores the pull image and returns 200 to the layout. The spinner mode, horizontal drag and
 * colour callbacks are fixed or left empty.
 */
package com.elnonix.libstyle

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import unnamed.Mode
import unnamed.Registry
import unnamed.RefreshKernel
import unnamed.ResourceIds
import unnamed.SelectableItemView

class ComicsRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SelectableItemView {
    /**
     * The only child view; state changes swap its drawable and dragging changes its level.
     */
    private val imageView = ImageView(context)
    init {
        gravity = Gravity.CENTER
        val density = context.resources.displayMetrics.density
        // 16dp rounded to the nearest pixel, for example density 2.0 gives 32.5, which truncates
        // to 32.
        val paddingVertical = (16 * density + 0.5f).toInt()
        setPaddingRelative(0, paddingVertical, 0, paddingVertical)
        addView(imageView)

        // Uses the first loading frame's own height, or 36dp if that drawable can't be loaded; at
        // density 2.0 the fallback gives 72 + 2 * 32 = 136px of minimum height.
        var height = context.getDrawable(ResourceIds.loading_small_00000)?.intrinsicHeight ?: (36 * density + 0.5f).toInt()
        height += paddingVertical * 2
        minimumHeight = height
    }

    override fun getSpinnerStyle(): Mode {
        return Mode.DISABLED
    }

    override fun getView(): View {
        return this
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // Maps percent 0.1 to level 1 and 1.1 to level 16, so 0.5 gives 7; values outside that
        // range are clamped to 1..16.
        var level = 1 + 15 * (percent - 0.1)
        if (level < 1) {
            level = 1.0
        } else if (level > 16) {
            level = 16.0
        }
        imageView.setImageLevel(level.toInt())
    }

    override fun onReleased(
        refreshLayout: SmartRefreshLayout?,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onStartAnimator(
        layout: Registry?,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onFinish(layout: Registry?, success: Boolean): Int {
        // The running animation is stopped before its drawable is replaced.
        if (imageView.drawable is AnimationDrawable) {
            (imageView.drawable as? AnimationDrawable)?.stop()
        }
        imageView.setImageResource(ResourceIds.refresh_pull)
        return 200
    }

    override fun onInitialized(
        kernel: RefreshKernel,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(
        percentX: Float,
        offsetX: Int,
        offsetMax: Int
    ) {
    }

    override fun onStateChanged(
        refreshLayout: SmartRefreshLayout?,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Only these two states change the image; every other state keeps whatever is already
        // shown.
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                imageView.setImageResource(ResourceIds.refresh_pull)
            }
            RefreshState.Refreshing -> {
                // Starts the progress drawable only if the newly set resource is an
                // AnimationDrawable.
                imageView.setImageResource(ResourceIds.refresh_progress)
                (imageView.drawable as? AnimationDrawable)?.start()
            }
            else -> {
            }
        }
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }
}
