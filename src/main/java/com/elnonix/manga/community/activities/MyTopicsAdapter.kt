/*
 * Shows the current user's joined topics as a list of cover, name and join count, or a single
 * empty-state row once loading has finished and there are no topics. getItemCount and
 * getItemViewType read isLoading and topics to decide between the base adapter's layout and that
 * lone empty row. bindContentViewHolder only fills topic rows, and a tap on a row passes its
 * ModelSub to listener. The caller fills topics and clears isLoading itself.
 */
package com.elnonix.manga.community.activities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.FormatUtils
import com.elnonix.manga.libbase.util.ImageLoader
import image.CoverUrlBuilder

class MyTopicsAdapter : BaseMoreAdapter() {
    val topics = arrayListOf<ModelSub>()

    // Cover width: 60dp converted to pixels
    private val coverWidth = DensityUtil.dp2px(BaseApp.getApp(), 60f)
    /**
     * Starts as true, so the empty row can only appear after the caller sets this to false with
     * topics still empty.
     */
    var isLoading = true
    var listener: OnItemClickListener<ModelSub>? = null

    override fun getDataCount() = topics.size

    override fun getContentItemViewType(position: Int): Int = CONTENT_VIEW_TYPE

    /**
     * Empty rows are skipped here, because EmptyViewHolder sets its own text when it is created.
     */
    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopicViewHolder) {
            val data = topics[position]
            // The URL comes from the topic's icon and iconType, and the image is loaded at the
            // 60dp coverWidth.
            val coverUrl = CoverUrlBuilder.build(data.icon, data.iconType)
            ImageLoader.load(holder.cover, coverUrl, coverWidth, 1f)
            holder.name.text = data.name
            holder.count.text = FormatUtils.formatNumber(data.joinCount)
            // The lambda captures the ModelSub bound at this moment, so the click reports the
            // topic shown in the row.
            ViewClickHelper.bindClick(holder.itemView) {
                listener?.onItemClick(data)
            }
            // Fresh params on each bind replace whatever a recycled view carried from an earlier
            // position.
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only the first item gets an 8dp top margin
            if (position == 0) {
                params.topMargin = DensityUtil.dp2px(holder.itemView.context, 8f)
            } else {
                params.topMargin = 0
            }
            holder.itemView.layoutParams = params
        }
    }

    /**
     * Any view type other than EMPTY_VIEW_TYPE, CONTENT_VIEW_TYPE included, inflates a topic row.
     */
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EMPTY_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_content_empty, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_my_topics, parent, false)
                TopicViewHolder(view)
            }
        }
    }

    /**
     * Keep this check in step with getItemCount: when both say "empty", there is exactly one row
     * and it has EMPTY_VIEW_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (topics.isNotEmpty() || isLoading) {
            super.getItemViewType(position)
        } else {
            EMPTY_VIEW_TYPE
        }
    }

    /**
     * Not loading and no topics gives exactly 1 row, the empty state. In every other case the
     * count comes from the base adapter.
     */
    override fun getItemCount(): Int {
        return if (isLoading || topics.isNotEmpty()) {
            super.getItemCount()
        } else {
            1
        }
    }

    /**
     * The two codes must stay different, since createContentViewHolder picks the layout by
     * comparing against EMPTY_VIEW_TYPE.
     */
    companion object {
        const val CONTENT_VIEW_TYPE = 1001
        const val EMPTY_VIEW_TYPE = 1002
    }

    class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
        val count: TextView = itemView.findViewById<TextView>(R.id.tv_count)!!
    }

    /**
     * The text is set once in init, because bindContentViewHolder never binds this holder.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val content: TextView = itemView.findViewById<TextView>(R.id.tv_content)!!
            content.setText(R.string.my_topic_empty)
        }
    }
}
