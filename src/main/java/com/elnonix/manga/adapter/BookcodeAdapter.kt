/*
 * Shows share targets in a RecyclerView, built from the caller's items followed by two fixed
 * entries whose titles come from string resources. Each row shows the item's title and an icon.
 * The icon is the installed app's icon when the item has a type, and otherwise one of two built-in
 * drawables chosen by position. Taps go to the one listener set through setOnItemClickListener,
 * together with the item and its position.
 */
package com.elnonix.manga.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import common.app.lib.base.share.ShareItem

class BookcodeAdapter(
    private val mContext: Context,
    data: ArrayList<ShareItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnItemClickListener? = null

    private val shareList = ArrayList<ShareItem>()

    /**
     * The caller's list is copied, so later changes to it don't reach the adapter. The two fixed
     * entries always come last: three items give five rows, and the fixed entries sit at positions
     * 3 and 4.
     */
    init {
        shareList.addAll(data)
        shareList.add(ShareItem(mContext.getString(R.string.share_copy)))
        shareList.add(ShareItem(mContext.getString(R.string.share_more)))
    }

    override fun getItemCount(): Int {
        return shareList.size
    }

    class ShareViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val icon: ImageView = v.findViewById(R.id.iv_icon)
        val name: TextView = v.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = View.inflate(mContext, R.layout.item_bookcode_share, null)
        return ShareViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ShareViewHolder) {
            return
        }
        val item = shareList[position]

        holder.name.text = item.title

        // With a type, the icon is looked up by package name. If the package is null or the lookup
        // throws, the drawable stays null and the icon is cleared.
        if (item.type != null) {
            var drawable: Drawable? = null
            item.packageName?.let {
                try {
                    drawable = mContext.packageManager.getApplicationIcon(it)
                } catch (e: Exception) {
                }
            }
            holder.icon.setImageDrawable(drawable)
        } else {
            // For rows without a type, the last row gets the picture icon and any other row gets
            // the link icon.
            if (position == itemCount - 1) {
                holder.icon.setImageResource(R.drawable.ic_share_picture)
            } else {
                holder.icon.setImageResource(R.drawable.ic_share_link)
            }
        }

        // The listener is read at click time, so setting it after binding still takes effect.
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            listener?.onItemClick(item, position)
        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: ShareItem, pos: Int)
    }
}
