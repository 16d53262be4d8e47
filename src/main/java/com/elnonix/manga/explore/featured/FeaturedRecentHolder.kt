/*
 * Binds one featured-list row that shows a template's header and a horizontal list of its detail
 * items. The constructor sets up the horizontal layout manager once, before any bind. bindView
 * either collapses the row to one pixel when there are no details, or restores its height, binds
 * the header, routes both "more" views to the listener, and hands the template to a child adapter
 * that is created on the first such bind and reused afterwards.
 */
package com.elnonix.manga.explore.featured

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binder.FeaturedTextBinder
import com.elnonix.manga.databinding.ItemFeaturedTemplate4Binding
import ja.ClickListenerWrapper

/**
 * The recent-reads row (plate 10, view type 10003): the plate header and a horizontal row of the
 * books read last.
 */
class FeaturedRecentHolder(private val mBinding: ItemFeaturedTemplate4Binding,
                        private val listener: FeaturedAdapter.Listener?,
                        private val position: Int,
                           private val logedList: MutableList<String>,
                           private val tabChannel: String)
    : RecyclerView.ViewHolder(mBinding.root) {

    /**
     * Stays null until the first bind with details, then is kept for the holder's life, so later
     * binds only swap its data.
     */
    var adapter: FeaturedRecentAdapter? = null

    init {
        mBinding.rvContainer.apply {
            val layoutManager = LinearLayoutManager(itemView.context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            // Lets the nested row prefetch three child items while the parent list scrolls it into
            // view.
            layoutManager.initialPrefetchItemCount = 3
            this.layoutManager = layoutManager
            isFocusable = false
            isFocusableInTouchMode = false
        }
    }

    fun bindView(model: ModelTemplate?) {
        // Taken both when model is null and when its detail list is null or empty.
        if (model?.detailList.isNullOrEmpty()) {
            // Collapse the row when there is nothing to show
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
            return
        } else {
            // Needed because a recycled holder may still carry the one-pixel params from an
            // earlier empty bind.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        model.let { template ->
            FeaturedTextBinder.bindHeader(itemView.context, mBinding.tvTitle, mBinding.tvSubTitle,
                mBinding.tvMore, mBinding.imgMore, template)
            mBinding.tvMore.setOnClickListener(ClickListenerWrapper({ _: View ->
                // The title and the image send the same string, e.g. position 3 and source 17
                // give "2.3.17".
                listener?.onItemClick(template, "2.${position}.${template.sourceType}", 0)
            }, mBinding.tvMore))
            mBinding.imgMore.setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.onItemClick(template, "2.${position}.${template.sourceType}", 0)
            }, mBinding.imgMore))

            if (adapter == null) {
                adapter = FeaturedRecentAdapter(listener, position, logedList, tabChannel)
                mBinding.rvContainer.adapter = adapter
            }
            // Runs on every non-empty bind, including the first, so the child list always shows
            // this template's details.
            adapter?.setData(template)
        }
    }
}
