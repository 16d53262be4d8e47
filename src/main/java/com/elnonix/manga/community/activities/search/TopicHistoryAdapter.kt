/*
 * Lists saved topic-history records by name, each with a delete button and a tap action. Delete
 * removes the record from the database on an IO coroutine and from the in-memory list right away,
 * without waiting for the write. When the list becomes empty, onHistoryCleared is called. A tap
 * stamps the record with the current time, writes that time to the database, moves the record to
 * the front and opens TopicDetailActivity for its id. setData and clear change only the in-memory
 * list.
 */
package com.elnonix.manga.community.activities.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.community.CommunityDatabase
import com.elnonix.manga.R
import com.elnonix.manga.community.activities.TopicDetailActivity
import ja.ClickListenerWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import db.TopicHistoryRecord

class TopicHistoryAdapter(context: Context) :
    RecyclerView.Adapter<TopicHistoryAdapter.Holder>() {

    private val data = arrayListOf<TopicHistoryRecord>()
    private val inflater = LayoutInflater.from(context)
    private var listener: TopicHistoryListener? = null

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    fun setData(data: List<TopicHistoryRecord>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = inflater.inflate(R.layout.item_topic_search_history, parent, false)
        return Holder(itemView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val history = data[position]
        holder.tvName.text = history.name
        holder.ivDelete.setOnClickListener(ClickListenerWrapper({
            // The position is looked up at click time, because removals after binding can shift
            // the row's bound position.
            val index = data.indexOf(history)
            GlobalScope.launch(Dispatchers.IO) {
                CommunityDatabase.instance.reportIssueDao().delete(history)
            }
            data.remove(history)
            // A record that is no longer in the list gives -1, so the whole list is redrawn
            // instead of one row.
            if (index < 0) {
                notifyDataSetChanged()
            } else {
                notifyItemRemoved(index)
            }
            // itemCount already reflects the removal, so this fires when the last record is
            // deleted.
            if (itemCount == 0) {
                listener?.onHistoryCleared()
            }
        }, holder.ivDelete))
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            val index = data.indexOf(history)
            history.timestamp = System.currentTimeMillis()
            GlobalScope.launch(Dispatchers.IO) {
                // This reads the clock again, so the stored time can differ slightly from the
                // in-memory timestamp.
                CommunityDatabase.instance.reportIssueDao()
                    .updateTime(history.id, System.currentTimeMillis())
            }
            // move the selected history to the top of the list
            if (index > 0) {
                data.remove(history)
                data.add(0, history)
            }
            // Moving a row shifts every row above it, so all rows are redrawn.
            notifyDataSetChanged()

            TopicDetailActivity.start(
                it.context,
                history.id
            )
        }, holder.itemView))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws when the holder is created if the layout lacks either view.
         */
        val tvName: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        val ivDelete: ImageView = view.findViewById<ImageView>(R.id.iv_delete)!!
    }

    fun setOnHistoryChangeListener(listener: TopicHistoryListener) {
        this.listener = listener
    }

    interface TopicHistoryListener {
        fun onHistoryCleared()
    }
}
