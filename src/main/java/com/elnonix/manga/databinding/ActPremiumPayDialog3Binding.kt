/*
 * Fetches fifteen child views of act_premium_pay_dialog3 in property initializers. These run in
 * declaration order when the constructor is called, so the lookups happen during construction
 * rather than in bind. bind only casts the view to ConstraintLayout and calls that constructor.
 * inflate creates the layout without attaching it, adds it to the parent on request and then calls
 * bind.
 */
package com.elnonix.manga.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** R.layout.act_premium_pay_dialog3: the Premium purchase sheet of payment/premium/pay3/PremiumPayDialogAct3. */
class ActPremiumPayDialog3Binding(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Each !! throws NullPointerException at the first id not found, in the order of these lines,
     * and the message does not carry the id. The constructor is public, so the same checks run
     * when it is called directly with a root.
     */
    val ivClose: ImageView = rootView.findViewById(R.id.iv_close)!!
    val rvProducts: RecyclerView = rootView.findViewById(R.id.rv_products)!!
    val tvSubscribe: TextView = rootView.findViewById(R.id.tv_subscribe)!!
    /**
     * findViewById takes its type argument from the property type. A view of another class under
     * cl_coin_gift therefore fails with ClassCastException during construction.
     */
    val clCoinGift: LinearLayout = rootView.findViewById(R.id.cl_coin_gift)!!
    val tvCoinGift: TextView = rootView.findViewById(R.id.tv_coin_gift)!!
    val clDailyCoins: LinearLayout = rootView.findViewById(R.id.cl_daily_coins)!!
    val tvTotalCoins: TextView = rootView.findViewById(R.id.tv_total_coins)!!
    val tvDailyCoins: TextView = rootView.findViewById(R.id.tv_daily_coins)!!
    val clFastPass: LinearLayout = rootView.findViewById(R.id.cl_fast_pass)!!
    val tvFastPassHours: TextView = rootView.findViewById(R.id.tv_fast_pass_hours)!!
    val tvFastPassLabel: TextView = rootView.findViewById(R.id.tv_fast_pass_label)!!
    val clBonusFastPass: LinearLayout = rootView.findViewById(R.id.cl_bonus_fast_pass)!!
    val tvBonusFastPassHours: TextView = rootView.findViewById(R.id.tv_bonus_fast_pass_hours)!!
    val tvBonusFastPass: TextView = rootView.findViewById(R.id.tv_bonus_fast_pass)!!
    val vsError: ViewStub = rootView.findViewById(R.id.vs_error)!!

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActPremiumPayDialog3Binding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActPremiumPayDialog3Binding {
            val root = inflater.inflate(R.layout.act_premium_pay_dialog3, parent, false)
            // With a null parent, the ?. turns attachToParent into a no-op instead of an error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActPremiumPayDialog3Binding = ActPremiumPayDialog3Binding(view as ConstraintLayout)
    }
}
