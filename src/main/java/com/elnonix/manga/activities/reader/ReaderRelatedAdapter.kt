/*
 * Shows a list of related comics in the reader. Each row shows a cover image, a name and up to two
 * categories, and tapping a row hands that item to the chapter click listener. The owner fills the
 * list with setData or empties it with clear. Both replace the whole backing list and redraw every
 * row, and RecyclerView then binds rows by position from that list.
 */
package com.elnonix.manga.activities.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.activities.reader.SeamlessReaderAdapter.OnChapterClickListener
import common.app.base.model.reader.ReaderCommentInfo
import ja.ClickListenerWrapper
import android.util.Log
import e.g.b.z3
import com.elnonix.manga.libbase.util.ImageLoader

class ReaderRelatedAdapter(
    val context: Context,
    private val listener: OnChapterClickListener?
) : RecyclerView.Adapter<ReaderRelatedAdapter.Holder>() {

    /**
     * Built once from the constructor context and reused by onCreateViewHolder for every row.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The adapter owns this list. setData copies the caller's items into it rather than keeping
     * the caller's list.
     */
    private val data = mutableListOf<ReaderCommentInfo>()

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * This replaces the contents rather than appending, so passing an empty list behaves like
     * clear.
     */
    fun setData(data: List<ReaderCommentInfo>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        // The cover width is 72dp converted to pixels and rounded: at density 2.0 it is 144 + 0.5
        // = 144.5, truncated to 144.
        ImageLoader.loadImage(
            holder.ivCover,
            item.cover,
            (72 * context.resources.displayMetrics.density + 0.5f).toInt(),
            1.6f, true
        )
        holder.tvName.text = item.name
        val sb = StringBuilder()
        val category = item.category
        // At most two categories are shown, joined by " / "
        val count = if ((category?.size ?: 0) > 2) {
            2
        } else {
            category?.size ?: 0
        }
        // A null category list gives a count of 0 and an empty tag line, while ["A", "B", "C"]
        // gives "A / B".
        for (i in 0 until count) {
            sb.append(category?.get(i) ?: "")
            if (i == 0 && count == 2) {
                sb.append(" / ")
            }
        }
        holder.tvTags.text = sb.toString()
        // The listener is set again on every bind, replacing the one from the row's previous item,
        // so a recycled row always reports the item it currently shows.
        holder.itemView.setOnClickListener(ClickListenerWrapper { _: View ->
            // Log the click as an analytics event
            if (!"relation_comics_pic_comics".isBlank() && e.g.a.b.a()) {
                try {
                    z3.c().b("relation_comics_pic_comics", null, false, 0)
                } catch (e: Throwable) {
                    z1.a("b", "Failed to log event: " + "relation_comics_pic_comics", e)
                }
            }
            // With a null listener the tap does nothing beyond the logging block.
            listener?.onRelatedClick(item)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = layoutInflater.inflate(R.layout.layout_reader_recommend_item, parent, false)
        return Holder(view)
    }

    /**
     * Looks up the three views once per inflated row, so binding does not repeat findViewById.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCover: SimpleDraweeView = view.findViewById(R.id.iv_cover)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvTags: TextView = view.findViewById(R.id.tv_tags)
    }
}
