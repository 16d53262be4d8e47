/*
 * Exposes the views of R.layout.comics_reader_pay: the toolbar, the chapter and bulk choices with
 * their groups, the wait-free line, the pay list, the auto-pay switch and the active image.
 * inflate creates the tree without a parent, and bind resolves the 15 lookups in argument order.
 * The layout_toolbar view is not stored directly; the binding keeps the result of
 * LayoutToolbarReaderBinding.bind for it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.databinding.LayoutToolbarReaderBinding
import com.facebook.drawee.view.SimpleDraweeView

/** Binds R.layout.comics_reader_pay: the reader's pay popup (ComicsReaderPayPopup). */
class ComicsReaderPayBinding private constructor(
    private val rootView: View,
    val rlToolbar: View,
    val layoutToolbar: LayoutToolbarReaderBinding,
    val tvChapter: TextView,
    val ivChapterSelected: ImageView,
    val tvBulk: TextView,
    val ivBulkSelected: ImageView,
    val tvDiscount: TextView,
    val groupBulk: Group,
    val tvBulkTip: TextView,
    val tvWaitFreeTime: TextView,
    val groupWaitFree: Group,
    val tvPayTitle: TextView,
    val rvPay: RecyclerView,
    val switchAutoPay: SwitchCompat,
    val ivActive: SimpleDraweeView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Without a parent, no layout params are generated for the root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComicsReaderPayBinding =
            bind(inflater.inflate(R.layout.comics_reader_pay, null, false))

        /**
         * Arguments are evaluated left to right, so the first missing id throws and later lookups
         * do not run. rl_toolbar is stored as a plain View, while layout_toolbar is found first
         * and then handed to LayoutToolbarReaderBinding.bind.
         */
        @JvmStatic
        fun bind(view: View): ComicsReaderPayBinding = ComicsReaderPayBinding(
            view,
            find(view, R.id.rl_toolbar),
            LayoutToolbarReaderBinding.bind(find(view, R.id.layout_toolbar)),
            find(view, R.id.tv_chapter),
            find(view, R.id.iv_chapter_selected),
            find(view, R.id.tv_bulk),
            find(view, R.id.iv_bulk_selected),
            find(view, R.id.tv_discount),
            find(view, R.id.group_bulk),
            find(view, R.id.tv_bulk_tip),
            find(view, R.id.tv_wait_free_time),
            find(view, R.id.group_wait_free),
            find(view, R.id.tv_pay_title),
            find(view, R.id.rv_pay),
            find(view, R.id.switch_auto_pay),
            find(view, R.id.iv_active)
        )

        /**
         * The root itself is excluded from the search. A missing descendant produces a
         * NullPointerException that names the id's resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
