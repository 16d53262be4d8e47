/*
 * Shows a share task as one title row followed by a three-column grid of detail cards. `setData`
 * stores the title, replaces `detailList` and rebinds. Adapter position 0 is always the title, so
 * each detail row binds list index position - 1 through `getItem`. Each card's cover is loaded at
 * a width taken from the screen, and its margins are set by its column. Card clicks go to the
 * `ItemClickListener` set through `setOnItemClickListener`.
 */
package com.elnonix.manga.activities.task

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import ja.ClickListenerWrapper
import app.lib.base.model.task.DetailItem
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.ImageLoader

class ShareTaskDetailAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mLayoutInflater = LayoutInflater.from(mContext)
    private val detailList = arrayListOf<DetailItem>()
    private var title: String = ""

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    /**
     * The extra row is the title, so an empty list still shows the header on its own.
     */
    override fun getItemCount(): Int {
        return detailList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            TitleHolder(mLayoutInflater.inflate(R.layout.item_task_share_title, parent, false))
        } else {
            DetailHolder(mLayoutInflater.inflate(R.layout.item_task_share_detail, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleHolder) {
            holder.titleText.text = title
        } else {
            initValue(holder as DetailHolder, position - 1)
        }
    }

    /**
     * `position` here is already the list index, so the column comes from index % 3 rather than
     * from the adapter position.
     */
    private fun initValue(holder: DetailHolder, position: Int) {
        val item = getItem(position)
        val displayMetrics = DisplayMetrics()
        (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.getMetrics(displayMetrics)
        // Screen width in pixels minus 8dp, rounded by adding 0.5 before truncating. At 1080 px
        // and density 3 that is 1080 - 24 = 1056.
        val coverW =
            displayMetrics.widthPixels - (mContext.resources.displayMetrics.density * 8.0f + 0.5f).toInt()
        ImageLoader.loadImage(
            holder.cover, item.cover,
            coverW, 0.75f, true
        )
        holder.name.text = item.name
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            onItemClickListener?.onItemClick(item)
        })
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // three items per row: outer columns get the wider outside margin
        when (position % 3) {
            // At density 2 the first column gets 24 px on the left and -7 px on the right, since
            // -7.5 truncates toward zero. The middle column gets 8 px on each side.
            0 -> {
                params.leftMargin = (mContext.resources.displayMetrics.density * 12.0f + 0.5f).toInt()
                params.rightMargin = (mContext.resources.displayMetrics.density * -4.0f + 0.5f).toInt()
            }
            1 -> {
                params.leftMargin = (mContext.resources.displayMetrics.density * 4.0f + 0.5f).toInt()
                params.rightMargin = (mContext.resources.displayMetrics.density * 4.0f + 0.5f).toInt()
            }
            2 -> {
                params.leftMargin = (mContext.resources.displayMetrics.density * -4.0f + 0.5f).toInt()
                params.rightMargin = (mContext.resources.displayMetrics.density * 12.0f + 0.5f).toInt()
            }
        }
        // Assigning the params back makes the view request a new layout with the changed margins.
        holder.itemView.layoutParams = params
    }

    /**
     * Earlier items are dropped rather than merged, and `notifyDataSetChanged` rebinds the title
     * row as well.
     */
    fun setData(title: String, data: List<DetailItem>) {
        this.title = title
        detailList.clear()
        detailList.addAll(data)
        notifyDataSetChanged()
    }

    // out-of-range positions are clamped to the first or last item
    fun getItem(position: Int): DetailItem {
        return when {
            position < 0 -> {
                detailList[0]
            }
            position >= detailList.size -> {
                detailList[detailList.size - 1]
            }
            else -> {
                detailList[position]
            }
        }
    }

    private var onItemClickListener: ItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: ItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(item: DetailItem)
    }

    class DetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
    }

    class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById<TextView>(R.id.tv_share_title)!!
    }
}
