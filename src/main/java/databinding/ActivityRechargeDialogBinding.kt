/*
 * Resolves the views of R.layout.activity_recharge_dialog, a FrameLayout root holding the recharge
 * sheet and its separate "dpi" panel. All 17 lookups run as property initializers in declaration
 * order during construction. The companion's inflate builds the tree and bind only casts the root
 * and constructs.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** R.layout.activity_recharge_dialog: the quick recharge sheet and its leave offer (the "dpi" panel). */
class ActivityRechargeDialogBinding(private val rootView: FrameLayout) : ViewBinding {
    /**
     * findViewById checks rootView and then its descendants depth-first, and !! throws
     * NullPointerException at the first missing id. Fields declared later are then never assigned.
     */
    val svContent: NestedScrollView = rootView.findViewById(R.id.sv_content)!!
    val flClose: FrameLayout = rootView.findViewById(R.id.fl_close)!!
    val tvPoint: TextView = rootView.findViewById(R.id.tv_point)!!
    val tvPricePoint: TextView = rootView.findViewById(R.id.tv_price_point)!!
    val rvList: RecyclerView = rootView.findViewById(R.id.rv_list)!!
    val tvRechargeTips: TextView = rootView.findViewById(R.id.tv_recharge_tips)!!
    val tvPlayTips: TextView = rootView.findViewById(R.id.tv_play_tips)!!
    val ivPlayCancel: ImageView = rootView.findViewById(R.id.iv_play_cancel)!!
    /**
     * ivDpi sits in the main sheet, while the fields from flDpi down belong to the dpi panel. Both
     * groups are resolved from the same root, so hiding flDpi does not affect ivDpi.
     */
    val ivDpi: ImageView = rootView.findViewById(R.id.iv_dpi)!!
    /**
     * Once a caller inflates this ViewStub, it leaves the hierarchy and the field keeps a detached
     * stub.
     */
    val vsError: ViewStub = rootView.findViewById(R.id.vs_error)!!
    val flDpi: FrameLayout = rootView.findViewById(R.id.fl_dpi)!!
    val tvDpiInclusiveExtra: TextView = rootView.findViewById(R.id.tv_dpi_inclusive_extra)!!
    val tvDpiGems: TextView = rootView.findViewById(R.id.tv_dpi_gems)!!
    val tvDpiGemsExtra: TextView = rootView.findViewById(R.id.tv_dpi_gems_extra)!!
    val tvDpiPrice: TextView = rootView.findViewById(R.id.tv_dpi_price)!!
    val tvDpiBuy: TextView = rootView.findViewById(R.id.tv_dpi_buy)!!
    val ivDpiClose: ImageView = rootView.findViewById(R.id.iv_dpi_close)!!

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityRechargeDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityRechargeDialogBinding {
            // The inflater gets parent only for layout params. The real attach is the addView that
            // follows, skipped when parent is null.
            val root = inflater.inflate(R.layout.activity_recharge_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityRechargeDialogBinding = ActivityRechargeDialogBinding(view as FrameLayout)
    }
}
