/*
 * Binds the T2 recharge screen by inflating its layout without a parent and resolving thirteen
 * views as the object is built. Properties initialise in declaration order, each through
 * findViewById and a non-null assertion. The first missing id in that order ends construction with
 * a NullPointerException, so no partial binding escapes. The private constructor leaves inflate as
 * the only entry point.
 */
package com.elnonix.manga.databinding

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

/** The views of the A/B store `payment/recharge/T2RechargeActivity` (layout `activity_recharge_t2.xml`). */
class ActivityRechargeT2Binding private constructor(private val rootView: View) : ViewBinding {
    /**
     * findViewById also matches the root itself, and the view type is inferred from the declared
     * property type.
     */
    val srlContainer: SmartRefreshLayout = rootView.findViewById(R.id.srl_container)!!
    val rvContainer: RecyclerView = rootView.findViewById(R.id.rv_container)!!
    val tvRestoreTitle: TextView = rootView.findViewById(R.id.tv_restore_title)!!
    val tvRestoreHint: TextView = rootView.findViewById(R.id.tv_restore_hint)!!
    val tvPaymentFailedTitle: TextView = rootView.findViewById(R.id.tv_payment_failed_title)!!
    val tvPaymentFailed: TextView = rootView.findViewById(R.id.tv_payment_failed)!!
    val ivBanner: SimpleDraweeView = rootView.findViewById(R.id.iv_banner)!!
    val tvCountdown: TextView = rootView.findViewById(R.id.tv_countdown)!!
    val tvCountdownLabel: TextView = rootView.findViewById(R.id.tv_countdown_label)!!
    val tvExtraTag: TextView = rootView.findViewById(R.id.tv_extra_tag)!!
    val ivDiscountGift: SimpleDraweeView = rootView.findViewById(R.id.iv_discount_gift)!!
    val ivDiscountGiftClose: ImageView = rootView.findViewById(R.id.iv_discount_gift_close)!!
    val vsError: ViewStub = rootView.findViewById(R.id.vs_error)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a null parent the root's layout_ attributes are ignored and nothing is attached, so
         * the caller must place getRoot itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityRechargeT2Binding =
            ActivityRechargeT2Binding(inflater.inflate(R.layout.activity_recharge_t2, null, false))
    }
}
