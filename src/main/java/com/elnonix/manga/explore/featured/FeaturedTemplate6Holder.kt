package com.elnonix.manga.explore.featured

import androidx.datastore.preferences.protobuf.n0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ViewHelper
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.util.TemplateHelper
import databinding.FeaturedTemplate6Binding

/**
 * Binds a horizontal row of detail items. The inner adapter is built on the first bind and reused
 * on later binds.
 */
class FeaturedTemplate6Holder(
    private val binding: FeaturedTemplate6Binding,
    private val listener: FeaturedAdapter.ItemClickListener?,
    private val position: Int,
    private val logedList: ArrayList<String>,
    private val tabChannel: String,
) : RecyclerView.ViewHolder(binding.root) {
    private var adapter: DetailAdapter? = null

    init {
        // The nested list is kept out of focus handling. A prefetch count of 3 lets this row's
        // first items be prepared when the outer list prefetches the holder.
        binding.list.apply {
            isFocusable = false
            isFocusableInTouchMode = false
            val lm = LinearLayoutManager(itemView.context)
            lm.orientation = LinearLayoutManager.HORIZONTAL
            lm.initialPrefetchItemCount = 3
            layoutManager = lm
        }
    }

    fun bindView(m: ModelTemplate?) {
        with(itemView) {
            m?.apply {
                val tl = details
                // Only an empty list counts as empty. Null details still take the bind path but
                // leave the adapter's template unchanged.
                if (tl?.isEmpty() == true) {
                    n0_2.t(-1, 1, itemView)
                } else {
                    n0_2.t(-1, -2, itemView)
                    with(binding) {
                        list.setPaddingRelative(0, 0, 0, StatusBarUtil.getPaddingSize(context, 16f))
                        TemplateHelper.bindTemplate(
                            context,
                            tvTitle,
                            tvSubTitle,
                            tvMore,
                            imgMore,
                            space,
                            m
                        )

                        // Listeners are reset on every bind so they capture the current model.
                        // With position 3 and templateId 7, the path is "2.3.7".
                        ViewHelper.setDebouncingClickListener(tvMore) {
                            listener?.parseJumpAction(this@apply, "2.$position.$templateId", 0)
                        }
                        ViewHelper.setDebouncingClickListener(imgMore) {
                            listener?.parseJumpAction(this@apply, "2.$position.$templateId", 0)
                        }

                        // Created once per holder, so later binds only update the template and
                        // refresh.
                        if (adapter == null) {
                            DetailAdapter(listener, position, logedList, tabChannel).let {
                                adapter = it
                                list.adapter = adapter
                            }
                        }

                        // A missing adapter gets the same call as a null model.
                        adapter?.let { adapter ->
                            tl?.let { adapter.template = this@apply }
                            adapter.notifyDataSetChanged()
                        } ?: n0_2.t(-2, 0, itemView)
                    }
                }
            } ?: n0_2.t(-2, 0, itemView)
        }
    }
}
