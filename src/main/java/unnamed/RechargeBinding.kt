/*
 * Holds the recharge screen's views, each found once by id while the binding is built. The only
 * way in is inflate, which inflates R.layout.recharge and passes its root to the private
 * constructor. Each property is then looked up in declaration order, and the first id absent from
 * the layout throws a NullPointerException, so a finished binding always has every view. Callers
 * read the properties and use getRoot() for the whole screen.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** The views of the A/B store `recharge2/RechargeActivity2` (layout `recharge.xml`). */
class RechargeBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each lookup searches the whole inflated tree, root included, and the !! turns an absent id
     * into a NullPointerException during construction.
     */
    val refreshLayout: SmartRefreshLayout = rootView.findViewById(R.id.refresh_layout)!!
    val rvContainer: RecyclerView = rootView.findViewById(R.id.rv_container)!!
    val ivGift: ImageView = rootView.findViewById(R.id.iv_gift)!!
    val ivGiftClose: ImageView = rootView.findViewById(R.id.iv_gift_close)!!
    val clWebPay: View = rootView.findViewById(R.id.cl_web_pay)!!
    val vWebPayLine: View = rootView.findViewById(R.id.v_web_pay_line)!!
    val tvWebPay: TextView = rootView.findViewById(R.id.tv_web_pay)!!
    val tvTips: TextView = rootView.findViewById(R.id.tv_tips)!!
    val tvNoteTitle: TextView = rootView.findViewById(R.id.tv_note_title)!!
    val tvNote: TextView = rootView.findViewById(R.id.tv_note)!!
    val ivPremiumBanner: SimpleDraweeView = rootView.findViewById(R.id.iv_premium_banner)!!
    val clPremiumInfo: View = rootView.findViewById(R.id.cl_premium_info)!!
    val ivPremiumDiscount: ImageView = rootView.findViewById(R.id.iv_premium_discount)!!
    val tvPremiumDiscount: TextView = rootView.findViewById(R.id.tv_premium_discount)!!
    val vPremiumDiscountLine: View = rootView.findViewById(R.id.v_premium_discount_line)!!
    val ivPremiumGems: ImageView = rootView.findViewById(R.id.iv_premium_gems)!!
    val ivPremiumComics: ImageView = rootView.findViewById(R.id.iv_premium_comics)!!
    val tvPremiumGems: TextView = rootView.findViewById(R.id.tv_premium_gems)!!
    val tvPremiumComics: TextView = rootView.findViewById(R.id.tv_premium_comics)!!
    val tvCountdown: TextView = rootView.findViewById(R.id.tv_countdown)!!
    val tvCountdownLabel: TextView = rootView.findViewById(R.id.tv_countdown_label)!!
    val tvMonthPrice: TextView = rootView.findViewById(R.id.tv_month_price)!!
    /**
     * This field keeps the ViewStub itself. Once it is inflated the stub leaves the hierarchy, and
     * a second inflate() call on it throws, so the view its first inflate() returns is the one to
     * reuse.
     */
    val vsError: ViewStub = rootView.findViewById(R.id.vs_error)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a null parent the root's layout_ attributes are not applied and nothing is
         * attached, so the root is sized by whatever container it is later added to.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RechargeBinding = RechargeBinding(inflater.inflate(R.layout.recharge, null, false))
    }
}
