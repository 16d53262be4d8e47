/*
 * Backs the theme list with the adapter's own ThemeItem list inside a BaseMoreAdapter, using a
 * single view type. Each row shows a theme's name and description plus up to three covers taken
 * from the theme's list. Tapping the card hands the ThemeItem to the ItemClickListener set by the
 * activity. setData and clear redraw everything, while addData notifies only the appended range.
 */
package com.elnonix.manga.activities.theme

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import common.app.core.model.theme.ThemeItem
import ja.ClickListenerWrapper
import com.elnonix.manga.libbase.util.ImageLoader

class ThemeAdapter(private val mContext: Context) : BaseMoreAdapter(mContext) {

    /**
     * Filled only by copying elements in setData and addData, so the caller's list object is never
     * kept.
     */
    private val themeItemsList: MutableList<ThemeItem> = mutableListOf()

    private var mOnItemClickListener: ItemClickListener? = null

    override fun getItemType(position: Int): Int {
        return 0
    }

    /**
     * Counts data rows only, and both branches equal the list size.
     */
    override fun getDataCount(): Int {
        return if (themeItemsList.isEmpty()) {
            0
        } else {
            themeItemsList.size
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_theme_content, parent, false)
        return ThemeItemHolder(view)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ThemeItemHolder -> initHolder(holder, position)
        }
    }

    private fun initHolder(holder: ThemeItemHolder, position: Int) {
        val item = themeItemsList[position]
        holder.tvTitle.text = item.name
        holder.tvInfo.text = item.description
        // Holders are recycled, so the covers and the click listener are reset first; otherwise a
        // row could keep the previous theme's images or tap target.
        holder.ivImgOne.visibility = View.INVISIBLE
        holder.ivImgTwo.visibility = View.INVISIBLE
        holder.ivImgThree.visibility = View.INVISIBLE
        holder.cardView.setOnClickListener(null)
        item.list?.let {
            val manager = mContext.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager
            val dm = DisplayMetrics()
            manager.defaultDisplay.getMetrics(dm)
            val density = mContext.resources.displayMetrics.density
            // Three covers share the screen width left after 32dp, 24dp and 12dp of spacing
            val coverWidth = (dm.widthPixels - (density * 32f + .5f).toInt()
                    - (density * 24f + .5f).toInt() - (density * 12f + .5f).toInt()) / 3

            // On a 1080px screen at density 3, the spacings round to 96, 72 and 36 px, giving
            // (1080 - 204) / 3 = 292 px per cover. An empty list returns here, leaving all covers
            // hidden and the card without a click listener.
            if (it.isEmpty()) {
                return
            } else if (it.size == 1) {
                // With one cover, only ivImgOne is shown. INVISIBLE rather than GONE keeps the
                // space of the unused slots in the layout.
                ImageLoader.loadCover(
                    holder.ivImgOne,
                    it[0].cover,
                    coverWidth,
                    0.75F,
                    true
                )
                holder.ivImgOne.visibility = View.VISIBLE
                holder.ivImgTwo.visibility = View.INVISIBLE
                holder.ivImgThree.visibility = View.INVISIBLE
            } else if (it.size == 2) {
                ImageLoader.loadCover(
                    holder.ivImgOne,
                    it[0].cover,
                    coverWidth,
                    0.75F,
                    true
                )
                ImageLoader.loadCover(
                    holder.ivImgTwo,
                    it[1].cover,
                    coverWidth,
                    0.75F,
                    true
                )
                holder.ivImgOne.visibility = View.VISIBLE
                holder.ivImgTwo.visibility = View.VISIBLE
                holder.ivImgThree.visibility = View.INVISIBLE
            } else {
                ImageLoader.loadCover(
                    holder.ivImgOne,
                    it[0].cover,
                    coverWidth,
                    0.75F,
                    true
                )
                ImageLoader.loadCover(
                    holder.ivImgTwo,
                    it[1].cover,
                    coverWidth,
                    0.75F,
                    true
                )
                ImageLoader.loadCover(
                    holder.ivImgThree,
                    it[2].cover,
                    coverWidth,
                    0.75F,
                    true
                )
                holder.ivImgOne.visibility = View.VISIBLE
                holder.ivImgTwo.visibility = View.VISIBLE
                holder.ivImgThree.visibility = View.VISIBLE
            }

            // Set only when the list is non-null and non-empty, so themes without covers cannot be
            // tapped.
            holder.cardView.setOnClickListener(ClickListenerWrapper<View> {
                mOnItemClickListener?.onItemClick(item)
            })
        }
    }

    class ThemeItemHolder (view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes construction throw if any id is missing from item_theme_content.
         */
        val cardView: CardView = itemView.findViewById<CardView>(R.id.card_view)!!
        val tvTitle: TextView = view.findViewById<TextView>(R.id.tv_title)!!
        val tvInfo: TextView = view.findViewById<TextView>(R.id.tv_info)!!
        val ivImgOne: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_img_one)!!
        val ivImgTwo: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_img_two)!!
        val ivImgThree: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_img_three)!!
    }

    /**
     * notifyDataSetChanged rebinds every visible row, unlike the range insert in addData.
     */
    fun setData(data: MutableList<ThemeItem>) {
        themeItemsList.clear()
        themeItemsList.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(data: MutableList<ThemeItem>) {
        // Taken before addAll so the inserted range starts at the old row count, ahead of the
        // footer, and covers only the new rows.
        val start = getDataCount()
        themeItemsList.addAll(data)
        notifyItemRangeInserted(start, data.size)
    }

    fun clear() {
        themeItemsList.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces any earlier listener. Rows bound before this call also use the new one, because the
     * listener is read at click time.
     */
    fun setOnItemClickListener(onItemClickListener: ItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    interface ItemClickListener {
        fun onItemClick(item: ThemeItem)
    }
}
