/*
 * Adapts a theme detail for a list: a banner header at position 0 showing the cover, the
 * description and the book count, then one card per book. Adapter positions from 1 onward map to
 * book index position − 1. setData stores the header fields, replaces the book list and redraws.
 * If the list is empty there are no items at all, so the banner is hidden too. Each card sizes
 * itself to half the screen width and picks its margins from its column.
 */
package com.elnonix.manga.activities.theme

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.ImageLoader
import ja.ClickListenerWrapper
import com.elnonix.manga.activities.theme.detail.ThemeDetailAdapter.OnItemClickListener
import ab.DisplayUtils
import j.n.a.g1.h0.ThemeBookItem
import j.n.a.g1.h0.ThemeDetail
import j.n.a.z0.u.ItemClickAction

class ThemeDetailAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mLayoutInflater = LayoutInflater.from(context)

    private val data = arrayListOf<ThemeBookItem>()
    private var cover = ""
    private var description = ""

    private var listener: OnItemClickListener<ThemeBookItem>? = null

    override fun getItemCount(): Int {
        // Header plus books, so 5 books give 6 items; with no books even the header is left out.
        return if (data.isEmpty()) {
            0
        } else {
            data.size + 1
        }
    }

    /**
     * Type 0 is the banner and type 1 is a book card; onCreateViewHolder chooses the layout and
     * holder by this value.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerHolder) {
            holder.bind(cover, description, data.size)
        } else if (holder is ItemHolder) {
            // Subtracting one skips the header, so adapter position 1 binds data[0] as index 0.
            holder.bind(data[position - 1], position - 1, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = mLayoutInflater.inflate(2131493444, parent, false)
            BannerHolder(view)
        } else {
            val view = mLayoutInflater.inflate(2131493445, parent, false)
            ItemHolder(view)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(modelThemeDetail: ThemeDetail) {
        cover = modelThemeDetail.cover.orEmpty()
        description = modelThemeDetail.description.orEmpty()
        val list = modelThemeDetail.bookList
        // A null bookList keeps the previous books, while the cover and description are still
        // replaced before the redraw.
        if (list != null) {
            this.data.clear()
            this.data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<ThemeBookItem>) {
        this.listener = listener
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        private val name: TextView = itemView.findViewById(R.id.tv_name)
        private val description: TextView = itemView.findViewById(R.id.tv_description)

        private val itemWidth: Int
        private val innerMargin: Int
        private val topMargin: Int
        private val outerMargin: Int

        init {
            val screenWidth = DisplayUtils.getScreenWidth(itemView.context)
            // The 40dp subtracted covers outer 16 + inner 4 on each side (16+4+4+16); for example
            // 1080px at density 3 gives (1080 − 120) / 2 = 480px per card.
            itemWidth = (screenWidth - DisplayUtils.dp2px(itemView.context, 40.0f)) / 2
            innerMargin = DisplayUtils.dp2px(itemView.context, 4.0f)
            topMargin = DisplayUtils.dp2px(itemView.context, 8.0f)
            outerMargin = DisplayUtils.dp2px(itemView.context, 16.0f)
        }

        fun bind(data: ThemeBookItem, position: Int, listener: OnItemClickListener<ThemeBookItem>?) {
            // Guards against a negative index, which would come from binding the header position
            // as a book.
            if (position < 0) return
            ImageLoader.loadImage(
                cover, data.cover,
                itemWidth, 1.6f, true
            )
            name.text = data.name
            description.text = data.description
            val layoutParams = RecyclerView.LayoutParams(
                itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = topMargin
            // Because the header fills a whole row, even indexes fall in the left column and get
            // the wide margin on the outside left; odd indexes mirror this on the right.
            if (position % 2 == 0) {
                layoutParams.leftMargin = outerMargin
                layoutParams.rightMargin = innerMargin
            } else {
                layoutParams.leftMargin = innerMargin
                layoutParams.rightMargin = outerMargin
            }
            itemView.layoutParams = layoutParams
            // The listener may be null; it is passed along together with the item.
            itemView.setOnClickListener(ClickListenerWrapper(ItemClickAction(listener, data)))
        }
    }

    class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        private val total: TextView = itemView.findViewById(R.id.tv_total)
        private val description: TextView = itemView.findViewById(R.id.tv_description)

        private val itemWidth: Int

        init {
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(displayMetrics)
            // The banner is the screen width minus 32dp, rounded by adding 0.5; at 1080px and
            // density 3 that is 1080 − 96 = 984px.
            itemWidth = displayMetrics.widthPixels -
                (itemView.context.resources.displayMetrics.density * 32.0f + 0.5f).toInt()
        }

        fun bind(cover: String, description: String, total: Int) {
            ImageLoader.loadImageScaled(
                this.cover, cover,
                itemWidth, 2, true
            )
            this.description.text = description
            // The count shown is the number of books, formatted into a string resource.
            this.total.text =
                itemView.context.getString(2131822067, total)
        }
    }
}
