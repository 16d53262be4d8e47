/*
 * Shows related books as rows in a nested list. Each row has a cover, a name, up to two
 * categories, a click callback and an event log that fires once per chapter. setData replaces the
 * rows and the context values (book id, chapter id, chapter name, previous module ids), and it
 * adopts the caller's logged-key list by reference. A key that a row's eventLoged callback adds
 * therefore suppresses that row's log on later binds here and anywhere else that list is shared.
 * clear empties the rows but keeps the context values and the logged-key list.
 */
package com.elnonix.manga.comics_reader.adapter

import ab.ChannelLogBuilder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemComicsReaderRecommendItemBinding
import ja.ClickListenerWrapper
import kotlin.math.min
import com.elnonix.manga.libbase.util.ImageLoader

class ComicsRelatedAdapter(
    private val context: Context,
    private val listener: ComicsReaderAdapter.ReaderActionListener?
) : RecyclerView.Adapter<ComicsRelatedAdapter.Holder>() {
    /**
     * Built once from the constructor context and reused for every inflated row.
     */
    private val layoutInflater = LayoutInflater.from(context)
    private val data = mutableListOf<ModelRelatedItem>()
    /**
     * Keys take the form "<row key>.<chapter id>"; setData replaces this list with the caller's
     * instance rather than copying it.
     */
    private var logedList = mutableListOf<String>()
    private var preMdl = ""
    private var preMdlID = ""
    /**
     * These context values stay "0" until setData first runs.
     */
    private var mainBookId = "0"
    private var mainChapterId = "0"
    private var mainChapterName = "0"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemComicsReaderRecommendItemBinding.bind(
                layoutInflater.inflate(
                    R.layout.item_comics_reader_recommend_item,
                    parent,
                    false
                )
            )
        )
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        with(holder.binding) {
            data[position].let {
                // The width is 72dp converted to pixels and rounded to the nearest pixel; at
                // density 3.0 that is 216.5, truncated to 216.
                ImageLoader.load(
                    ivCover,
                    it.cover,
                    (context.resources.displayMetrics.density * 72f + 0.5f).toInt(),
                    1.6f,
                    true
                )
                tvName.text = it.name
                val keyMdl = "2.8.61.${position + 1}"
                val data = ChannelLogBuilder.build(
                    it.type,
                    it.name ?: "",
                    it.linkContent ?: "",
                    it.cover ?: ""
                )
                // The channel data is followed by the book id, chapter id and chapter name, joined
                // with "|||"; the log and the click receive the same string.
                val content = "$data|||395=0|||p372=$mainBookId|||p417=$mainChapterId|||p419=$mainChapterName"
                // Records the key once the log is sent, so later binds of this row for the same
                // chapter skip it.
                tvName.eventLoged = {
                    logedList.add("$keyMdl.$mainChapterId")
                }
                // The log is null when the key is already recorded, so recycled or rebound rows
                // don't log again for that chapter.
                tvName.log =
                    if (logedList.contains("$keyMdl.$mainChapterId")) {
                        null
                    } else {
                        EventLog(3, keyMdl, preMdl, preMdlID, p = content)
                    }
                // Joins at most two categories with " / ": ["A","B","C"] gives "A / B", ["A"]
                // gives "A", and a null list gives "".
                tvTags.text = buildString {
                    val min = min(2, it.category?.size ?: 0)
                    for (i in 0 until min) {
                        // A null category entry is appended as an empty string.
                        val c = it.category?.get(i) ?: ""
                        append(c)
                        if (i == 0 && min == 2) {
                            append(" / ")
                        }
                    }
                }
                // The click passes the item, its row key and the same content string the log
                // carries.
                holder.itemView.setOnClickListener(ClickListenerWrapper({ _: View ->
                    listener?.onRelatedClick(it, keyMdl, content)
                }, holder.itemView))
            }
        }
    }

    fun setData(
        mainBookId: String,
        mainChapterId: String,
        mainChapterName: String,
        data: List<ModelRelatedItem>,
        preMdl: String,
        preMdlID: String,
        logedList: MutableList<String>
    ) {
        // Clears and refills the list, so later changes to the caller's list don't reach the rows.
        this.data.clear()
        this.data.addAll(data)
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        this.mainBookId = mainBookId
        this.mainChapterId = mainChapterId
        this.mainChapterName = mainChapterName
        // Shared by reference, so keys added by rows here become visible to the caller.
        this.logedList = logedList
        notifyDataSetChanged()
    }

    /**
     * Empties the rows only; the context values and the logged-key list stay as set.
     */
    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    class Holder(val binding: ItemComicsReaderRecommendItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
