/*
 * Feeds a RecyclerView from two lists placed end to end: section rows first, then the flat update
 * items that addUpdateData appends. A position below data.size reads a section and any higher
 * position reads updateData. Each row's numeric type picks a holder class in onCreateHolder, and
 * unknown types and the lone placeholder row shown when both lists are empty get an empty view.
 * onBindHolder fills each holder from a section's title and usually its first item, sizes covers
 * and margins from screen width and density, and wraps taps in click blocks that reach the
 * OnItemClickListener. The listener is read at bind time, so set it before rows are bound.
 */
package com.elnonix.manga.explore.novel

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.chip.Chip
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedTitleBinding
import com.elnonix.manga.databinding.ItemNovelExploreAdBinding
import com.elnonix.manga.databinding.ItemNovelExploreTopBinding
import com.elnonix.manga.databinding.ItemNovelExploreUpdatedBinding
import com.elnonix.manga.databinding.ItemNovelFragmentChartBinding
import com.elnonix.manga.databinding.ItemNovelFragmentTagsBinding
import com.elnonix.manga.databinding.ItemNovelRecommendBinding
import com.elnonix.manga.databinding.ItemNovelRecommendTopBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import com.elnonix.manga.libbase.util.ImageLoader
import lib.app.core.ui.click.AdClickBlock
import lib.app.core.ui.click.ChartItemClickBlock
import lib.app.core.ui.click.ChartMoreClickBlock
import lib.app.core.ui.click.RecommendItemClickBlock
import lib.app.core.ui.click.RecommendTopItemClickBlock
import lib.app.core.ui.click.TagClickBlock
import ja.ClickListenerWrapper
import ab.DisplayUtils
import com.elnonix.manga.libbase.constant.AppConfig
import app.manga.core.model.novel.CommonItem
import app.manga.core.model.novel.ExploreSection
import kotlin.random.Random

class NovelExploreAdapter : BaseMoreAdapter() {
    /**
     * Section rows, which take positions 0 until data.size in list order.
     */
    private val data = mutableListOf<ExploreSection>()
    /**
     * Flat items shown after all sections, so the item at index i sits at position data.size + i.
     * Both setData and clear empty this list.
     */
    private val updateData = mutableListOf<CommonItem>()

