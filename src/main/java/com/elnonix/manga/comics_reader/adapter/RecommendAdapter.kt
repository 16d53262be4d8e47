/*
 * Binds a grid of recommended comics, three per row, into a RecyclerView, showing the cover, a
 * wait-free badge, the name, the first special tag and up to two categories. setData replaces the
 * items and the logging context in one call. Each bind builds a rec code and a parameter string,
 * attaches an EventLog to the cover unless that rec is already in the shared logged list, and
 * sends clicks to the listener. In guess-like mode a click stores its position so that
 * notifyGuessLikeDataSetChanged can later swap a new item into that slot.
 */
package com.elnonix.manga.comics_reader.adapter

import ab.DisplayUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemReaderSuggestComicsBinding
import ja.ClickListenerWrapper
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.model.featured.ModelSpecialTag
import com.elnonix.manga.libbase.util.ImageLoader

class RecommendAdapter(
    private val context: Context,
    private val listener: ComicsReaderAdapter.ReaderActionListener?,
    private val isGuessLike: Boolean,
) :
    RecyclerView.Adapter<RecommendAdapter.Holder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val recommendList: MutableList<ModelMachineRecommend> = ArrayList()
    private var logedList: MutableList<String> = ArrayList()
    private var preMdl: String = ""
    private var preMdlID: String = ""
    /**
     * A value of -1 means no swap is pending. A guess-like click sets it, and a successful swap
     * resets it.
     */
    private var clickGuessLikePos = -1
    private var mainBookId = "0"

    /**
     * Replaces only the item at the clicked position and rebinds that one row. It does nothing if
     * no click is pending or if the stored position no longer fits the list, for example after
     * setData shrank it.
     */
    fun notifyGuessLikeDataSetChanged(item: ModelMachineRecommend) {
        val dataList = getItemCount()
        if (clickGuessLikePos in 0 until dataList) {
            recommendList[clickGuessLikePos] = item
            notifyItemChanged(clickGuessLikePos)
            clickGuessLikePos = -1
        }
    }

    fun setData(
        mainBookId: String,
        recommendList: List<ModelMachineRecommend>,
        preMdl: String,
        preMdlID: String,
        logedList: MutableList<String>,
    ) {
        this.mainBookId = mainBookId
        this.recommendList.clear()
        this.recommendList.addAll(recommendList)
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        // Stored by reference, so the rec codes added during binding are seen by whoever passed
        // this list in.
        this.logedList = logedList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return recommendList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemReaderSuggestComicsBinding.bind(layoutInflater.inflate(R.layout.item_reader_suggest_comics, parent, false)))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        recommendList[position].let { item ->
            val imgWidth: Int =
                (DisplayUtils.width(context) - DisplayUtils.dp(context, 32f) - DisplayUtils.dp(context, 24f)) / 3
            ImageLoader.load(
                holder.binding.ivCover,
                item.cover,
                imgWidth,
                0.75f,
                true
            )
            holder.binding.ivWaitFree.isVisible = item.isWaitFree
            holder.binding.tvName.text = item.name ?: ""
            val list: List<ModelSpecialTag>? = item.specialTag
            holder.binding.tvTag.run {
                if (list.isNullOrEmpty()) {
                    isVisible = false
                } else {
                    isVisible = true
                    text = list[0].tag ?: ""
                    setBackgroundResource(R.drawable.bg_reader_recommen_tag)
                }
            }
            val rec = if (isGuessLike) "2.8.47.${position + 1}" else "2.8.18.${position + 1}"
            val params =
                "p14=${item.mangaId}|||p16=${item.name ?: "0"}|||p18=comics|||p20=0|||p22=0|||p24=1|||p26=Comics|||p28=${item.cover ?: "0"}|||p56=0|||p58=0|||p100=0|||p372=${mainBookId}"
            holder.binding.ivCover.run {
                // Once this callback adds rec to logedList, later binds of the same rec attach
                // null instead of a new EventLog.
                setEventLoged {
                    logedList.add(rec)
                }
                setLog(
                    if (!logedList.contains(rec) && !rec.isBlank()) {
                        EventLog(
                            if (isGuessLike) 3 else 2,
                            rec,
                            preMdl,
                            preMdlID,
                            p = params
                        )
                    } else {
                        null
                    }
                )
            }
            holder.itemView.setOnClickListener(ClickListenerWrapper({
                if (isGuessLike) {
                    listener?.onRecommendItemShow(
                        item,
                        rec,
                        params,
                        holder.adapterPosition
                    )
                    // adapterPosition is read at click time, not at bind time, so it follows any
                    // moves since the bind. The swap method reads it later.
                    clickGuessLikePos = holder.adapterPosition
                } else {
                    listener?.onRecommendClick(item, rec, params)
                }
            }, holder.itemView))
            // New params are built on every bind so that margins set for a recycled view's old
            // position don't carry over. Rows after the first, meaning position 3 and up, get a
            // 20dp top gap.
            val p = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // Margins for a three-column grid
            if (position > 2) p.topMargin = DisplayUtils.dp(context, 20f)
            // Outer columns get 12dp on their outer edge and -4dp on their inner edge, while the
            // middle column gets 4dp on both sides.
            when (position % 3) {
                0 -> {
                    p.leftMargin = DisplayUtils.dp(context, 12f)
                    p.rightMargin = DisplayUtils.dp(context, -4f)
                }
                1 -> {
                    p.leftMargin = DisplayUtils.dp(context, 4f)
                    p.rightMargin = DisplayUtils.dp(context, 4f)
                }
                2 -> {
                    p.leftMargin = DisplayUtils.dp(context, -4f)
                    p.rightMargin = DisplayUtils.dp(context, 12f)
                }
            }
            holder.itemView.layoutParams = p
            val tags = StringBuffer()
            // The category count is capped at two. For example, [A, B, C] shows "A / B", [A] shows
            // "A" with no separator, and null leaves the text empty.
            val size = if ((item.category?.size ?: 0) > 2) 2 else item.category?.size ?: 0
            for (index in 0 until size) {
                tags.append(item.category?.get(index) ?: "")
                if (index == 0 && size == 2) {
                    tags.append(" / ")
                }
            }
            holder.binding.tvCategory.text = tags
        }
    }

    class Holder(val binding: ItemReaderSuggestComicsBinding) : RecyclerView.ViewHolder(binding.root)
}
