/*
 * Feeds a RecyclerView with comic or novel results laid out three per row, and falls back to an
 * empty-state row followed by popular comics when both result lists are empty. setData or
 * setNovelData replaces the whole data set and sets the isComics mode flag, and addData or
 * addNovelData append further items. onBindHolder sends each holder to the comic, novel or popular
 * binder. Each binder builds an exposure key and a "|||"-joined parameter string, logs the
 * exposure at most once per key through the shared logedList, and passes the same key and
 * parameters to its click listener.
 */
package com.elnonix.manga.category

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import categorydata.CategoryManga
import categorydata.PopularManga
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemCategoryContentBinding
import com.elnonix.manga.databinding.ItemCategoryPopularBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.libbase.constant.AppConfig
import ab.NumberFormatter
import com.elnonix.manga.libbase.util.ImageLoader
import java.util.ArrayList
import listener.ItemClickListener
import listener.ViewClickListener
import novel.NovelInfo
import strings.isBlankText
import com.beldelio.eventlog.SideWalkLog

/**
 * Row types are 0 for results, 1 for popular comics and 2 for the empty view. getItemCount always
 * reports one row more than dataCount.
 */
class CategoryAdapter : BaseMoreAdapter() {

    /**
     * Comic results, used while isComics is true. An index here is also the adapter position,
     * because result rows have no header row in front of them.
     */
    private val categoryList = ArrayList<CategoryManga>()

    /**
     * Popular comics are shown only when both result lists are empty, and they start at adapter
     * position 1.
     */
    private val popular = ArrayList<PopularManga>()
    private val novelInfo = ArrayList<NovelInfo>()

    /**
     * When sortType is 3, every result row shows the like-count badge. Any other value hides it.
     */
    private var sortType = 1

    // Exposure keys already logged for the current data set
    private val logedList = ArrayList<String>()
    /**
     * Shared by comic rows and popular rows. Novel rows use mOnNovelItemClickListener instead.
     */
    private var mOnItemClickListener: ItemClickListener<String>? = null
    var mOnNovelItemClickListener: ItemClickListener<Long>? = null
    /**
     * Chooses initHolder or initNovelHolder for type-0 rows. setData sets it to true and
     * setNovelData sets it to false.
     */
    private var isComics = true
    /**
     * The "0" defaults stand in for unset filters in the comic log parameters. setData replaces
     * blank values with "0" again.
     */
    private var tagTitle = "0"
    private var filterBy = "0"
    private var mainGenres = "0"
    /**
     * Only the value 1 selects the first p593 label. Every other value, including this default of
     * 0, gets the second label.
     */
    private var genderType = 0

    fun setOnItemClickListener(onItemClickListener: ItemClickListener<String>) {
        mOnItemClickListener = onItemClickListener
    }


