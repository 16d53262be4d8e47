/*
 * Shows a theme detail screen as one list: a banner with the theme's cover, description and item
 * count at position 0, followed by the theme's items laid out as two columns. setData replaces the
 * banner fields and the item list together and redraws everything. The view type is chosen purely
 * from the position, so position 0 is always the banner and every later position maps to
 * data[position - 1]. Each item's width and column margins are computed in its holder and applied
 * on every bind.
 */
package com.elnonix.manga.explore.theme

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.ImageLoader
import model.ThemeDetailResponse
import model.ThemeItem
import ab.DisplayUtils

class ThemeDetailAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var listener: ItemClickListener<ThemeItem>? = null
    private val data = ArrayList<ThemeItem>()
    /**
     * Cover and description are kept apart from the item list because only the banner row shows
     * them.
     */
    private var cover = ""
    private var description = ""

    /**
     * A null cover or description becomes an empty string, but a null list leaves the previous
     * items in place. The whole list is redrawn either way.
     */
    fun setData(modelThemeDetail: ThemeDetailResponse) {
        cover = modelThemeDetail.cover ?: ""
        description = modelThemeDetail.description ?: ""
        modelThemeDetail.list?.let {
            data.clear()
            data.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Position 0 is the banner; the theme items follow it.
        return if (data.isEmpty()) 0 else data.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            BannerHolder(mLayoutInflater.inflate(R.layout.item_theme_detail_banner, parent, false))
        } else {
            ItemHolder(mLayoutInflater.inflate(R.layout.item_theme_detail_info, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerHolder) {
            // The total shown in the banner is the number of items, not the row count.
            val cover = this.cover
            val description = this.description
            val total = this.data.size
            ImageLoader.loadImage(
                holder.cover,
                cover,
                holder.width,
                2f,
                true
            )
            holder.description.text = description
            holder.total.text = holder.itemView.context.getString(R.string.total_value, total)
        } else if (holder is ItemHolder) {
            val item = this.data[position - 1]
            // The listener is captured at bind time, so a listener set later only reaches rows
            // bound after that.
            val listener = this.listener
            if (position - 1 < 0) return
            ImageLoader.loadImage(
                holder.cover,
                item.cover,
                holder.itemWidth,
                1.6F,
                true
            )
            holder.name.text = item.name
            holder.description.text = item.description

            val params = RecyclerView.LayoutParams(holder.itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
            params.topMargin = holder.topMargin
            // Even item indexes form the left column and get the outer margin on the left; odd
            // indexes form the right column and get it on the right. For example, index 2
            // (position 3) gets 16 dp on the left and 4 dp on the right.
            if ((position - 1) % 2 == 0) {
                params.leftMargin = holder.outerMargin
                params.rightMargin = holder.innerMargin
            } else {
                params.leftMargin = holder.innerMargin
                params.rightMargin = holder.outerMargin
            }
            holder.itemView.layoutParams = params
            // The tap carries no event of its own.
            ViewClickHelper.click(holder.itemView) {
                listener?.onItemClick(item, "", "")
            }
        }
    }

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val width: Int
        val cover: SimpleDraweeView = view.findViewById(R.id.ivCover)!!
        val description: TextView = view.findViewById(R.id.tvDescription)!!
        val total: TextView = view.findViewById(R.id.tvTotal)!!

        init {
            val manager = itemView.context.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager
            val dm = DisplayMetrics()
            manager.defaultDisplay.getMetrics(dm)
            // The banner width is the window width less 32 dp, rounded to pixels. For example,
            // 1080 px at density 3 gives 1080 - 96 = 984.
            width = dm.widthPixels - (32 * itemView.context.resources.displayMetrics.density + 0.5F).toInt()
        }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemWidth: Int
        val cover: SimpleDraweeView = view.findViewById(R.id.ivCover)!!
        val name: TextView = view.findViewById(R.id.tvName)!!
        val description: TextView = view.findViewById(R.id.tvDescription)!!
        var innerMargin = DisplayUtils.dpToPx(itemView.context, 4F)
        var topMargin = DisplayUtils.dpToPx(itemView.context, 8F)
        var outerMargin = DisplayUtils.dpToPx(itemView.context, 16F)

        init {
            // 40 dp is the two 16 dp outer margins plus the two 4 dp inner margins. For example, a
            // 1080 px screen where 40 dp is 120 px gives (1080 - 120) / 2 = 480 per column.
            itemWidth =
                (DisplayUtils.screenWidth(itemView.context) - DisplayUtils.dpToPx(itemView.context, 40F)) / 2
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener<ThemeItem>) {
        this.listener = listener
    }
}
