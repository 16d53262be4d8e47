/*
 * Binds a featured module whose items are pages of a ViewPager2 with a TabLayout strip, under a
 * header with a more link. bindView sizes the row, fills the header, wires both more views to the
 * listener, reuses or creates the pager adapter, gives it the template, then rebuilds the
 * TabLayoutMediator that links tabs to pages. The mediator field is shared by bindView and
 * recycle. The logged list and tab channel are only passed on to the adapter.
 */
package com.elnonix.manga.explore.featured

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.elnonix.manga.libbase.ViewClickHelper
import binder.FeaturedTextBinder
import com.elnonix.manga.databinding.ItemFeaturedTemplate8Binding

/**
 * Featured module with a title bar and a tabbed pager of items.
 */
class FeaturedTemplate8Holder(
    val binding: ItemFeaturedTemplate8Binding,
    private val listener: FeaturedAdapter.Listener?,
    private val modulePosition: Int,
    private val logedList: MutableList<String>,
    private val tabChannel: String
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Page the pager is reset to on every bind, so a rebound row always opens on its first
         * tab.
         */
        const val DEFAULT_INDEX = 0
    }

    private var adapter: FeaturedTemplate8Adapter? = null
    private var tabMediator: TabLayoutMediator? = null

    init {
        // Keeps two pages on each side of the current one built, so moving to a nearby tab does
        // not rebuild it.
        binding.vpContainer.offscreenPageLimit = 2
    }

    fun bindView(template: ModelTemplate?) {
        var hasTab = false
        if (template != null) {
            if (template.detailList.isNullOrEmpty()) {
                // A template with no items collapses the row to 1px high and returns, so no
                // header, clicks or tabs are bound.
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                return
            }

            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val context = itemView.context

            FeaturedTextBinder.bindHeader(
                context,
                binding.tvTitle,
                binding.tvSubTitle,
                binding.tvMore,
                binding.imgMore,
                template
            )

            // The more action reports the module id as 2.modulePosition.plateId, so modulePosition
            // 3 and plateId 12 give 2.3.12, plus the page showing at click time.
            ViewClickHelper.click(binding.tvMore) {
                listener?.onItemClick(
                    template,
                    "2.${modulePosition}.${template.plateId}",
                    binding.vpContainer.currentItem
                )
            }
            ViewClickHelper.click(binding.imgMore) {
                listener?.onItemClick(
                    template,
                    "2.${modulePosition}.${template.plateId}",
                    binding.vpContainer.currentItem
                )
            }

            val viewPager = binding.vpContainer
            // The adapter is created once per pager and kept on later binds, so setData reaches
            // the same instance.
            if (viewPager.adapter == null) {
                adapter = FeaturedTemplate8Adapter(
                    listener,
                    modulePosition,
                    logedList,
                    tabChannel
                )
                viewPager.adapter = adapter
            } else {
                adapter = viewPager.adapter as FeaturedTemplate8Adapter
            }
            adapter?.let {
                it.setData(template)
            }
            // Each tab title is the linkContent of the list item at that index.
            // A rebind detaches the mediator of the last bind before a new one joins the same tabs.
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(
                binding.tabLayout,
                viewPager
            ) { tab, position ->
                tab.text = template.detailList?.getOrNull(position)?.linkContent
            }
            // Page 0 is selected before the mediator attaches, so the tabs start on the first
            // item.
            viewPager.currentItem = DEFAULT_INDEX
            tabMediator?.attach()
            hasTab = true
        }

        if (!hasTab) {
            // Reached only for a null template: the row shrinks to wrap width and 1px height.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1)
        }
    }

    /**
     * The row is recycled: its tab mediator lets go of the pager, so the next bind attaches a
     * fresh one.
     */
    fun recycle() {
        tabMediator?.detach()
        tabMediator = null
    }
}
