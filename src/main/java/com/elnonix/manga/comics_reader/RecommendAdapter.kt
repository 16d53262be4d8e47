/*
 * Binds recommended books into rows of the shared recommend item layout. Each row's event module
 * comes from its position, and the same module and parameter string serve both the exposure and
 * the click. loggedItems remembers which modules have already been reported.
 */
package com.elnonix.manga.comics_reader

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
 * The recommendation popup's horizontal list of books: a row shows the cover, name and first two
 * tags, logs its exposure once, and a tap hands the book, its event module and its parameters to
 * [onClick].
 */
class RecommendAdapter(
    private val preMdl: String,
    private val preMdlID: String,
    private val onClick: (ModelBookBase2, String, String) -> Unit
) : RecyclerView.Adapter<RecommendAdapter.Holder>() {

    private val items = mutableListOf<ModelBookBase2>()
    /**
     * Keyed by module string, not by book, so a position already reported stays reported even if a
     * different book later lands there.
     */
    private val loggedItems = mutableSetOf<String>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        ItemComicsReaderRecommendItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_comics_reader_recommend_item, parent, false)
        )
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val mdl = "2.8.150.${position + 1}"
        val params = "p14=${item.mangaId}|||p16=${item.name}"
        with(holder.binding) {
            ImageLoader.load(ivCover, item.cover)
            tvName.text = item.name
            tvTags.text = item.tags.orEmpty().take(2).joinToString(" / ")
            // When the name view reports its event as logged, the module joins loggedItems, and
            // any later rebind of that position hands over a null log instead.
            tvName.eventLoged = { loggedItems.add(mdl) }
            tvName.log = if (mdl in loggedItems) null else EventLog(3, mdl, preMdl, preMdlID, p = params)
        }
        // The click reuses the mdl and params built for this bind, so a tap is attributed to the
        // same module as the exposure.
        holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View -> onClick(item, mdl, params) }, holder.itemView))
    }

    class Holder(val binding: ItemComicsReaderRecommendItemBinding) : RecyclerView.ViewHolder(binding.root)
}
