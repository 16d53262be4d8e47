/*
 * Fills the horizontal row of subscribed subs inside the TopicsAdapter header. TopicsAdapter
 * writes into subs directly and then calls notifyDataSetChanged. An empty list shows a single
 * placeholder row. Otherwise each sub gets a cell with a fixed-size cover and a name, and a click
 * on that cell goes to the shared TopicListener.
 */
package com.elnonix.manga.community.fragment.topics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import image.CoverUrlBuilder

class TopicsMyAdapter(
    context: Context,
    private val listener: TopicsAdapter.TopicListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_MY_TOPIC = 1001
        private const val TYPE_TOPIC_EMPTY = 1002
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * This list is owned here but filled by TopicsAdapter, which must notify this adapter after
     * changing it.
     */
    val subs = arrayListOf<ModelSub>()

    /**
     * The cover has a fixed 64dp size and, unlike the parent grid, does not depend on the screen
     * width.
     */
    private val coverSize = DensityUtil.dp2px(context, 64f)

    override fun getItemCount(): Int {
        // For example, 0 subs give 1 placeholder row and 4 subs give 4 cells.
        return if (subs.isEmpty()) 1 else subs.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, not on the position.
        return if (subs.isEmpty()) TYPE_TOPIC_EMPTY else TYPE_MY_TOPIC
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_MY_TOPIC) {
            val view = inflater.inflate(R.layout.item_topics_my, parent, false)
            SubHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_topics_empty, parent, false)
            EmptyHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubHolder) {
            val data = subs[position]
            val url = CoverUrlBuilder.build(data.icon, null)
            ImageLoader.loadImage(
                holder.cover,
                url,
                coverSize,
                1.0f,
            )
            holder.name.text = data.name
            ViewClickHelper.clickWithTrack(holder.itemView) {
                listener?.onSubClick(data.id)
            }

            val layoutParam = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // Every cell gets a 16dp left margin, so cells are 16dp apart. Only the last cell also
            // gets a 16dp right margin. For example, with 3 subs only position 2 gets it.
            layoutParam.leftMargin = DensityUtil.dp2px(holder.itemView.getContext(), 16f)
            if (position == subs.size - 1) {
                layoutParam.rightMargin = DensityUtil.dp2px(holder.itemView.getContext(), 16f)
            }
            holder.itemView.layoutParams = layoutParam
        }
    }

    class SubHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = view.findViewById<TextView>(R.id.tv_name)!!
    }

    /**
     * The placeholder holder has no bound data; onBindViewHolder does nothing for it.
     */
    class EmptyHolder(view: View) : RecyclerView.ViewHolder(view)


}
