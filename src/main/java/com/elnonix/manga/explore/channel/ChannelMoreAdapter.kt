/*
 * Feeds a paged RecyclerView list of channel items. Depending on the page template, each item is
 * shown either as a text row (cover, title, trait and categories) or as a full-width picture row;
 * once a load comes back with nothing, a single empty-state row is shown instead. setData replaces
 * the list and ends the initial state, addData appends a page, and getDataCount with getItemType
 * then decide between no rows, one empty row, or one row per item. Each bound row gives its cover
 * an exposure log keyed by position, and logedList remembers the ids already reported so a rebound
 * row is not logged again until setData runs.
 */
package com.elnonix.manga.explore.channel

import ab.ChannelLogBuilder
import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemFeaturedTemplateImgMoreBinding
import com.elnonix.manga.databinding.ItemFeaturedTemplateMoreBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader

/**
 * The books of a "see all" page: rows with cover, name, trait and categories, or wide pictures
 * for image plates ([secondaryPageTemplate] 2). An empty first page shows the empty row.
 */
class ChannelMoreAdapter(
    private var tabChannel: String = "Comics",
    private var preMdl: String,
    private var preMdlID: String,
    private val secondaryPageTemplate: Int = 1
) : BaseMoreAdapter() {

    /**
     * Module ids whose exposure the cover views reported through setEventLoged; a bind for any id
     * in here passes a null log. It is cleared only by setData, not by addData.
     */
    private val logedList = mutableListOf<String>()

    private val data = mutableListOf<ModelChannelMore>()

    private var listener: OnItemClickListener? = null

    /**
     * Stays true until the first setData; while it is true getDataCount reports 0 rows, so neither
     * items nor the empty row are shown.
     */
    private var isInit = true

    /**
     * Notifies only the new range, starting at the old size: with 20 items and 10 added, positions
     * 20 to 29 are inserted. logedList is kept, so earlier rows stay suppressed.
     */
    fun addData(data: List<ModelChannelMore>) {
        val index = this.data.size
        this.data.addAll(data)
        notifyItemRangeInserted(index, data.size)
    }

    /**
     * 1001 appears only after setData with an empty list, which matches the single row
     * getDataCount reports then; onCreateHolder sends it to the empty layout.
     */
    override fun getItemType(position: Int): Int {
        return if (isInit || data.size > 0) {
            if (secondaryPageTemplate == 2) 2 else 1
        } else {
            1001
        }
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImgHolder) {
            val item = data[position]
            val listener = listener
            holder.binding.apply {
                // Uses img when it is non-blank and falls back to picture otherwise, sized to the
                // holder's precomputed screen-wide width.
                ImageLoader.loadImage(ivCover, item.img?.takeIf { it.isNotBlank() } ?: item.picture, holder.imageWidth, 1.78f, false)
                val curMdl = "2.45.1.${position + 1}"
                // The link part uses linkVal when it is non-blank and linkContent otherwise.
                val curPos =
                    "p50=0|||${
                        ChannelLogBuilder.build(item.type, item.mainTitle,
                            (if (item.linkVal.isNullOrBlank().not()) item.linkVal else item.linkContent), item.picture, tabChannel)
                    }|||p395=0"
                ivCover.setEventLoged {
                    logedList.add(curMdl)
                }
                // Once the view has reported curMdl, the log becomes null, so scrolling back to a
                // row does not report it twice.
                ivCover.setLog(
                    if (logedList.contains(curMdl).not() && curMdl.isNotBlank()) {
                        EventLog(
                            3,
                            curMdl,
                            preMdl,
                            preMdlID,
                            p = curPos
                        )
                    } else null
                )
                // The listener was read into a local at bind time, so a later setListener reaches
                // this row only after it is rebound.
                holder.itemView.setOnClickListener(
                    ClickListenerWrapper({ listener?.onItemClick(item, curMdl, curPos) }, holder.itemView)
                )
            }
        } else if (holder is Holder) {
            val item = data[position]
            val listener = listener
            holder.binding.apply {
                // Converts 90dp to pixels with rounding: at density 3, 270.5 gives 270.
                ImageLoader.loadImage(
                    ivCover, item.picture, holder.itemView.context.resources.displayMetrics.density.let { (it * 90f + 0.5f).toInt() }, 0.75f, false
                )
                val curMdl = "2.45.1.${position + 1}"
                val curPos =
                    "p50=0|||${
                        ChannelLogBuilder.build(item.type, item.mainTitle,
                            (if (item.linkVal.isNullOrBlank().not()) item.linkVal else item.linkContent), item.picture, tabChannel)
                    }|||p395=0"
                ivCover.setEventLoged {
                    logedList.add(curMdl)
                }
                ivCover.setLog(
                    if (logedList.contains(curMdl).not() && curMdl.isNotBlank()) {
                        EventLog(
                            3,
                            curMdl,
                            preMdl,
                            preMdlID,
                            p = curPos
                        )
                    } else null
                )
                tvMangaName.text = item.mainTitle
                tvDescription.text = item.bookTrait
                if (item.category.isNullOrEmpty()) {
                    tvCategory.visibility = View.GONE
                } else {
                    // Smart-cast to non-null by the check above.
                    val categories = item.category
                    // Show at most the first two categories
                    val targetSize = if (categories.size > 2) 2 else categories.size
                    val buffer = StringBuffer()
                    // A separator goes only after the first entry when there are two:
                    // ["Action","Drama","Comedy"] gives "Action / Drama", and ["Action"] gives
                    // "Action".
                    for (index in 0 until targetSize) {
                        buffer.append(categories[index])
                        if (index == 0 && targetSize == 2) {
                            buffer.append(" / ")
                        }
                    }
                    tvCategory.text = buffer.toString()
                    tvCategory.visibility = View.VISIBLE
                }
                // Item types 36 and 58 show the ivNovel badge; every other type hides it so a
                // recycled view does not keep it.
                if (item.type == 36 || item.type == 58) {
                    ivNovel.visibility = View.VISIBLE
                } else {
                    ivNovel.visibility = View.GONE
                }
                holder.itemView.setOnClickListener(
                    ClickListenerWrapper({ listener?.onItemClick(item, curMdl, curPos) }, holder.itemView)
                )
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 is the text row and 2 the picture row; any other type, including 1001, gets the
        // empty layout.
        return when (viewType) {
            1 -> {
                val binding = ItemFeaturedTemplateMoreBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_featured_template_more, parent, false)
                )
                Holder(binding)
            }
            2 -> {
                val binding = ItemFeaturedTemplateImgMoreBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_featured_template_img_more, parent, false)
                )
                ImgHolder(binding)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_content_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * Clears logedList so every row can log again after a reload, and refreshes everything because
     * the count may switch between the empty row and the items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ModelChannelMore>) {
        isInit = false
        this.data.clear()
        this.data.addAll(data)
        logedList.clear()
        notifyDataSetChanged()
    }

    /**
     * 0 before the first setData, the item count when there are items, and otherwise 1 for the
     * empty row.
     */
    override fun getDataCount(): Int {
        return when {
            isInit -> {
                0
            }
            data.size > 0 -> {
                data.size
            }
            else -> {
                1
            }
        }
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    inner class Holder(val binding: ItemFeaturedTemplateMoreBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ImgHolder(val binding: ItemFeaturedTemplateImgMoreBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Screen width minus 32dp, computed once when the holder is created: 1080px at density 3
         * gives 1080 - 96 = 984.
         */
        var imageWidth: Int

        init {
            val wm = itemView.context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dis = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dis)
            imageWidth =
                dis.widthPixels - itemView.context.resources.displayMetrics.density.let { (it * 32f + 0.5f).toInt() }
        }
    }

    interface OnItemClickListener {
        /**
         * pre and preId receive the row's curMdl and curPos strings.
         */
        fun onItemClick(item: ModelChannelMore, pre: String, preId: String)
    }

}
