/*
 * Shows a scrolling list of book sections as two lists back to back: the section rows in `data`,
 * then the flat `CommonItem` rows in `updateData`. A position below `data.size` reads from `data`,
 * and any later position reads from `updateData`. Each row's type code picks a view holder in
 * `onCreateHolder`, and `onBindHolder` fills it with covers loaded through `ImageLoader` and click
 * handlers that report to the shared `ItemClickListener`. `setData` replaces everything and ends
 * the initial state, `addData` and `addUpdateData` append with range notifications, and `clear`
 * empties both lists. While `isInit` is set, empty lists leave the count to the base adapter;
 * after that, empty lists show one placeholder row.
 */
package com.elnonix.manga.fragments.explore.novel

import com.elnonix.manga.libbase.getAppContext
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import ja.ClickListenerWrapper
import unnamed.AppSettings
import com.elnonix.manga.libbase.util.StatusBarUtil
import shared.module.core.ui.explore.novel.AdClickBlock
import shared.module.core.ui.explore.novel.ChartClickBlock
import shared.module.core.ui.explore.novel.GridBookClickBlock
import shared.module.core.ui.explore.novel.RecommendCoverClickBlock
import shared.module.core.ui.explore.novel.RecommendNameClickBlock
import shared.module.core.ui.explore.novel.TagClickBlock
import shared.module.core.model.explore.CommonItem
import shared.module.core.model.explore.ExploreItem
import com.elnonix.manga.libbase.util.ImageLoader
import kotlin.random.Random

/**
 * Adapter over two lists that share one position space; every index lookup below relies on `data`
 * rows coming first and `updateData` rows following them.
 */
class NovelExploreAdapter(context: Context) : BaseMoreAdapter(context) {

    /**
     * Section rows. Each one's `type` picks the holder, and most holders show only the first entry
     * of its `list`.
     */
    val data = mutableListOf<ExploreItem>()
    /**
     * Flat rows placed after every `data` row. Only the section-title and updated-book holders
     * read from this list.
     */
    val updateData = mutableListOf<CommonItem>()
    /**
     * Read afresh on each bind and handed to that row's click handlers, so rows bound before a
     * change keep the old value until they are bound again.
     */
    var listener: ItemClickListener? = null
    /**
     * True until the first `setData`. While true, empty lists do not produce the single
     * placeholder row.
     */
    var isInit = true

    fun addData(data: List<ExploreItem>) {
        // Read before appending, so the inserted range begins at the end of `data` as it stood
        // before `addAll`, ahead of any `updateData` rows.
        val startPosition = this.data.size
        this.data.addAll(data)
        notifyItemRangeInserted(startPosition, data.size)
    }


    /**
     * Appends rows to the end of the whole list, after every `data` row.
     */
    fun addUpdateData(data: List<CommonItem>) {
        // Takes the start from `itemCount`, the count the adapter currently reports, rather than
        // from the two list sizes.
        val startPosition = itemCount
        updateData.addAll(data)
        notifyItemRangeInserted(startPosition, data.size)
    }

    /**
     * Empties both lists but leaves `isInit` unchanged. After a `setData` has run, the cleared
     * list therefore shows the placeholder row.
     */
    fun clear() {
        data.clear()
        updateData.clear()
        notifyDataSetChanged()
    }

    /**
     * Combined size of both lists. Position lookups in `getItemType` and `onBindHolder` stay in
     * range only for positions below this sum.
     */
    override fun getDataCount(): Int {
        return data.size + updateData.size
    }
    /**
     * Cases: both lists empty with `isInit` set defers to the base adapter; both empty after
     * `setData` gives exactly 1 row; otherwise defers to the base adapter again. Example:
     * `setData(emptyList())` clears `isInit`, so the count becomes 1.
     */
    override fun getItemCount(): Int {
        return if (data.isNullOrEmpty() && updateData.isNullOrEmpty() && isInit) {
            super.getItemCount()
        } else if (data.isNullOrEmpty() && updateData.isNullOrEmpty()) {
            1
        } else {
            super.getItemCount()
        }
    }

