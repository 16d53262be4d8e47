/*
 * Binds the hot search entries, which are either tags or books, as title chips. While binding, it
 * picks up to two chips to flag as hot, partly at random. Those picks are kept in hotPos1 and
 * hotPos2 until the next setData clears them. Each chip also carries an exposure log and a click
 * handler keyed by its position-based module string. A module already present in the shared
 * loggedList gets a null log.
 */
package com.elnonix.manga.search.search_home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSearchHomeHotItemBinding
import com.elnonix.manga.search.SearchViewModel
import ja.ClickListenerWrapper
import kotlin.random.Random
import searchlistener.ItemClickListener

class SearchHomeHotAdapter : RecyclerView.Adapter<SearchHomeHotAdapter.Holder>() {

    private var data = listOf<SearchViewModel.ModelSearchHomeHot>()
    private var listener: ItemClickListener? = null
    private var preMdl: String = ""
    private var preMdlID: String = ""
    private var loggedList = mutableListOf<String>()

    /**
     * Filled in lazily during onBindViewHolder, not in setData. Which positions are flagged
     * therefore depends on bind order and chance, and a slot stays empty until some bind claims
     * it.
     */
    private var hotPos1 = -1
    private var hotPos2 = -1

    fun setData(
        data: List<SearchViewModel.ModelSearchHomeHot>,
        listener: ItemClickListener?,
        loggedList: MutableList<String>,
        preMdl: String,
        preMdlID: String
    ) {
        // Cleared so a new list gets a fresh pick of hot positions.
        hotPos1 = -1
        hotPos2 = -1
        this.data = data
        this.listener = listener
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        this.loggedList = loggedList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemSearchHomeHotItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_home_hot_item, parent, false)
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val mdl = "2.58.2.${position + 1}"
        var params = ""
        holder.binding.apply {
            // Tag entries show "# " before the tag name, and every other type shows the book name.
            if (item.type == 1) {
                tvTitle.text = "# ${item.tagName}"
            } else {
                tvTitle.text = item.mangaName
            }
            // effectRange is itemCount capped at 6. With 4 items the fallback slots are positions
            // 2 and 3; with 10 items they are 4 and 5. With a single item, effectRange-2 is -1, so
            // only hotPos2 can use a fallback.
            val effectRange = if (itemCount > 6) {
                6
            } else {
                itemCount
            }
            // Mark up to two items as hot: at random, or else the last two of the first six
            if (hotPos1 < 0 && Random.nextInt(4) == 0) {
                hotPos1 = position
            } else if (hotPos2 < 0 && Random.nextInt(4) == 0) {
                hotPos2 = position
            } else if (hotPos1 < 0 && position == effectRange - 2) {
                hotPos1 = position
            } else if (hotPos2 < 0 && position == effectRange - 1) {
                hotPos2 = position
            }
            // Both branches set the icon and background, because a recycled holder may still show
            // the look of a row it held before.
            if (position == hotPos1 || position == hotPos2) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_marker_hot, 0, 0, 0)
                tvTitle.setBackgroundResource(R.drawable.bg_search_home_hot_item1)
            } else {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tvTitle.setBackgroundResource(R.drawable.bg_search_home_hot_item)
            }
            // Adds this chip's module to the shared list. Binds that see the module there pass a
            // null log instead of a new EventLog.
            tvTitle.eventLoged = {
                loggedList.add(mdl)
            }
            // Type 1 puts the tag's name and id in p56/p58; other types put the book's id and name
            // in p14/p16. A null name or id becomes "0". The click carries them too, also once
            // the exposure has been logged.
            params = if (item.type == 1) {
                "p14=0|||p16=0|||p18=comics|||p20=0|||p22=0|||" +
                        "p56=${item.tagName ?: "0"}|||p58=${item.tagId}|||p100=0"
            } else {
                "p14=${item.mangaId ?: "0"}|||p16=${item.mangaName ?: "0"}|||" +
                        "p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
            }
            // The params string is built before this point so that the log and the click listener
            // use the same value.
            tvTitle.log = (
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
            root.setOnClickListener(ClickListenerWrapper({
                listener?.onHotItemClick(item, mdl, params)
            }, root))
        }
    }

    class Holder(val binding: ItemSearchHomeHotItemBinding) : RecyclerView.ViewHolder(binding.root)
}
