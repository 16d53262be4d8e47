package com.elnonix.manga.explore.featured

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binder.FeaturedTextBinder
import com.elnonix.manga.databinding.ItemFeaturedTemplate4Binding
import com.elnonix.manga.libbase.util.StatusBarUtil
import ja.ClickListenerWrapper

/**
 * Binds a horizontal row of detail items (template 6). The inner adapter is built on the first
 * bind and reused on later binds.
 */
class FeaturedTemplate6Holder(
    private val binding: ItemFeaturedTemplate4Binding,
    private val listener: FeaturedAdapter.Listener?,
    private val position: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String,
) : RecyclerView.ViewHolder(binding.root) {
    private var adapter: FeaturedTemplate6Adapter? = null

    init {
        // The nested list is kept out of focus handling. A prefetch count of 3 lets this row's
        // first items be prepared when the outer list prefetches the holder.
        binding.rvContainer.apply {
            isFocusable = false
            isFocusableInTouchMode = false
            val lm = LinearLayoutManager(itemView.context)
            lm.orientation = LinearLayoutManager.HORIZONTAL
            lm.initialPrefetchItemCount = 3
            layoutManager = lm
        }
    }

    fun bindView(m: ModelTemplate?) {
        m?.apply {
            val tl = detailList
            // Only an empty list counts as empty. Null details still take the bind path but
            // leave the adapter's data unchanged.
            if (tl?.isEmpty() == true) {
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            } else {
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                with(binding) {
                    rvContainer.setPaddingRelative(0, 0, 0, StatusBarUtil.dp2px(itemView.context, 16f))
                    FeaturedTextBinder.bindHeader(
                        itemView.context,
                        tvTitle,
                        tvSubTitle,
                        tvMore,
                        imgMore,
                        m
                    )

                    // Listeners are reset on every bind so they capture the current model.
                    // With position 3 and source type 7, the path is "2.3.7".
                    tvMore.setOnClickListener(ClickListenerWrapper({ _: View ->
                        listener?.onItemClick(this@apply, "2.$position.$sourceType", 0)
                    }, tvMore))
                    imgMore.setOnClickListener(ClickListenerWrapper({ _: View ->
                        listener?.onItemClick(this@apply, "2.$position.$sourceType", 0)
                    }, imgMore))

                    // Created once per holder, so later binds only update the data and refresh.
                    if (adapter == null) {
                        FeaturedTemplate6Adapter(listener, position, logedList, tabChannel).let {
                            adapter = it
                            rvContainer.adapter = adapter
                        }
                    }
                    adapter?.setData(this@apply)
                }
            }
        } ?: run { itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0) }
    }
}
