/*
 * Shows each topic's name as a text row, one row per topic with no extra rows. Clicking a row
 * passes that row's topic to one listener, set through setOnTopicClickListener. The listener is
 * read at click time rather than bind time, so setting it late still affects rows already bound.
 */
package com.elnonix.manga.community.activities.post

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.community.model.post.ModelPostTopic
import ja.ClickListenerWrapper

class PostDetailTopicAdapter(
    context: Context,
    private val data: List<ModelPostTopic>
) :
    RecyclerView.Adapter<PostDetailTopicAdapter.Holder>() {

    private var listener: OnTopicClickListener? = null

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Captured here so the click reports the topic bound to this holder; a rebind swaps in a
        // new click handler with the new topic.
        val topic = data[position]
        holder.tvName.text = topic.name

        holder.tvName.setOnClickListener(ClickListenerWrapper({ _: TextView ->
            listener?.onTopicClick(topic)
        }, holder.tvName))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = inflater.inflate(R.layout.item_post_detail_topic, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun setOnTopicClickListener(listener: OnTopicClickListener) {
        this.listener = listener
    }

    interface OnTopicClickListener {
        fun onTopicClick(topic: ModelPostTopic)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws during view holder creation if the layout lacks tv_name.
         */
        val tvName: TextView = view.findViewById<TextView>(R.id.tv_name)!!
    }
}