    /**
     * Maps a position across the two lists. With `data.size` 5, position 3 reads `data[3].type`
     * and position 7 reads `updateData[2].type`.
     */
    override fun getItemType(position: Int): Int {
        return if (position >= data.size) {
            updateData[position - data.size].type
        } else {
            data[position].type
        }
    }
    /**
     * Mirrors the branches of `getItemCount`. The lone placeholder row gets type 0, which matches
     * no case in `onCreateHolder` and so falls to its `EmptyViewHolder` branch.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data.isNullOrEmpty() && updateData.isNullOrEmpty() && isInit) {
            super.getItemViewType(position)
        } else if (data.isNullOrEmpty() && updateData.isNullOrEmpty()) {
            0
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Each type code selects a holder and layout. Two pairs of codes share the same holder class
     * and layout, and any code without a case gets the empty layout.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> TrendingTopHolder(mLayoutInflater.inflate(R.layout.item_novel_explore_top, parent, false))
            2001 -> ChartHolder(mLayoutInflater.inflate(R.layout.item_ranking_chart, parent, false))
            2 -> SectionTitleHolder(mLayoutInflater.inflate(R.layout.item_featured_title, parent, false))
            3 -> TagsHolder(mLayoutInflater.inflate(R.layout.item_trending_tags, parent, false))
            4 -> RecommendHeaderHolder(mLayoutInflater.inflate(R.layout.item_novel_explore_recommend_top, parent, false))
            4001 -> GridBookHolder(mLayoutInflater.inflate(R.layout.item_novel_explore_recommend, parent, false))
            5 -> RecommendHeaderHolder(mLayoutInflater.inflate(R.layout.item_novel_explore_recommend_top, parent, false))
            5001 -> GridBookHolder(mLayoutInflater.inflate(R.layout.item_novel_explore_recommend, parent, false))
            6 -> AdHolder(mLayoutInflater.inflate(R.layout.item_novel_explore_ad, parent, false))
            99 -> SectionTitleHolder(mLayoutInflater.inflate(R.layout.item_featured_title, parent, false))
            99001 -> UpdatedBookHolder(mLayoutInflater.inflate(R.layout.item_novel_explore_updated, parent, false))
            else -> {
                EmptyViewHolder(mLayoutInflater.inflate(R.layout.layout_content_empty, parent, false))
            }
        }
    }

    /**
     * Dispatches on the holder class, not the type code, so rows of different codes that share a
     * holder class are bound the same way.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChartHolder -> {
                // Chart rows always read from `data`, so this branch expects a position below
                // `data.size`.
                val item = data[position].list?.get(0)
                val listener = listener
                if (item != null) {
                    // `index` counts from zero, so index 0 is shown as rank "1".
                    holder.rank.text = (item.index + 1).toString()
                    ImageLoader.loadImage(
                        holder.cover,
                        AppSettings.imageHost + item.cover,
                        holder.coverHeight,
                        3f / 4f,
                        true
                    )
                    holder.name.text = item.name
                    holder.category.text =
                        if (!item.category.isNullOrEmpty()) item.category?.get(0) else ""


                    holder.itemView.setOnClickListener(ClickListenerWrapper(
                        ChartClickBlock(holder, listener, item)
                    ))
                    // Fixed width of half the usable screen, from `coverWidth`, so two chart rows
                    // fit side by side.
                    val params =
                        RecyclerView.LayoutParams(holder.coverWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
                    // Even indexes get the large margin on the outer left and the small margin
                    // inward; odd indexes mirror this on the right. Index 0 gets left 16dp and
                    // right 6dp, index 1 gets left 6dp and right 16dp.
                    if (item.index % 2 == 0) {
                        params.leftMargin = holder.largeMargin
                        params.rightMargin = holder.smallMargin
                        params.bottomMargin = holder.largeMargin
                    } else {
                        params.leftMargin = holder.smallMargin
                        params.bottomMargin = holder.largeMargin
                        params.rightMargin = holder.largeMargin
                    }
                    holder.itemView.layoutParams = params
                }
            }
            is RecommendHeaderHolder -> {
                // The type and section name are passed to both click blocks along with the first
                // book.
                val type = data[position].type
                val item = data[position].list?.get(0)
                val section = data[position].name?: ""
                val listener = listener
                if (item != null) {
                    holder.title.text = section
                    ImageLoader.loadImage(
                        holder.cover,
                        AppSettings.imageHost + item.cover,
                        holder.coverHeight,
                        3f / 4f,
                        true
                    )
                    holder.name.text = item.name
                    holder.content.text = item.description

                    // The more view and the whole row get separate click blocks built from the
                    // same values.
                    holder.moreView.setOnClickListener(ClickListenerWrapper(
                        RecommendCoverClickBlock(holder, section, listener, type, item)
                    ))
                    holder.itemView.setOnClickListener(ClickListenerWrapper(
                        RecommendNameClickBlock(holder, section, listener, type, item)
                    ))
                }
            }
            is GridBookHolder -> {
                val item = data[position].list?.get(0)
                val listener = listener
                if (item != null) {
                    ImageLoader.loadImage(
                        holder.cover,
                        AppSettings.imageHost + item.cover,
                        holder.coverSize,
                        3f / 4f,
                        true
                    )
                    holder.name.text = item.name
                    // Full-width params whose side margins are then set by column so four grid
                    // cells line up.
                    val params = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    // The column is `(index - 1) % 4`: index 1 gives 0, index 2 gives 1, index 3
                    // gives 2, and index 4 gives 3, which takes the else branch. Kotlin's `%`
                    // keeps the sign, so index 0 gives -1 and also takes the else branch.
                    when ((item.index - 1) % 4) {
                        0 -> {
                            params.leftMargin = holder.margin
                            params.rightMargin = holder.dividerWidth
                        }
                        1 -> {
                            // Inner columns take `padding - dividerWidth` on the side toward the
                            // outer cells: 12dp minus 1dp.
                            params.leftMargin = holder.padding - holder.dividerWidth
                            params.rightMargin = holder.smallMargin
                        }
                        2 -> {
                            params.leftMargin = holder.smallMargin
                            params.rightMargin = holder.padding - holder.dividerWidth
                        }
                        else -> {
                            params.leftMargin = holder.dividerWidth
                            params.rightMargin = holder.margin
                        }
                    }
                    params.bottomMargin = holder.margin
                    holder.itemView.layoutParams = params

                    holder.itemView.setOnClickListener(ClickListenerWrapper(
                        GridBookClickBlock(holder, listener, item)
                    ))
                }
            }
            is TagsHolder -> {
                // Unlike the other section binds, this one uses the whole section, with every
                // entry of its `list` becoming a chip.
                val section = data[position]
                val listener = listener
                holder.title.text = section.name
                // Holders are reused, so chips from an earlier bind are removed before new ones
                // are added; otherwise they would pile up.
                holder.tags.removeAllViews()
                section.list?.forEach {
                    val tag = View.inflate(holder.tags.context, R.layout.layout_explore_tag, null) as Chip
                    tag.text = it.name
                    // `nextInt`'s upper bound is exclusive, so with four colors the draw is 0 to
                    // 2. Index 3 is reached only when a draw equals `lastIndex` 2 and is stepped
                    // forward.
                    var index = Random.nextInt(0, holder.textColors.size -1)
                    // Stops two adjacent chips from sharing a color by stepping to the next index,
                    // wrapping from the last index to 0.
                    if (holder.lastIndex == index) {
                        index = if (index + 1 >= holder.textColors.size) {
                            0
                        } else {
                            index + 1
                        }
                    }
                    // Kept on the holder, so the no-repeat check also carries over from the last
                    // chip of an earlier bind.
                    holder.lastIndex = index
                    tag.setTextColor(ContextCompat.getColor(holder.tags.context, holder.textColors[index]))
                    // `textColors` and `backgrounds` are paired by index, so each chip gets a
                    // matching text and background color.
                    tag.setChipBackgroundColorResource(holder.backgrounds[index])
                    tag.setOnClickListener(ClickListenerWrapper(
                        TagClickBlock(listener, it)
                    ))

                    holder.tags.addView(tag)
                }
            }
            is TrendingTopHolder -> {
                // Uses the section name when present, else the string resource.
                val title = data[position].name?: getAppContext().getString(R.string.trending_top)
                val list = data[position].list
                val listener = listener
                holder.tvTop.text = title
                // Fills up to three slots from the list in order. Missing slots are made
                // `INVISIBLE`, not `GONE`, so they keep their space and the row does not shift.
                if ((list?.size ?: 0) > 0) {
                    holder.coverOne.visibility = View.VISIBLE
                    holder.nameOne.visibility = View.VISIBLE
                    holder.bindBook(holder.coverOne, holder.nameOne, list?.get(0), listener)
                } else {
                    holder.coverOne.visibility = View.INVISIBLE
                    holder.nameOne.visibility = View.INVISIBLE
                }
                if ((list?.size ?: 0) > 1) {
                    holder.coverTwo.visibility = View.VISIBLE
                    holder.nameTwo.visibility = View.VISIBLE
                    holder.bindBook(holder.coverTwo, holder.nameTwo, list?.get(1), listener)
                } else {
                    holder.coverTwo.visibility = View.INVISIBLE
                    holder.nameTwo.visibility = View.INVISIBLE
                }
                if ((list?.size ?: 0) > 2) {
                    holder.coverThree.visibility = View.VISIBLE
                    holder.nameThree.visibility = View.VISIBLE
                    holder.bindBook(holder.coverThree, holder.nameThree, list?.get(2), listener)
                } else {
                    holder.coverThree.visibility = View.INVISIBLE
                    holder.nameThree.visibility = View.INVISIBLE
                }
            }
            is SectionTitleHolder -> {
                // Title rows can come from either list, so the position decides which list to
                // read. The more view is hidden in both cases.
                if (position >= data.size) {
                    holder.title.text = updateData[position - data.size].name ?: ""
                    holder.moreView.visibility = View.GONE
                } else {
                    holder.title.text = data[position].name ?: ""
                    holder.moreView.visibility = View.GONE
                }
            }
            is UpdatedBookHolder -> {
                // Past `data`, the `CommonItem` is used directly; within `data`, the first entry
                // of the section's `list` is used.
                if (position >= data.size) {
                    holder.bindBook(updateData[position - data.size], listener)
                } else {
                    holder.bindBook(data[position].list?.get(0), listener)
                }
            }
            is AdHolder -> {
                val item = data[position].list?.get(0)
                val listener = listener
                if (item != null) {
                    // A cover already starting with "http" is loaded as is; any other value is
                    // prefixed with `AppSettings.imageHost`.
                    if (item.cover?.startsWith("http") == true) {
                        ImageLoader.loadImage(
                            holder.cover,
                            item.cover,
                            holder.coverWidth,
                            3f / 4f,
                            true
                        )
                    } else {
                        ImageLoader.loadImage(
                            holder.cover,
                            AppSettings.imageHost + item.cover,
                            holder.coverWidth,
                            3f / 4f,
                            true
                        )
                    }

                    // Only the cover image takes the click, not the whole row.
                    holder.cover.setOnClickListener(ClickListenerWrapper(
                        AdClickBlock(item, holder, listener)
                    ))
                }
            }
        }
    }


    /**
     * Replaces both lists with the given sections, dropping any `updateData`, and clears `isInit`
     * so that an empty result shows the placeholder.
     */
    fun setData(data: List<ExploreItem>) {
        this.data.clear()
        this.updateData.clear()
        this.data.addAll(data)
        this.isInit = false
        notifyDataSetChanged()
    }

