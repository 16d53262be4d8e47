/*
 * Resolves the views of R.layout.activity_premium_pay3 in property initializers that run in the
 * constructor. The views are the header bar, the ahead-chapters card, the product and perk lists,
 * the benefit rows, the gift lists and the error stub. inflate builds the tree and bind only casts
 * the root and calls the constructor, so every lookup happens during construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.facebook.drawee.view.SimpleDraweeView

/** R.layout.activity_premium_pay3: the Premium page of payment/premium/pay3/PremiumPayActivity3. */
class ActivityPremiumPay3Binding(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Initializers run top to bottom. The first of the 44 findViewById calls that returns null
     * throws NullPointerException through !!, and the lookups after it never run. Because
     * findViewById also checks rootView itself and then searches depth-first, a duplicated id
     * resolves to the first match in that order.
     */
    val ivBack: ImageView = rootView.findViewById(R.id.iv_back)!!
    val tvTitle: TextView = rootView.findViewById(R.id.tv_title)!!
    val tvRestore: TextView = rootView.findViewById(R.id.tv_restore)!!
    val tvPlus: TextView = rootView.findViewById(R.id.tv_plus)!!
    val svContent: NestedScrollView = rootView.findViewById(R.id.sv_content)!!
    val layoutHeader: ConstraintLayout = rootView.findViewById(R.id.layout_header)!!
    val layoutAheadComics: LinearLayout = rootView.findViewById(R.id.layout_ahead_comics)!!
    /**
     * The cover fields are typed as SimpleDraweeView, the image view of the Fresco library. The
     * layout must declare that class or a subclass under these ids.
     */
    val ivAheadCover: SimpleDraweeView = rootView.findViewById(R.id.iv_ahead_cover)!!
    val tvAheadChapters: TextView = rootView.findViewById(R.id.tv_ahead_chapters)!!
    val tvAheadLabel: TextView = rootView.findViewById(R.id.tv_ahead_label)!!
    val tvAheadHint: TextView = rootView.findViewById(R.id.tv_ahead_hint)!!
    val ivCover1: SimpleDraweeView = rootView.findViewById(R.id.iv_cover_1)!!
    val ivCover2: SimpleDraweeView = rootView.findViewById(R.id.iv_cover_2)!!
    val ivCover3: SimpleDraweeView = rootView.findViewById(R.id.iv_cover_3)!!
    val layoutAheadSubscribe: ConstraintLayout = rootView.findViewById(R.id.layout_ahead_subscribe)!!
    val tvSubscribeNow: TextView = rootView.findViewById(R.id.tv_subscribe_now)!!
    val tvProductsTitle: TextView = rootView.findViewById(R.id.tv_products_title)!!
    /**
     * rvProducts is only found here. Its adapter and layout manager are not set by this binding,
     * so the caller has to attach them before the list shows anything.
     */
    val rvProducts: RecyclerView = rootView.findViewById(R.id.rv_products)!!
    val tvSubscribe: TextView = rootView.findViewById(R.id.tv_subscribe)!!
    val tvSubscribeHint: TextView = rootView.findViewById(R.id.tv_subscribe_hint)!!
    val layoutPerks: LinearLayout = rootView.findViewById(R.id.layout_perks)!!
    val rvPerks: RecyclerView = rootView.findViewById(R.id.rv_perks)!!
    val layoutBenefits: LinearLayout = rootView.findViewById(R.id.layout_benefits)!!
    val layoutAdFree: LinearLayout = rootView.findViewById(R.id.layout_ad_free)!!
    val tvAdFree: TextView = rootView.findViewById(R.id.tv_ad_free)!!
    val tvCardTitle: TextView = rootView.findViewById(R.id.tv_card_title)!!
    val layoutBooks: LinearLayout = rootView.findViewById(R.id.layout_books)!!
    val tvBookCount: TextView = rootView.findViewById(R.id.tv_book_count)!!
    val tvBookDiscount: TextView = rootView.findViewById(R.id.tv_book_discount)!!
    val layoutCoins: LinearLayout = rootView.findViewById(R.id.layout_coins)!!
    val tvCoinCount: TextView = rootView.findViewById(R.id.tv_coin_count)!!
    val tvCoinPeriod: TextView = rootView.findViewById(R.id.tv_coin_period)!!
    val layoutReferral: LinearLayout = rootView.findViewById(R.id.layout_referral)!!
    val tvReferralAmount: TextView = rootView.findViewById(R.id.tv_referral_amount)!!
    val tvReferralEarn: TextView = rootView.findViewById(R.id.tv_referral_earn)!!
    val tvSubscribeBottom: TextView = rootView.findViewById(R.id.tv_subscribe_bottom)!!
    val layoutGifts: LinearLayout = rootView.findViewById(R.id.layout_gifts)!!
    val rvGifts: RecyclerView = rootView.findViewById(R.id.rv_gifts)!!
    val layoutSpecialGifts: LinearLayout = rootView.findViewById(R.id.layout_special_gifts)!!
    val rvSpecialGifts: RecyclerView = rootView.findViewById(R.id.rv_special_gifts)!!
    val rvPrivileges: RecyclerView = rootView.findViewById(R.id.rv_privileges)!!
    /**
     * The types follow the declarations, not the prefix: viewDiscountEntry must be an ImageView
     * and viewDiscountTip a TextView.
     */
    val viewDiscountEntry: ImageView = rootView.findViewById(R.id.view_discount_entry)!!
    val viewDiscountTip: TextView = rootView.findViewById(R.id.view_discount_tip)!!
    /**
     * The stub stays uninflated until a caller inflates it. After that the stub is no longer in
     * the hierarchy, so this field then points at a detached view.
     */
    val vsError: ViewStub = rootView.findViewById(R.id.vs_error)!!

    /**
     * The root is the same ConstraintLayout that bind cast and passed in.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPremiumPay3Binding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityPremiumPay3Binding {
            // Inflating with parent and false gives the root the parent's layout params without
            // attaching it. The attach on the next line runs only for a non-null parent.
            val root = inflater.inflate(R.layout.activity_premium_pay3, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityPremiumPay3Binding = ActivityPremiumPay3Binding(view as ConstraintLayout)
    }
}
