/*
 * Shows book items in a RecyclerView with cover, title and a formatted like count, and logs each
 * cover event once per id. setData replaces the items, click listener, logging context, the shared
 * logged-id list and the id prefix mdl, then redraws all rows. Each row's id is mdl plus its
 * 1-based position. The cover gets an EventLog only while that id is absent from the shared list,
 * and its logged callback adds the id.
 */
package com.elnonix.manga.search.search_home

import com.elnonix.manga.libbase.util.ImageLoader

import ab.NumberFormatter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSearchHomeSpecialItemBinding
import com.elnonix.manga.search.SearchViewModel

import ja.ClickListenerWrapper

import searchlistener.ItemClickListener

class SearchHomeSpecialAdapter : RecyclerView.Adapter<SearchHomeSpecialAdapter.Holder>() {

    private var data = listOf<SearchViewModel.ModelSearchHomeBookItem>()
    private var listener: ItemClickListener? = null
    private var preMdl = ""
    private var preMdlID = ""
    /**
     * This default prefix applies until setData supplies another.
     */
    private var mdl = "2.58.5"
    /**
     * The list passed to setData is kept by reference, so ids recorded here reach the caller's
     * list.
     */
    private var loggedList = mutableListOf<String>()

    fun setData(
        data: List<SearchViewModel.ModelSearchHomeBookItem>,
        listener: ItemClickListener?,
        loggedList: MutableList<String>,
        preMdl: String,
        preMdlID: String,
        mdl: String
    ) {
        this.data = data
        this.listener = listener
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        this.loggedList = loggedList
        this.mdl = mdl
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = ItemSearchHomeSpecialItemBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_home_special_item, parent, false)
        )
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val vMdl = "$mdl." + (position + 1)
        val property = "p14=${item.mangaId}|||p16=${item.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
        holder.binding.apply {
            // cover width is 100dp converted to pixels
            ImageLoader.loadImage(ivCover, item.img ?: "", (root.context.resources.displayMetrics.density * 100.0f + 0.5f).toInt(), 0.75f, true)
            tvTitle.text = item.name
            tvLike.text = NumberFormatter.formatCount(item.likeCount)
            ivCover.setEventLoged { loggedList.add(vMdl) }
            // A null log is set once the id is recorded, so revisiting a row never creates a
            // second event.
            val log = if (loggedList.contains(vMdl)) null else EventLog(
                3,
                vMdl,
                preMdl,
                preMdlID,
                p = property
            )

            ivCover.setLog(log)

            // The click passes the same id and property as the log, so click and log data match.
            holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                listener?.onSpecialItemClick(item, vMdl, property)
            }, holder.itemView))
        }
    }

    override fun getItemCount(): Int = data.size

    class Holder(val binding: ItemSearchHomeSpecialItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
