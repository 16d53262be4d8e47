/*
 * Lists share targets in rows of four equal-width cells and reports a tapped target to two
 * receivers. The cell width is computed once from the window width when the adapter is built. On a
 * tap, the item click listener is called first and then resultHandler. setData only swaps the
 * list, so the caller must notify the adapter before the change shows.
 */
package com.elnonix.manga.libbase

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.ShareItem

class ShareAdapter(mContext: Context) : RecyclerView.Adapter<ShareAdapter.Holder>() {
    private val width: Int
    private var listener: ItemClickListener<ShareItem>? = null
    private val shareList = ArrayList<ShareItem>()

    /** The targets shown, in order. */
    val items: ArrayList<ShareItem> get() = shareList

    /** Starts the tapped target's share and reports it (ShareFragment sets it). */
    var resultHandler: ShareResultHandler? = null
    private var mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    init {
        val manager = mContext.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        val dm = DisplayMetrics()
        manager.defaultDisplay.getMetrics(dm)
        // The window width less 36 dp, split four ways. For example, 1080 px at density 3 gives
        // (1080 - 108) / 4 = 243.
        width = (dm.widthPixels - (36 * mContext.resources.displayMetrics.density + 0.5F).toInt()) / 4
    }

    /**
     * This does not call notifyDataSetChanged, so an attached list keeps showing stale rows until
     * the caller notifies it.
     */
    fun setData(shareList: List<ShareItem>) {
        this.shareList.clear()
        this.shareList.addAll(shareList)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = shareList[position]
        holder.itemView.layoutParams = RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT)
        holder.tvName.text = item.label
        // Only the second target shows the hot badge, whichever target it is.
        holder.tvHot.visibility = if (position == 1) View.VISIBLE else View.GONE
        holder.ivIcon.setImageResource(item.iconRes)
        holder.itemView.setOnClickListener {
            // Both receivers are optional. When neither is set, a tap does nothing.
            listener?.onItemClick(item, "", "")
            resultHandler?.onShareEvent(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(mLayoutInflater.inflate(R.layout.item_share, parent, false))
        return holder
    }

    override fun getItemCount(): Int {
        return shareList.size
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById<ImageView>(R.id.iv_icon)!!
        val tvName: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        val tvHot: TextView = view.findViewById<TextView>(R.id.tv_hot)!!
    }

    fun setOnItemClickListener(listener: ItemClickListener<ShareItem>) {
        this.listener = listener
    }
}
