/*
 * Shows topic search results as "# name" rows, coloring the first case-insensitive match of the
 * current query and labeling each row either as a new topic or with its formatted member count.
 * setData stores the query together with its results, so rows are always highlighted against the
 * query that produced them; clear resets both. Taps are sent to the listener registered through
 * setOnTopicSelectListener: a new item submits its name as a search, and an existing one is passed
 * on as the selected topic.
 */
package com.elnonix.manga.community.activities.post

import ab.NumberFormatter
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.community.R
import ja.ClickListenerWrapper
import java.util.Locale
import model.TopicItem

class TopicSearchAdapter(context: Context) :
    RecyclerView.Adapter<TopicSearchAdapter.Holder>() {

    private val data = arrayListOf<TopicItem>()
    private val inflater = LayoutInflater.from(context)
    /**
     * The query behind the current results, used only for highlighting; an empty string matches at
     * index 0.
     */
    private var input: String = ""
    private var listener: TopicSearchListener? = null

    fun clear() {
        input = ""
        data.clear()
        notifyDataSetChanged()
    }

    fun setData(input: String, data: List<TopicItem>) {
        this.input = input
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = inflater.inflate(R.layout.item_search_topic, parent, false)
        return Holder(itemView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        // Example: the name "Naruto" with input "RU" gives "# Naruto", lowercased to "# naruto".
        // The input is found at index 4, so characters 4 to 6 ("ru") are colored. An empty input
        // gives a zero-length span, so nothing shows as colored.
        val spanStr = SpannableString("# ${item.name}")
        // highlight the part of the title that matches the input, ignoring case
        val index = spanStr.toString().lowercase(Locale.ENGLISH)
            .indexOf(input.lowercase(Locale.ENGLISH))
        if (index >= 0) {
            spanStr.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.orange_red_ec61
                    )
                ), index, index + input.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        holder.tvTitle.text = spanStr
        // New items have no member count to show, so they get a fixed label instead.
        if (item.isNew()) {
            holder.tvCount.setText(R.string.new_topics)
        } else {
            holder.tvCount.text = holder.itemView.context.getString(
                R.string.count_members,
                NumberFormatter.format(item.memberCount())
            )
        }
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding still gets the tap. With no listener, the tap does nothing.
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            if (item.isNew()) {
                listener?.onSearchSubmitted(item.name)
            } else {
                listener?.onTopicSelected(item)
            }
        }, holder.itemView))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvCount: TextView = view.findViewById(R.id.tv_count)
    }

    fun setOnTopicSelectListener(listener: TopicSearchListener) {
        this.listener = listener
    }

    interface TopicSearchListener {
        fun onSearchSubmitted(input: String)
        fun onTopicSelected(topic: TopicItem)
    }
}
