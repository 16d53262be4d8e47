/*
 * Looks up each view of the daily-free unlock popup once, when bind wraps an already inflated
 * root, and keeps the views in fields for the popup to read. The fields are initialised in
 * declaration order inside the private constructor. So bind is the only way to create one, and a
 * layout that lacks any of the ids fails there instead of at first use.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.elnonix.manga.libbase.databinding.LayoutToolbarBinding
import com.facebook.drawee.view.SimpleDraweeView

/** The views of popup_daily_free_pay that ComicsReaderDailyFreePopup binds. */
class PopupReaderDailyFreePayBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The toolbar is an included layout, so its view is wrapped in its own binding rather than
     * kept as a plain view. The !! throws NullPointerException if ll_toolbar is absent.
     */
    @JvmField val llToolbar: LayoutToolbarBinding = LayoutToolbarBinding.bind(rootView.findViewById<View>(R.id.ll_toolbar)!!)
    /**
     * Each lookup searches the root and its descendants. The first missing id throws
     * NullPointerException, and then no binding is returned.
     */
    @JvmField val ivCover: SimpleDraweeView = rootView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
    @JvmField val ivFreeClock: ImageView = rootView.findViewById<ImageView>(R.id.iv_free_clock)!!
    @JvmField val tvTitle: TextView = rootView.findViewById<TextView>(R.id.tv_title)!!
    @JvmField val tvSubtitle: TextView = rootView.findViewById<TextView>(R.id.tv_subtitle)!!
    @JvmField val llCheck: LinearLayout = rootView.findViewById<LinearLayout>(R.id.ll_check)!!
    @JvmField val tvCheck1: TextView = rootView.findViewById<TextView>(R.id.tv_check_1)!!
    @JvmField val tvSpecialDeal: TextView = rootView.findViewById<TextView>(R.id.tv_special_deal)!!
    @JvmField val tvPrimaryBtn: TextView = rootView.findViewById<TextView>(R.id.tv_primary_btn)!!
    @JvmField val tvFullBookHint: TextView = rootView.findViewById<TextView>(R.id.tv_full_book_hint)!!
    @JvmField val tvSecondaryPack: TextView = rootView.findViewById<TextView>(R.id.tv_secondary_pack)!!
    @JvmField val tvAdUnlock: TextView = rootView.findViewById<TextView>(R.id.tv_ad_unlock)!!
    @JvmField val tvContinueReading: TextView = rootView.findViewById<TextView>(R.id.tv_continue_reading)!!
    @JvmField val llExpand: LinearLayout = rootView.findViewById<LinearLayout>(R.id.ll_expand)!!
    @JvmField val tvExpand: TextView = rootView.findViewById<TextView>(R.id.tv_expand)!!
    @JvmField val ivExpandArrow: ImageView = rootView.findViewById<ImageView>(R.id.iv_expand_arrow)!!
    @JvmField val rvUnlockOptions: RecyclerView = rootView.findViewById<RecyclerView>(R.id.rv_unlock_options)!!
    @JvmField val tvExpandedAllPack: TextView = rootView.findViewById<TextView>(R.id.tv_expanded_all_pack)!!
    @JvmField val tvExpandedAllPackHint: TextView = rootView.findViewById<TextView>(R.id.tv_expanded_all_pack_hint)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Takes a view that the caller has already inflated from popup_daily_free_pay; nothing
         * here inflates.
         */
        @JvmStatic
        fun bind(view: View) = PopupReaderDailyFreePayBinding(view)
    }
}
