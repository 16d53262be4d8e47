/*
 * Shows a list of CollectionBlock rows in a RecyclerView, where each block's numeric type chooses
 * both the row layout and how it is filled. setData, addData, clear and updateTagsData change the
 * single backing list and then send the matching RecyclerView notification. getItemType hands the
 * block's type straight back as the view type, onCreateHolder turns that number into a holder
 * class, and onBindHolder fills the holder from the block and wires clicks to the shared
 * OnTrendingClickListener. Rows and the footer read the listener when they are bound or created,
 * so it should be set before the first layout.
 */
package com.elnonix.manga.fragments.explore.trending

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ja.ClickListenerWrapper
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.libbase.util.StatusBarUtil
import app.core.common.model.explore.CollectionBlock
import lib.manga.common.model.featured.CollectionItem
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import media.image.fresco.drawee.view.ext.loadImage as loadImageWithAnim
import android.view.LayoutInflater
import java.text.DecimalFormat
import kotlin.random.Random

class TrendingAdapter(context: Context) : BaseMoreAdapter(context) {
    /**
     * The single source for every row. All mutations go through the methods below so each change
     * is paired with an adapter notification.
     */
    private val data = arrayListOf<CollectionBlock>()
    /**
     * Read once per bind into a local, and once when the footer holder is created. Rows bound
     * before a new listener is set keep calling the old one until they are rebound.
     */
    private var listener: OnTrendingClickListener? = null
    private val mLayoutInflater = LayoutInflater.from(context)

    /**
     * Replaces the whole list and redraws everything. Use it for a first load or a refresh.
     */
    fun setData(data: List<CollectionBlock>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: List<CollectionBlock>) {
        // The data count, read before the add, is where the new rows start (the footer's row).
        val positionStart = getDataCount()
        this.data.addAll(data)
        // Only the appended range is announced, so rows already on screen are not rebound.
        notifyItemRangeInserted(positionStart, data.size)
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnTrendingClickListener) {
        this.listener = listener
    }

    /**
     * Replaces one block in place, for example after a tag refresh. Positions outside 0 until
     * data.size are ignored. Only item[0] is used, so the list passed in needs at least one block.
     */
    fun updateTagsData(item: List<CollectionBlock>, position: Int) {
        if (position >= 0 && position < data.size) {
            // only the tags block can be replaced in place
            if (data[position].type == 27) {
                data[position] = item[0]
                notifyItemChanged(position)
            }
        }
    }

    /**
     * The count of real blocks only. It is what BaseMoreAdapter is given as the size of this
     * adapter's own data.
     */
    override fun getDataCount(): Int = data.size

    /**
     * The view-type numbers here must match the type values carried by the blocks, because
     * getItemType passes them through unchanged. Types 24, 25 and 26 share one title layout, and
     * 2511 and 2611 share the comic layout. Any other number gets a bare empty View, so a block
     * with an unknown type takes up a row but shows nothing.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            24, 25, 26 -> {
                TitleViewHolder(mLayoutInflater.inflate(R.layout.item_collection_title, parent, false))
            }
            23 -> {
                TopViewHolder(mLayoutInflater.inflate(R.layout.item_collection_top, parent, false))
            }
            2511,
            2611 -> {
                FavoriteViewHolder(mLayoutInflater.inflate(R.layout.item_collection_comic, parent, false))
            }
            2411 -> {
                ChartViewHolder(mLayoutInflater.inflate(R.layout.item_collection_chart, parent, false))
            }
            17 -> {
                RecommendTopViewHolder(mLayoutInflater.inflate(R.layout.item_collection_recommend_top, parent, false))
            }
            18 -> {
                RecommendViewHolder(mLayoutInflater.inflate(R.layout.item_collection_recommend, parent, false))
            }
            27 -> {
                TagsViewHolder(mLayoutInflater.inflate(R.layout.item_collection_tags, parent, false))
            }
            else -> EmptyViewHolder(View(mLayoutInflater.context))
        }

    /**
     * Builds the holder that BaseMoreAdapter requests through bottomViewHolder. The current
     * listener is passed in now, when the holder is created, not when it is bound.
     */
    override fun bottomViewHolder(parent: ViewGroup): BaseMoreAdapter.BottomViewHolder =
        DiscoverViewHolder(mLayoutInflater.inflate(R.layout.item_collection_discover, parent, false), listener)