    /**
     * Copied into a local at each bind and handed to the click blocks, so a replacement listener
     * reaches only rows bound after it is set.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Replaces the sections and also drops every update item, so update items must be added again
     * with addUpdateData after each setData.
     */
    fun setData(data: List<ExploreSection>) {
        this.data.clear()
        this.updateData.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * New sections go after the existing ones but before any update items, so the insert starts at
     * the old data.size. With 3 sections and 5 updates, adding 2 sections reports positions 3 and
     * 4 as inserted.
     */
    fun addData(data: List<ExploreSection>) {
        val count = this.data.size
        this.data.addAll(data)
        notifyItemRangeInserted(count, data.size)
    }

    /**
     * Update items always go after every section, so the insert starts at the old total count.
     */
    fun addUpdateData(data: List<CommonItem>) {
        val count = getDataCount()
        this.updateData.addAll(data)
        // With both lists empty the placeholder row stood at 0, so the whole list changes.
        if (count == 0) notifyDataSetChanged() else notifyItemRangeInserted(count, data.size)
    }

    /**
     * Empties both lists, which brings back the single placeholder row.
     */
    fun clear() {
        data.clear()
        updateData.clear()
        notifyDataSetChanged()
    }

    /**
     * Maps a position over the two lists in order. With 2 sections, position 4 reads
     * updateData[2], and a position at or past getDataCount has no row and throws.
     */
    override fun getItemType(position: Int): Int {
        return if (position >= data.size) {
            updateData[position - data.size].type
        } else {
            data[position].type
        }
    }

    /**
     * Several codes share one holder (4 and 5, 2 and 99, 4001 and 5001). Type 0, which the
     * placeholder row gets, falls to the empty view like any unlisted code.
     */
    override fun onCreateHolder(parent: ViewGroup, type: Int): ViewHolder {
        return when (type) {
            1 -> TopHolder(
                ItemNovelExploreTopBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_novel_explore_top, parent, false)
                )
            )
            2001 -> ChartHolder(
                ItemNovelFragmentChartBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_novel_fragment_chart, parent, false)
                )
            )
            3 -> TagsHolder(
                ItemNovelFragmentTagsBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_novel_fragment_tags, parent, false)
                )
            )
            4, 5 -> RecommendTopHolder(
                ItemNovelRecommendTopBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_novel_recommend_top, parent, false)
                )
            )
            2, 99 -> TitleHolder(
                ItemFeaturedTitleBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_featured_title, parent, false)
                )
            )
            6 -> AdHolder(
                ItemNovelExploreAdBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_novel_explore_ad, parent, false)
                )
            )
            4001, 5001 -> RecommendHolder(
                ItemNovelRecommendBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_novel_recommend, parent, false)
                )
            )
            99001 -> UpdatedHolder(
                ItemNovelExploreUpdatedBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_novel_explore_updated, parent, false)
                )
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_fragment_empty, parent, false)
            )
        }
    }

    /**
     * Counts only real rows; getItemCount adds the placeholder row.
     */
    override fun getDataCount(): Int {
        return data.size + updateData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 marks the placeholder row; any other position defers to the base adapter.
        return if (data.isEmpty() && updateData.isEmpty()) {
            0
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        // Keeps one row on screen when both lists are empty, paired with the type 0 above.
        return if (data.isEmpty() && updateData.isEmpty())
            1
        else
            super.getItemCount()
    }

    override fun onBindHolder(holder: ViewHolder, position: Int) {
        // Binding is chosen by holder class, not by type code, so codes that share a holder are
        // bound the same way. Only the title and update branches handle positions past data.size;
        // the others index data[position] and expect section rows.
        when (holder) {
            is TopHolder -> {
                // A null section title falls back to the string resource.
                val title = data[position].title ?: holder.itemView.context.getString(R.string.trending_top)
                val items = data[position].data
                val listener = listener
                holder.binding.tvTop.text = title
                // Each of the three slots is shown only when the list has an item at that index.
                // Otherwise it is made INVISIBLE, so it keeps its space. With two items, slots 1
                // and 2 are filled and slot 3 is hidden. Visibility is set on every bind because
                // holders are recycled.
                if ((items?.size ?: 0) > 0) {
                    holder.binding.ivCover1.visibility = View.VISIBLE
                    holder.binding.tvName1.visibility = View.VISIBLE
                    holder.bindCover(
                        holder.binding.ivCover1,
                        holder.binding.tvName1,
                        items?.get(0),
                        listener
                    )
                } else {
                    holder.binding.ivCover1.visibility = View.INVISIBLE
                    holder.binding.tvName1.visibility = View.INVISIBLE
                }

                if ((items?.size ?: 0) > 1) {
                    holder.binding.ivCover2.visibility = View.VISIBLE
                    holder.binding.tvName2.visibility = View.VISIBLE
                    holder.bindCover(
                        holder.binding.ivCover2,
                        holder.binding.tvName2,
                        items?.get(1),
                        listener
                    )
                } else {
                    holder.binding.ivCover2.visibility = View.INVISIBLE
                    holder.binding.tvName2.visibility = View.INVISIBLE
                }
                if ((items?.size ?: 0) > 2) {
                    holder.binding.ivCover3.visibility = View.VISIBLE
                    holder.binding.tvName3.visibility = View.VISIBLE
                    holder.bindCover(
                        holder.binding.ivCover3,
                        holder.binding.tvName3,
                        items?.get(2),
                        listener
                    )
                } else {
                    holder.binding.ivCover3.visibility = View.INVISIBLE
                    holder.binding.tvName3.visibility = View.INVISIBLE
                }
            }
            is TitleHolder -> {
                // Title rows can come from either list: past data.size the update item's name is
                // used, otherwise the section title, and null becomes an empty string.
                holder.binding.tvTitle.text = if (position >= data.size) {
                    updateData[position - data.size].name
                } else {
                    data[position].title
                } ?: ""
                holder.binding.imgMore.visibility = View.GONE
            }
            is ChartHolder -> {
                // A chart row binds only the first item of its section. Rank counts from zero, so
                // rank 0 is shown as 1.
                data[position].data?.get(0)?.let { item ->
                    val listener = listener
                    holder.binding.tvRank.text = (item.rank + 1).toString()
                    ImageLoader.load(
                        holder.binding.ivCover,
                        AppConfig.imageHost + item.cover,
                        holder.coverWidth,
                        0.75f,
                        true
                    )
                    holder.binding.tvName.text = item.name
                    // Only the first category is shown; a null or empty list leaves the text
                    // blank.
                    holder.binding.tvCategory.text =
                        if (item.categories.isNullOrEmpty()) "" else item.categories!![0]
                    holder.itemView.setOnClickListener(
                        ClickListenerWrapper(
                            ChartItemClickBlock(
                                listener,
                                item
                            )
                        )
                    )
                    // The layout params are rebuilt on each bind. Even ranks sit in the left
                    // column and odd ranks in the right: rank 0 gets left 16dp and right 6dp, rank
                    // 1 gets left 6dp and right 16dp. Each item carries 22dp, which matches the
                    // 44dp that itemWidth removes for two items.
                    holder.itemView.layoutParams =
                        RecyclerView.LayoutParams(holder.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .also {
                                if (item.rank % 2 == 0) {
                                    it.leftMargin = holder.largeMargin
                                    it.rightMargin = holder.smallMargin
                                    it.bottomMargin = holder.largeMargin
                                } else {
                                    it.leftMargin = holder.smallMargin
                                    it.rightMargin = holder.largeMargin
                                    it.bottomMargin = holder.largeMargin
                                }
                            }
                }
            }
            is RecommendHolder -> {
                // Recommend rows also bind only the first item of their section.
                data[position].data?.get(0)?.let { item ->
                    val listener = listener
                    ImageLoader.load(
                        holder.binding.ivCover,
                        AppConfig.imageHost + item.cover,
                        holder.coverWidth,
                        0.75f,
                        true
                    )
                    holder.binding.tvName.text = item.name
                    holder.itemView.layoutParams =
                        RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                            .also {
                                // Rank counts from 1 across four columns. Ranks 1 to 4 get
                                // left/right margins of 16/1, 11/6, 6/11 and 1/16 dp. Each item
                                // carries 17dp of side margin and each pair of neighbours has a
                                // 12dp gap between them. Rank 0 gives a remainder of -1 and lands
                                // in the else branch.
                                when ((item.rank - 1) % 4) {
                                    0 -> {
                                        it.leftMargin = holder.largeMargin
                                        it.rightMargin = holder.gapOne
                                    }
                                    1 -> {
                                        it.leftMargin = holder.mediumMargin - holder.gapOne
                                        it.rightMargin = holder.smallMargin
                                    }
                                    2 -> {
                                        it.leftMargin = holder.smallMargin
                                        it.rightMargin = holder.mediumMargin - holder.gapOne
                                    }
                                    else -> {
                                        it.leftMargin = holder.gapOne
                                        it.rightMargin = holder.largeMargin
                                    }
                                }
                                it.bottomMargin = holder.largeMargin
                            }
                    holder.itemView.setOnClickListener(
                        ClickListenerWrapper(
                            RecommendItemClickBlock(
                                listener,
                                item
                            )
                        )
                    )
                }
            }
            is TagsHolder -> {
                // Chips are rebuilt on each bind; removeAllViews clears the chips a previous row
                // left in this recycled holder.
                val data = data[position]
                val listener = listener
                holder.binding.tvTitle.text = data.title
                holder.binding.chipTags.removeAllViews()
                data.data?.forEach { item ->
                    val chip = View.inflate(
                        holder.binding.chipTags.context,
                        R.layout.widget_chip_tag,
                        null
                    ) as Chip
                    chip.text = item.name
                    // random color, but never the same one twice in a row
                    var ran = Random.nextInt(0, holder.textColors.size)
                    // When the draw repeats the previous chip's index, it steps to the next index
                    // and wraps past the end. With four colors, a last index of 3 and a draw of 3
                    // give 0. lastColorIndex lives in the holder, so the rule also applies across
                    // the last chip of the previous bind.
                    if (holder.lastColorIndex == ran) {
                        ran++
                        if (ran >= holder.textColors.size) {
                            ran = 0
                        }
                    }
                    holder.lastColorIndex = ran
                    chip.setTextColor(
                        ContextCompat.getColor(
                            holder.binding.chipTags.context,
                            holder.textColors[ran]
                        )
                    )
                    // Text and background colors share the index, so the two lists must keep the
                    // same length and order.
                    chip.setChipBackgroundColorResource(holder.backgroundColors[ran])
                    chip.setOnClickListener(ClickListenerWrapper(TagClickBlock(listener, item)))
                    holder.binding.chipTags.addView(chip)
                }
            }
            is RecommendTopHolder -> {
                // The section type and title go to the more-button block, and a tap on the row
                // goes to the block holding the first item. When the section has no first item,
                // nothing is set and the recycled holder keeps its old content.
                val type = data[position].type
                val item = data[position].data?.get(0)
                val title = data[position].title ?: ""
                val listener = listener
                item?.let {
                    holder.binding.tvTitle.text = title
                    ImageLoader.load(
                        holder.binding.ivCover,
                        AppConfig.imageHost + item.cover,
                        holder.coverWidth,
                        0.75f,
                        true
                    )
                    holder.binding.tvName.text = item.name
                    holder.binding.tvContent.text = item.description
                    holder.binding.ivMore.setOnClickListener(
                        ClickListenerWrapper(
                            ChartMoreClickBlock(
                                listener,
                                type,
                                title
                            )
                        )
                    )
                    holder.itemView.setOnClickListener(
                        ClickListenerWrapper(
                            RecommendTopItemClickBlock(
                                listener,
                                it
                            )
                        )
                    )
                }
            }
            is UpdatedHolder -> {
                // Past data.size the update item itself is bound. A section row binds its first
                // item, and an empty or null list passes null, which bind2 ignores.
                if (position >= data.size) {
                    holder.bind2(updateData[position - data.size], listener)
                } else {
                    holder.bind2(data[position].data?.firstOrNull(), listener)
                }
            }
            is AdHolder -> {
                val item = data[position].data?.get(0)
                val listener = listener
                item?.let {
                    val cover = it.cover
                    // A cover starting with http, which also matches https, is used as it is. Any
                    // other value is appended to AppConfig.imageHost, as in the other rows.
                    if (cover != null && cover.startsWith("http")) {
                        ImageLoader.load(
                            holder.binding.ivCover,
                            cover,
                            holder.itemWidth,
                            0.75f,
                            true
                        )
                    } else {
                        ImageLoader.load(
                            holder.binding.ivCover,
                            AppConfig.imageHost + it.cover,
                            holder.itemWidth,
                            0.75f,
                            true
                        )
                    }
                    holder.binding.ivCover.setOnClickListener(ClickListenerWrapper(AdClickBlock(listener, item)))
                }
            }
        }
    }

    /**
     * Header holder with three cover slots; each cover is a third of the width left after 56dp. If
     * dp2px gives 168 for 56dp, a 1080-pixel screen yields (1080 - 168) / 3 = 304 by integer
     * division.
     */
    class TopHolder(
        val binding: ItemNovelExploreTopBinding
    ) : ViewHolder(binding.root) {
        var coverWidth = (DisplayUtils.getScreenWidth(itemView.context) - DisplayUtils.dp2px(
            itemView.context,
            56f
        )) / 3

        /**
         * Runs once per holder, so the extra top margin of 56dp plus the status bar height is
         * added once and never again on later binds.
         */
        init {
            binding.tvTop.layoutParams = (binding.tvTop.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.topMargin += DisplayUtils.dp2px(itemView.context, 56f) +
                        DisplayUtils.getStatusBarHeight(itemView.context)
            }
        }

        /**
         * Loads the cover at coverWidth with a 0.75 ratio and sends taps on both the cover and the
         * name to onNovelClick with source 79. A null item changes nothing, so the caller hides
         * empty slots itself.
         */
        fun bindCover(
            cover: SimpleDraweeView,
            nameView: TextView,
            item: CommonItem?,
            listener: OnItemClickListener?
        ) {
            item?.let {
                ImageLoader.load(
                    cover, AppConfig.imageHost + item.cover, coverWidth, 0.75f, true
                )
                nameView.text = item.name
                cover.setOnClickListener(ClickListenerWrapper<View> {
                    listener?.onNovelClick(79, item)
                })
                nameView.setOnClickListener(ClickListenerWrapper<View> {
                    listener?.onNovelClick(79, item)
                })
            }
        }
    }

    /**
     * Chart cell with a fixed 74dp cover, whose width and margins feed the two-column layout in
     * onBindHolder.
     */
    class ChartHolder(
        val binding: ItemNovelFragmentChartBinding
    ) : ViewHolder(binding.root) {
        val coverWidth = DisplayUtils.dp2px(itemView.context, 74f)
        /**
         * Two chart columns share the width left after 44dp (16dp and 6dp margins each). A 360dp
         * screen gives (360 - 44) / 2 = 158dp per item.
         */
        val itemWidth = (DisplayUtils.getScreenWidth(itemView.context) - DisplayUtils.dp2px(
            itemView.context,
            44f
        )) / 2
        var smallMargin = DisplayUtils.dp2px(itemView.context, 6f)
        var largeMargin = DisplayUtils.dp2px(itemView.context, 16f)

        /**
         * Runs once per holder and hides the favorite text while showing the category.
         */
        init {
            binding.tvFavorite.visibility = View.GONE
            binding.tvCategory.visibility = View.VISIBLE
        }
    }

    /**
     * Recommend cell; gapOne and the small, medium and large margins combine into the four-column
     * margins worked out in onBindHolder.
     */
    class RecommendHolder(
        val binding: ItemNovelRecommendBinding
    ) : ViewHolder(binding.root) {
        val coverWidth = DisplayUtils.dp2px(itemView.context, 56f)
        var gapOne = DisplayUtils.dp2px(itemView.context, 1f)
        var smallMargin = DisplayUtils.dp2px(itemView.context, 6f)
        var largeMargin = DisplayUtils.dp2px(itemView.context, 16f)
        var mediumMargin = DisplayUtils.dp2px(itemView.context, 12f)
    }

    /**
     * Chip colors are paired by index across textColors and backgroundColors. lastColorIndex
     * starts at -1, so the first draw never needs a step.
     */
    class TagsHolder(
        val binding: ItemNovelFragmentTagsBinding
    ) : ViewHolder(binding.root) {
        val textColors = listOf(
            R.color.color_ff1889fa,
            R.color.color_20bf92,
            R.color.color_fa7238,
            R.color.color_eb8ded
        )
        val backgroundColors = listOf(
            R.color.color_1a1889fa,
            R.color.color_1a20bf92,
            R.color.color_1afa7238,
            R.color.color_1aeb8ded
        )
        var lastColorIndex = -1

        init {
            binding.tvNext.visibility = View.GONE
        }
    }

    class RecommendTopHolder(
        val binding: ItemNovelRecommendTopBinding
    ) : ViewHolder(binding.root) {
        /**
         * Converts 74dp to pixels rounded to the nearest: at density 2.75, 203.5 + 0.5 gives 204.
         */
        val coverWidth = (itemView.context.resources.displayMetrics.density * 74f + 0.5f).toInt()
    }

    /**
     * Update cell, bound through bind2 from either an update item or a section's first item.
     */
    class UpdatedHolder(
        val binding: ItemNovelExploreUpdatedBinding
    ) : ViewHolder(binding.root) {
        val coverWidth = (itemView.context.resources.displayMetrics.density * 74f + 0.5f).toInt()

        init {
            binding.ivCover.aspectRatio = 0.75f
            binding.tvCategory.visibility = View.VISIBLE
        }

        /**
         * A null item does nothing. The chapter text is formatted from the chapter count. The end
         * drawable is set to the new marker or to 0 on every bind, so a recycled holder keeps no
         * stale marker. Taps go to onNovelClick with source 82.
         */
        fun bind2(item: CommonItem?, listener: OnItemClickListener?) {
            item?.let {
                ImageLoader.load(
                    binding.ivCover,
                    AppConfig.imageHost + it.cover,
                    coverWidth,
                    0.75f,
                    true
                )
                binding.tvName.text = it.name
                binding.tvDescribe.text = it.description
                binding.tvCategory.text = if (item.categories.isNullOrEmpty()) "" else item.categories!![0]
                binding.tvChapter.text = binding.tvChapter.context.getString(R.string.str_chapter, it.chapters)
                binding.tvChapter.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (it.isNew) R.drawable.ic_chapter_new else 0,
                    0
                )
                itemView.setOnClickListener(ClickListenerWrapper<View> {
                    listener?.onNovelClick(82, item)
                })
            }
        }
    }

    class TitleHolder(
        val binding: ItemFeaturedTitleBinding
    ) : ViewHolder(binding.root)

    /**
     * Ad cell as wide as the display less 32dp. At density 3, 32dp becomes 96.5 and truncates to
     * 96, so a 1080-pixel display gives 984.
     */
    class AdHolder(
        val binding: ItemNovelExploreAdBinding
    ) : ViewHolder(binding.root) {
        val itemWidth =
            (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                val dm = DisplayMetrics()
                defaultDisplay.getMetrics(dm)
                dm.widthPixels - (itemView.context.resources.displayMetrics.density * 32f + 0.5f)
                    .toInt()
            }
    }

    /**
     * Click callbacks. The shown code calls onNovelClick directly and hands the listener to click
     * blocks for the other cases.
     */
    interface OnItemClickListener {
        fun onSectionClick(source: Int, value: String)
        fun onMoreClick(item: CommonItem)
        fun onTitleClick(source: Int, value: String)
        fun onNovelClick(source: Int, item: CommonItem)
    }
}
