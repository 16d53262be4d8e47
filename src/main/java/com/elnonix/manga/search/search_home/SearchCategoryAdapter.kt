/*
 * Binds the category tiles on the search home screen, each with a cover, a name, an exposure log
 * and a click handler. setData swaps in the data, listener, source identifiers and logged list
 * together, then refreshes everything. Each tile is keyed by a module string built from its
 * position. Once that string is in loggedList, rebinding passes a null log so the exposure is not
 * rebuilt.
 */
package com.elnonix.manga.search.search_home

import com.elnonix.manga.libbase.util.ImageLoader
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSearchHomeCategoryItemBinding
import com.elnonix.manga.search.SearchViewModel
import ja.ClickListenerWrapper
import searchlistener.ItemClickListener

class SearchCategoryAdapter: RecyclerView.Adapter<SearchCategoryAdapter.Holder>() {

    private var data = listOf<SearchViewModel.ModelSearchHomeCategory>()
    private var listener: ItemClickListener? = null
    private var preMdl: String = ""
    private var preMdlID: String = ""
    /**
     * Replaced by the caller's list in setData. Until then it is a private empty list.
     */
    private var loggedList = mutableListOf<String>()

    fun setData(
        data: List<SearchViewModel.ModelSearchHomeCategory>,
        listener: ItemClickListener?,
        loggedList: MutableList<String>,
        preMdl: String,
        preMdlID: String
    ) {
        this.data = data
        this.listener = listener
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        // The caller's list is stored by reference, not copied. Modules recorded here are visible
        // to the caller and to any other adapter given the same list.
        this.loggedList = loggedList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemSearchHomeCategoryItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_home_category_item, parent, false)
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val mdl = "2.58.4.${position + 1}"
        // The category name is inserted verbatim after p44=, and p42 is always 0.
        val params = "p42=0|||p44=${item.name}"
        holder.binding.apply {
            ImageLoader.loadCover(
                ivCover,
                item.cover ?: "",
                (100 * root.context.resources.displayMetrics.density + 0.5f).toInt(),
                1.6f,
                true
            )
            tvTitle.text = item.name
            // The callback appends this tile's module string to the shared list, which the check
            // below reads on later binds.
            ivCover.setEventLoged {
                loggedList.add(mdl)
            }
            ivCover.setLog(
                if (loggedList.contains(mdl)) {
                    null
                } else {
                    EventLog(
                        event = 3,
                        mdl = mdl,
                        mdl_pre = preMdl,
                        et_pre = preMdlID,
                        p = params
                    )
                }
            )
            // The click reports the same mdl and params that went into the exposure log, so both
            // events describe the tile the same way.
            root.setOnClickListener(ClickListenerWrapper({
                listener?.onCategoryItemClick(item, mdl, params)
            }, root))
        }
    }

    class Holder(val binding: ItemSearchHomeCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
