/*
 * Shows a topics page as one vertical list: position 0 is a header that hosts a horizontal nested
 * list of the user's subscriptions from topic.mySubs, and every later position is one cell for an
 * entry of topic.reSubs. The caller sets topic, listener and isHeaderHidden, and the list stays
 * empty until isHeaderHidden is false. Binding the header reuses or creates a TopicsMyAdapter on
 * the nested RecyclerView and copies mySubs into its subs list. Both adapters send clicks through
 * ViewClickHelper.clickWithTrack to the same TopicListener.
 */
package com.elnonix.manga.community.fragment.topics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelTopic
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.util.ImageLoader
import image.CoverUrlBuilder

class TopicsAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_MY_TOPICS = 1001
        private const val TYPE_TOPIC = 1002
    }

    var topic: ModelTopic? = null

    var listener: TopicListener? = null

    private val inflater = LayoutInflater.from(context)

    /**
     * Cover size in pixels for one of three cells across. For example, if getScreenWidth returns
     * 1080 and dp2px returns 216, coverSize is (1080 - 216) / 3 = 288.
     */
    private val coverSize =
        (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 72f)) / 3

    /**
     * Defaults to true, so nothing is shown until a caller clears it and refreshes the adapter.
     */
    var isHeaderHidden = true

    override fun getItemCount(): Int {
        // While the flag is set the list shows no items at all
        return if (isHeaderHidden) {
            0
        } else {
            (topic?.reSubs?.size ?: 0) + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first position is the header; every other position uses the topic cell layout.
        return if (position == 0) {
            TYPE_MY_TOPICS
        } else {
            TYPE_TOPIC
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_MY_TOPICS) {
            val view = inflater.inflate(R.layout.item_topics_my_sub, parent, false)
            MyTopicsHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_topics_rec, parent, false)
            TopicHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopicHolder) {
            // If topic or reSubs is null, the cell is left without new data.
            val topic = topic ?: return
            val subs = topic.reSubs ?: return
            // Position 0 is taken by the my-topics header
            val index = position - 1
            if (subs.isEmpty() && index >= subs.size) return
            // The position is shifted past the header, so position 4 reads subs[3].
            val data = subs[index]
            val url = CoverUrlBuilder.build(
                data.icon,
                null
            )
            ImageLoader.loadImage(
                holder.cover,
                url,
                coverSize,
                1.0f,
            )
            holder.name.text = data.name
            // The listener is read when the click happens, so a listener assigned after binding
            // still gets the click.
            ViewClickHelper.clickWithTrack(holder.itemView) {
                listener?.onSubClick(data.id)
            }

            // New LayoutParams are built on each bind and replace whatever the inflated layout
            // set, so the margins always follow the current index.
            val layoutParam = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            layoutParam.bottomMargin = DensityUtil.dp2px(holder.itemView.getContext(), 8f)
            // Margins depend on the column in a cycle of three. For example, index 4 gives 4 % 3 =
            // 1, the middle column, with 8dp on each side. The outer columns get 16dp on their
            // outer edge only.
            when (index % 3) {
                0 -> {
                    layoutParam.leftMargin = DensityUtil.dp2px(holder.itemView.getContext(), 16f)
                    layoutParam.rightMargin = DensityUtil.dp2px(holder.itemView.getContext(), 0f)
                }
                1 -> {
                    layoutParam.leftMargin = DensityUtil.dp2px(holder.itemView.getContext(), 8f)
                    layoutParam.rightMargin = DensityUtil.dp2px(holder.itemView.getContext(), 8f)
                }
                2 -> {
                    layoutParam.leftMargin = DensityUtil.dp2px(holder.itemView.getContext(), 0f)
                    layoutParam.rightMargin = DensityUtil.dp2px(holder.itemView.getContext(), 16f)
                }
            }
            holder.itemView.layoutParams = layoutParam
        } else if (holder is MyTopicsHolder) {
            var adapter: TopicsMyAdapter
            val container = holder.container
            // The nested adapter is kept across rebinds, so its layout manager is set only once.
            // That adapter keeps the listener it was given when it was created.
            if (container.adapter is TopicsMyAdapter) {
                adapter = container.adapter as TopicsMyAdapter
            } else {
                adapter = TopicsMyAdapter(context, listener)
                val manager = LinearLayoutManager(context)
                manager.orientation = RecyclerView.HORIZONTAL
                container.layoutManager = manager
                container.adapter = adapter
            }
            val subList = topic?.mySubs
            val adapterSubs = adapter.subs
            // The list is cleared and then refilled, so the nested list matches mySubs exactly. If
            // mySubs is null or empty, the nested adapter shows its empty row.
            adapterSubs.clear()
            if (!subList.isNullOrEmpty()) {
                adapterSubs.addAll(subList)
            }
            adapter.notifyDataSetChanged()
            val size = topic?.mySubs
            val moreBtn = holder.moreButton
            // The "more" action appears only when there is at least one subscription.
            if (size.isNullOrEmpty()) {
                moreBtn.visibility = View.GONE
            } else {
                moreBtn.visibility = View.VISIBLE
                ViewClickHelper.clickWithTrack(moreBtn) {
                    listener?.onMoreClick()
                }
            }
        }
    }

    /**
     * The views are looked up once per holder. The !! throws if the layout has no view with that
     * id.
     */
    class TopicHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.iv_cover)!!
        val name: TextView = view.findViewById<TextView>(R.id.tv_name)!!
    }

    class MyTopicsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val moreButton: TextView = view.findViewById<TextView>(R.id.tv_my_topic_more)!!
        val container: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_container)!!
    }


    /**
     * Implemented by the owner of the adapters. onSubClick receives the id of the clicked sub from
     * either list.
     */
    interface TopicListener {
        fun onSubClick(subId: Long)

        fun onMoreClick()
    }
}