    /**
     * Needs to run before rows are bound, since each bind captures the value current at that time.
     */
    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * Callbacks for the list's clicks. The trending and updated-book holders call `onBookClick`
     * with fixed type codes, and the other rows pass the listener to their click blocks.
     */
    interface ItemClickListener {
        fun onMoreClick(type: Int, section: String)

        fun onSectionClick(type: Int, section: String)

        fun onBookClick(type: Int, item: CommonItem)

        fun onUpdateClick(item: CommonItem)
    }

    /**
     * Half-width chart cell. Its sizes are worked out once, when the holder is created.
     */
    class ChartHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val favorite: TextView = itemView.findViewById(R.id.tv_favorite)
        val category: TextView = itemView.findViewById(R.id.tv_category)
        val rank: TextView = itemView.findViewById(R.id.tv_rank)
        /**
         * Converts dp to pixels, rounded to nearest: 74dp at density 2.0 gives 148.5, which
         * truncates to 148.
         */
        val coverHeight: Int = (74 * itemView.context.resources.displayMetrics.
        density + 0.5f).toInt()
        val coverWidth: Int
        var smallMargin: Int = (6 * itemView.context.resources.displayMetrics.
        density + 0.5f).toInt()
        var largeMargin: Int = (16 * itemView.context.resources.displayMetrics.
        density + 0.5f).toInt()


