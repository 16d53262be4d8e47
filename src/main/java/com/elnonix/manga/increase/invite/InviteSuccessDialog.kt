/*
 * Shows a fixed-width dialog that cannot be cancelled and previews the given books in one
 * horizontal row. It logs an event when created. Cancel only dismisses it, while confirm hands off
 * to InviteActionHandler with tag 1. The nested decoration spaces items only between neighbours.
 */
package com.elnonix.manga.increase.invite

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import unnamed.DensityUtils
import unnamed.DetailTicketGuideBinding
import unnamed.InviteSuccessAdapter
import unnamed.ViewUtils.clickDebounce

/**
 * Fixed 296dp-wide dialog listing the books in a horizontal row. Cancel dismisses it; confirm
 * favourites the books and dismisses it (InviteActionHandler).
 */
class InviteSuccessDialog(
    context: Context,
    val books: List<ModelInviteBook>
) : Dialog(context, R.style.dlg_transparent) {

    private val binding = DetailTicketGuideBinding.inflate(LayoutInflater.from(context))
    private val adapter = lazy {
        InviteSuccessAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(
            binding.root, LinearLayout.LayoutParams(DensityUtils.dp2px(context, 296f), LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        // Runs from onCreate, so it fires when the dialog is first built, not on every later show.
        SideWalkLog.logEvent(EventLog(4, "2.121"))
        binding.rvContainer.apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(this@InviteSuccessDialog.context, RecyclerView.HORIZONTAL, false)
            adapter = this@InviteSuccessDialog.adapter.value
            // 4dp is converted to pixels first; the decoration applies it to both sides of each
            // gap, so neighbours end up 8dp apart.
            addItemDecoration(SpacingItemDecoration(DensityUtils.dp2px(this@InviteSuccessDialog.context, 4f)))
        }
        adapter.value.submitList(books)
        binding.tvCancel.clickDebounce {
            dismiss()
        }
        binding.tvConfirm.clickDebounce {
            // Passes tag 1, where the book-selection dialog passes 0.
            InviteActionHandler(this, 1).invoke(it)
        }
    }

    /**
     * 列表Item间距装饰器。
     */
    class SpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // A view with no known adapter position gets no offsets, such as one being removed. A
            // list of zero or one items gets none either.
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: 0
            if (position == RecyclerView.NO_POSITION || itemCount <= 1) return
            // Only inner edges get space, so each gap is twice the space and the row has no outer
            // margin. For example, with space 10px and three items: item 0 gets right 10, item 1
            // gets left and right 10, and item 2 gets left 10, giving 20px gaps.
            when (position) {
                0 -> outRect.set(0, 0, space, 0)
                itemCount - 1 -> outRect.set(space, 0, 0, 0)
                else -> outRect.set(space, 0, space, 0)
            }
        }
    }

    companion object {

        // 默认数量。
        private const val DEFAULT_COUNT = 0
    }
}
