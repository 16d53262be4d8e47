/*
 * Shows a ranked list of book items in a RecyclerView, with cover, title, first category and a
 * 1-based rank number. The top three ranks get their own colours. setData replaces the items,
 * click listener, logging context and the shared list of already-logged ids, then redraws every
 * row. On each bind the row builds an id from its position and a property string. The cover gets
 * an EventLog only while that id is absent from the shared list, and its logged callback adds the
 * id to that list.
 */
package com.elnonix.manga.search.search_home

import com.elnonix.manga.libbase.util.ImageLoader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSearchHomeRankItemBinding
import com.elnonix.manga.search.SearchViewModel

import ja.ClickListenerWrapper

import searchlistener.ItemClickListener

/**
 * isSearchResult picks the id prefix used for every row, so one adapter class can serve two
 * screens.
 */
class SearchHomeRankAdapter(private val isSearchResult: Boolean = false) :
    RecyclerView.Adapter<SearchHomeRankAdapter.Holder>() {

    private var data = listOf<SearchViewModel.ModelSearchHomeBookItem>()
    private var listener: ItemClickListener? = null
    private var preMdl = ""
    private var preMdlID = ""
    /**
     * The list passed to setData is stored by reference, not copied, so ids added here are also
     * seen by the caller and by any other adapter sharing it.
     */
    private var loggedList = mutableListOf<String>()

    fun setData(
        data: List<SearchViewModel.ModelSearchHomeBookItem>,
        listener: ItemClickListener?,
        loggedList: MutableList<String>,
        preMdl: String,
        preMdlID: String
    ) {
        this.data = data
        this.listener = listener
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        this.loggedList = loggedList
        // The whole list is redrawn because the new data may differ in any row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = ItemSearchHomeRankItemBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_home_rank_item, parent, false)
        )
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val rankId = if (isSearchResult) "2.57.4." + (position + 1) else "2.58.3." + (position + 1)
        val property = "p14=${item.mangaId}|||p16=${item.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
        holder.binding.apply {
            // cover width is 40dp converted to pixels
            ImageLoader.loadImage(ivCover, item.img ?: "", (root.context.resources.displayMetrics.density * 40.0f + 0.5f).toInt(), 0.75f, true)
            tvTitle.text = item.name
            // A null or empty category list leaves the tag blank instead of failing on get(0).
            tvTag.text = if (item.category?.isNotEmpty() == true) item.category.get(0) else ""
            tvRank.text = (position + 1).toString()
            tvRank.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    when (position) {
                        0 -> R.color.red_F95366
                        1 -> R.color.red_FF8478
                        2 -> R.color.orange_FFC478
                        else -> R.color.gray_C7CBD5
                    }
                )
            )
            // The callback registered here adds the id to the list, so a later rebind of the same
            // position passes null below and attaches no new log.
            ivCover.setEventLoged { loggedList.add(rankId) }
            ivCover.setLog(
                if (loggedList.contains(rankId)) null else EventLog(
                    3,
                    rankId,
                    preMdl,
                    preMdlID,
                    p = property
                )
            )
            holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.onRankItemClick(item, rankId, property)
            }, holder.itemView))
        }
    }

    override fun getItemCount(): Int = data.size

    class Holder(val binding: ItemSearchHomeRankItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
