/*
 * Adapter for the recommended-manga grid in the seamless reader, laid out as three columns.
 * setData copies a new list into the adapter and redraws every row. Each bind sizes the cover from
 * the screen width and shows the name, the first special tag and up to two categories. It also
 * sets margins by column and row and sends clicks to the chapter listener with the manga id and
 * cover. Holder caches the four views looked up in the item layout.
 */
package com.elnonix.manga.activities.reader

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
import ja.ClickListenerWrapper
import shared.manga.app.model.RecommendManga
import com.elnonix.manga.libbase.util.ImageLoader

class SeamlessRecommendAdapter(val context: Context, val listener: SeamlessReaderAdapter.OnChapterClickListener?) :
    RecyclerView.Adapter<SeamlessRecommendAdapter.Holder>() {
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The adapter owns this copy, so later changes to the list the caller passed in do not reach
     * the grid.
     */
    val recommendList = mutableListOf<RecommendManga>()
    /**
     * Replaces the whole list; an empty list clears the grid, and notifyDataSetChanged rebinds all
     * rows.
     */
    fun setData(recommendList: List<RecommendManga>) {
        this.recommendList.clear()
        this.recommendList.addAll(recommendList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = recommendList[position]
        // Screen metrics are read again on every bind.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Three covers per row, sharing the screen width left after the horizontal margins
        val itemWidth =
            (metrics.widthPixels - (32 * context.resources.displayMetrics.density + 0.5f).toInt() - (24 * context.resources.displayMetrics.density + 0.5f).toInt()) / 3
        // With a 1080-pixel-wide screen at density 3: 96 and 72 pixels of margin leave
        // (1080-96-72)/3 = 304 pixels of cover width.
        ImageLoader.loadImage(holder.ivCover, item.cover, itemWidth, 0.75f, true)
        holder.tvName.text = item.name ?: ""

        val special = item.specialTag
        val tag = holder.tvTag
        // Only the first special tag is shown; color 1 picks one background drawable and any other
        // value the other.
        if (!special.isNullOrEmpty()) {
            tag.visibility = View.VISIBLE
            val spTag = special[0]
            tag.text = spTag.tag ?: ""
            if (spTag.color == 1) {
                tag.setBackgroundResource(R.drawable.bg_default_corner_fd6e6b_2)
            } else {
                tag.setBackgroundResource(R.drawable.bg_default_corner_ffa143_2)
            }
        } else {
            tag.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            // A null mangaId returns from the lambda, so the click does nothing; a null cover is
            // sent as an empty string.
            listener?.onRecommendClick(item.mangaId ?: return@ClickListenerWrapper, item.cover ?: "")
        })
        // New params on each bind, so margins from the position this holder showed before do not
        // carry over.
        val params: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Positions 0 to 2 form the first row and get no top margin; each later row gets 20dp.
        if (position > 2) {
            params.topMargin = (20 * context.resources.displayMetrics.density + 0.5f).toInt()
        }
        // Outer columns get 12dp at the screen edge and -4dp toward the middle, and the middle
        // column gets 4dp on both sides; at density 2, -4dp gives (-8+0.5).toInt() = -7, since
        // toInt truncates toward zero.
        when (position % 3) {
            0 -> {
                params.leftMargin = (12 * context.resources.displayMetrics.density + 0.5f).toInt()
                params.rightMargin = (-4 * context.resources.displayMetrics.density + 0.5f).toInt()
            }
            1 -> {
                params.leftMargin = (4 * context.resources.displayMetrics.density + 0.5f).toInt()
                params.rightMargin = (4 * context.resources.displayMetrics.density + 0.5f).toInt()
            }
            2 -> {
                params.rightMargin = (12 * context.resources.displayMetrics.density + 0.5f).toInt()
                params.leftMargin = (-4 * context.resources.displayMetrics.density + 0.5f).toInt()
            }
        }
        holder.itemView.layoutParams = params
        // At most the first two categories are shown, separated by " / "
        val categoryStr = StringBuffer()
        // Caps the count at two: three categories A, B, C give "A / B", one gives "A", and a null
        // list gives empty text.
        val cateSize = if ((item.category?.size ?: 0) > 2) 2 else (item.category?.size ?: 0)
        for (i in 0 until cateSize) {
            // A null entry in the category list adds nothing to the text.
            categoryStr.append(item.category?.get(i) ?: "")
            if (i == 0 && cateSize == 2) {
                categoryStr.append(" / ")
            }
        }
        holder.tvCategory.text = categoryStr
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // attachToRoot is false; the RecyclerView adds the inflated row itself.
        return Holder(layoutInflater.inflate(R.layout.item_reader_recommend_list_content, parent, false))
    }

    override fun getItemCount(): Int {
        return recommendList.size
    }

    class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val ivCover: SimpleDraweeView = itemView.findViewById(R.id.iv_cover)
        val tvCategory: TextView = itemView.findViewById(R.id.tv_category)
        val tvTag: TextView = itemView.findViewById(R.id.tv_tag)
    }
}
