/*
 * Holds recommended books in a nested DataSource that setData replaces wholesale, and binds each
 * into the shared recommend item layout. Each row's event module comes from isInitialLoad and the
 * row's position. A module already recorded through the name view's callback gets no log on later
 * binds, and recordedItems survives setData. Flipping isInitialLoad switches rows to the 2.8.153
 * modules, which are tracked separately.
 */
package com.elnonix.manga.comics_reader.retention

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemComicsReaderRecommendItemBinding
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.ModelBookBase2
import ja.ClickListenerWrapper

/**
 * The retention popup's horizontal list of recommended books: each row shows the cover, name and
 * first two tags, logs its exposure once per list ([recordedItems]), and a tap goes to [listener]
 * with the row's position.
 */
class RecommendAdapter(
    private val pageName: String,
    private val pageSource: String,
    private val listener: RecommendItemClickListener
) : RecyclerView.Adapter<RecommendAdapter.Holder>() {

    class DataSource {
        val items = mutableListOf<ModelBookBase2>()
    }

    val dataSource = DataSource()
    /**
     * Keyed by module string, so reported positions stay reported across setData calls with new
     * books.
     */
    val recordedItems = mutableSetOf<String>()
    /**
     * Read at bind time; flip it before setData so the refreshed rows get the 2.8.153 modules.
     */
    var isInitialLoad = true

    fun setData(list: List<ModelBookBase2>) {
        dataSource.items.clear()
        dataSource.items.addAll(list)
        // Rebinds every row, and each bind re-derives its module and log.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataSource.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        ItemComicsReaderRecommendItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_comics_reader_recommend_item, parent, false)
        )
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataSource.items[position]
        // The same module as the click (RecommendPopup.logRecommendItemClick), logged as an exposure.
        val mdl = if (isInitialLoad) "2.8.150.${position + 1}" else "2.8.153.${position + 1}"
        with(holder.binding) {
            ImageLoader.load(ivCover, item.cover)
            tvName.text = item.name
            tvTags.text = item.tags.orEmpty().take(2).joinToString(" / ")
            tvName.eventLoged = { recordedItems.add(mdl) }
            tvName.log = if (mdl in recordedItems) null
            else EventLog(3, mdl, pageName, pageSource, p = "p14=${item.mangaId}|||p16=${item.name}")
        }
        // bindingAdapterPosition is read at tap time, so it reflects the current position, and it
        // can be RecyclerView.NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
            listener.onItemClick(item, holder.bindingAdapterPosition)
        }, holder.itemView))
    }

    class Holder(val binding: ItemComicsReaderRecommendItemBinding) : RecyclerView.ViewHolder(binding.root)
}
