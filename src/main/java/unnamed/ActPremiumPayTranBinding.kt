/*
 * Wraps the FrameLayout root of R.layout.act_premium_pay_tran. No child view is looked up by id,
 * so bind only casts the root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** Binds R.layout.act_premium_pay_tran: the see-through screen that only hosts a Premium purchase. */
class ActPremiumPayTranBinding private constructor(private val rootView: FrameLayout) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActPremiumPayTranBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActPremiumPayTranBinding {
            // The parent is passed with false so the root gets the parent's LayoutParams; adding
            // it is left to the next line.
            val root = inflater.inflate(R.layout.act_premium_pay_tran, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActPremiumPayTranBinding = ActPremiumPayTranBinding(view as FrameLayout)
    }
}
