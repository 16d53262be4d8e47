/*
 * Pages a ranking list of comics into a BaseMoreAdapter, drawing one RankHolder per RankingItem
 * and an empty placeholder when a loaded result has no rows. setData replaces the list, stores the
 * category and preMdl values used for exposure tags, clears the exposure record and ends the
 * initial state. addData appends a further page, and clear returns to the initial state. The
 * isInit flag separates "not yet loaded" from "loaded but empty": only the latter makes
 * getItemCount and getItemViewType report a single row of type 1, which onCreateHolder turns into
 * the empty view.
 */
package com.elnonix.manga.reward_gift

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemRankBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import ja.ClickListenerWrapper
import ja.ItemClickListener
import xb.CategoryItem
import xb.RankingItem
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.ImageLoader

class RankingAdapter : BaseMoreAdapter() {

    private var currentType: CategoryItem? = null

    private var mOnItemClickListener: ItemClickListener<RankingItem>? = null
    private val rankingList = ArrayList<RankingItem>()
    private val logedList = ArrayList<String>()

    private var preMdl = ""

    private var preMdlID = ""

    /**
     * True until setData runs, and true again after clear; while it is true, an empty list shows
     * no rows instead of the empty view.
     */
    private var isInit = true

    private fun initHolder(holder: RankHolder, position: Int) {
        val item = rankingList[position]
        holder.binding.tvComment.text = NumberFormatter.format(item.commentCount)
        holder.binding.tvHots.text = NumberFormatter.format(item.hotCount)
        holder.binding.tvMangaName.text = item.name
        val sb = StringBuffer()
        val size = item.category?.size ?: 0
        // Joins the category names with " , ", so ["Action", "Drama"] becomes "Action , Drama"; a
        // null list leaves the text empty, and a null name adds nothing.
        for (i in 0 until size) {
            if (i > 0) {
                sb.append(" , ")
            }
            sb.append(item.category?.get(i) ?: "")
        }
        holder.binding.tvCategory.text = sb
        ImageLoader.load(
            holder.binding.ivCover,
            item.cover,
            (80 * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            0.75f,
            true
        )
        holder.binding.tvRank.text = (position.plus(1)).toString()
        // Rows 0 to 2 get gold, silver and copper badges and every later row gets gray, while the
        // label shows the one-based rank.
        holder.binding.tvRank.setBackgroundResource(
            when (position) {
                0 -> R.drawable.bg_gold_ranking
                1 -> R.drawable.bg_silver_ranking
                2 -> R.drawable.bg_copper_ranking
                else -> R.drawable.bg_gray_ranking
            }
        )
        val pos = "2.48.2.${position.plus(1)}"
        // When no category is set, its type and name fields become "0".
        val recom =
            "p34=${currentType?.type ?: "0"}|||p36=${currentType?.name ?: "0"}|||p14=${item.id}|||p16=${item.name}|||p18=comics|||p20=0|||p22=0|||p56=0|||p58=0|||p100=0"
        // Exposure is logged only once per position
        holder.binding.ivCover.setEventLoged {
            logedList.add(pos)
        }
        holder.binding.ivCover.setLog(
            if (logedList.contains(pos))
                null
            else
                EventLog(
                    2,
                    pos,
                    preMdl,
                    preMdlID,
                    et = recom
                )
        )
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            mOnItemClickListener?.onItemClick(item, pos)
        }, holder.itemView))
    }

    fun addData(data: List<RankingItem>) {
        // The count is read before appending, so it marks where the new range begins; with 20 rows
        // reported before and 10 added, this notifies an insert of 10 items starting at 20.
        val itemCount = itemCount
        rankingList.addAll(data)
        notifyItemRangeInserted(itemCount, data.size)
    }

    fun clear() {
        isInit = true
        rankingList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (!isInit && dataCount == 0) {
            1
        } else {
            super.getItemCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (!isInit && dataCount == 0) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RankHolder) {
            initHolder(holder, position)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 comes from getItemType for data rows; any other type, including the 1
        // reported for an empty result, gets the empty layout.
        return if (viewType == 0) {
            RankHolder(
                ItemRankBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_rank, parent, false)
                )
            )
        } else {
            EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_content_empty, parent, false)
            )
        }
    }

    fun setData(
        data: List<RankingItem>,
        currentType: CategoryItem?,
        preMdl: String,
        preMdlID: String
    ) {
        rankingList.clear()
        rankingList.addAll(data)
        this.currentType = currentType
        this.preMdl = preMdl
        this.preMdlID = preMdlID
        // Forgetting the logged positions lets each row of the new list report exposure again,
        // whereas addData keeps the existing record.
        logedList.clear()
        isInit = false
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        return rankingList.size
    }

    override fun getItemType(position: Int): Int {
        return 0
    }

    fun setOnItemClickListener(onItemClickListener: ItemClickListener<RankingItem>) {
        mOnItemClickListener = onItemClickListener
    }

    class RankHolder(val binding: ItemRankBinding) : RecyclerView.ViewHolder(binding.root)

}
