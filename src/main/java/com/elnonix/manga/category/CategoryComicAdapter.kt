package com.elnonix.manga.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.view.EmptyViewHolder as EmptyHolder
import com.elnonix.manga.model.category.ModelCategory
import com.elnonix.manga.model.category.ModelPopular

import com.elnonix.manga.databinding.ItemCategoryContentBinding as ItemCategoryComicBinding
import com.elnonix.manga.databinding.ItemCategoryPopularBinding

import ab.NumberFormatter
import com.beldelio.eventlog.SideWalkLog
import unnamed.AppSettings

class CategoryComicAdapter : BaseMoreAdapter() {

    var showPlaceholder = false
    var hasError = false
    var hasRetried = false

    interface ActionListener : ItemClickListener<String> {
        fun onRetry()
        fun onFreeClick()
    }

    val categories = arrayListOf<ModelCategory>()
    val popularItems = arrayListOf<ModelPopular>()

    /** Exposure keys already logged; the screen clears it with each new first page. */
    val loggedEvents = arrayListOf<String>()
    var listener: ActionListener? = null
    var tabId = "0"
    var rankId = "0"
    var rankMode = 1
    var source = ""
    var gender = 0
    var groupId = "0"
    var errorCode = -100
    var errorMessage = ""

    /**
     * View types: 0 category comic, 1 popular comic, 2 header/empty row, 3 error placeholder.
     * With categories, every row is type 0. Without them the order is one header row, then
     * popular items.
     */
    override fun getContentItemViewType(position: Int): Int {
        // Without categories: header first, popular items after it
        if (categories.isEmpty()) {
            if (position == 0) {
                return 2
            }
            return 1
        }
        return 0
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ComicHolder) {
            val catPos = position
            val item = categories[catPos]
            val pos = catPos + 1
            val key = "2.2.12.$pos"
            val current =
                "${ContentRouter.buildParams(item.mangaId, item.name, channelId = groupId, waitFree = item.isWaitFree)}" +
                        "|||p44=$groupId" +
                        "|||p46=$source" +
                        "|||p589=$rankId" +
                        "|||p591=$tabId" +
                        "|||p593=${if (gender == 1) "男频" else "女频"}" +
                        "|||p811=0"
            holder.binding.apply {
                // The key is remembered only once the cover reports the event as logged. After
                // that, rebinds pass a null log so the impression is not sent twice.
                ivCover.setEventLoged {
                    loggedEvents.add(key)
                }
                ivCover.setLog(
                    if (!loggedEvents.contains(key) && !key.isBlank()) {
                        EventLog(3, key, p = current)
                    } else {
                        null
                    }
                )
                val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
                // Three-column grid margins follow catPos, so each column keeps its place.
                // Left column 16/0 dp, middle 8/8, right 0/16.
                when (catPos % 3) {
                    0 -> {
                        lp.leftMargin = DensityUtil.dp2px(holder.itemView.context, 16f)
                        lp.rightMargin = DensityUtil.dp2px(holder.itemView.context, 0f)
                    }
                    1 -> {
                        lp.leftMargin = DensityUtil.dp2px(holder.itemView.context, 8f)
                        lp.rightMargin = DensityUtil.dp2px(holder.itemView.context, 8f)
                    }
                    2 -> {
                        lp.leftMargin = DensityUtil.dp2px(holder.itemView.context, 0f)
                        lp.rightMargin = DensityUtil.dp2px(holder.itemView.context, 16f)
                    }
                }
                holder.itemView.layoutParams = lp
                tvName.text = item.name
                ivWaitFree.visibility = if (item.isWaitFree) View.VISIBLE else View.GONE
                val screenWidth = DensityUtil.getScreenWidth(holder.itemView.context)
                // Each cover gets a third of the width left after the 48 dp of margins.
                val imageWidth =
                    (screenWidth - DensityUtil.dp2px(
                        holder.itemView.context,
                        48f
                    )) / 3
                ImageLoader.loadImage(ivCover, item.img, imageWidth, 0.75f, false)

                // The like count is shown only in rank mode 3.
                if (rankMode == 3) {
                    vLikeBg.visibility = View.VISIBLE
                    tvLike.visibility = View.VISIBLE
                    tvLike.text = NumberFormatter.formatCount(item.likeCount)
                } else {
                    vLikeBg.visibility = View.GONE
                    tvLike.visibility = View.GONE
                }

                // Click listener
                ViewClickHelper.onClick(holder.itemView) {
                    // A null id is passed on as an empty string.
                    listener?.onItemClick(item.mangaId ?: "", key, current)
                }
            }
        } else if (holder is PopularHolder) {
            // popular items follow the header
            val popularOffset = 1
            val popularPos = position - popularOffset
            val item = popularItems[popularPos]
            val pos = popularPos + 1
            val key = "2.2.10.$pos"
            val currentPopular =
                ContentRouter.buildParams(item.mangaId, item.name)

            // Popular impressions are logged at bind time, at most once per key until the screen
            // clears loggedEvents with a new first page.
            if (!loggedEvents.contains(key)) {
                loggedEvents.add(key)
                SideWalkLog.logEvent(EventLog(3, key, p = currentPopular))
            }

            holder.binding.apply {
                val coverWidth = DensityUtil.dp2px(holder.itemView.context, 90f)
                ImageLoader.loadImage(
                    ivCover, item.img, coverWidth, 0.75f, false
                )
                tvMangaName.text = item.name
                val tagList = item.recommendation
                // At most the first two tags are shown; a second tag slot hides when only one
                // exists.
                if (!tagList.isNullOrEmpty()) {
                    tvTips1.visibility = View.VISIBLE
                    tvTips1.text = tagList[0]
                    if (tagList.size > 1) {
                        tvTips2.visibility = View.VISIBLE
                        tvTips2.text = tagList[1]
                    } else {
                        tvTips2.visibility = View.GONE
                    }
                } else {
                    tvTips1.visibility = View.GONE
                    tvTips2.visibility = View.GONE
                }

                ViewClickHelper.onClick(holder.itemView) {
                    listener?.onItemClick(item.mangaId ?: "", key, currentPopular)
                }
            }
        } else if (holder is ErrorHolder) {
            ErrorViewHelper.showError(
                holder.binding,
                errorCode,
                errorMessage,
                hasError,
                hasRetried
            ) {
                // hasRetried is set after the callback, so it is true for the next bind of the
                // error row.
                listener?.onRetry()
                hasRetried = true
            }
        } else if (holder is EmptyHolder) {
            // This row doubles as the popular header; the label hides when there are no popular
            // items.
            holder.itemView.findViewById<TextView>(R.id.tvRecommend)?.visibility =
                if (popularItems.isEmpty()) View.GONE else View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivEmpty)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvEmpty)?.visibility = View.VISIBLE
        }
    }

    /**
     * Must match getContentItemViewType. For example, no categories and 3 popular items gives
     * 1 + 3 = 4. With 9 categories it gives 9.
     */
    /**
     * A first page: the comics (or, without them, the popular ones) with what their exposure and
     * tap events report. Exposures are reported afresh for the new list.
     */
    fun submitData(
        list: List<ModelCategory>,
        popular: List<ModelPopular>,
        rankMode: Int,
        tabId: String,
        rankId: String,
        groupId: String,
        source: String
    ) {
        showPlaceholder = false
        categories.clear()
        popularItems.clear()
        categories.addAll(list)
        popularItems.addAll(popular)
        this.rankMode = rankMode
        this.tabId = tabId
        this.rankId = rankId
        this.groupId = groupId
        this.source = source
        gender = AppSettings.getGender2()
        loggedEvents.clear()
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int =
        if (categories.isEmpty()) {
            1 + popularItems.size
        } else {
            categories.size
        }

    /**
     * One position beyond the content rows, which the base class types via super.getItemViewType.
     */
    override fun getItemCount(): Int = 1 + getDataCount()

    override fun getItemViewType(position: Int): Int {
        // While the placeholder is on, every position, including the extra one, becomes an error
        // row. The count is not changed.
        if (showPlaceholder) {
            return 3
        }
        return super.getItemViewType(position)
    }

    override fun createContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ItemCategoryComicBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ComicHolder(binding)
            }

            3 -> {
                val binding = LayoutDataEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ErrorHolder(binding)
            }

            1 -> {
                val binding = ItemCategoryPopularBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PopularHolder(binding)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_category_empty,
                    parent,
                    false
                )
                EmptyHolder(view)
            }
        }
    }

    class ErrorHolder(val binding: LayoutDataEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    class ComicHolder(val binding: ItemCategoryComicBinding) : RecyclerView.ViewHolder(binding.root)

    class PopularHolder(val binding: ItemCategoryPopularBinding) : RecyclerView.ViewHolder(binding.root)
}
