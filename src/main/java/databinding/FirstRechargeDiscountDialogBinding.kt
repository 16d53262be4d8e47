/*
 * Binds the first-recharge layout, whose hour, minute and second texts are separate views. inflate
 * creates and optionally attaches the tree, then bind casts the root to LinearLayout and finds
 * every child, failing on the first absent id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.first_recharge_discount_dialog: the first-recharge discount, its countdown and its action. */
class FirstRechargeDiscountDialogBinding private constructor(
    private val rootView: LinearLayout,
    val tvTitle: TextView,
    val ivDiscount: ImageView,
    val tvDiscount: TextView,
    val tvHour: TextView,
    val tvMinute: TextView,
    val tvSecond: TextView,
    val ivAction: ImageView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FirstRechargeDiscountDialogBinding = inflate(inflater, null, false)

        /**
         * Passing the parent while attachToRoot stays false gives the root the parent's
         * LayoutParams without attaching it; attaching happens only on attachToParent, and a null
         * parent then adds nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FirstRechargeDiscountDialogBinding {
            val root = inflater.inflate(R.layout.first_recharge_discount_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FirstRechargeDiscountDialogBinding = FirstRechargeDiscountDialogBinding(
            view as LinearLayout,
            find(view, R.id.tv_title),
            find(view, R.id.iv_discount),
            find(view, R.id.tv_discount),
            find(view, R.id.tv_hour),
            find(view, R.id.tv_minute),
            find(view, R.id.tv_second),
            find(view, R.id.iv_action)
        )

        /**
         * T is fixed by the constructor parameter each call fills, so a view of the wrong class
         * fails with ClassCastException at bind, while a missing one throws NullPointerException
         * with its resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