    /**
     * Binds comic result i. The key "2.2.12.(i+1)" is 1-based, so the first card logs as 2.2.12.1.
     */
    private fun initHolder(holder: Holder, i: Int) {
        val item = categoryList[i]
        val logKey = "2.2.12.${i + 1}"
        val logParams =
            "p14=" + item.mangaId +
                "|||p16=" + item.name +
                "|||p18=comics" +
                "|||p20=" + 0 +
                "|||p22=" + mainGenres +
                "|||p56=0|||p58=0|||p100=0|||p395=0|||p589=" + filterBy +
                "|||p591=$tagTitle|||p593=${if (genderType == 1) "男频" else "女频"}"
        holder.binding.ivCover.apply {
            // The cover view calls this after it logs the event. Recording the key there makes
            // later rebinds of the same position pass null to setLog, so each key is logged once
            // per data set.
            setEventLoged { logedList.add(logKey) }
            setLog(
                if (logedList.contains(logKey) || logKey.isBlankText())
                    null
                else
                    EventLog(3, logKey, params = logParams)
            )
        }

        (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
            // i % 3 is the column, so this assumes a three-column grid. Column 0 gets 16dp left
            // and 0 right, column 1 gets 8dp on both sides, and column 2 gets 0 left and 16dp
            // right. The rounding is dp*density+0.5: at density 2, 16dp gives 32.5, which
            // truncates to 32px.
            when (i % 3) {
                0 -> {
                    leftMargin =
                        (16f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    rightMargin =
                        (0f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                }
                1 -> {
                    leftMargin =
                        (8f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    rightMargin =
                        (8f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                }
                2 -> {
                    leftMargin =
                        (0f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    rightMargin =
                        (16f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
            // The margins are written back every time because recycled views keep the margins of
            // whatever column they last held.
            holder.itemView.layoutParams = this


        }

        holder.binding.tvName.text = item.name
        holder.binding.ivNovel.visibility = View.GONE
        // Only comic rows can show the wait-free mark. The novel marker is always hidden here.
        holder.binding.ivWaitFree.visibility = if (item.isWaitFree) View.VISIBLE else View.GONE

        val wm =
            holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager


        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)

        // The margins across one row add up to 48dp (16+0, 8+8, 0+16). For example, a 1080px
        // screen at density 3 gives a 48dp value of 144.5, which becomes 144. Then (1080-144)/3 =
        // 312px per cover.
        val width =
            (metrics.widthPixels - (48f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()) / 3


        ImageLoader.load(
            holder.binding.ivCover,
            item.getCoverUrl(),
            width,
            0.75f,
            true
        )
        if (sortType == 3) {
            holder.binding.vLikeBg.visibility = View.VISIBLE
            holder.binding.tvLike.visibility = View.VISIBLE
            holder.binding.tvLike.text = NumberFormatter.formatCount(item.likeCount)
        } else {
            holder.binding.vLikeBg.visibility = View.GONE
            holder.binding.tvLike.visibility = View.GONE
        }

        // A null mangaId is sent as "". The listener also receives the exposure key and parameters
        // so the click can be logged under the same identity.
        holder.itemView.setOnClickListener(ViewClickListener({
            mOnItemClickListener?.onItemClick(
                item.mangaId ?: "",
                logKey,
                logParams
            )

        }, holder.itemView))
    }

    /**
     * Binds novel result i with the same margin, width and badge rules as comic rows. It uses key
     * prefix 2.88.3 and does not include the filter fields that comic rows log.
     */
    private fun initNovelHolder(holder: Holder, i: Int) {
        val item = novelInfo[i]
        val logKey = "2.88.3.${i + 1}"
        val logParams =
            "p14=" + item.novelId +
                "|||p16=" + item.name +
                "|||p18=novel|||p20=0|||p22=" + mainGenres +
                "|||p56=0|||p58=0|||p100=0|||p395=0"
        holder.binding.ivCover.apply {
            setEventLoged { logedList.add(logKey) }
            setLog(
                if (logedList.contains(logKey) || logKey.isBlankText())
                    null
                else
                    EventLog(3, logKey, params = logParams)
            )
        }

        (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
            when (i % 3) {
                0 -> {
                    leftMargin =
                        (16f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    rightMargin =
                        (0f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                }
                1 -> {
                    leftMargin =
                        (8f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    rightMargin =
                        (8f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                }
                2 -> {
                    leftMargin =
                        (0f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                    rightMargin =
                        (16f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
            holder.itemView.layoutParams = this
        }
        holder.binding.tvName.text = item.name
        holder.binding.ivNovel.visibility = View.VISIBLE
        // Novel rows always show the novel marker and never show the wait-free mark.
        holder.binding.ivWaitFree.visibility = View.GONE

        val wm =
            holder.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager


        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)

        val width =
            (metrics.widthPixels - (48f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt()) / 3


        ImageLoader.load(
            holder.binding.ivCover,
            AppConfig.imageBaseUrl + item.cover,
            width,
            0.75f,
            true
        )
        if (sortType == 3) {
            holder.binding.vLikeBg.visibility = View.VISIBLE
            holder.binding.tvLike.visibility = View.VISIBLE
            holder.binding.tvLike.text = NumberFormatter.formatCount(item.likeCount)
        } else {
            holder.binding.vLikeBg.visibility = View.GONE
            holder.binding.tvLike.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(ViewClickListener({
            mOnNovelItemClickListener?.onItemClick(
                item.novelId,
                logKey,
                logParams
            )

        }, holder.itemView))
    }

    /**
     * i is the index into popular, so onBindHolder passes position - 1.
     */
    private fun initPopularHolder(holder: PopularHolder, i: Int) {
        val item = popular[i]
        val key = "2.2.10.${i + 1}"
        val logParams =
            "p14=" + item.mangaId +
                "|||p16=" + item.name +
                "|||p18=comics" +
                "|||p22=0|||p56=0|||p58=0|||p20=0|||p100=0"
        // This logs as soon as the row binds, with event type 2, rather than handing the log to
        // the cover view. Adding the key first prevents a repeat when the row is rebound.
        if (!logedList.contains(key)) {
            logedList.add(key)
            SideWalkLog.logEvent(EventLog(2, key, params = logParams))
        }
        ImageLoader.load(
            holder.binding.ivCover,
            item.getCoverUrl(),
            (90f * holder.itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
            0.75f,
            true
        )
        holder.binding.tvMangaName.text = item.name
        val list = item.tips
        // Shows at most two tips. With one tip, the second label is hidden. With none, both labels
        // are hidden, so a recycled row cannot show stale tips.
        if (!list.isNullOrEmpty()) {
            val list1 = item.tips
            list1?.let { tipList ->
                holder.binding.tvTips1.visibility = View.VISIBLE
                holder.binding.tvTips1.text = tipList[0]
                if (tipList.size > 1) {
                    holder.binding.tvTips2.visibility = View.VISIBLE
                    holder.binding.tvTips2.text = tipList[1]
                } else {
                    holder.binding.tvTips2.visibility = View.GONE
                }
            }
        } else {
            holder.binding.tvTips1.visibility = View.GONE
            holder.binding.tvTips2.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(ViewClickListener({
            mOnItemClickListener?.onItemClick(
                item.mangaId ?: "",
                key,
                logParams
            )

        }, holder.itemView))
    }

    /**
     * positionStart is the old size. It matches the adapter position of the first new item because
     * result rows start at position 0.
     */
    fun addData(data: List<CategoryManga>) {
        val positionStart = categoryList.size
        categoryList.addAll(data)
        notifyItemRangeInserted(positionStart, data.size)
    }

    fun addNovelData(data: List<NovelInfo>) {
        val positionStart = novelInfo.size
        novelInfo.addAll(data)
        notifyItemRangeInserted(positionStart, data.size)
    }

    /**
     * Empties all three lists but keeps logedList, the filters and isComics. Afterwards dataCount
     * is 0, so only the empty row is left, and its message is hidden because popular is empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        categoryList.clear()
        novelInfo.clear()
        popular.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces everything with a comic data set. Blank tagTitle and mainGenres become "0", and
     * filterBy is stored as given. Clearing logedList lets every row in the new set log its
     * exposure again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        data: List<CategoryManga>, popular: List<PopularManga>, sortType: Int,
        tagTitle: String, filterBy: String, mainGenres: String,
        genderType: Int
    ) {
        categoryList.clear()
        this.popular.clear()
        novelInfo.clear()
        categoryList.addAll(data)
        this.popular.addAll(popular)
        this.sortType = sortType
        isComics = true
        this.tagTitle = if ((tagTitle.isBlankText())) "0" else tagTitle
        this.filterBy = filterBy
        this.mainGenres = if (mainGenres.isBlankText()) "0" else mainGenres
        this.genderType = genderType
        logedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Switches to novel mode. mainGenres is stored without the blank-to-"0" rule. tagTitle,
     * filterBy and genderType keep their earlier values.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setNovelData(data: List<NovelInfo>, sortType: Int, mainGenres: String) {
        categoryList.clear()
        popular.clear()
        this.sortType = sortType
        novelInfo.clear()
        novelInfo.addAll(data)
        isComics = false
        this.mainGenres = mainGenres
        logedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Popular items count only when both result lists are empty. Otherwise novels win if there are
     * any, else comics. For example, with no results and 4 popular comics the count is 4,
     * getItemCount returns 5, and the rows are the empty view plus popular indices 0–3.
     */
    override val dataCount: Int
        get() = if (categoryList.isEmpty() && novelInfo.isEmpty()) popular.size
        else if (novelInfo.isNotEmpty()) novelInfo.size
        else categoryList.size

    override fun getItemCount(): Int {
        return dataCount + 1
    }

    // Without results, the first row is the empty view and the rest are popular items
    override fun getItemViewType(position: Int): Int {
        // With results present, row typing is left to the base class.
        return if (categoryList.isEmpty() && novelInfo.isEmpty()) if (position == 0) 2 else 1
        else super.getItemViewType(position)
    }

    /**
     * Every position reports type 0, which onCreateHolder maps to Holder.
     */
    override fun getItemType(position: Int): Int {
        return 0
    }

    /**
     * Any view type other than 0 or 1 inflates the empty view.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> Holder(ItemCategoryContentBinding.bind(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_content, parent, false)))
            1 -> PopularHolder(ItemCategoryPopularBinding.bind(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_popular, parent, false)))
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_category_empty, parent, false)
            )
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A Holder is bound at its raw position, which is only valid while results fill the list
        // from position 0.
        if (holder is Holder) {
            if (isComics)
                initHolder(holder, position)
            else
                initNovelHolder(holder, position)
        } else if (holder is PopularHolder) {
            initPopularHolder(holder, position - 1)
        } else if (holder is EmptyViewHolder) {
            // The empty message is shown only when popular comics follow it, so a completely empty
            // list shows no text.
            holder.itemView.findViewById<TextView>(
                R.id.tvCategoryEmpty
            ).visibility = if (popular.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Checks only comic results. Novel results are checked by isCategoryNovelEmpty.
     */
    val isCategoryEmpty: Boolean
        get() = categoryList.isEmpty()
    val isCategoryNovelEmpty: Boolean
        get() = novelInfo.isEmpty()

    /**
     * Wraps a result row's view binding so the binders can reach its cover, name, markers and like
     * badge.
     */
    class Holder(val binding: ItemCategoryContentBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Wraps a popular row's view binding for its cover, name and two tip labels.
     */
    class PopularHolder(val binding: ItemCategoryPopularBinding) :
        RecyclerView.ViewHolder(binding.root)
}
