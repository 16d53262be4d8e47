/*
 * Shows a status text above a progress bar in a centered vertical LinearLayout, and returns itself
 * as the view for c_2. The text and the bar's visibility change only in b, from the new
 * SmartRefreshLayout RefreshState, and in h, from the success flag. The other overrides leave the
 * view as it is, so drag offsets and percentages have no visual effect.
 */
package com.elnonix.libstyle

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import sb.c_2
import sb.d_2
import tb.b_2

class CustomHeader : LinearLayout, c_2 {

    /**
     * Both children are built in property initializers, which run after the super constructor, so
     * context is already set. The constructor body then adds them with the text first.
     */
    val statusText = CustomTextView(context)
    val progressBar = ProgressBar(context)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        addView(statusText)
        addView(progressBar)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): b_2 {
        return b_2.d
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun i(
        kernel: SmartRefreshLayout.j_2,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun c(percent: Float, offset: Int, height: Int) {

    }

    override fun d(
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int,
        isDragging: Boolean
    ) {

    }

    override fun f(
        refreshLayout: d_2,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun g(
        refreshLayout: d_2,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    override fun h(
        refreshLayout: d_2,
        success: Boolean
    ): Int {
        // Only the message differs between the two outcomes. The bar is hidden in both cases, and
        // 500 is returned whatever success is.
        if (success) {
            statusText.text = "刷新完成"
        } else {
            statusText.text = "刷新失败"
        }
        progressBar.visibility = View.GONE
        return 500
    }

    override fun e(): Boolean {
        return false
    }

    override fun b(
        refreshLayout: d_2,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Only ReleaseToRefresh and Refreshing show the bar. Every other state resets the text and
        // hides the bar, which also replaces any text set by h.
        when (newState) {
            RefreshState.ReleaseToRefresh -> {
                statusText.text = "释放立即刷新"
                progressBar.visibility = View.VISIBLE
            }
            RefreshState.Refreshing -> {
                statusText.text = "正在刷新"
                progressBar.visibility = View.VISIBLE
            }
            else -> {
                statusText.text = "下拉开始刷新"
                progressBar.visibility = View.GONE
            }
        }
    }

}
