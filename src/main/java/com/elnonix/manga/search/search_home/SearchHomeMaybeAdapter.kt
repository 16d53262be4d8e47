/*
 * Binds the "maybe" book cards on the search home screen. Each card shows a cover, a title, up to
 * two categories and a like count, and carries an exposure log and a click handler keyed by its
 * position. setData replaces the data, listener, source identifiers and the shared loggedList
 * together, then refreshes all rows. Modules already in that list get a null log when rebound.
 */
package com.elnonix.manga.search.search_home

import com.elnonix.manga.libbase.util.ImageLoader
import ab.NumberFormatter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSearchHomeMaybeItemBinding
import com.elnonix.manga.search.SearchViewModel
import ja.ClickListenerWrapper
import searchlistener.ItemClickListener

class SearchHomeMaybeAdapter : RecyclerView.Adapter<SearchHomeMaybeAdapter.Holder>() {

    private var data = listOf<SearchViewModel.ModelSearchHomeBookItem>()
    private var listener: ItemClickListener? = null
    private var preMdl: String = ""
    private var preMdlID: String = ""
    /**
     * Replaced in setData by the caller's list, kept by reference so entries added here are
     * shared.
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
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemSearchHomeMaybeItemBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_home_maybe_item, parent, false)
        )
        return Holder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val mdl = "2.58.1.${position + 1}"
        // mangaId and name are interpolated directly, so a null value appears as the text "null".
        // The tag fields p56 and p58 are always 0.
        val params =
            "p14=${item.mangaId}|||p16=${item.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
        holder.binding.apply {
            ImageLoader.loadCover(
                ivCover,
                item.img ?: "",
                (100 * root.context.resources.displayMetrics.density + 0.5f).toInt(),
                0.75f,
                true
            )
            tvTitle.text = item.name
            val categoryBuilder = StringBuilder()
            // Show at most the first two categories
            run loop@{
                item.category?.forEachIndexed { index, category ->
                    if (index > 0) {
                        categoryBuilder.append(" / ")
                    }
                    categoryBuilder.append(category)
                    if (index >= 1) {
                        return@loop
                    }
                }
            }
            tvLabel.text = categoryBuilder.toString()
            tvLike.text = NumberFormatter.formatCount(item.likeCount)
            // Records this card's module, so later binds pass a null log for it.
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
            // The click passes the same item, mdl and params that the exposure log uses.
            root.setOnClickListener(ClickListenerWrapper({
                listener?.onMaybeItemClick(item, mdl, params)
            }, root))
        }
    }

    class Holder(val binding: ItemSearchHomeMaybeItemBinding) : RecyclerView.ViewHolder(binding.root)
}
