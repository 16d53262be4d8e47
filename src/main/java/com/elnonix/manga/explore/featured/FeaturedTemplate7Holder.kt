package com.elnonix.manga.explore.featured

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binder.FeaturedTextBinder
import com.elnonix.manga.databinding.ItemFeaturedTemplate4Binding
import com.elnonix.manga.libbase.util.DensityUtil
import ja.ClickListenerWrapper

/**
 * Template 7: the plate header over a horizontal grid of wide cards, as many rows as the plate's
 * rank rows.
 */
class FeaturedTemplate7Holder(
    val binding: ItemFeaturedTemplate4Binding,
    private val listener: FeaturedAdapter.Listener?,
    private val moduleId: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) : RecyclerView.ViewHolder(binding.root) {

    private var adapter: FeaturedTemplate7Adapter? = null

    init {
        binding.rvContainer.apply {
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
        if (item.detailList != null && item.detailList!!.isEmpty()) {
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            return
        }

        itemView.layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Smaller bottom padding than template 10 (4dp against 12dp).
        binding.rvContainer.setPaddingRelative(
            DensityUtil.dp2px(itemView.context, 16f),
            0,
            DensityUtil.dp2px(itemView.context, 16f),
            DensityUtil.dp2px(itemView.context, 4f)
        )
        FeaturedTextBinder.bindHeader(
            itemView.context,
            binding.tvTitle,
            binding.tvSubTitle,
            binding.tvMore,
            binding.imgMore,
            item
        )
        binding.tvMore.setOnClickListener(ClickListenerWrapper({ _: View ->
            // Header "more" taps log only "2.<module>.<source type>", with no cell index.
            listener?.onItemClick(item, "2.${moduleId}.${item.sourceType}", 0)
        }, binding.tvMore))
        binding.imgMore.setOnClickListener(ClickListenerWrapper({ _: View ->
            listener?.onItemClick(item, "2.${moduleId}.${item.sourceType}", 0)
        }, binding.imgMore))

        // Rows of the horizontal grid come from the template's rank rows
        val spanCount = (item.ranksNumber?.rows ?: 1).coerceAtLeast(1)
        // A new manager is made on every bind so the row count follows the current template. In a
        // horizontal grid the span count is the number of rows: a count of 3 gives three rows that
        // scroll sideways.
        binding.rvContainer.layoutManager =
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
            binding.rvContainer.adapter = adapter
        }
        // When details is null, the adapter keeps its previous template.
        adapter?.setData(item)
    }
}
