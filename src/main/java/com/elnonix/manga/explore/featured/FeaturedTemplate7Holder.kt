package com.elnonix.manga.explore.featured

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.util.PriceFormatter
import se.FeaturedTemplateBinding
import java.util.ArrayList

class FeaturedTemplate7Holder(
    val binding: FeaturedTemplateBinding,
    private val listener: TemplateEventListener?,
    private val moduleId: Int,
    private val logedList: ArrayList<String>,
    private val tabChannel: String
) : RecyclerView.ViewHolder(binding.root) {

    private var adapter: FeaturedTemplate7Adapter? = null

    init {
        binding.rvDetail.apply {
            // No layout manager is set here. The span count depends on each template, so it is set
            // in bindView.
            isFocusable = false
            isFocusableInTouchMode = false
        }
    }

    fun bindView(item: ModelTemplate?) {
        if (item == null) {
            // A null template shrinks the row to height 1.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1)
            return
        }
        // Collapse the row when the template has no details
        if (item.details != null && item.details!!.isEmpty()) {
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            return
        }

        itemView.layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Smaller bottom padding than template 10 (4dp against 12dp).
        binding.rvDetail.setPaddingRelative(
            DensityUtil.dp2px(itemView.context, 16f),
            0,
            DensityUtil.dp2px(itemView.context, 16f),
            DensityUtil.dp2px(itemView.context, 4f)
        )
        PriceFormatter.setupHeader(
            itemView.context,
            binding.tvTitle,
            binding.tvSubTitle,
            binding.tvMore,
            binding.imgMore,
            binding.space,
            item
        )
        ViewClickHelper.click(binding.tvMore) {
            // Header "more" taps log only "2.<module>.<template id>", with no cell index.
            listener?.onClick(item, "2.${moduleId}.${item.id}", 0)
        }
        ViewClickHelper.click(binding.imgMore) {
            listener?.onClick(item, "2.${moduleId}.${item.id}", 0)
        }

        // Rows of the horizontal grid come from the template's rank number
        val spanCount = item.rankNumber?.count ?: 1
        // A new manager is made on every bind so the row count follows the current template. In a
        // horizontal grid the span count is the number of rows: a count of 3 gives three rows that
        // scroll sideways. A count below 1 makes GridLayoutManager throw.
        binding.rvDetail.layoutManager =
            GridLayoutManager(itemView.context, spanCount).apply {
                orientation = RecyclerView.HORIZONTAL
            }
        // The adapter is built once and reused. It shares logedList, so logged entries persist
        // across binds.
        if (adapter == null) {
            adapter = FeaturedTemplate7Adapter(
                listener,
                moduleId,
                logedList,
                tabChannel
            )
            binding.rvDetail.adapter = adapter
        }
        adapter?.apply {
            // When details is null, the adapter keeps its previous template.
            if (item.details != null) {
                template = item
            }
            this.notifyDataSetChanged()
        } ?: run {
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1)
        }
    }
}
