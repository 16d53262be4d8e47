package com.elnonix.manga.explore.featured

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.FeaturedRecentBinding
import com.elnonix.manga.libbase.ClickUtils

class FeaturedRecentHolder(private val mBinding: FeaturedRecentBinding,
                        private val listener: FeaturedAdapter.ItemClickListener?,
                        private val position: Int,
                           private val logedList: ArrayList<String>,
                           private val tabChannel: String)
    : RecyclerView.ViewHolder(mBinding.root) {

    var adapter: FeaturedRecentAdapter? = null

    init {
        mBinding.list.apply {
            val layoutManager = LinearLayoutManager(itemView.context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            // Lets the nested list prefetch three items while the parent list scrolls.
            layoutManager.initialPrefetchItemCount = 3
            this.layoutManager = layoutManager
            isFocusable = false
            isFocusableInTouchMode = false
        }
    }

    fun bindView(model: ModelTemplate?) {
        if (model?.items.isNullOrEmpty()) {
            // Collapse the row when there is nothing to show
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            return
        } else {
            // A recycled holder may keep the 1px height from an empty bind, so the normal height
            // is restored here.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        model?.let { template ->
            ClickUtils.setClickListener(mBinding.title) {
                // The title and the image send the same string, e.g. position 3 and id 17 give
                // "2.3.17".
                listener?.onItemClick(template, "2.${position}.${template.id}", 0)
            }

            ClickUtils.setClickListener(mBinding.image) {
                listener?.onItemClick(template, "2.${position}.${template.id}", 0)
            }

            // The adapter is created once per holder and reused, so later binds only swap the
            // template and refresh.
            if (adapter == null) {
                adapter = FeaturedRecentAdapter(listener, position, logedList, tabChannel)
                mBinding.list.adapter = adapter
            }
            adapter?.apply {
                template.items?.let {
                    this.template = template
                }
                notifyDataSetChanged()
            }
        }
    }
}
