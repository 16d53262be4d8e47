/*
 * Gives the locked chapter's pay popup typed access to its views: the outside area and background,
 * wallet and countdown, tip, payment image and options, auto-pay switch, pay and close controls,
 * and the guide. inflate creates the layout and passes the new root to bind. bind casts that root
 * to ConstraintLayout and resolves every child through find. The topbar child is wrapped in its
 * own LayoutToolbarReaderBinding, so the toolbar's views are reached through that nested binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.databinding.LayoutToolbarReaderBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.pay_popup: the A/B pay popup of a locked chapter (pay.test.TComicsReaderPayPopup). */
class PayPopupBinding private constructor(
    private val rootView: ConstraintLayout,
    val vOutside: View,
    val vBg: View,
    val clBack: ConstraintLayout,
    val topbar: LayoutToolbarReaderBinding,
    val tvWalletDetail: CustomTextView,
    val clWait: ConstraintLayout,
    val tvCountdown: CustomTextView,
    val ivTip: ImageView,
    val vTipBg: View,
    val dlRegular: ConstraintLayout,
    val ivPayment: SimpleDraweeView,
    val rvPayOption: RecyclerView,
    val swAutoPay: SwitchCompat,
    val tvPay: CustomTextView,
    val ivClose: ImageView,
    val guideTip: CustomTextView,
    val groupGuide: Group
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PayPopupBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PayPopupBinding {
            // The parent serves only to build layout params. Attaching happens on the next line,
            // so bind receives the inflated root instead of the parent.
            val root = inflater.inflate(R.layout.pay_popup, parent, false)
            // With a null parent, attachToParent is ignored without error and the view stays
            // detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Kotlin evaluates the arguments left to right, so the first absent id in this list is the
         * one named in the exception, and nothing is constructed.
         */
        @JvmStatic
        fun bind(view: View): PayPopupBinding = PayPopupBinding(
            view as ConstraintLayout,
            find(view, R.id.v_outside), find(view, R.id.v_bg), find(view, R.id.cl_back),
            LayoutToolbarReaderBinding.bind(find(view, R.id.topbar)),
            find(view, R.id.tv_wallet_detail), find(view, R.id.cl_wait), find(view, R.id.tv_countdown),
            find(view, R.id.iv_tip), find(view, R.id.v_tip_bg), find(view, R.id.dl_regular),
            find(view, R.id.iv_payment), find(view, R.id.rv_pay_option), find(view, R.id.sw_auto_pay),
            find(view, R.id.tv_pay), find(view, R.id.iv_close), find(view, R.id.guide_tip), find(view, R.id.group_guide)
        )

        /**
         * T is inferred from the constructor parameter each call fills. findChildViewById searches
         * below view, and a null result becomes a NullPointerException carrying the id's resource
         * name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