        /**
         * Usable width is the screen width minus 32dp of padding, halved. At 1080px and density 3,
         * (1080 - 96) / 2 = 492.
         */
        init {
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val padding = (32 *
                    itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            coverWidth = (dm.widthPixels - padding) / 2

            // Favorites are always hidden and the category always shown in this layout.
            favorite.visibility = View.GONE
            category.visibility = View.VISIBLE
        }
    }

    /**
     * Section header with one featured book. The same holder serves two type codes.
     */
    class RecommendHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val moreView: View = itemView.findViewById(R.id.iv_more)

        val cover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val content: TextView = itemView.findViewById(R.id.tv_content)

        val coverHeight: Int = (74 * itemView.context.resources.displayMetrics.
        density + 0.5f).toInt()

    }

    /**
     * One cell of the four-column grid. The margin fields feed the column rules in `onBindHolder`.
     */
    class GridBookHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val name: TextView = itemView.findViewById(R.id.tv_name)


        val coverSize: Int = (56 * itemView.context.resources.displayMetrics.
        density + 0.5f).toInt()

        /**
         * Pixel margins: 1dp divider, 6dp small, 16dp outer and 12dp padding. At density 3 these
         * give 3, 18, 48 and 36 px.
         */
        var dividerWidth: Int = (1 * itemView.context.resources.displayMetrics.
        density + 0.5f).toInt()
        var smallMargin: Int = (6 * itemView.context.resources.displayMetrics.
        density + 0.5f).toInt()
        var margin: Int = (16 * itemView.context.resources.displayMetrics.
        density + 0.5f).toInt()
        var padding: Int = (12 * itemView.context.resources.displayMetrics.
        density + 0.5f).toInt()
    }

    /**
     * Tag cloud section. Each bind rebuilds its chips.
     */
    class TagsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val more: TextView = itemView.findViewById(R.id.tv_next)
        val tags: ChipGroup = itemView.findViewById(R.id.chip_tags)

        /**
         * Chip text colors. Each one shares its index with a background below, so the two lists
         * must stay the same length.
         */
        val textColors = listOf(R.color.black_ff608d, R.color.black_2dcccd,
            R.color.black_5b9bfc, R.color.black_685eff)
        val backgrounds = listOf(R.color.white_ff608d, R.color.white_2dcccd,
            R.color.white_5b9bfc, R.color.white_685eff)
        /**
         * -1 matches no index, so the first chip on a new holder is never stepped.
         */
        var lastIndex = -1
        init {
            more.visibility = View.GONE
        }
    }

    /**
     * Header with up to three books in a row, pushed below the status bar.
     */
    class TrendingTopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTop: TextView = itemView.findViewById(R.id.tv_top)
        val coverOne: SimpleDraweeView = itemView.findViewById(R.id.iv_cover1)
        val nameOne: TextView = itemView.findViewById(R.id.tv_name1)
        val coverTwo: SimpleDraweeView = itemView.findViewById(R.id.iv_cover2)
        val nameTwo: TextView = itemView.findViewById(R.id.tv_name2)
        val coverThree: SimpleDraweeView = itemView.findViewById(R.id.iv_cover3)
        val nameThree: TextView = itemView.findViewById(R.id.tv_name3)
        var coverWidth: Int

        init {
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val padding = (56 *
                    itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            // A third of the screen width after 56dp of padding. At 1080px and density 3, (1080 -
            // 168) / 3 = 304.
            coverWidth = (dm.widthPixels - padding) / 3


            // 48dp plus the status bar height is added to the title's existing top margin.
            val statusbarMargin = (48 * itemView.context.resources.displayMetrics.
            density + 0.5f).toInt() + StatusBarUtil.getStatusBarHeight(itemView.context)

            val params = tvTop.layoutParams as ViewGroup.MarginLayoutParams
            // Runs only in `init`, so the margin is added once per holder and does not grow when
            // the holder is rebound.
            params.topMargin += statusbarMargin
            tvTop.layoutParams = params

        }

        /**
         * Fills one of the three slots. A null item leaves the slot's earlier content and click
         * handlers as they were.
         */
        fun bindBook(cover: SimpleDraweeView,
                     name: TextView,
                     item: CommonItem?,
                     listener: NovelExploreAdapter.ItemClickListener?) {
            if (item != null) {
                ImageLoader.loadImage(
                    cover,
                    AppSettings.imageHost + item.cover,
                    coverWidth,
                    3f / 4f,
                    true
                )
                name.text = item.name
                // Cover and name report the same click with the same fixed type code.
                cover.setOnClickListener(ClickListenerWrapper{
                    listener?.onBookClick(79, item)
                })
                name.setOnClickListener(ClickListenerWrapper {
                    listener?.onBookClick(79, item)
                })
            }
        }
    }

    /**
     * Row for a recently updated book. Used for both `data` entries and plain `updateData` items.
     */
    class UpdatedBookHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val cover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val description: TextView = itemView.findViewById(R.id.tv_describe)
        val chapter: TextView = itemView.findViewById(R.id.tv_chapter)

        val category: TextView = itemView.findViewById(R.id.tv_category)

        val coverHeight: Int = (74 * itemView.context.resources.displayMetrics.
        density + 0.5f).toInt()

        init {
            // Sets the 3:4 aspect ratio once, when the holder is created, so the cover's size is
            // fixed before any image arrives.
            cover.setAspectRatio(3f / 4f)
            category.visibility = View.VISIBLE
        }

        fun bindBook(item: CommonItem?, listener: NovelExploreAdapter.ItemClickListener?) {
            if (item != null) {
                ImageLoader.loadImage(
                    cover,
                    AppSettings.imageHost + item.cover,
                    coverHeight,
                    3f / 4f,
                    true
                )
                name.text = item.name
                description.text = item.description
                // Shows only the first category, or an empty string when there is none.
                category.text = if (item.category.isNullOrEmpty()) "" else item.category?.get(0)
                chapter.text = chapter.context.getString(R.string.update_chapter, item.lastCpNameInfo)
                // Puts the new-badge icon at the end of the chapter text when `isNew` is set, and
                // clears it otherwise; this matters because holders are reused.
                chapter.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    if (item.isNew) R.mipmap.ic_new else 0, 0)

                itemView.setOnClickListener(ClickListenerWrapper {
                    listener?.onBookClick(82, item)
                })
            }
        }
    }

    /**
     * Title row. Both bind branches hide `moreView`.
     */
    class SectionTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val moreView: View = itemView.findViewById(R.id.img_more)
    }

    /**
     * Full-width ad banner.
     */
    class AdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val coverWidth: Int

        init {
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val padding = (32 * itemView.context.resources.displayMetrics.
            density + 0.5f).toInt()
            // Screen width minus 32dp: at 1080px and density 3, 984px.
            coverWidth = (dm.widthPixels - padding)
        }
    }
}
