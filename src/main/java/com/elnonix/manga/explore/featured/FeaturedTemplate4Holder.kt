/*
 * Binds one featured plate row whose cards sit in a nested grid. bindView sizes the row from the
 * data, then fills the header through FeaturedTextBinder and wires the "more" text and icon to the
 * listener with a "2.<page>.<plate>" source string. It then gives the nested list a fresh 120-span
 * grid sized to the plate's column count. The nested FeaturedTemplate4Adapter is created on the
 * first bind and kept, so later binds only call its setData.
 */
package com.elnonix.manga.explore.featured

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import com.elnonix.manga.databinding.ItemFeaturedTemplate4Binding
import com.jalralin.libstyle.CustomTextView
import model.FeaturedData
import binder.FeaturedTextBinder

class FeaturedTemplate4Holder(
    val binding: ItemFeaturedTemplate4Binding,
    private val listener: FeaturedAdapter.Listener?,
    private val pageSourceType: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String,
    pool: RecyclerView.RecycledViewPool? = null
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on the first bindView and reused by every later bind of this holder.
     */
    private var commonAdapter: FeaturedTemplate4Adapter? = null

    /**
     * Setup that does not depend on data runs once here; an optional pool passed in lets the
     * nested list share recycled card views with other rows.
     */
    init {
        binding.rvContainer.setFocusable(false)
        binding.rvContainer.setFocusableInTouchMode(false)
        binding.rvContainer.setHasFixedSize(true)
        if (pool != null) {
            binding.rvContainer.setRecycledViewPool(pool)
        }
    }

    fun bindView(data: FeaturedData?) {
        if (data == null) {
            // A null plate collapses the row to zero height, so it takes no space but keeps its
            // position in the list.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
            return
        }
        if (data.detailList?.isEmpty() == true) {
            // An empty detail list leaves a 1px row; a null detailList is not caught here and goes
            // to the full-size branch.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            return
        } else {
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Converts 12dp to pixels, rounding to nearest: at density 2.0, 24.0 + 0.5 becomes 24px.
        val padding = (itemView.context.resources.displayMetrics.density * 12.0F + 0.5F).toInt()
        binding.apply {
            rvContainer.setPadding(padding, padding, padding, 0)
            FeaturedTextBinder.bindHeader(
                itemView.context,
                tvTitle,
                tvSubTitle,
                tvMore,
                imgMore,
                data
            )
        }

        binding.tvMore.setOnClickListener(ClickListenerWrapper({ _: CustomTextView ->
            listener?.onItemClick(data, "2.${pageSourceType}.${data.sourceType}")
        }, binding.tvMore))
        binding.imgMore.setOnClickListener(ClickListenerWrapper({ _: ImageView ->
            listener?.onItemClick(data, "2.${pageSourceType}.${data.sourceType}")
        }, binding.imgMore))
        // Every span size is 120 / cols: cols 3 gives 40 spans each, three per row; cols 7 gives
        // 17 each, seven per row; a null ranksNumber or cols counts as 1, one full-width card per
        // row.
        binding.rvContainer.layoutManager = GridLayoutManager(itemView.context, 120).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 120 / (data.ranksNumber?.cols ?: 1)
                }
            }
        }

        if (commonAdapter == null) {
            FeaturedTemplate4Adapter(listener, pageSourceType, logedList, tabChannel).apply {
                commonAdapter = this
                binding.rvContainer.adapter = this
            }
        }
        // Runs on every bind, whether the adapter was just made or reused.
        commonAdapter?.setData(data)
    }
}
