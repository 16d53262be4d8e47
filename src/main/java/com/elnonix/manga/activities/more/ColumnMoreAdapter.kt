/*
 * Binds a list of featured-more items into cards whose layout and visible parts depend on a type
 * code fixed at construction. Callers fill the list through setData or addData, and the base
 * adapter asks for counts and holders. Each bind loads the cover at a width derived from the
 * screen and wires a click that reports the item's type, link and cover to the registered
 * listener. Type 7 shows title, subtitle and an optional tag, type 15 shows the cover with a
 * community title, and any other type shows the cover alone.
 */
package com.elnonix.manga.activities.more

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem
import ja.ClickListenerWrapper
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.ImageLoader

class ColumnMoreAdapter(
    context: Context,
    private val mType: Int
) : BaseMoreAdapter(
    context
) {
    /**
     * Changed only through setData and addData, so the adapter notifications always match its
     * contents.
     */
    private val data = arrayListOf<MoreItem>()
    /**
     * Stays null until setListener is called; clicks before then do nothing.
     */
    private var listener: OnItemClickListener? = null

    // Screen width minus a 32dp margin
    private var width =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).let {
            DisplayMetrics().run {
                it.defaultDisplay.getMetrics(this)
                widthPixels - (32 * context.resources.displayMetrics.density + 0.5f).toInt()
            }
        }

    override fun getDataCount() = data.size

    override fun getItemType(position: Int) = 0

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 7 gets the ranking layout; every other type, including 15, shares the community
        // layout.
        val view =
            LayoutInflater.from(parent.context).inflate(
                if (mType == 7) R.layout.item_rv_ranking_more else R.layout.item_rv_community_more,
                parent,
                false
            )
        return ColumnViewHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ColumnViewHolder) {
            initHolder(holder, position)
        }
    }

    private fun initHolder(holder: ColumnViewHolder, position: Int) {
        data[position].run {
            // mType never changes for an adapter, so views hidden in a branch stay hidden on
            // recycled holders; the type 7 tag is the only view set both ways.
            when (mType) {
                15 -> {
                    ImageLoader.loadImage(
                        holder.cover,
                        cover,
                        width,
                        2f,
                        false
                    )
                    holder.title.visibility = View.GONE
                    holder.content.visibility = View.GONE
                    holder.tag.visibility = View.GONE
                    holder.communityTitle.text = title
                }
                7 -> {
                    ImageLoader.loadImage(
                        holder.cover,
                        cover,
                        width,
                        1.78f,
                        false
                    )
                    holder.title.text = title
                    holder.content.text = subTitle
                    // A null or blank label makes isBlank() null or true, both != false, so the
                    // tag hides; only a non-blank label is shown.
                    holder.tag.visibility = if (label?.isBlank() != false) View.GONE else {
                        holder.tag.text = label
                        View.VISIBLE
                    }
                    holder.communityTitle.visibility = View.GONE
                }
                else -> {
                    ImageLoader.loadImage(
                        holder.cover,
                        cover,
                        width,
                        2f,
                        false
                    )
                    holder.communityTitle.visibility = View.GONE
                    holder.title.visibility = View.GONE
                    holder.content.visibility = View.GONE
                    holder.tag.visibility = View.GONE
                    holder.background.visibility = View.GONE
                }
            }
            // With no link the click does nothing, and a missing cover is sent as an empty string.
            holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
                linkContent?.apply {
                    listener?.onItemClick(type, this, cover ?: "")
                }
            })
        }
    }

    fun setData(mores: List<MoreItem>) {
        data.clear()
        data.addAll(mores)
        notifyDataSetChanged()
    }

    fun addData(mores: List<MoreItem>) {
        // The old size is the insertion start, e.g. 10 items plus 5 new notifies positions 10 to
        // 14.
        val size = data.size
        data.addAll(mores)
        notifyItemRangeInserted(size, mores.size)
    }

    class ColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both layouts must contain all six ids, because each lookup throws when a view is absent.
         */
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val tag: TextView = itemView.findViewById<TextView>(R.id.tv_tag)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        val content: TextView = itemView.findViewById<TextView>(R.id.tv_content)!!
        val communityTitle: TextView = itemView.findViewById<TextView>(R.id.tv_community_title)!!
        val background: View = itemView.findViewById<View>(R.id.v_bg)!!
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(type: Int, linkContent: String, cover: String)
    }
}
