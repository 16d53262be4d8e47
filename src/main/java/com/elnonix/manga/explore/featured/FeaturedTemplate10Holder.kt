/*
 * Binds one featured plate as a header over a two-column grid: it sizes the row, pads the grid,
 * fills the header text, wires the header "more" taps, then hands the plate to a grid adapter. The
 * adapter is built on the first full bind and kept, so later binds only swap its template and
 * refresh it. The listener, module id, shared logedList and tab channel are passed through to that
 * adapter.
 */
package com.elnonix.manga.explore.featured

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binder.FeaturedTextBinder
import com.elnonix.manga.databinding.ItemFeaturedTemplate4Binding
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DensityUtil

class FeaturedTemplate10Holder(
    val binding: ItemFeaturedTemplate4Binding,
    private val listener: FeaturedAdapter.Listener?,
    private val moduleId: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind that gets past the collapse checks.
     */
    private var adapter: FeaturedTemplate10Adapter? = null

    init {
        binding.rvContainer.apply {
            isFocusable = false
            isFocusableInTouchMode = false
            setHasFixedSize(true)
            // Two spans in a vertical grid lay the cells out two per row.
            layoutManager = GridLayoutManager(itemView.context, 2)
        }
    }

    fun bindView(item: ModelTemplate?) {
        if (item == null) {
            // A null plate shrinks the row to zero height and binds nothing else.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
            return
        }
        // Collapse the row when the template has no details
        if (item.detailList != null && item.detailList!!.isEmpty()) {
            // A null detailList skips this branch and gets the full bind.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            return
        }

        itemView.layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 13dp start and end, 12dp bottom, and no top padding.
        binding.rvContainer.setPaddingRelative(
            DensityUtil.dp2px(itemView.context, 13f),
            0,
            DensityUtil.dp2px(itemView.context, 13f),
            DensityUtil.dp2px(itemView.context, 12f)
        )
        FeaturedTextBinder.bindHeader(
            itemView.context,
            binding.tvTitle,
            binding.tvSubTitle,
            binding.tvMore,
            binding.imgMore,
            item
        )
        ViewClickHelper.click(binding.tvMore) {
            // Header "more" taps log only "2.<module>.<source type>", with no cell index.
            listener?.onItemClick(item, "2.${moduleId}.${item.sourceType}", 0)
        }
        ViewClickHelper.click(binding.imgMore) {
            listener?.onItemClick(item, "2.${moduleId}.${item.sourceType}", 0)
        }

        if (adapter == null) {
            adapter = FeaturedTemplate10Adapter(
                listener,
                moduleId,
                logedList,
                tabChannel
            )
            binding.rvContainer.adapter = adapter
        }
        adapter?.apply {
            // With a null detailList the adapter keeps its earlier template but is still
            // refreshed.
            if (item.detailList != null) {
                template = item
            }
            this.notifyDataSetChanged()
        } ?: run {
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
        }
    }
}
