/*
 * Shows ranked manga entries in a list, with a single empty-state row once data has arrived but
 * none is present. setData replaces the rows and the logging context (filter, preMdl, preMdlID).
 * addData appends pages, and clear returns to the initial state, where no empty row is shown. Each
 * bound row formats its counts, joins its categories, picks a rank badge and attaches an EventLog
 * to the cover. logedList records which positions have already logged, so a row logs only once per
 * setData. Row clicks go to the listener with the entry and its position string.
 */
package com.elnonix.manga.activities.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemRankBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import app.shared.core.model.ranking.RankingEntry
import app.shared.core.model.ranking.RankingFilter
import ja.ClickListenerWrapper
import app.shared.core.util.OnItemClickListener
import ab.NumberFormatter
import app.ui.view.ext.loadUrl
import app.ui.view.ext.performItemClick

class RankingAdapter : BaseMoreAdapter() {

    private val rankingList = ArrayList<RankingEntry>()
    /**
     * Position strings whose cover event has fired. Only setData clears it, so rebinding a
     * recycled row does not log that position again.
     */
    private val logedList = ArrayList<String>()
    private var preMdl = ""
    private var preMdlID = ""
    private var currentType: RankingFilter? = null
    /**
     * True before the first setData and again after clear. While it is true, an empty list shows
     * no rows at all instead of the empty view.
     */
    private var isInit = true
    private var mOnItemClickListener: OnItemClickListener<RankingEntry>? = null

    override fun getDataCount(): Int {
        return rankingList.size
    }

    override fun getItemCount(): Int {
        // Example: after setData with an empty list, dataCount is 0 and isInit is false, so
        // exactly one row (the empty view) is reported.
        return if (!isInit && dataCount == 0) {
            1
        } else {
            super.getItemCount()
        }
    }

    // The empty view (type 1) is shown once data has been set but the list is empty
    override fun getItemViewType(position: Int): Int {
        return if (!isInit && dataCount == 0) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Every data row uses type 0, which onCreateHolder maps to RankItemHolder; any other type
     * inflates the empty layout.
     */
    override fun getItemType(position: Int): Int {
        return 0
    }

    override fun onCreateHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return if (type == 0) {
            val binding = ItemRankBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_rank, parent, false)
            )
            RankItemHolder(binding)
        } else {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.layout_content_empty, parent, false)
            EmptyViewHolder(itemView)
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only data rows need binding; the empty holder shows a static layout.
        when (holder) {
            is RankItemHolder -> {
                initHolder(holder, position)
            }
        }
    }

    private fun initHolder(holder: RankItemHolder, position: Int) {
        val rankEntry = rankingList[position]
        with(holder.binding) {
            tvComment.text = NumberFormatter.format(rankEntry.commentCount)
            tvHots.text = NumberFormatter.format(rankEntry.hotCount)
            tvMangaName.text = rankEntry.name
            // Joins categories with " , ", so [Action, Comedy] gives "Action , Comedy". Null
            // categories give empty text, and a null element adds nothing.
            val tags = StringBuffer()
            repeat(rankEntry.categories?.size ?: 0) {
                if (it > 0) {
                    tags.append(" , ")
                }
                tags.append(rankEntry.categories?.get(it) ?: "")
            }
            tvCategory.text = tags
            // The width converts 80dp to pixels with rounding; for example, density 2.75 gives
            // 220.5, which becomes 220.
            ivCover.loadUrl(
                rankEntry.cover,
                (holder.itemView.context.resources.displayMetrics.density * 80.0f + 0.5f).toInt(),
                0.75f,
                true
            )
            tvRank.apply {
                val rank = position + 1
                text = rank.toString()
                // Every branch sets a background, so a recycled view never keeps the badge of its
                // previous position. Only the first three positions get their own drawable.
                when (position) {
                    0 -> {
                        setBackgroundResource(R.drawable.bg_rank1)
                    }
                    1 -> {
                        setBackgroundResource(R.drawable.bg_rank2)
                    }
                    2 -> {
                        setBackgroundResource(R.drawable.bg_rank3)
                    }
                    else -> {
                        setBackgroundResource(R.drawable.bg_rank)
                    }
                }
            }
            val positionSource = "2.48.2.${(position + 1)}"
            // A null currentType puts 0 in both p34 and p36.
            val sourceContent = "p34=${currentType?.type ?: 0}" +
                    "|||p36=${currentType?.title ?: 0}" +
                    "|||p14=${rankEntry.mangaId}" +
                    "|||p16=${rankEntry.name}" +
                    "|||p18=comics" +
                    "|||p20=0" +
                    "|||p22=0" +
                    "|||p56=0" +
                    "|||p58=0" +
                    "|||p100=0"
            // The callback records the position once the cover reports its event as logged. The
            // check below then passes null for later binds of that position.
            ivCover.setEventLoged {
                logedList.add(positionSource)
            }
            ivCover.setLog(
                if (logedList.contains(positionSource)) {
                    null
                } else {
                    EventLog(2, positionSource, preMdl, preMdlID, content = sourceContent)
                }
            )
            // The listener is set on every bind, so a recycled row reports the entry it currently
            // shows.
            holder.itemView.setOnClickListener(ClickListenerWrapper {
                mOnItemClickListener?.performItemClick(rankEntry, positionSource)
            })
        }
    }

    fun addData(data: List<RankingEntry>) {
        // New rows are inserted after the current rows, ahead of the footer.
        val showedEmpty = !isInit && dataCount == 0
        val pos = dataCount
        rankingList.addAll(data)
        if (showedEmpty) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(pos, data.size)
        }
    }

    fun clear() {
        // Hides the empty view until the next setData. logedList and the logging context are kept.
        isInit = true
        rankingList.clear()
        notifyDataSetChanged()
    }

    fun setData(
        data: List<RankingEntry>,
        currentType: RankingFilter?,
        preMdl: String,
        preMdlID: String
    ) {
        rankingList.clear()
        rankingList.addAll(data)
        this.currentType = currentType
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        // A new list starts with no logged positions, so every row can log its event again.
        logedList.clear()
        isInit = false
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<RankingEntry>) {
        mOnItemClickListener = onItemClickListener
    }

    class RankItemHolder(val binding: ItemRankBinding) :
        RecyclerView.ViewHolder(binding.root)
}