    /**
     * The block type doubles as the RecyclerView view type. For example, a block with type 2411 is
     * created as a ChartViewHolder.
     */
    override fun getItemType(position: Int): Int = data[position].type

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when (holder) {
            is TitleViewHolder -> {
                holder.title.text = item.name
                // The more icon is hidden on every title row, whichever of 24, 25 or 26 it is.
                holder.moreIcon.visibility = View.GONE
            }
            is ChartViewHolder -> {
                // A chart block shows only the first entry of its list. A null list skips all
                // binding, and the recycled holder keeps whatever it showed before.
                val comic = item.list?.get(0)
                val l = listener
                comic?.let {
                    // The rank shown is one-based: an item with index 0 shows "1".
                    holder.rank.text = "${it.index + 1}"
                    holder.cover.loadImageWithAnim(it.cover, holder.coverHeight, 0.75f, true)
                    holder.name.text = it.name
                    holder.favorite.text = CountFormatter.format(it.hotCount)
                    holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
                        l?.onSectionItemClick(2411, it)
                    })
                    // The layout params are rebuilt on every bind because a recycled holder may
                    // have been laid out for the other column. An even index gets the 16dp margin
                    // on the left and 6dp on the right; an odd index gets them the other way
                    // round. Both get a 16dp bottom margin.
                    val lp = RecyclerView.LayoutParams(holder.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    if (it.index % 2 == 0) {
                        lp.leftMargin = holder.largeMargin
                        lp.rightMargin = holder.smallMargin
                        lp.bottomMargin = holder.largeMargin
                    } else {
                        lp.leftMargin = holder.smallMargin
                        lp.rightMargin = holder.largeMargin
                        lp.bottomMargin = holder.largeMargin
                    }
                    holder.itemView.layoutParams = lp
                }
            }
            is FavoriteViewHolder -> {
                // The block type is captured so that clicks report 2511 or 2611, whichever this
                // block carries.
                val type = item.type
                val comic = item.list?.get(0)
                val l = listener
                comic?.let {
                    holder.cover.loadImageWithAnim(it.cover, holder.coverHeight, 0.75f, true)
                    holder.name.text = it.name
                    holder.describe.text = it.traitInfoStr
                    // The pattern keeps at most two decimals and drops trailing zeros. A score of
                    // 9.0 shows "9", 8.5 shows "8.5", and 8.456 shows "8.46".
                    holder.star.text = DecimalFormat("###.##").format(it.score)
                    holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
                        l?.onSectionItemClick(type, it)
                    })
                }
            }
            is RecommendTopViewHolder -> {
                val type = item.type
                val comic = item.list?.get(0)
                // A null block name becomes an empty title rather than a stale one left on a
                // recycled holder.
                val title = item.name ?: ""
                val l = listener
                comic?.let {
                    holder.title.text = title
                    holder.cover.loadImageWithAnim(it.cover, holder.coverHeight, 0.75f, true)
                    holder.name.text = it.name
                    holder.content.text = it.description
                    holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
                        l?.onSectionItemClick(type, it)
                    })
                }
            }
            is RecommendViewHolder -> {
                val type = item.type
                val comic = item.list?.get(0)
                val l = listener
                comic?.let {
                    holder.cover.loadImageWithAnim(it.cover, holder.coverHeight, 0.75f, true)
                    holder.name.text = it.name
                    // Only the first tag is shown, with a leading "#". For tags ["action",
                    // "comedy"] the text is "#action". The text is cleared when there are no tags
                    // so a recycled holder does not keep an old category.
                    if (!it.tags.isNullOrEmpty()) {
                        holder.category.text = StringBuilder("#").append(it.tags.get(0)).toString()
                    } else {
                        holder.category.text = ""
                    }
                    val lp = RecyclerView.LayoutParams(holder.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The margins are mirrored compared with the chart rows. An even index gets
                    // 6dp on the left and 16dp on the right; an odd index gets 16dp on the left
                    // and 6dp on the right.
                    if (it.index % 2 == 0) {
                        lp.leftMargin = holder.smallMargin
                        lp.rightMargin = holder.largeMargin
                        lp.bottomMargin = holder.largeMargin
                    } else {
                        lp.leftMargin = holder.largeMargin
                        lp.rightMargin = holder.smallMargin
                        lp.bottomMargin = holder.largeMargin
                    }
                    holder.itemView.layoutParams = lp
                    holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
                        l?.onSectionItemClick(type, it)
                    })
                }
            }
            is TagsViewHolder -> {
                val l = listener
                // Chips are added on each bind, so the group is emptied first. Without this, a
                // recycled holder would add the new chips after the old ones.
                holder.tagGroup.removeAllViews()
                item.list?.forEach {
                    val chip = View.inflate(holder.tagGroup.context, R.layout.item_explore_tags, null) as Chip
                    chip.text = StringBuilder("#").append(it.name).toString()
                    // avoid giving two neighbouring chips the same color
                    var index = Random.nextInt(0, holder.textColors.size)
                    if (holder.lastColorIndex == index) {
                        // The clash is settled by stepping to the next color and wrapping around.
                        // With four colors, drawing 3 right after 3 gives 4, which wraps to 0.
                        // lastColorIndex lives on the holder, so the first chip of a rebind is
                        // also compared with the last chip of the previous bind.
                        index++
                        if (index >= holder.textColors.size) {
                            index = 0
                        }
                    }
                    holder.lastColorIndex = index
                    chip.setTextColor(ContextCompat.getColor(holder.tagGroup.context, holder.textColors[index]))
                    chip.setChipBackgroundColorResource(holder.chipBackgrounds[index])
                    // A tag chip reports its CollectionItem through onComicClick, not
                    // onSectionItemClick.
                    chip.setOnClickListener(ClickListenerWrapper { _: Chip ->
                        l?.onComicClick(it)
                    })
                    holder.tagGroup.addView(chip)
                }
                holder.moreText.setOnClickListener(ClickListenerWrapper { _: TextView ->
                    l?.onHeaderClick(position)
                })
            }
            is TopViewHolder -> {
                // A null block name falls back to the trending_top string resource.
                val title = item.name ?: holder.itemView.context.getString(R.string.trending_top)
                val list = item.list
                val l = listener
                holder.topTitle.text = title
                // Up to three slots are filled, one per leading list entry. A missing entry hides
                // its slot with INVISIBLE, not GONE, so the remaining slots keep their places. For
                // example, a list of two shows slots one and two and leaves slot three as a blank
                // space.
                if ((list?.size ?: 0) > 0) {
                    holder.cover1.visibility = View.VISIBLE
                    holder.name1.visibility = View.VISIBLE
                    holder.bindItem(holder.cover1, holder.name1, list?.get(0), l)
                } else {
                    holder.cover1.visibility = View.INVISIBLE
                    holder.name1.visibility = View.INVISIBLE
                }
                if ((list?.size ?: 0) > 1) {
                    holder.cover2.visibility = View.VISIBLE
                    holder.name2.visibility = View.VISIBLE
                    holder.bindItem(holder.cover2, holder.name2, list?.get(1), l)
                } else {
                    holder.cover2.visibility = View.INVISIBLE
                    holder.name2.visibility = View.INVISIBLE
                }
                if ((list?.size ?: 0) > 2) {
                    holder.cover3.visibility = View.VISIBLE
                    holder.name3.visibility = View.VISIBLE
                    holder.bindItem(holder.cover3, holder.name3, list?.get(2), l)
                } else {
                    holder.cover3.visibility = View.INVISIBLE
                    holder.name3.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * The footer row. A tap on tv_discover is forwarded to onMoreClick on the listener captured
     * when the holder was built.
     */
    class DiscoverViewHolder(
        view: View,
        private val listener: OnTrendingClickListener?
    ) : BaseMoreAdapter.BottomViewHolder(view) {

        private val discoverView: View = view.findViewById<View>(R.id.tv_discover)!!
        override fun bindValue() {
            discoverView.setOnClickListener(ClickListenerWrapper { _: View ->
                listener?.onMoreClick()
            })
        }
    }

    class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val describe: TextView = itemView.findViewById<TextView>(R.id.tv_describe)!!
        val star: TextView = itemView.findViewById<TextView>(R.id.tv_star)!!

        /**
         * Converts 74dp to pixels, rounded to the nearest pixel. At density 3.0 this is 74 × 3 +
         * 0.5 = 222.5, which becomes 222 px. The value is passed as the target size to the image
         * loader.
         */
        val coverHeight = (itemView.context.resources.displayMetrics.density * 74.0f + 0.5f).toInt()
    }

    class ChartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rank: TextView = itemView.findViewById<TextView>(R.id.tv_rank)!!
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val favorite: TextView = itemView.findViewById<TextView>(R.id.tv_favorite)!!

        val coverHeight = (itemView.context.resources.displayMetrics.density * 74.0f + 0.5f).toInt()

        val itemWidth: Int

        /**
         * These start at 6dp and 16dp in pixels, and onBindHolder uses them to alternate the
         * horizontal margins between even and odd items.
         */
        var smallMargin = (itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt()
        var largeMargin = (itemView.context.resources.displayMetrics.density * 16.0f + 0.5f).toInt()

        init {
            val metrics = itemView.context.resources.displayMetrics
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // Half the screen width after taking away 32dp. On a 1080 px wide screen at density
            // 3.0, this is (1080 − 96) / 2 = 492 px. It is computed once, when the holder is
            // created.
            itemWidth = (outMetrics.widthPixels - (metrics.density * 32.0f + 0.5f).toInt()) / 2
        }
    }

    class RecommendTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val content: TextView = itemView.findViewById<TextView>(R.id.tv_content)!!

        val coverHeight = (itemView.context.resources.displayMetrics.density * 74.0f + 0.5f).toInt()
    }

    class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val category: TextView = itemView.findViewById<TextView>(R.id.tv_category)!!

        /**
         * 56dp in pixels. It serves as coverHeight, so recommend covers load at 56dp, not the 74dp
         * used by the other comic rows.
         */
        private val leadingWidth = (itemView.context.resources.displayMetrics.density * 56.0f + 0.5f).toInt()
        val itemWidth: Int
        val coverHeight: Int
            get() = leadingWidth

        var smallMargin = (itemView.context.resources.displayMetrics.density * 6.0f + 0.5f).toInt()
        var largeMargin = (itemView.context.resources.displayMetrics.density * 16.0f + 0.5f).toInt()

        init {
            val metrics = itemView.context.resources.displayMetrics
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // This uses the same half-width formula as ChartViewHolder.
            itemWidth = (outMetrics.widthPixels - (metrics.density * 32.0f + 0.5f).toInt()) / 2
        }
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        val moreIcon: View = itemView.findViewById<View>(R.id.img_more)!!
    }

    /**
     * The header row with up to three covers. Its title is pushed down when the holder is created.
     */
    class TopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topTitle: TextView = itemView.findViewById<TextView>(R.id.tv_top)!!

        val cover1: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover1)!!
        val name1: TextView = itemView.findViewById<TextView>(R.id.tv_name1)!!
        val cover2: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover2)!!
        val name2: TextView = itemView.findViewById<TextView>(R.id.tv_name2)!!
        val cover3: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover3)!!
        val name3: TextView = itemView.findViewById<TextView>(R.id.tv_name3)!!

        var itemWidth: Int

        init {
            val metrics = itemView.context.resources.displayMetrics
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // A third of the screen width after taking away 56dp. At 1080 px and density 3.0, this
            // is (1080 − 168) / 3 = 304 px. bindItem uses it as the size for each cover.
            itemWidth = (outMetrics.widthPixels - (metrics.density * 56.0f + 0.5f).toInt()) / 3

            val titleHeight = (metrics.density * 48.0f + 0.5f).toInt()
            val statusBar = StatusBarUtil.getStatusBarHeight(itemView.context)
            (topTitle.layoutParams as ViewGroup.MarginLayoutParams).run {
                // The title is moved down by a 48dp bar plus the status bar height. This runs in
                // init, so it is added once per inflated view and not again when the holder is
                // rebound.
                topMargin += (titleHeight + statusBar)
                topTitle.layoutParams = this
            }
        }

        /**
         * A null item leaves the slot's views and click handlers untouched. Both the cover and the
         * name report type 23 with the same item.
         */
        fun bindItem(
            cover: SimpleDraweeView,
            name: TextView,
            item: CollectionItem?,
            l: OnTrendingClickListener?
        ) {
            item?.let {
                cover.loadImageWithAnim(it.cover, itemWidth, 0.75f, true)
                name.text = it.name
                cover.setOnClickListener(ClickListenerWrapper { _: SimpleDraweeView ->
                    l?.onSectionItemClick(23, it)
                })
                name.setOnClickListener(ClickListenerWrapper { _: TextView ->
                    l?.onSectionItemClick(23, it)
                })
            }
        }
    }

    class TagsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moreText: TextView = itemView.findViewById<TextView>(R.id.tv_next)!!
        val tagGroup: ChipGroup = itemView.findViewById<ChipGroup>(R.id.chip_tags)!!
        val textColors = listOf(
            R.color.color_ff3E9AFD,
            R.color.color_fff8C511,
            R.color.color_ff6DCFA4,
            R.color.color_ffFA5459
        )
        val chipBackgrounds = listOf(
            R.color.bg_3e9afd_4,
            R.color.bg_f8c511_4,
            R.color.bg_6dcfa4_4,
            R.color.bg_fa5459_4
        )
        /**
         * -1 matches no color index, so the first chip a new holder binds never needs adjusting.
         */
        var lastColorIndex = -1
    }

    /**
     * Row taps from the comic rows go through onSectionItemClick with a type code. Tag chips go
     * through onComicClick. The tags row's tv_next goes through onHeaderClick with its position,
     * and the footer goes through onMoreClick.
     */
    interface OnTrendingClickListener {
        fun onHeaderClick(position: Int)
        fun onSectionItemClick(type: Int, collectionItem: CollectionItem)
        fun onMoreClick()
        fun onComicClick(collectionItem: CollectionItem)
    }
}
