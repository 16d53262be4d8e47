/*
 * Exposes the views of R.layout.daily_task_header: the goods balance, the record entry, the
 * free-card line and the ad list. The single inflate overload builds the tree and calls bind,
 * which resolves seven views with ViewCompat.requireViewById.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** Binds R.layout.daily_task_header: the daily-task list's balance, records, free card and ads. */
class DailyTaskHeaderBinding private constructor(
    private val rootView: View,
    val tvGoods: TextView,
    val tvGoodsCount: TextView,
    val clGoods: View,
    val clRecord: View,
    val tvFreeCard: TextView,
    val ivFreeCard: ImageView,
    val rvAds: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DailyTaskHeaderBinding {
            // The parent supplies layout params, and attaching is left to the optional addView,
            // which a null parent skips.
            val root = inflater.inflate(R.layout.daily_task_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * requireViewById also matches the root itself and throws IllegalArgumentException on a
         * miss, unlike the NullPointerException of the find helpers. clGoods and clRecord are kept
         * as plain Views, so any view type is accepted for them.
         */
        @JvmStatic
        fun bind(view: View): DailyTaskHeaderBinding = DailyTaskHeaderBinding(
            view,
            ViewCompat.requireViewById(view, R.id.tv_goods),
            ViewCompat.requireViewById(view, R.id.tv_goods_count),
            ViewCompat.requireViewById(view, R.id.cl_goods),
            ViewCompat.requireViewById(view, R.id.cl_record),
            ViewCompat.requireViewById(view, R.id.tv_free_card),
            ViewCompat.requireViewById(view, R.id.iv_free_card),
            ViewCompat.requireViewById(view, R.id.rv_ads)
        )
    }
}
