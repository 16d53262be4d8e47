/*
 * Feeds a RecyclerView with a featured page built from two ordered lists: blocks (mPart1List) fill
 * the first positions and update items (updateData) follow them. A position below mPart1Count
 * indexes the blocks, and later positions index the updates offset by mPart1Count. getItemType
 * folds several block types into the shared title type 19, onCreateHolder maps each type to a
 * holder, and onBindHolder dispatches on the holder class. updatePart1Data resets both lists,
 * after which addPart1Data and addUpdateData append more. Header refreshes are partial notifies
 * with payloads at position 1, and three one-shot flags let the banner, column and ranking holders
 * tell a fresh load from a rebind.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder

import com.elnonix.manga.model.download.ChapterInfo
import com.elnonix.manga.libbase.click
import app.common.core.base.config.ExploreConfigDefault
import app.core.common.model.explore.CollectionBlock
import app.common.core.model.featured.CollectionComic
import lib.manga.common.model.featured.CollectionItem
import app.common.core.model.featured.FeaturedTopBean
import com.elnonix.manga.libbase.util.ImageLoader

class NewFeaturedAdapter(context: Context) : BaseMoreAdapter(context) {
    /**
     * Most holders receive this listener in their constructor, so it must be set before the first
     * holders are created; the title and updated rows read it at bind time instead.
     */
    private var mOnItemClickListener: FeaturedItemListener? = null
    private val mPart1List = arrayListOf<CollectionBlock>()
    private val updateData: MutableList<CollectionItem> = arrayListOf()
    /**
     * Cached sizes of the two lists, summed by getDataCount; notifyData, addPart1Data and
     * addUpdateData refresh them after each change to the lists.
     */
    private var mPart1Count = 0
    private var mRecommendCount = 0
    /**
     * One-shot flags: a data reset sets each one, and the first bind of its holder kind (ranking,
     * banner, column) clears it, so only that first bind sees true.
     */
    private var isRankingInit = false
    private var isNotifyData = false
    private var isNotifyColumnData = false
    /**
     * Written as a side effect of getItemType whenever a type 7 block is looked up, so it holds
     * the last such position queried.
     */
    var mColumnPos = 0
    /**
     * Set to 1 once either list has content; nothing in this class sets it back to 0.
     */
    var headerCount = 0
    /**
     * Keeps the config default until updateUnReceiveTaskCount supplies a count; the header holder
     * shows it.
     */
    private var unReceiveCount = ExploreConfigDefault.UN_RECEIVE_COUNT
    /**
     * Stays null until updateLastReadHistory is called; the header receives it on full binds and
     * on the lastRead payload.
     */
    private var history: ChapterInfo? = null

    fun setOnItemClickListener(listener: FeaturedItemListener) {
        mOnItemClickListener = listener
    }

    /**
     * 更新Part1数据
     */
    fun updatePart1Data(part1List: List<CollectionBlock>) {
        // Both lists are cleared, so update items must be added again with addUpdateData after
        // every reset.
        this.mPart1List.clear()
        this.updateData.clear()
        this.mPart1List.addAll(part1List)
        isRankingInit = true
        notifyData()
    }

    private fun notifyData() {
        mPart1Count = mPart1List.size
        mRecommendCount = this.updateData.size
        // With both lists empty the counts drop to zero and the one-shot flags stay unset.
        if (mPart1Count > 0 || mRecommendCount > 0) {
            headerCount = 1
            isNotifyData = true
            isNotifyColumnData = true
        }
        // A full refresh rather than a ranged one, because the whole content was replaced.
        notifyDataSetChanged()
    }

    /**
     * 添加Part1数据
     */
    fun addPart1Data(part1List: List<CollectionBlock>) {
        // The insert range starts at the item count read before the append; for example, 5
        // existing items plus 3 new blocks reports positions 5 to 7.
        val start = itemCount
        this.mPart1List.addAll(part1List)
        mPart1Count = mPart1List.size
        notifyItemRangeInserted(start, part1List.size)
    }

    /**
     * 添加更新数据
     */
    fun addUpdateData(data: List<CollectionItem>) {
        // Empty input returns before any count change or notify.
        if (data.isEmpty()) return
        val start = itemCount
        this.updateData.addAll(data)
        mRecommendCount = this.updateData.size
        notifyItemRangeInserted(start, data.size)
    }

    override fun getDataCount(): Int {
        return mPart1Count + mRecommendCount
    }

    override fun getItemType(position: Int): Int {
        // Positions from mPart1Count up to, but not including, itemCount - 1 index updateData.
        // With 4 blocks, 3 updates and an itemCount of 8, positions 4 to 6 go there and every
        // other position reads the block list.
        if (position in mPart1Count until itemCount - 1) {
            return updateData[position - mPart1Count].type
        }

        // block types that are shown as a title row map to 19
        when (val type: Int = mPart1List[position].type) {
            // Types 4, 34, 8, 9, 17 and 18 all render as FeaturedTitleHolder through type 19.
            4, 34 -> 19
            7 -> {
                mColumnPos = position
                type
            }
            8, 9, 17, 18 -> 19
            else -> type
        }.let {
            return it
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int)
            : RecyclerView.ViewHolder {
        // Types with no branch here get an empty View holder. Types 2, 3, 10 and 12 inflate the
        // same layout but use different holder classes.
        return when (viewType) {
            1 -> FeaturedBannerHolder(mLayoutInflater.inflate(2131493125, parent, false), mOnItemClickListener)
            2 -> FeaturedNewBookHolder(mLayoutInflater.inflate(2131493131, parent, false), mOnItemClickListener)
            3 -> FeaturedMostPopularHolder(mLayoutInflater.inflate(2131493131, parent, false), mOnItemClickListener)
            15 -> FeaturedRankingHolder(mLayoutInflater.inflate(2131493141, parent, false), mOnItemClickListener)
            32 -> FeaturedADHolder(mLayoutInflater.inflate(2131493124, parent, false), mOnItemClickListener) // 广告
            10, 12 -> FeaturedUpSpreeHolder(mLayoutInflater.inflate(2131493131, parent, false), mOnItemClickListener)
            36 -> FeaturedCollectionHolder(mLayoutInflater.inflate(2131493144, parent, false), mOnItemClickListener)
            7 -> FeaturedColumnHolder(mLayoutInflater.inflate(2131493128, parent, false), mOnItemClickListener)
            111 -> FeaturedHeaderHolder(mLayoutInflater.inflate(2131493134, parent, false), mOnItemClickListener)
            4, 19 -> FeaturedTitleHolder(mLayoutInflater.inflate(2131493145, parent, false))
            911, 1811 -> FeaturedPotentialHolder(mLayoutInflater.inflate(2131493139, parent, false), mOnItemClickListener)
            811, 1711 -> FeaturedCommonHolder(mLayoutInflater.inflate(2131493130, parent, false), mOnItemClickListener)
            3411 -> FeaturedTagHolder(mLayoutInflater.inflate(2131493143, parent, false), mOnItemClickListener)
            411 -> FeaturedUpdatedHolder(mLayoutInflater.inflate(2131493168, parent, false))
            33 -> FeaturedCommunityHolder(mLayoutInflater.inflate(2131493132, parent, false), mOnItemClickListener)
            35 -> FeaturedFreeHolder(mLayoutInflater.inflate(2131493133, parent, false), mOnItemClickListener)
            else -> EmptyViewHolder(View(mLayoutInflater.context))
        }
    }

    /**
     * Dispatches on the holder class rather than the view type, so each branch must read from the
     * same list that produced its type in getItemType.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //banner
        if (holder is FeaturedBannerHolder) {
            // The flag is passed and then cleared, so only the first banner bind after a reset
            // sees true; later rebinds while scrolling get false.
            holder.bindValue(mPart1List[position], isNotifyData)
            isNotifyData = false
        } else if (holder is FeaturedHeaderHolder) { // Header
            holder.bindValue(unReceiveCount, history)
        } else if (holder is FeaturedUpSpreeHolder) { // UpSpree
            holder.bindValue(mPart1List[position])
        } else if (holder is FeaturedNewBookHolder) { // NewBook
            holder.bindValue(mPart1List[position])
        } else if (holder is FeaturedMostPopularHolder) { // MostPopular
            holder.bindValue(mPart1List[position])
        } else if (holder is FeaturedPotentialHolder) { // potential
            // Binds the block's first item, or null when the list is null or empty. The argument
            // order is (item, index, type) here but (item, type, index) for the common holder.
            val type: Int = mPart1List[position].type
            val list: List<CollectionItem>? = mPart1List[position].list
            if (list != null) {
                if (list.isNotEmpty()) {
                    holder.bindValue(list[0], mPart1List[position].index, type)
                } else {
                    holder.bindValue(null, mPart1List[position].index, type)
                }
            } else {
                holder.bindValue(null, mPart1List[position].index, type)
            }
        } else if (holder is FeaturedCommonHolder) { // common
            val type: Int = mPart1List[position].type
            val list: List<CollectionItem>? = mPart1List[position].list
            if (list != null) {
                if (list.isNotEmpty()) {
                    holder.bindValue(list[0], type, mPart1List[position].index)
                } else {
                    holder.bindValue(null, type, mPart1List[position].index)
                }
            } else {
                holder.bindValue(null, type, mPart1List[position].index)
            }
        } else if (holder is FeaturedCollectionHolder) { // collection
            holder.bindValue(mPart1List[position])
        } else if (holder is FeaturedColumnHolder) { // Column
            holder.bindValue(mPart1List[position], isNotifyColumnData)
            isNotifyColumnData = false
        } else if (holder is FeaturedADHolder) { // AD
            holder.bindValue(mPart1List[position])
        } else if (holder is FeaturedTitleHolder) {
            // Title rows can come from either list: positions past the blocks belong to
            // updateData, offset by the block count.
            if (position >= mPart1List.size) { // updated title
                val t: CollectionItem? = updateData[position - mPart1List.size]
                val clickListener = mOnItemClickListener
                holder.tvTitle.text = t?.name
                // Update titles hide the subtitle and the more icon, but the onMoreUpdate click is
                // still attached.
                holder.tvSubtitle.visibility = View.GONE
                holder.imgMore.visibility = View.GONE
                holder.imgMore.click {
                    clickListener?.onMoreUpdate()
                }
            } else {
                val t = mPart1List[position]
                val clickListener = mOnItemClickListener
                holder.tvTitle.text = t?.name
                // The subtitle shows only when the block's title is non-empty; otherwise it is
                // hidden again, because holders are reused.
                if (t?.title.isNullOrEmpty()) {
                    holder.tvSubtitle.visibility = View.GONE
                } else {
                    holder.tvSubtitle.visibility = View.VISIBLE
                    holder.tvSubtitle.text = t?.title
                }
                // Type 18 blocks, which getItemType also turns into title rows, hide the more
                // icon.
                if (t?.type == 18) {
                    holder.imgMore.visibility = View.GONE
                } else {
                    holder.imgMore.visibility = View.VISIBLE
                }
                holder.imgMore.click {
                    t?.let { clickListener?.onMoreClick() }
                }
            }
        } else if (holder is FeaturedRankingHolder) { // ranking
            holder.bindValue(mPart1List[position], isRankingInit)
            isRankingInit = false
        } else if (holder is FeaturedFreeHolder) { // Free
            holder.bindValue(mPart1List[position])
        } else if (holder is FeaturedCommunityHolder) { // community
            holder.bindValue(mPart1List[position])
        } else if (holder is FeaturedTagHolder) { // Tag
            // Binds only when the block has at least one item; otherwise the holder keeps whatever
            // it last showed.
            mPart1List[position].list?.let {
                if (it.isNotEmpty()) {
                    holder.bindValue(it[0])
                }
            }
        } else if (holder is FeaturedUpdatedHolder) { // Updated
            // Offset by mPart1Count; with 4 blocks, position 6 reads updateData[2].
            val item: CollectionItem? = updateData[position - mPart1Count]
            val clickListener = mOnItemClickListener
            if (item != null) {
                ImageLoader.loadCover(holder.ivCover, item.cover, holder.coverSize, 1F, true)
                holder.tvName.text = item.name
                holder.tvDescribe.text = item.description
                holder.tvChapter.text = item.lastPlusChapterName
                // Sets an end drawable only when upSign is true; passing 0 clears it on reused
                // holders.
                holder.tvChapter.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.upSign) 2131231669 else 0, 0)
                holder.itemView.click {
                    // adapterPosition is read at click time, so it reflects any moves made since
                    // the bind.
                    clickListener?.onUpdatedItemClick(holder.adapterPosition, item)
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Banner, column and ranking holders get recycle() when RecyclerView releases them; the
        // other holders need no cleanup here.
        if (holder is FeaturedBannerHolder) {
            holder.recycle()
        }
        if (holder is FeaturedColumnHolder) {
            holder.recycle()
        }
        if (holder is FeaturedRankingHolder) {
            holder.recycle()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int,
                                  payloads: MutableList<Any>) {
        // Only the first payload is read, and only a header holder acts on it; every other case,
        // including unknown payloads, goes to the super call.
        if (payloads.isNotEmpty()) {
            val msg = payloads[0].toString()
            if (msg == "lastRead" && holder is FeaturedHeaderHolder) {
                holder.hideLastRead(history)
                return
            } else if (msg == "unReceiveTask" && holder is FeaturedHeaderHolder) {
                holder.showTaskNew(unReceiveCount)
                return
            } else if (msg == "community_inbox" && holder is FeaturedHeaderHolder) {
                holder.showCommunityInboxCount()
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun bottomViewHolder(parent: ViewGroup): BottomViewHolder {
        return FeaturedBottomHolder(mLayoutInflater.inflate(2131493127,
                parent, false), mOnItemClickListener)
    }

    /**
     * The adapter's own code calls only onMoreClick, onMoreUpdate and onUpdatedItemClick; the
     * listener is also handed to most holder constructors and to the bottom holder.
     */
    interface FeaturedItemListener {
        fun onContinueReading()
        fun onTagClick(name: String, position: Int, link: String, type: Int, tags: ArrayList<String>)
        fun onSearchClick()
        fun onHistoryClick()
        fun onShareClick(des: String)
        fun onCollectionClick(bean: CollectionItem)
        fun onItemClick(position: Int, data: CollectionItem)
        fun onRecommendMore()
        fun onCommonItemClick(bean: CollectionItem, type: Int)
        fun onTopClick(bean: FeaturedTopBean, type: Int)
        fun onMoreClick()
        fun onMoreUpdate()
        fun onAdClick(data: CollectionItem)
        fun onComicClick(comic: CollectionComic)
        fun onColumnExpand(isExpand: Boolean)
        fun onRankingMore()
        fun onUpdatedItemClick(position: Int, bean: CollectionItem)
        fun onLoginState(isLogin: Boolean)
    }

    fun updateLastRead() {
        // Treats position 1 as the header row. The lastRead payload makes onBindViewHolder call
        // hideLastRead with the stored history instead of doing a full bind.
        notifyItemChanged(1, "lastRead")
    }

    fun updateCommunityInbox() {
        notifyItemChanged(1, "community_inbox")
    }

    fun updateHeader() {
        // No payload is sent, so the header goes through the full onBindHolder path and receives
        // both the count and the history.
        notifyItemChanged(1)
    }

    fun updateUnReceiveTaskCount(count: Int) {
        // The count is stored before the notify so that the payload bind reads the new value.
        unReceiveCount = count
        notifyItemChanged(1, "unReceiveTask")
    }

    fun updateLastReadHistory(history: ChapterInfo) {
        // Only stores the history and does not notify, so call updateLastRead or updateHeader
        // afterwards for it to show.
        this.history = history
    }

    class FeaturedUpdatedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvDescribe: TextView = itemView.findViewById(R.id.tv_describe)
        val tvChapter: TextView = itemView.findViewById(R.id.tv_chapter)
        /**
         * Converts 90 dp to pixels with rounding: at density 3.0, 90 × 3 + 0.5 = 270.5, which
         * truncates to 270.
         */
        val coverSize = (90 * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Shared by title rows from both lists; onBindHolder sets the text, visibility and click on
     * these views directly.
     */
    class FeaturedTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tv_subtitle)
        val imgMore: ImageView = itemView.findViewById(R.id.img_more)
    }
}
