/*
 * Holds the coin consumption records for the activity's RecyclerView and binds each one to a row
 * showing price, title, a detail line and a time. The adapter starts in an init state that reports
 * zero items, so nothing is drawn until setData runs. After that, the item count is the number of
 * records plus one. An empty list shows a single empty-view row. loadFail returns an empty adapter
 * to the init state, and addData appends records with a range insert.
 */
package com.elnonix.manga.activities.pay

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.EmptyViewHolder
import app.shared.core.base.util.CountFormatter
import com.elnonix.manga.model.pay.ModelOrder as CoinsRecordItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CoinsConsumeRecordAdapter(context: Context) : BaseMoreAdapter(context) {

    private val mRecordList = ArrayList<CoinsRecordItem>()
    /**
     * Times are shown to the minute in the device's default locale.
     */
    private val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * Set to false by setData and back to true by loadFail only while no records are held.
     */
    private var isInit = true

    override fun getItemCount(): Int {
        // For example, 3 records give 4 items, and 0 records after setData give 1 item, which is
        // the empty view.
        return if (isInit) 0 else getDataCount() + 1
    }

    override fun getDataCount(): Int {
        return mRecordList.size
    }

    override fun getItemViewType(position: Int): Int {
        if (getDataCount() == 0) {
            // empty view
            return 1001
        }
        return super.getItemViewType(position)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            // Positions below getDataCount map directly onto mRecordList.
            val item = mRecordList[position]
            holder.tvPrice.text = holder.itemView.context.getString(
                2131821261,
                CountFormatter.formatCount(item.giftGoods, true)
            )
            // An orderClass of 1 uses the manga name and any other value uses the novel name; both
            // are null when info is missing.
            val mangaTitle = if (item.orderClass == 1) {
                item.info?.mangaName
            } else {
                item.info?.novelName
            }
            // Holders are recycled, so visibility is reset here first; only the expire and else
            // branches hide the title, and the type 4, 5 and 2 branches depend on this reset.
            holder.tvMangaName.visibility = View.VISIBLE
            when {
                // Expired records are checked first, so they win over any type, and they show
                // info's expireTime (0 when info is missing) rather than timestamp.
                item.isExpire -> {
                    holder.tvTime.text = mFormat.format(Date(item.info?.expireTime ?: 0L))
                    if (!mangaTitle.isNullOrEmpty()) {
                        holder.tvMangaName.visibility = View.VISIBLE
                        holder.tvMangaName.text = mangaTitle
                    } else {
                        holder.tvMangaName.visibility = View.GONE
                    }
                    holder.tvChapterName.text = item.notes
                }
                item.type == 4 -> {
                    holder.tvMangaName.setText(2131821114)
                    holder.tvChapterName.text =
                        holder.itemView.context.getString(2131821392, item.notes ?: "")
                    holder.tvTime.text = mFormat.format(Date(item.timestamp))
                }
                item.type == 5 -> {
                    holder.tvMangaName.text = mangaTitle
                    holder.tvChapterName.text = item.notes
                    holder.tvTime.text = mFormat.format(Date(item.timestamp))
                }
                item.type == 2 -> {
                    holder.tvMangaName.text = mangaTitle
                    holder.tvChapterName.text = holder.itemView.context.getString(
                        2131821700, item.info?.chapterName ?: ""
                    )
                    holder.tvTime.text = mFormat.format(Date(item.timestamp))
                }
                else -> {
                    // Records of any other type hide the title line entirely when no title is
                    // available.
                    if (!mangaTitle.isNullOrEmpty()) {
                        holder.tvMangaName.visibility = View.VISIBLE
                        holder.tvMangaName.text = mangaTitle
                    } else {
                        holder.tvMangaName.visibility = View.GONE
                    }
                    holder.tvChapterName.text = item.notes
                    holder.tvTime.text = mFormat.format(Date(item.timestamp))
                }
            }
        }
    }

    /**
     * Every record row reports type 1002; onCreateHolder builds a Holder for any type other than
     * 1001.
     */
    override fun getItemType(position: Int): Int = 1002

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1001) {
            val view = mLayoutInflater.inflate(2131493308, parent, false)
            EmptyViewHolder(view)
        } else {
            val view = mLayoutInflater.inflate(2131493085, parent, false)
            Holder(view)
        }
    }

    fun loadFail() {
        if (getDataCount() == 0) {
            isInit = true
            notifyDataSetChanged()
        }
    }

    fun setData(dataList: MutableList<CoinsRecordItem>) {
        // The whole list is replaced and fully redrawn, because the item count can jump, for
        // example from 0 in the init state to n plus one.
        mRecordList.clear()
        mRecordList.addAll(dataList)
        isInit = false
        notifyDataSetChanged()
    }

    fun addData(dataList: MutableList<CoinsRecordItem>) {
        val oldSize = getDataCount()
        mRecordList.addAll(dataList)
        // This relies on setData having run first; while isInit is still true the item count stays
        // 0 even after records are appended.
        notifyItemRangeInserted(oldSize, dataList.size)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMangaName: TextView = itemView.findViewById(R.id.tv_manga_name)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_consume_price)
        val tvChapterName: TextView = itemView.findViewById(R.id.tv_chapter_name)
    }
}
