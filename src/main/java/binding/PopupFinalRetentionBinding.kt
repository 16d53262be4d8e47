/*
 * Binds the final retention popup: a toolbar row with an included toolbar, the coin-unlock block
 * with its price, the pack block with price, count, original price, discount and tag, the
 * wait-for-free text, and the watch-ad texts. Unlike the list bindings, it keeps the root as a
 * plain View and has two entry points: inflate creates the layout with no parent, and bind wraps a
 * view that already exists. Both go through bind, so every lookup lives in one place.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.databinding.LayoutToolbarBinding

/**
 * Binds R.layout.popup_final_retention: the reader's last unlock offer (its toolbar, the coin
 * unlock, the chapter pack with its prices and discount, wait for free, and the ad unlock with the
 * ads left).
 */
class PopupFinalRetentionBinding private constructor(
    private val rootView: View,
    val rlToolbar: RelativeLayout,
    val toolbarLayout: LayoutToolbarBinding,
    val clCoinUnlock: ConstraintLayout,
    val tvUnlockPrice: TextView,
    val clPackage: ConstraintLayout,
    val tvPackagePrice: TextView,
    val tvPackageCount: TextView,
    val tvOriginalPrice: TextView,
    val tvDiscount: TextView,
    val ivDiscountTag: ImageView,
    val tvWaitFree: TextView,
    val tvWatchAd: TextView,
    val tvAdCount: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PopupFinalRetentionBinding =
            bind(inflater.inflate(R.layout.popup_final_retention, null, false))

        @JvmStatic
        fun bind(view: View): PopupFinalRetentionBinding = PopupFinalRetentionBinding(
            view,
            find(view, R.id.rl_toolbar),
            LayoutToolbarBinding.bind(find(view, R.id.toolbar_layout)),
            find(view, R.id.cl_coin_unlock),
            find(view, R.id.tv_unlock_price),
            find(view, R.id.cl_package),
            find(view, R.id.tv_package_price),
            find(view, R.id.tv_package_count),
            find(view, R.id.tv_original_price),
            find(view, R.id.tv_discount),
            find(view, R.id.iv_discount_tag),
            find(view, R.id.tv_wait_free),
            find(view, R.id.tv_watch_ad),
            find(view, R.id.tv_ad_count)
        )

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
